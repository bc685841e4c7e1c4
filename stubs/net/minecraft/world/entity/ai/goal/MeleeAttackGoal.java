// Stand-in for Minecraft: the game's melee goal; hits the target once in reach, every 20 ticks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MeleeAttackGoal extends Goal {
    protected final Mob f_25540_;
    private final double speed;
    private int cooldown;

    public MeleeAttackGoal(Mob mob, double speed, boolean followEvenIfNotSeen) {
        this.f_25540_ = mob;
        this.speed = speed;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() { return f_25540_.m_5448_() != null && f_25540_.m_5448_().health > 0; }

    @Override
    public void m_8056_() { cooldown = 0; }

    @Override
    public void m_8037_() {
        LivingEntity target = f_25540_.m_5448_();
        f_25540_.m_21563_().m_24946_(target.m_20185_(), target.m_146892_().y(), target.m_20189_());
        // The game re-paths only every few ticks, not on every tick as here.
        f_25540_.m_21573_().m_26519_(target.m_20185_(), target.m_20186_(), target.m_20189_(), speed);
        double dx = target.m_20185_() - f_25540_.m_20185_();
        double dy = target.m_20186_() - f_25540_.m_20186_();
        double dz = target.m_20189_() - f_25540_.m_20189_();
        if (cooldown > 0) cooldown--;
        if (cooldown == 0 && dx * dx + dy * dy + dz * dz <= m_6639_(target)) {
            cooldown = 20;
            f_25540_.m_6674_(InteractionHand.MAIN_HAND);
            // The game's goal attacks through the mob's own attack, which adds knockback and
            // enchantments; here the target just takes the attack-damage value.
            target.hurt(new DamageSource(f_25540_), (float) f_25540_.m_21051_(Attributes.f_22281_).m_22115_());
        }
    }

    // reach squared: (2 x width)^2 + the target's width
    protected double m_6639_(LivingEntity target) {
        float reach = f_25540_.m_20205_() * 2.0F;
        return reach * reach + target.m_20205_();
    }
}
