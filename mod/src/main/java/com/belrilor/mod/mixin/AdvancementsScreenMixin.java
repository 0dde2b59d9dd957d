/*
 * Redirects each call matching the given blit signature inside AdvancementTab's drawContents to a
 * single draw of SINGLE_BACKGROUND. All arguments of the original call are ignored, including x,
 * y, u, v and the tile size. So each matched call draws the same image at 0,0.
 */
package com.belrilor.mod.mixin;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.advancements.AdvancementTab;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Replaces the tiled advancement tab background with our own
 * single-image background, drawn at 234×113.
 */
@Mixin(AdvancementTab.class)
public class AdvancementsScreenMixin {

    private static final ResourceLocation SINGLE_BACKGROUND =
        new ResourceLocation("belrilor", "textures/gui/advancements_bg.png");

    // Size of the drawn background region.
    private static final int PANEL_W = 234;
    /**
     * The drawn area is 234×113 at the origin and does not depend on the position passed to the
     * original call.
     */
    private static final int PANEL_H = 113;

    // Source image dimensions.
    private static final int TEX_W = 2560;
    private static final int TEX_H = 1600;

    @Redirect(
        method = "drawContents(Lnet/minecraft/client/gui/GuiGraphics;II)V",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/gui/GuiGraphics;blit(Lnet/minecraft/resources/ResourceLocation;IIFFIIII)V"
        )
    )
    private void belrilor$replaceTiledBackground(
        GuiGraphics graphics,
        ResourceLocation tex,
        int x, int y, float u, float v,
        int width, int height,
        int texWidth, int texHeight
    ) {
        // The source region spans the whole 2560×1600 texture. The full image is therefore fitted
        // into the 234×113 area rather than cut into tiles.
        graphics.m_280411_(
            SINGLE_BACKGROUND,
            0, 0, PANEL_W, PANEL_H,
            0, 0, TEX_W, TEX_H,
            TEX_W, TEX_H
        );
    }
}
