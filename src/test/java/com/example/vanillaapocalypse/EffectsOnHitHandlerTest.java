/*
 * Tests the mod's hurt handling by calling hurt on entities in a seeded level. A hit from a
 * non-living causer lands in full on a player and on a villager. A zombie's bite on a player fails
 * while a stone block sits on the line between their eyes. Each zombie bite leaves one of four
 * nested effect lists, and hits from other causers leave none.
 */
package com.example.vanillaapocalypse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;

class EffectsOnHitHandlerTest {
    /**
     * A new level per test instance with seed 7; ExampleServer.level loads the mod before the
     * level is built.
     */
    private final ServerLevel level = ExampleServer.level(7);

    @Test
    void damageFromAFallingBlockPassesEveryHandler() {
        // A plain Entity is not living, so it acts as a falling block that causes damage.
        Entity fallingBlock = new Entity(level);
        ServerPlayer player = ExampleServer.add(level, new ServerPlayer(level), 0, 0);
        Villager villager = ExampleServer.add(level, new Villager(level), 2, 0);
        assertTrue(player.hurt(new DamageSource(fallingBlock), 4));
        assertTrue(villager.hurt(new DamageSource(fallingBlock), 4));
        // Health was 20, so 16 shows that the full 4 damage landed.
        assertEquals(16, villager.health);
        // The hit neither removed nor replaced the villager.
        assertTrue(level.entities.contains(villager));
    }

    @Test
    void aZombieBiteIsBlockedByABlockBetweenTheEyesOnly() {
        Zombie zombie = ExampleServer.add(level, new Zombie(level), 0.5, 0.5);
        ServerPlayer player = ExampleServer.add(level, new ServerPlayer(level), 2.5, 0.5);
        ServerPlayer otherPlayer = ExampleServer.add(level, new ServerPlayer(level), 0.5, 0.5);
        Villager villager = ExampleServer.add(level, new Villager(level), 2.5, 0.5);
        // Both eyes sit at y 1.62 along z 0.5, so the line from x 0.5 to x 2.5 crosses this block,
        // which spans x 1 to 2, y 1 to 2 and z 0 to 1.
        level.blocks.put(new BlockPos(1, 1, 0), ExampleServer.STONE);
        assertFalse(player.hurt(new DamageSource(zombie), 5));
        assertEquals(20, player.health);
        // A player standing where the zombie stands still hits through the block, so only a zombie
        // causer is checked.
        assertTrue(player.hurt(new DamageSource(otherPlayer), 5));
        // A villager behind the same block is still bitten, so the line check applies when the
        // target is a player.
        assertTrue(villager.hurt(new DamageSource(zombie), 5));

        level.blocks.remove(new BlockPos(1, 1, 0));
        assertTrue(player.hurt(new DamageSource(zombie), 5));
        // 20, less 5 from the other player's hit and 5 from this bite.
        assertEquals(10, player.health);
    }

    @Test
    void eachZombieHitRollsOnceForNestedEffects() {
        // Records compare by value, so these equal any instance with the same effect, duration and
        // amplifier.
        MobEffectInstance weakness = new MobEffectInstance(MobEffects.f_19613_, 600, 0);
        MobEffectInstance slowness = new MobEffectInstance(MobEffects.f_19597_, 200, 0);
        MobEffectInstance poison = new MobEffectInstance(MobEffects.f_19614_, 600, 0);
        // The outcomes nest: slowness never comes without weakness, and poison never comes without
        // both.
        Set<List<MobEffectInstance>> allowed = Set.of(List.of(), List.of(weakness), List.of(slowness, weakness),
                List.of(poison, slowness, weakness));
        Zombie zombie = ExampleServer.add(level, new Zombie(level), 0, 0);
        Set<List<MobEffectInstance>> seen = new HashSet<>();
        // the rarest outcome (slowness without poison) has 5% odds: 420 hits miss it below one in a billion
        for (int i = 0; i < 420; i++) {
            // A fresh player per bite, so its list holds the result of this one roll only.
            ServerPlayer bitten = new ServerPlayer(level);
            bitten.hurt(new DamageSource(zombie), 1);
            assertTrue(allowed.contains(bitten.effects), bitten.effects::toString);
            seen.add(bitten.effects);

            ServerPlayer punched = new ServerPlayer(level);
            // The bitten player now carries effects, but its punch must give none, so effects come
            // only from zombie causers.
            punched.hurt(new DamageSource(bitten), 1);
            assertEquals(List.of(), punched.effects);
        }
        // Every allowed outcome has to turn up at least once, so each one can be reached.
        assertEquals(allowed, seen);
    }
}
