// Stand-in for Minecraft: anything in a level; a plain one is not living (a falling block).
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int nextId;
    private final int id = ++nextId;
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();
    private double x, y, z;
    private float yaw;
    public int fireTicks;

    public Entity(Level level) { this.level = level; }

    public Level m_9236_() { return level; }

    public void m_7678_(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
    }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public float m_146908_() { return yaw; }

    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    /**
     * Eye height 1.62, width 0.6 and the 1.95-high box are fixed for every entity here, while the
     * game sizes each entity by its type.
     */
    public Vec3 m_146892_() { return new Vec3(x, y + 1.62, z); }

    public AABB m_20191_() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.95, z + 0.3); }

    public float m_20205_() { return 0.6F; }

    public int m_19879_() { return id; }

    public void m_146870_() { level.entities.remove(this); }

    public void m_20095_() { fireTicks = 0; }

    public void m_7311_(int ticks) { fireTicks = ticks; }

    public CompoundTag getPersistentData() { return persistentData; }
}
