/*
 * Turns villagers into buffed zombie villagers on the server in two ways. When a villager dies, a
 * persistent Infected flag limits it to one attempt, and a 70% roll decides whether a zombie
 * villager appears in its place. When a zombie hurts a villager, a 25% roll spawns one at the
 * villager's position and then calls m_146870_ on the villager. Both paths flag the new mob and
 * pass it to ZombieBuffsHandler.applyApocalypseBuffs before adding it.
 */
package com.example.vanillaapocalypse.handlers;

import java.util.Random;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class VillageInfectionHandler {

    private final Random random = new Random();

    @SubscribeEvent
    public void onVillagerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Villager villager)) return;
        Level world = villager.m_9236_();
        if (world.m_5776_()) return;
        if (!(world instanceof ServerLevel server)) return;

        // only once infect
        if (villager.getPersistentData().m_128471_("Infected")) {
            return;
        }
        // The flag is set before the roll, so a villager that fails the 70% roll still counts as
        // handled and gets no second chance.
        villager.getPersistentData().m_128379_("Infected", true);

        // 70% chance for zombie villager
        if (random.nextFloat() < 0.70f) {
            ZombieVillager zombieVillager = EntityType.f_20530_.m_20615_(server);
            if (zombieVillager != null) {
                zombieVillager.m_7678_(villager.m_20185_(), villager.m_20186_(), villager.m_20189_(), villager.m_146908_(), 0);

                // ApocalypseBuffed
                zombieVillager.getPersistentData().m_128379_("ApocalypseBuffed", true);
                ZombieBuffsHandler.applyApocalypseBuffs(zombieVillager);

                server.m_7967_(zombieVillager);
            }
        }
    }

    // 25% chance to convert villager into a zombie villager after damage
    @SubscribeEvent
    public void onHit(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;

        if (attacker instanceof Zombie && victim instanceof Villager villager) {
            Level world = villager.m_9236_();
            if (world.m_5776_()) return;

            // This path neither reads nor sets the Infected flag, so each zombie hit on the same
            // villager rolls again.
            if (random.nextFloat() < 0.25f && world instanceof ServerLevel server) {
                ZombieVillager infected = EntityType.f_20530_.m_20615_(server);
                if (infected != null) {
                    infected.m_7678_(villager.m_20185_(), villager.m_20186_(), villager.m_20189_(), villager.m_146908_(), 0);

                    // ApocalypseBuffed
                    infected.getPersistentData().m_128379_("ApocalypseBuffed", true);
                    ZombieBuffsHandler.applyApocalypseBuffs(infected);

                    server.m_7967_(infected);
                    // This runs only after the zombie villager has been created and added, so a
                    // failed creation leaves the villager in place.
                    villager.m_146870_();
                }
            }
        }
    }
}
