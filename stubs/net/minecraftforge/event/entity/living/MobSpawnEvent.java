// Stand-in for Forge: FinalizeSpawn is posted by the spawner before a mob is added to its level.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class MobSpawnEvent {
    public static class FinalizeSpawn extends LivingEvent {
        private final Level level;

        public FinalizeSpawn(Mob mob, Level level) {
            super(mob);
            this.level = level;
        }

        public Level getLevel() { return level; }
    }
}
