/*
 * Spawns waves of zombies around players on a timer. At the end of a server level tick, it checks
 * the game time, a level condition and a 60% roll. It then picks one wave size that is applied to
 * every player in that level who passes the m_5833_ and m_7500_ checks. Each zombie is flagged,
 * buffed through ZombieBuffsHandler and added to the level.
 */
package com.example.vanillaapocalypse.handlers;

import java.util.Random;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class SpawnSystemHandler {

    private final Random random = new Random();

    @SubscribeEvent
    public void onWorldTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        var world = event.level;
        if (world.m_5776_()) return;

        if (!(world instanceof ServerLevel server)) return;

        // run every 5 seconds (20 ticks per second)
        if (server.m_46467_() % 100 != 0) return;

        if (!server.m_46462_()) return;

        // chance to spawn wave only 60%
        if (random.nextFloat() > 0.60f) return;

        //spawn 1-3
        int amount = 1 + random.nextInt(3);

        server.m_6907_().forEach(player -> {
            if (player.m_5833_() || player.m_7500_()) return;

            for (int j = 0; j < amount; j++) {
                Zombie zombie = EntityType.f_20501_.m_20615_(server);
                if (zombie == null) continue;

                // spawn a few blocks away
                double x = player.m_20185_() + (random.nextInt(20) - 10);
                double y = player.m_20186_();
                double z = player.m_20189_() + (random.nextInt(20) - 10);

                zombie.m_7678_(x, y, z, random.nextFloat()*360.0f, 0);
                // keep the zombie from despawning
                zombie.m_21530_();

                // ApocalypseBuffed
                zombie.getPersistentData().m_128379_("ApocalypseBuffed", true);
                ZombieBuffsHandler.applyApocalypseBuffs(zombie);

                server.m_7967_(zombie);
            }
        });
    }
}
