// Stand-in for Minecraft: the game's own door goal, never used here.
package net.minecraft.world.entity.ai.goal;

public abstract class BreakDoorGoal extends Goal {
}
