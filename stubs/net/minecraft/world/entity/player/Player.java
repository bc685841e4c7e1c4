// Stand-in for Minecraft: a player and its game mode.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public boolean creative;
    public boolean spectator;

    public Player(Level level) { super(level); }

    public boolean m_5833_() { return spectator; }

    public boolean m_7500_() { return creative; }
}
