/*
 * Bootstraps the mod. The constructor attaches every deferred register to the mod event bus, sets
 * up networking and adds lifecycle listeners, with the client-only listeners added only on the
 * client. Common setup then registers the advancement triggers. Client setup loads the HUD config
 * and assigns block render layers. Renderer registration binds the photo frame block entity to its
 * renderer. MOD_ID is the namespace the other registers use.
 */
package com.belrilor.mod;

import com.belrilor.mod.advancement.AeroTriggers;
import com.belrilor.mod.block.ModBlocks;
import com.belrilor.mod.block.entity.ModBlockEntities;
import com.belrilor.mod.client.hud.AeroHudConfig;
import com.belrilor.mod.client.renderer.PhotoFrameRenderer;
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

/**
 * Entry point for the mod "belrilor". All registries and lifecycle listeners are wired up in the
 * constructor, before any game registration events fire.
 */
@Mod(BelriLor.MOD_ID)
public class BelriLor {
    public static final String MOD_ID = "belrilor";
    public static final Logger LOGGER = LogUtils.getLogger();

    public BelriLor() {
        // Every register below hands its entries to the game through this one bus. Attaching them
        // anywhere later than construction would leave their entries unregistered.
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
        // The double supplier means the inner lambda only runs on the client. On a dedicated
        // server the client-only listener methods, and the classes they reference, are never
        // touched.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            modEventBus.addListener(this::clientSetup);
            modEventBus.addListener(this::registerRenderers);
        });

        LOGGER.info("BelriLor v0.6.0 - New Horizons");
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("BelriLor common setup complete.");
        // Setup events may run off the main thread, so trigger registration is queued to run on
        // it.
        event.enqueueWork(AeroTriggers::register);
    }

    @OnlyIn(Dist.CLIENT)
    private void clientSetup(FMLClientSetupEvent event) {
        // This work is also queued for the main thread. The HUD config is loaded first. Then the
        // two computer blocks get one render layer, and the other four blocks share a second one.
        event.enqueueWork(() -> {
            AeroHudConfig.load();
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.AERO_COMPUTER.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.BROKEN_COMPUTER.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.BUBBLE_TUBE.get(), RenderType.m_110466_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.VENDING_MACHINE.get(), RenderType.m_110466_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.AERO_DOOR.get(), RenderType.m_110466_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.AERO_DESK.get(), RenderType.m_110466_());
        });
    }

    @OnlyIn(Dist.CLIENT)
    private void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // PhotoFrameRenderer::new is passed as the factory the game calls to build the renderer
        // for this block entity type.
        event.registerBlockEntityRenderer(ModBlockEntities.PHOTO_FRAME_BE.get(), PhotoFrameRenderer::new);
    }

    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModEvents {
        @SubscribeEvent
        public static void addCreative(BuildCreativeModeTabContentsEvent event) {
            // no-op, tab is filled in ModCreativeTab
        }
    }
}
