/*
 * Checks night waves. The day time is left unchanged for the first 25 ticks, and no zombie comes.
 * After the day time is set to 13000, each wave tick adds at most three buffed, persistent zombies
 * near the survival player, and the next tick adds none. A creative and a spectator player share
 * the level.
 */
package com.example.vanillaapocalypse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;

class SpawnSystemHandlerTest {
    @Test
    void nightWavesComeOnlyAtNightAroundSurvivalPlayers() {
        ServerLevel level = ExampleServer.level(4);
        ServerPlayer player = ExampleServer.add(level, new ServerPlayer(level), 0.5, 0.5);
        player.m_21051_(Attributes.f_22276_).m_22100_(1e6); // outlives the waves' bites
        player.m_21153_(1e6F);
        // Creative and spectator players stand over 20 blocks away, so zombies within 10 of the
        // survival player must come from that player alone.
        ExampleServer.add(level, new ServerPlayer(level), -20.5, -20.5).creative = true;
        ExampleServer.add(level, new ServerPlayer(level), 20.5, -20.5).spectator = true;
        for (int i = 0; i < 25; i++) {
            // tick posts START at 99, steps to 100 and posts END at 100, so resetting to 99
            // repeats that moment on every pass.
            level.gameTime = 99;
            level.tick();
        }
        // Only the three players are present.
        assertEquals(3, level.entities.size());

        level.dayTime = 13000;
        // 25 rolls at 60% all miss below one in a billion
        for (int i = 0; i < 25; i++) {
            int before = level.entities.size();
            level.gameTime = 99;
            level.tick();
            int after = level.entities.size();
            // A wave adds at most three zombies.
            assertTrue(after - before <= 3);
            level.tick(); // the START at 100 rolls no second wave
            assertEquals(after, level.entities.size());
        }
        // The players were added first, so every entry from index 3 on is a wave zombie.
        List<Entity> zombies = level.entities.subList(3, level.entities.size());
        assertFalse(zombies.isEmpty());
        for (Entity entity : zombies) {
            Zombie zombie = (Zombie) entity;
            // Within 10 blocks of the player on each axis, checked separately.
            assertTrue(Math.abs(zombie.m_20185_() - 0.5) <= 10 && Math.abs(zombie.m_20189_() - 0.5) <= 10);
            // y 0, standing on the stone floor.
            assertEquals(0, zombie.m_20186_());
            assertTrue(zombie.persistent && zombie.getPersistentData().m_128471_("ApocalypseBuffed"));
            assertEquals(5.1, zombie.m_21051_(Attributes.f_22281_).m_22115_(), 1e-9);
            assertEquals(40, zombie.m_21233_());
        }
    }
}
