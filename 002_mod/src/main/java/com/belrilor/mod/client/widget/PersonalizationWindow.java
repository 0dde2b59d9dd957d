/*
 * Presents a three-tab personalization panel for an Aero computer block entity. Tab 0 picks one of
 * eight wallpapers, tab 1 one of four color schemes and tab 2 one of four icon sets. Clicks are
 * hit-tested against the same grid and row offsets that rendering uses. A hit sends an
 * UpdateComputerDataPacket to the server and also sets the value on the client-side block entity,
 * so the selection highlight changes at once without waiting for the server. The only mutable
 * state the window keeps is the tab index; current selections are read back from the block entity
 * on every render.
 */
package com.belrilor.mod.client.widget;

import com.belrilor.mod.block.entity.AeroComputerBlockEntity;
import com.belrilor.mod.network.NetworkHandler;
import com.belrilor.mod.network.UpdateComputerDataPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

/**
 * Windows Aero-style Personalization app.
 * Allows changing wallpaper, color scheme and icon style.
 */
public class PersonalizationWindow extends AeroWindow {

    /**
     * Keys sent to the server and used to build texture paths; entry i pairs with WP_LABELS[i], so
     * both arrays must keep the same order and length.
     */
    private static final String[] WALLPAPERS = {
        "aero_blue", "aero_green", "aero_sunset", "aero_night",
        "aero_purple", "aero_arctic", "aero_forest", "aero_crimson"
    };
    private static final String[] WP_LABELS = {
        "Blue", "Green", "Sunset", "Night", "Purple", "Arctic", "Forest", "Crimson"
    };

    // Color schemes
    private static final String[] SCHEMES = {"blue", "green", "purple", "sunset"};
    private static final String[] SCHEME_LABELS = {"Blue", "Green", "Purple", "Sunset"};
    /**
     * ARGB fill per scheme, parallel to SCHEMES; rendering ORs in 0xFF000000, so the swatch stays
     * fully opaque even if an entry's alpha byte changes.
     */
    private static final int[] SCHEME_COLORS = {
        0xFF3FA0E0, 0xFF3EC060, 0xFF9B59B6, 0xFFE67E22
    };

    // Icon styles
    private static final String[] ICON_SETS = {"glass", "dark", "nature", "warm"};
    private static final String[] ICON_LABELS = {"Glass", "Dark", "Nature", "Warm"};

    private final BlockPos computerPos;
    private final AeroComputerBlockEntity computer;
    /**
     * Chooses the branch taken by both click handling and rendering; any value other than 0 or 1
     * falls through to the icon branch.
     */
    private int tab = 0; // 0=wallpaper, 1=colors, 2=icons

    public PersonalizationWindow(BlockPos pos, AeroComputerBlockEntity computer, int x, int y) {
        super("Personalization", x, y, 260, 190);
        this.computerPos = pos;
        this.computer = computer;
    }

    /**
     * The block position lets the server locate the block entity; callers apply the same value
     * locally right after sending.
     */
    private void sendPacket(UpdateComputerDataPacket.Type type, String value) {
        NetworkHandler.CHANNEL.sendToServer(new UpdateComputerDataPacket(computerPos, type, value));
    }

    /**
     * Returns true on every path, so a click anywhere in the content is consumed even when it hits
     * nothing. Tabs step 72 px and are 70 px wide; for example, tab 2 covers x+148 up to x+218.
     */
    @Override
    protected boolean onContentClicked(double lx, double ly, int btn, double mx, double my) {
        // Tab clicks
        int tabY = y + TITLEBAR_HEIGHT + 2;
        String[] tabs = {"Wallpaper", "Colors", "Icons"};
        for (int i = 0; i < tabs.length; i++) {
            int tx = x + 4 + i * 72;
            if (mx >= tx && mx < tx + 70 && my >= tabY && my < tabY + 14) {
                tab = i;
                return true;
            }
        }

        int contentY = y + TITLEBAR_HEIGHT + 18;

        if (tab == 0) {
            // Wallpaper thumbnails — 4 per row
            int thumbW = 50; int thumbH = 32;
            int gap = 3;
            int startX = x + 4;
            for (int i = 0; i < WALLPAPERS.length; i++) {
                // Eight wallpapers fill a 4-column grid: i=5 gives col 1, row 1, so the thumbnail
                // starts 53 px right and 35+2 px down from the content top.
                int col = i % 4; int row = i / 4;
                int tx = startX + col * (thumbW + gap);
                int ty = contentY + row * (thumbH + gap) + 2;
                if (mx >= tx && mx < tx + thumbW && my >= ty && my < ty + thumbH) {
                    sendPacket(UpdateComputerDataPacket.Type.WALLPAPER, WALLPAPERS[i]);
                    // Updating the local block entity keeps the highlight in step with the click
                    // before any server echo.
                    computer.setWallpaper(WALLPAPERS[i]);
                    return true;
                }
            }
        } else if (tab == 1) {
            // Color schemes
            for (int i = 0; i < SCHEMES.length; i++) {
                // Swatches step 54 px with a 50 px width, leaving a 4 px gap; the swatch hit box
                // is 34 px tall, while the icon boxes below are 50 px tall.
                int bx = x + 4 + i * 54; int by = contentY + 12;
                if (mx >= bx && mx < bx + 50 && my >= by && my < by + 34) {
                    sendPacket(UpdateComputerDataPacket.Type.COLOR_SCHEME, SCHEMES[i]);
                    computer.setColorScheme(SCHEMES[i]);
                    return true;
                }
            }
        } else {
            // Icon styles
            for (int i = 0; i < ICON_SETS.length; i++) {
                int bx = x + 4 + i * 54; int by = contentY + 12;
                if (mx >= bx && mx < bx + 50 && my >= by && my < by + 50) {
                    sendPacket(UpdateComputerDataPacket.Type.ICON_SET, ICON_SETS[i]);
                    computer.setIconSet(ICON_SETS[i]);
                    return true;
                }
            }
        }

        return true;
    }

    @Override
    protected void renderContent(GuiGraphics g, int cx, int cy, int cw, int ch,
                                  int mx, int my, float pt) {
        Font font = Minecraft.m_91087_().f_91062_;

        // Tab bar
        String[] tabs = {"Wallpaper", "Colors", "Icons"};
        for (int i = 0; i < tabs.length; i++) {
            int tx = cx + 2 + i * 72; int ty = cy;
            boolean active = tab == i;
            // Hover uses the same x/y-based rectangle as onContentClicked, so highlighting follows
            // the clickable area rather than the cx/cy drawing origin.
            boolean hov = mx >= x + 4 + i * 72 && mx < x + 4 + i * 72 + 70
                && my >= y + TITLEBAR_HEIGHT + 2 && my < y + TITLEBAR_HEIGHT + 16;
            // The active tab is opaque blue, a hovered tab is the same blue at alpha 0x55, and the
            // others are light grey-blue.
            g.m_280509_(tx, ty, tx + 70, ty + 14, active ? 0xFF3FA0E0 : (hov ? 0x553FA0E0 : 0xFFD0DDE8));
            g.m_280637_(tx, ty, 70, 14, 0xFF1B4C77);
            g.m_280137_(font, tabs[i], tx + 35, ty + 3, active ? 0xFFFFFFFF : 0xFF333333);
        }

        int contentY = cy + 16;

        if (tab == 0) {
            // Wallpaper thumbnails — 4 per row
            int thumbW = 50; int thumbH = 32; int gap = 3;
            for (int i = 0; i < WALLPAPERS.length; i++) {
                int col = i % 4; int row = i / 4;
                int tx = cx + 2 + col * (thumbW + gap);
                int ty = contentY + row * (thumbH + gap) + 2;
                boolean sel = computer.getWallpaper().equals(WALLPAPERS[i]);
                boolean hov = mx >= tx && mx < tx + thumbW && my >= ty && my < ty + thumbH;

                ResourceLocation tex = new ResourceLocation("belrilor", "textures/gui/wallpaper/" + WALLPAPERS[i] + ".png");
                // The whole 320x182 texture region is scaled down into the 50x32 thumbnail.
                g.m_280411_(tex, tx, ty, thumbW, thumbH, 0f, 0f, 320, 182, 320, 182);
                g.m_280637_(tx, ty, thumbW, thumbH, sel ? 0xFFFFFFFF : (hov ? 0xFFAAAAAA : 0xFF444444));

                if (sel) g.m_280509_(tx, ty + thumbH - 9, tx + thumbW, ty + thumbH, 0xCC3FA0E0);
                // The label is drawn at 0.7 scale inside a pushed pose, so its screen coordinates
                // are divided by 0.7; for example, a centre x of 100 becomes about 142 in scaled
                // space. Subtracting half the unscaled text width there centres the text, because
                // the width shrinks by the same factor.
                g.m_280168_().m_85836_();
                g.m_280168_().m_85841_(0.7f, 0.7f, 1f);
                g.m_280056_(font, WP_LABELS[i],
                    (int)((tx + thumbW / 2) / 0.7f) - font.m_92895_(WP_LABELS[i]) / 2,
                    (int)((ty + thumbH - 8) / 0.7f), 0xFFFFFFFF, false);
                // Popping restores the unscaled pose before the next thumbnail; without it the 0.7
                // scales would compound.
                g.m_280168_().m_85849_();
            }
        } else if (tab == 1) {
            // Color scheme swatches
            g.m_280056_(font, "Window Color Scheme:", cx + 4, contentY + 2, 0xFF333333, false);
            for (int i = 0; i < SCHEMES.length; i++) {
                int bx = cx + 4 + i * 54; int by = contentY + 14;
                // A stored scheme string not found in SCHEMES leaves every swatch unselected.
                boolean sel = computer.getColorScheme().equals(SCHEMES[i]);
                boolean hov = mx >= bx && mx < bx + 50 && my >= by && my < by + 34;
                g.m_280509_(bx, by, bx + 50, by + 34, SCHEME_COLORS[i] | 0xFF000000);
                g.m_280637_(bx, by, 50, 34, sel ? 0xFFFFFFFF : (hov ? 0xFFDDDDDD : 0xFF555555));
                if (sel) g.m_280509_(bx + 1, by + 1, bx + 49, by + 3, 0xFFFFFFFF); // selection top line
                g.m_280056_(font, SCHEME_LABELS[i], bx + 25 - font.m_92895_(SCHEME_LABELS[i]) / 2, by + 13, 0xFFFFFFFF, false);
            }
        } else {
            // Icon style selection
            g.m_280056_(font, "Icon Style:", cx + 4, contentY + 2, 0xFF333333, false);
            for (int i = 0; i < ICON_SETS.length; i++) {
                int bx = cx + 4 + i * 54; int by = contentY + 14;
                boolean sel = computer.getIconSet().equals(ICON_SETS[i]);
                boolean hov = mx >= bx && mx < bx + 50 && my >= by && my < by + 50;

                g.m_280509_(bx, by, bx + 50, by + 50, sel ? 0xBB3FA0E0 : 0x33000000);
                g.m_280637_(bx, by, 50, 50, sel ? 0xFF3FA0E0 : (hov ? 0xFFAAAAAA : 0xFF888888));

                // Draw preview icon
                ResourceLocation previewIcon = new ResourceLocation("belrilor",
                    "textures/gui/icons/" + ICON_SETS[i] + "/icon_notepad.png");
                // Each set is previewed by its notepad icon, drawn at 24x24 and centred in the 50
                // px box (13 + 24 + 13).
                g.m_280163_(previewIcon, bx + 13, by + 6, 0f, 0f, 24, 24, 24, 24);

                g.m_280137_(font, ICON_LABELS[i], bx + 25, by + 34, sel ? 0xFFFFFFFF : 0xFF333333);
            }
        }
    }
}
