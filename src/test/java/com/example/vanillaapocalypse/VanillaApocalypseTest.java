/*
 * Checks that the mod's icon could not be fetched before RegisterEvent and that afterwards it is
 * the same object as the ITEMS entry under vanilla_apocalypse:apocalypse_icon.
 */
package com.example.vanillaapocalypse;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import net.minecraftforge.registries.ForgeRegistries;

class VanillaApocalypseTest {
    @Test
    void loadRegistersTheIconOnlyAtRegisterEvent() {
        ExampleServer.loadMod();
        assertFalse(ExampleServer.iconResolvedBeforeRegister);
        assertSame(VanillaApocalypse.APOCALYPSE_ICON.get(), ForgeRegistries.ITEMS.get("vanilla_apocalypse:apocalypse_icon"));
    }
}
