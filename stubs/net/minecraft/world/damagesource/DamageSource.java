// Stand-in for Minecraft: where damage came from.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(Entity causer) {
    public Entity m_7639_() { return causer; }
}
