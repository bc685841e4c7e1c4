/*
 * Kills a player, posts LivingDeathEvent by hand and checks that exactly one zombie rises in its
 * place. The zombie must stand at the centre of the player's block with the player's yaw, carry
 * the buff tag, and have 5.1 attack and 40 max health.
 */
package com.example.vanillaapocalypse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

class PlayerDeathHandlerTest {
    @Test
    void aDeadPlayerRisesOnceAsABuffedZombie() {
        ServerLevel level = ExampleServer.level(10);
        ServerPlayer player = new ServerPlayer(level);
        // x -3.2 and z 4.7 floor to block (-4, 0, 4), whose centre (-3.5, 4.5) is the position
        // asserted below; the yaw of 45 must carry over.
        player.m_7678_(-3.2, 0, 4.7, 45, 0);
        level.m_7967_(player);
        // The 20 damage and the death event are separate steps; the event is posted by hand
        // afterwards.
        player.hurt(new DamageSource(null), 20);
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player, new DamageSource(null)));

        // Everything but the player counts as risen, so any extra spawn would fail the size check.
        List<Entity> risen = level.entities.stream().filter(e -> e != player).toList();
        assertEquals(1, risen.size());
        Zombie zombie = (Zombie) risen.get(0);
        assertEquals(List.of(-3.5, 0.0, 4.5, 45.0F),
                List.of(zombie.m_20185_(), zombie.m_20186_(), zombie.m_20189_(), zombie.m_146908_()));
        assertTrue(zombie.getPersistentData().m_128471_("ApocalypseBuffed"));
        assertEquals(5.1, zombie.m_21051_(Attributes.f_22281_).m_22115_(), 1e-9);
        assertEquals(40, zombie.m_21233_());
    }
}
