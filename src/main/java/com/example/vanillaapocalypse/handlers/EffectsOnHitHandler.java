/*
 * Makes zombie attacks on players depend on line of sight and adds random status effects when
 * those attacks do damage. The attack listener traces a block ray from the zombie to the player
 * and cancels the attack if it hits a block. The hurt listener makes one roll against nested
 * thresholds for Poison, Slowness and Weakness.
 */
package com.example.vanillaapocalypse.handlers;

import java.util.Random;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EffectsOnHitHandler {
    private final Random random = new Random();

    @SubscribeEvent
    public void onZombieAttack(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (!(event.getSource().m_7639_() instanceof Zombie zombie)) return;

        Level world = player.m_9236_();
        if (world.m_5776_()) return;

        Vec3 start = zombie.m_146892_();
        Vec3 end = player.m_146892_();

        // cancel the attack when a block is between the zombie's and the player's eyes
        BlockHitResult hit = zombie.m_9236_().m_45547_(
                new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, zombie)
        );

        // The ray ignores fluids (Fluid.NONE), so water between the two does not stop the attack;
        // only collidable blocks do.
        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onHit(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        // Damage with no causing entity, or a non-living one (a falling block), returns early here.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;

        if (attacker instanceof Zombie && victim instanceof Player player) {

            // One roll drives all three checks, so the chances nest: 0.05 gives all three effects,
            // 0.12 gives Slowness and Weakness, 0.40 gives only Weakness, and 0.70 gives none.
            float roll = random.nextFloat();

            // 10% Poison
            if (roll < 0.10f) {
                // Durations are in ticks, and amplifier 0 is the lowest effect level.
                player.m_7292_(new MobEffectInstance(
                        MobEffects.f_19614_, 600, 0));
            }

            // 15% Slowness
            if (roll < 0.15f) {
                player.m_7292_(new MobEffectInstance(
                        MobEffects.f_19597_, 200, 0));
            }

            // 60% Weakness
            if (roll < 0.60f) {
                player.m_7292_(new MobEffectInstance(
                        MobEffects.f_19613_, 600, 0
                ));
            }
        }
    }
}
