/*
 * Sets the mod up when the loader constructs it: a deferred item register is attached to the mod
 * event bus so that its one item is created during registration, and five gameplay handler objects
 * are subscribed to the Forge event bus. The handlers share no state here, and each reacts to its
 * events on its own.
 */
package com.example.vanillaapocalypse;

import com.example.vanillaapocalypse.handlers.EffectsOnHitHandler;
import com.example.vanillaapocalypse.handlers.PlayerDeathHandler;
import com.example.vanillaapocalypse.handlers.SpawnSystemHandler;
import com.example.vanillaapocalypse.handlers.VillageInfectionHandler;
import com.example.vanillaapocalypse.handlers.ZombieBuffsHandler;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(VanillaApocalypse.MODID)
public class VanillaApocalypse {
    public static final String MODID = "vanilla_apocalypse";

    /**
     * Entries added here are only queued. They become real registry objects once the register is
     * attached to the mod bus in the constructor.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, MODID);

    public static final RegistryObject<Item> APOCALYPSE_ICON =
            ITEMS.register("apocalypse_icon", () -> new Item(new Item.Properties()));

    public VanillaApocalypse() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ITEMS.register(modBus);

        // Gameplay handlers
        MinecraftForge.EVENT_BUS.register(new ZombieBuffsHandler());
        MinecraftForge.EVENT_BUS.register(new SpawnSystemHandler());
        MinecraftForge.EVENT_BUS.register(new VillageInfectionHandler());
        MinecraftForge.EVENT_BUS.register(new PlayerDeathHandler());
        MinecraftForge.EVENT_BUS.register(new EffectsOnHitHandler());
    }
}
