// Stand-in for Minecraft: a mob's look control; it records where it was told to look.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.phys.Vec3;

public class LookControl {
    public Vec3 lookAt;

    public void m_24946_(double x, double y, double z) { lookAt = new Vec3(x, y, z); }
}
