// Stand-in for Minecraft: a zombie villager.
package net.minecraft.world.entity.monster;

import net.minecraft.world.level.Level;

public class ZombieVillager extends Zombie {
    public ZombieVillager(Level level) { super(level); }
}
