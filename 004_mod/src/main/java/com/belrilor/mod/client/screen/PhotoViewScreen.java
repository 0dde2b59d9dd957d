/*
 * Shows a printed photo as a scaled-up 16×16 image with an optional "printed by" line. The
 * constructor reads the palette indices and the PrintedBy tag from the item stack. m_7856_ turns
 * those indices into an RGBA DynamicTexture and registers it under a name unique to this screen.
 * m_88315_ draws that texture, or an error message when texId is null. The close and removal
 * overrides give the texture and its registration back.
 */
package com.belrilor.mod.client.screen;

import com.belrilor.mod.item.PrintedPhotoItem;
import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Read-only viewer for a PrintedPhotoItem: the pixel grid scaled up,
 * plus the "printed by" line when present.
 */
public class PhotoViewScreen extends Screen {

    /**
     * The image is SIZE×SIZE and pixels is read row by row as y*SIZE+x, so the array needs at
     * least 256 entries.
     */
    private static final int SIZE = 16;
    private final int[] pixels;
    private final String printedBy;
    private DynamicTexture texture;
    private ResourceLocation texId;

    public static void openFor(ItemStack stack) {
        Minecraft.m_91087_().m_91152_(new PhotoViewScreen(stack));
    }

    protected PhotoViewScreen(ItemStack stack) {
        super(Component.m_237113_("BelriLor Printed Photo"));
        this.pixels = PrintedPhotoItem.getPixels(stack);
        CompoundTag tag = stack.m_41783_();
        // printedBy stays null when the stack has no tag or the tag has no PrintedBy key, and the
        // receipt line is then not drawn.
        this.printedBy = (tag != null && tag.m_128441_("PrintedBy")) ? tag.m_128461_("PrintedBy") : null;
    }

    @Override
    protected void m_7856_() {
        // A re-init (window resize) builds a new texture, so the one built before is released.
        if (texId != null) Minecraft.m_91087_().m_91097_().m_118513_(texId);
        // Any exception while building, such as a pixels array shorter than 256 entries, leaves
        // texId null, so the render falls back to "Couldn't load photo."
        try {
            NativeImage img = new NativeImage(NativeImage.Format.RGBA, SIZE, SIZE, false);
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    int idx = pixels[y * SIZE + x];
                    // A palette index below zero or past the end of PALETTE is drawn as entry 0.
                    if (idx < 0 || idx >= PrintedPhotoItem.PALETTE.length) idx = 0;
                    int rgb = PrintedPhotoItem.PALETTE[idx];
                    int r = (rgb >> 16) & 0xFF;
                    int gC = (rgb >> 8) & 0xFF;
                    int b = rgb & 0xFF;
                    // This reorders 0xRRGGBB into the 0xAABBGGRR layout NativeImage takes, with
                    // alpha forced opaque; for example 0x112233 becomes 0xFF332211.
                    int abgr = 0xFF000000 | (b << 16) | (gC << 8) | r;
                    img.m_84988_(x, y, abgr);
                }
            }
            this.texture = new DynamicTexture(img);
            // identityHashCode gives each open screen its own texture name, so two viewers never
            // register under the same location.
            this.texId = Minecraft.m_91087_().m_91097_().m_118490_(
                "belrilor_photo_view_" + System.identityHashCode(this), texture);
        } catch (Throwable ignored) {
            this.texId = null;
        }
    }

    @Override
    public void m_7379_() {
        // The texture is closed before the superclass close runs, and any error from close is
        // ignored.
        if (texture != null) {
            try { texture.close(); } catch (Throwable ignored) {}
        }
        super.m_7379_();
    }

    @Override
    public void m_7861_() {
        // Closed or replaced by another screen: the texture is released from the texture manager.
        if (texId != null) Minecraft.m_91087_().m_91097_().m_118513_(texId);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float pt) {
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xCC0B1622);

        // The photo takes two thirds of the shorter window side and is centred; in a 480×270
        // window display is 180, px is 150 and py is 45.
        int display = Math.min(this.f_96543_, this.f_96544_) * 2 / 3;
        int px = (this.f_96543_ - display) / 2;
        int py = (this.f_96544_ - display) / 2;

        // frame
        g.m_280509_(px - 10, py - 10, px + display + 10, py + display + 10, 0xFFC8BEAA);
        // The 2-pixel outline sits just outside the 10-pixel light mat drawn above it.
        g.m_280637_(px - 12, py - 12, display + 24, display + 24, 0xFF8A7F66);

        if (texId != null) {
            // The 16-pixel texture is stretched by pose scaling, e.g. 180/16 = 11.25 per pixel;
            // the push and pop keep the translate and scale from reaching the text drawn
            // afterwards.
            float scale = display / (float) SIZE;
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(px, py, 0);
            g.m_280168_().m_85841_(scale, scale, 1);
            g.m_280163_(texId, 0, 0, 0, 0, SIZE, SIZE, SIZE, SIZE);
            g.m_280168_().m_85849_();
        } else {
            g.m_280137_(this.f_96547_, "Couldn't load photo.", px + display / 2, py + display / 2, 0xFFFF9999);
        }

        String title = "BelriLor Printed Photo";
        g.m_280137_(this.f_96547_, title, this.f_96543_ / 2, py - 26, 0xFFEAF6FF);
        // A PrintedBy value that is blank is treated the same as a missing one.
        if (printedBy != null && !printedBy.isBlank()) {
            String receipt = "printed by " + printedBy;
            g.m_280137_(this.f_96547_, receipt, this.f_96543_ / 2, py + display + 16, 0xFFAABBCC);
        }
        g.m_280137_(this.f_96547_, "Press ESC to close", this.f_96543_ / 2, this.f_96544_ - 16, 0xFF7A8B9A);
    }

    /**
     * Returns false, so this viewer is not reported as a pausing screen.
     */
    @Override
    public boolean m_7043_() { return false; }
}
