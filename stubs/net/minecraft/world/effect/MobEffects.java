// Stand-in for Minecraft: the effects the mod gives.
package net.minecraft.world.effect;

public class MobEffects {
    public static final String f_19614_ = "poison";
    public static final String f_19597_ = "slowness";
    public static final String f_19613_ = "weakness";
}
