// Stand-in for Forge: tick events, posted at the START and END of each level tick.
package net.minecraftforge.event;

import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

public class TickEvent {
    public enum Phase { START, END }

    public static class LevelTickEvent extends Event {
        public final Phase phase;
        public final Level level;

        public LevelTickEvent(Phase phase, Level level) {
            this.phase = phase;
            this.level = level;
        }
    }
}
