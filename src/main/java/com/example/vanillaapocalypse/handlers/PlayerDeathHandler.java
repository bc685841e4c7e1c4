/*
 * Replaces a dead player with a zombie or a zombie villager on the server. A boolean in the
 * player's persistent data marks the death as handled before anything is spawned. The new mob is
 * flagged and passed to ZombieBuffsHandler.applyApocalypseBuffs before it is added to the level.
 */
package com.example.vanillaapocalypse.handlers;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class PlayerDeathHandler {

    private final Random random = new Random();

    @SubscribeEvent
    public void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        Level world = player.m_9236_();

        if (world.m_5776_()) {
            return;
        }

        // handle the death only once
        if (player.getPersistentData().m_128471_("HandledDeath")) {
            return;
        }

        // The flag is written before the ServerLevel check, so even a death that spawns nothing is
        // never handled a second time.
        player.getPersistentData().m_128379_("HandledDeath", true);

        if (!(world instanceof ServerLevel server)) {
            return;
        }

        BlockPos pos = player.m_20183_();

        // 10% chance for zombie villager, 90% for zombie
        Zombie undead = null;
        if (random.nextFloat() < 0.10f) {
            undead = EntityType.f_20530_.m_20615_(server);
        } else {
            undead = EntityType.f_20501_.m_20615_(server);
        }

        if (undead != null) {
            // The 0.5 offsets on x and z place the mob at the centre of the block taken from the
            // player.
            undead.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                    player.m_146908_(), 0);

            // ApocalypseBuffed
            undead.getPersistentData().m_128379_("ApocalypseBuffed", true);
            ZombieBuffsHandler.applyApocalypseBuffs(undead);

            server.m_7967_(undead);
        }
    }
}
