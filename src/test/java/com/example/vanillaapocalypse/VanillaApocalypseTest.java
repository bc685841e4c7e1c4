package com.example.vanillaapocalypse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.registries.ForgeRegistries;

class VanillaApocalypseTest {
    @Test
    void loadRegistersTheIconAndTheHandlers() throws Exception {
        ExampleServer.loadMod();
        assertFalse(ExampleServer.iconResolvedBeforeRegister);
        assertSame(VanillaApocalypse.APOCALYPSE_ICON.get(), ForgeRegistries.ITEMS.get("vanilla_apocalypse:apocalypse_icon"));

        // a spawn posted on the game bus reaches ZombieBuffsHandler
        ServerLevel level = ExampleServer.level(1);
        Zombie zombie = ExampleServer.spawn(level, new Zombie(level), 0, 0);
        assertEquals(40, zombie.m_21233_());
    }
}
