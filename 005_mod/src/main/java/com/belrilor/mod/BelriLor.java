/*
 * Serves as the mod's entry point: the constructor attaches each deferred register to the mod
 * event bus, sets up networking and adds two setup listeners. Common setup queues registration of
 * the five AeroTriggers singletons that the blocks and tick handlers later fire, while client
 * setup, hooked up only on the client, gives four blocks their render layers. Both setup methods
 * read registry objects or static triggers, so they rely on the constructor having attached the
 * registers first.
 */
package com.belrilor.mod;

import com.belrilor.mod.advancement.AeroTriggers;
import com.belrilor.mod.block.ModBlocks;
import com.belrilor.mod.block.entity.ModBlockEntities;
import com.belrilor.mod.item.ModItems;
import com.belrilor.mod.loot.ModLootModifiers;
import com.belrilor.mod.network.NetworkHandler;
import com.belrilor.mod.sound.ModSounds;
import com.belrilor.mod.worldgen.ModWorldGen;
import com.mojang.logging.LogUtils;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(BelriLor.MOD_ID)
public class BelriLor {

    /**
     * Also the namespace for every register, the creative tab id, trigger ids such as
     * belrilor:arcade_high_score and the structure ids checked in StructureExploreHandler.
     */
    public static final String MOD_ID = "belrilor";
    public static final Logger LOGGER = LogUtils.getLogger();

    public BelriLor() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // A deferred register only holds suppliers until it is attached here; Forge then creates
        // the entries during its registry events, so the get() calls in setup and in
        // ModCreativeTab must not run before that.
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModCreativeTab.CREATIVE_TABS.register(modEventBus);
        ModSounds.SOUNDS.register(modEventBus);

        ModLootModifiers.LOOT_MODIFIERS.register(modEventBus);
        ModWorldGen.FEATURES.register(modEventBus);
        NetworkHandler.register();

        modEventBus.addListener(this::commonSetup);
        // The nested supplier is invoked only on the client, so the server never touches
        // clientSetup, which is marked client-only.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> modEventBus.addListener(this::clientSetup));

        LOGGER.info("BelriLor v0.6.0 - New Horizons");
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("BelriLor common setup complete.");
        // Setup events can run in parallel across mods, so the registrations are queued to run
        // afterwards on the main thread.
        event.enqueueWork(() -> {
            CriteriaTriggers.m_10595_(AeroTriggers.POWER_BROKEN_COMPUTER);
            CriteriaTriggers.m_10595_(AeroTriggers.ALL_TRACKS_UNLOCKED);
            CriteriaTriggers.m_10595_(AeroTriggers.ALL_POSTCARDS_COLLECTED);
            CriteriaTriggers.m_10595_(AeroTriggers.FIND_AERO_STRUCTURE);
            CriteriaTriggers.m_10595_(AeroTriggers.ARCADE_HIGH_SCORE);
        });
    }

    @OnlyIn(Dist.CLIENT)
    private void clientSetup(final FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            // The two computers share one render type and the bubble tube and vending machine
            // share another; blocks left out keep their default layer.
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.AERO_COMPUTER.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.BROKEN_COMPUTER.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.BUBBLE_TUBE.get(), RenderType.m_110466_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.VENDING_MACHINE.get(), RenderType.m_110466_());
        });
    }

    @Mod.EventBusSubscriber(modid = BelriLor.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModEvents {
        @SubscribeEvent
        public static void addCreative(BuildCreativeModeTabContentsEvent event) {
            // Items added via the creative tab display parameters in ModCreativeTab
        }
    }
}
