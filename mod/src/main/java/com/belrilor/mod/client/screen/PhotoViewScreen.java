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
 * Zoom-in viewer for a {@link com.belrilor.mod.item.PrintedPhotoItem} stack.
 * Builds a one-shot dynamic texture from the stack's pixel buffer and
 * scales it up to fill a square region of the screen.
 */
public class PhotoViewScreen extends Screen {

    /**
     * Must match the 24 x 24 layout the frame renderer uses for the same pixel arrays.
     */
    private static final int SIZE = 24;

    private final int[] pixels;
    private final String printedBy;
    private DynamicTexture texture;
    private ResourceLocation texId;

    /** Open the zoom-in viewer for the given photo stack. */
    public static void openFor(ItemStack stack) {
        Minecraft.m_91087_().m_91152_(new PhotoViewScreen(stack));
    }

    protected PhotoViewScreen(ItemStack stack) {
        super(Component.m_237113_("BelriLor Printed Photo"));
        // Pixels and the PrintedBy text are read once here; later changes to the stack are not
        // shown.
        this.pixels = PrintedPhotoItem.getPixels(stack);
        CompoundTag tag = stack.m_41783_();
        // printedBy stays null when the stack has no tag or no PrintedBy key.
        this.printedBy = (tag != null && tag.m_128441_("PrintedBy"))
                ? tag.m_128461_("PrintedBy") : null;
    }

    @Override
    protected void m_7856_() {
        // A re-init (window resize) builds a new texture, so the one built before is released.
        if (texId != null) Minecraft.m_91087_().m_91097_().m_118513_(texId);
        // Any failure while building, such as too few pixels, leaves texId null and render shows
        // the fallback message instead of a photo.
        try {
            NativeImage img = new NativeImage(NativeImage.Format.RGBA, SIZE, SIZE, false);
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    int idx = pixels[y * SIZE + x];
                    if (idx < 0 || idx >= PrintedPhotoItem.PALETTE.length) idx = 0;
                    int rgb = PrintedPhotoItem.PALETTE[idx];
                    int r = (rgb >> 16) & 0xFF;
                    int g = (rgb >> 8)  & 0xFF;
                    int b =  rgb        & 0xFF;
                    int abgr = (0xFF << 24) | (b << 16) | (g << 8) | r;
                    img.m_84988_(x, y, abgr);
                }
            }
            texture = new DynamicTexture(img);
            // identityHashCode ties the texture name to this screen object rather than to the
            // photo.
            texId = Minecraft.m_91087_().m_91097_()
                    .m_118490_("belrilor_photo_view_" + System.identityHashCode(this), texture);
        } catch (Throwable ignored) {
            texId = null;
        }
    }

    @Override
    public void m_7379_() {
        // texture stays null if building failed before it was created.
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
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xCC0B1622);

        // Largest square that fits comfortably on screen with some margin.
        int display = Math.min(f_96543_, f_96544_) * 2 / 3;
        // For example, on an 854 x 480 screen display is 320, so px is 267 and py is 80.
        int px = (f_96543_  - display) / 2;
        int py = (f_96544_ - display) / 2;

        // Frame plate with an outline around the photo.
        g.m_280509_(px - 10, py - 10, px + display + 10, py + display + 10, 0xFFC8BEAA);
        // The outline sits 12 px out, 2 px beyond the 10 px plate, so it frames the plate edge.
        g.m_280637_(px - 12, py - 12, display + 24, display + 24, 0xFF8A7F66);

        if (texId != null) {
            // For example, 320 / 24 gives about 13.33 screen pixels per photo pixel; the pose
            // scales the 24 x 24 blit up.
            float scale = (float) display / SIZE;
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(px, py, 0);
            g.m_280168_().m_85841_(scale, scale, 1f);
            g.m_280163_(texId, 0, 0, 0, 0, SIZE, SIZE, SIZE, SIZE);
            g.m_280168_().m_85849_();
        } else {
            g.m_280137_(f_96547_, "Couldn't load photo.",
                    px + display / 2, py + display / 2, 0xFFFF9999);
        }

        String title = "BelriLor Printed Photo";
        g.m_280137_(f_96547_, title, f_96543_ / 2, py - 26, 0xFFEAF6FF);
        if (printedBy != null && !printedBy.isBlank()) {
            g.m_280137_(f_96547_, "printed by " + printedBy,
                    f_96543_ / 2, py + display + 16, 0xFFAABBCC);
        }
        g.m_280137_(f_96547_, "Press ESC to close",
                f_96543_ / 2, f_96544_ - 16, 0xFF7A8B9A);
    }

    @Override
    public boolean m_7043_() { return false; }
}
