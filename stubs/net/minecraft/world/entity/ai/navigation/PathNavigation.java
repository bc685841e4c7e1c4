// Stand-in for Minecraft: a mob's navigation; it records where it was sent and finds no path.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    public Vec3 destination;

    public boolean m_26519_(double x, double y, double z, double speed) {
        destination = new Vec3(x, y, z);
        return true;
    }
}
