/*
 * Lays out the wallpaper options as a row of clickable thumbnails. A click on one sends a
 * WALLPAPER packet with that option's id for computerPos, runs the optional callback and closes
 * the window. The click and render code each compute the same row from thumbWidth, thumbHeight and
 * a 6 px gap, one in window coordinates and one in content coordinates.
 */
package com.belrilor.mod.client.widget;

import com.belrilor.mod.network.NetworkHandler;
import com.belrilor.mod.network.UpdateComputerDataPacket;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class WallpaperPickerWindow extends AeroWindow {

    private final BlockPos computerPos;
    /**
     * May be null; when set, it runs after the packet is sent and before the window closes.
     */
    private final Runnable onPicked;

    /**
     * id is what the server receives; label is drawn under the thumbnail.
     */
    private record WallpaperOption(String id, String label, ResourceLocation texture) {}

    private static final List<WallpaperOption> OPTIONS = List.of(
        new WallpaperOption("aero_blue",  "Aero Blue",
            new ResourceLocation("belrilor", "textures/gui/wallpaper/aero_blue.png")),
        new WallpaperOption("aero_green", "Aero Green",
            new ResourceLocation("belrilor", "textures/gui/wallpaper/aero_green.png")),
        new WallpaperOption("aero_sunset","Aero Sunset",
            new ResourceLocation("belrilor", "textures/gui/wallpaper/aero_sunset.png"))
    );

    public WallpaperPickerWindow(BlockPos computerPos, int x, int y, Runnable onPicked) {
        // 180 px fits the row: an 8 px margin plus three 50 px thumbs and two 6 px gaps ends at
        // 170.
        super("Change Wallpaper", x, y, 180, 70);
        this.computerPos = computerPos;
        this.onPicked = onPicked;
    }

    private int thumbWidth() { return 50; }
    private int thumbHeight() { return 32; }

    @Override
    protected boolean onContentClicked(double localX, double localY, int button, double mouseX, double mouseY) {
        int gap = 6;
        int startX = this.x + 8;
        int thumbY = this.y + TITLEBAR_HEIGHT + 8;

        for (int i = 0; i < OPTIONS.size(); i++) {
            // Thumbs sit on a 56 px pitch, so i = 2 starts at startX + 112.
            int thumbX = startX + i * (thumbWidth() + gap);
            if (mouseX >= thumbX && mouseX < thumbX + thumbWidth()
                    && mouseY >= thumbY && mouseY < thumbY + thumbHeight()) {
                WallpaperOption opt = OPTIONS.get(i);
                NetworkHandler.CHANNEL.sendToServer(new UpdateComputerDataPacket(
                    computerPos, UpdateComputerDataPacket.Type.WALLPAPER, opt.id()));
                if (onPicked != null) onPicked.run();
                close();
                return true;
            }
        }
        // Clicks that miss every thumbnail are still consumed.
        return true;
    }

    @Override
    protected void renderContent(GuiGraphics gfx, int contentX, int contentY,
                                 int contentWidth, int contentHeight,
                                 int mouseX, int mouseY, float partialTick) {
        Font font = Minecraft.m_91087_().f_91062_;
        int gap = 6;
        int startX = contentX + 8;
        int thumbY = contentY + 8;

        for (int i = 0; i < OPTIONS.size(); i++) {
            WallpaperOption opt = OPTIONS.get(i);
            int thumbX = startX + i * (thumbWidth() + gap);
            boolean hover = mouseX >= thumbX && mouseX < thumbX + thumbWidth()
                          && mouseY >= thumbY && mouseY < thumbY + thumbHeight();

            gfx.m_280411_(opt.texture(), thumbX, thumbY, thumbWidth(), thumbHeight(),
                     0.0F, 0.0F, 256, 160, 256, 160);

            // White border on hover, dark blue otherwise.
            gfx.m_280637_(thumbX, thumbY, thumbWidth(), thumbHeight(),
                hover ? 0xFFFFFFFF : 0xFF1B4C77);

            // Label is centred under its thumbnail, 2 px below it.
            gfx.m_280056_(font, opt.label(),
                thumbX + thumbWidth()/2 - font.m_92895_(opt.label())/2,
                thumbY + thumbHeight() + 2, 0xFF333333, false);
        }
    }
}
