// Stand-in for Minecraft: an effect on an entity.
package net.minecraft.world.effect;

public record MobEffectInstance(String effect, int duration, int amplifier) {
}
