/*
 * Mod entry point that wires the mod into Forge. The constructor attaches every deferred register
 * listed here to the mod event bus, sets up networking and adds the lifecycle listeners. It adds
 * the client-only listeners only inside the Dist.CLIENT branch. Common setup then queues the
 * advancement trigger registration, client setup assigns render types to six blocks, and the
 * renderer hook binds the photo frame block entity to its renderer. The registers are attached in
 * the constructor so that they are on the bus before its registry events fire.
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

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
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

    public static final String MOD_ID = "belrilor";
    public static final Logger LOGGER = LogUtils.getLogger();

    public BelriLor() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModCreativeTab.CREATIVE_TABS.register(modEventBus);
        ModSounds.SOUNDS.register(modEventBus);
        ModLootModifiers.LOOT_MODIFIERS.register(modEventBus);
        ModWorldGen.FEATURES.register(modEventBus);

        NetworkHandler.register();

        modEventBus.addListener(this::commonSetup);
        // The nested lambda means the client listener methods are only referenced when running on
        // the client distribution; on a dedicated server these two listeners are never added.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            modEventBus.addListener(this::clientSetup);
            modEventBus.addListener(this::registerRenderers);
        });

        LOGGER.info("BelriLor v0.6.0 - New Horizons");
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("BelriLor common setup complete.");
        // enqueueWork moves the trigger registration out of the parallel setup work and onto the
        // main thread.
        event.enqueueWork(AeroTriggers::register);
    }

    @OnlyIn(Dist.CLIENT)
    private void clientSetup(final FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            // The two computers share one render type and the other four blocks share another;
            // this is also queued through enqueueWork so the render type map is written on the
            // main thread.
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.AERO_COMPUTER.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.BROKEN_COMPUTER.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.BUBBLE_TUBE.get(), RenderType.m_110466_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.VENDING_MACHINE.get(), RenderType.m_110466_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.AERO_DOOR.get(), RenderType.m_110466_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.AERO_DESK.get(), RenderType.m_110466_());
        });
    }

    @OnlyIn(Dist.CLIENT)
    private void registerRenderers(final EntityRenderersEvent.RegisterRenderers event) {
        // The constructor reference lets the game build the renderer itself with the context it
        // supplies, so PhotoFrameRenderer needs a matching constructor.
        event.registerBlockEntityRenderer(
                ModBlockEntities.PHOTO_FRAME_BE.get(),
                com.belrilor.mod.client.renderer.PhotoFrameRenderer::new
        );
    }

    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModEvents {
        @SubscribeEvent
        public static void addCreative(BuildCreativeModeTabContentsEvent event) {}
    }
}
