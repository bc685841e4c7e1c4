/*
 * Checks villager infection. A villager killed by non-living damage turns into a zombie villager
 * only on some deaths and never again when the death event is posted. A zombie's bite turns some
 * villagers and not others, while a villager's hit never does. replacement() checks and removes
 * each zombie villager, so every round starts with none.
 */
package com.example.vanillaapocalypse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

class VillageInfectionHandlerTest {
    /**
     * A new level per test instance with seed 5.
     */
    private final ServerLevel level = ExampleServer.level(5);

    // the tagged, buffed zombie villager that took the villager's place and yaw, taken off the level; or null
    private ZombieVillager replacement(Villager villager) {
        List<Entity> added = level.entities.stream().filter(e -> e instanceof ZombieVillager).toList();
        // Every zombie villager found is taken off, so a later call can't count it twice.
        level.entities.removeAll(added);
        if (added.isEmpty()) return null;
        // More than one new zombie villager fails here.
        assertEquals(1, added.size());
        ZombieVillager zombieVillager = (ZombieVillager) added.get(0);
        // Place and yaw must equal the villager's exactly, so the replacement appears where the
        // villager stood.
        assertEquals(List.of(villager.m_20185_(), villager.m_20186_(), villager.m_20189_(), villager.m_146908_()),
                List.of(zombieVillager.m_20185_(), zombieVillager.m_20186_(), zombieVillager.m_20189_(), zombieVillager.m_146908_()));
        assertTrue(zombieVillager.getPersistentData().m_128471_("ApocalypseBuffed"));
        assertEquals(40, zombieVillager.m_21233_());
        return zombieVillager;
    }

    @Test
    void aDeadVillagerTurnsOnceWithSeventyPercentOdds() {
        int turned = 0;
        // 60 deaths reach both outcomes with a miss below one in a billion
        for (int i = 0; i < 60; i++) {
            Villager villager = new Villager(level);
            // Each villager stands on its own x, at i + 0.25, with yaw 30.
            villager.m_7678_(i + 0.25, 0, 0.75, 30, 0);
            level.m_7967_(villager);
            villager.hurt(new DamageSource(null), 20);
            // A turn is counted when it happened on the lethal hurt itself.
            if (replacement(villager) != null) turned++;
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(villager, new DamageSource(null)));
            // Posting the death event afterwards must add no second zombie villager, so a villager
            // turns at most once.
            assertEquals(null, replacement(villager));
        }
        // Both outcomes must occur, so some villagers turn and some don't.
        assertTrue(turned > 0 && turned < 60, turned + " of 60 turned");
    }

    @Test
    void aZombieBiteTurnsAVillagerWithQuarterOdds() {
        // The biter never joins the level; it only serves as the causer of the damage.
        Zombie zombie = new Zombie(level);
        Villager bystander = ExampleServer.add(level, new Villager(level), 5, 5);
        int turned = 0;
        // 80 bites reach both outcomes with a miss below one in a billion
        for (int i = 0; i < 80; i++) {
            Villager villager = new Villager(level);
            villager.m_7678_(1.5, 0, 2.5, 90, 0);
            level.m_7967_(villager);
            villager.hurt(new DamageSource(zombie), 1);
            boolean replaced = replacement(villager) != null;
            // The villager has left the level exactly when it was replaced.
            assertEquals(replaced, !level.entities.contains(villager));
            if (replaced) turned++;
            // Taken off either way, so the next villager at the same spot starts alone.
            level.entities.remove(villager);

            // The villager, not a zombie, hits the bystander for 0 damage, and no zombie villager
            // may appear.
            bystander.hurt(new DamageSource(villager), 0);
            assertEquals(null, replacement(bystander));
        }
        assertTrue(turned > 0 && turned < 80, turned + " of 80 turned");
    }
}
