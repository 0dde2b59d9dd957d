/*
 * Shows a window for personalizing an Aero computer block, with four tabs: wallpaper, window color
 * scheme, icon set and personal HUD toggles. renderContent draws the tab strip and the options of
 * the active tab, and onContentClicked hit-tests the same layout in absolute window coordinates to
 * either switch tab or apply the option clicked. The first three tabs send an
 * UpdateComputerDataPacket to the server and also set the value on the local block entity, which
 * renderContent reads to mark the current choice. The HUD tab only flips static AeroHudConfig
 * flags and saves them, without involving the computer. The tab field is the state the two methods
 * share.
 */
package com.belrilor.mod.client.widget;

import com.belrilor.mod.block.entity.AeroComputerBlockEntity;
import com.belrilor.mod.client.hud.AeroHudConfig;
import com.belrilor.mod.network.NetworkHandler;
import com.belrilor.mod.network.UpdateComputerDataPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class PersonalizationWindow extends AeroWindow {
    /**
     * Indexed together with WP_LABELS, so both arrays must keep the same length and order;
     * renderContent fails with an index error on a missing label.
     */
    private static final String[] WALLPAPERS = {"aero_blue","aero_green","aero_sunset","aero_night","aero_purple","aero_arctic","aero_forest","aero_crimson"};
    private static final String[] WP_LABELS = {"Blue","Green","Sunset","Night","Purple","Arctic","Forest","Crimson"};
    /**
     * SCHEMES, SCHEME_LABELS and SCHEME_COLORS are parallel arrays read by the same index i.
     */
    private static final String[] SCHEMES = {"blue","green","purple","sunset"};
    private static final String[] SCHEME_LABELS = {"Blue","Green","Purple","Sunset"};
    private static final int[] SCHEME_COLORS = {0xFF3FA0E0,0xFF3EC060,0xFF9B59B6,0xFFE67E22};
    /**
     * ICON_SETS entries double as folder names under textures/gui/icons/, and ICON_LABELS must
     * match them one to one.
     */
    private static final String[] ICON_SETS = {"glass","dark","nature","warm"};
    private static final String[] ICON_LABELS = {"Glass","Dark","Nature","Warm"};

    /**
     * Sent in every packet so the server can tell which computer block the change is for.
     */
    private final BlockPos computerPos;
    private final AeroComputerBlockEntity computer;

    /**
     * Active tab index from 0 to 3, matching the order of the tabs array in both methods.
     */
    private int tab = 0;

    public PersonalizationWindow(BlockPos pos, AeroComputerBlockEntity computer, int x, int y) {
        super("Personalization", x, y, 260, 190);
        this.computerPos = pos;
        this.computer = computer;
    }

    /**
     * Only sends the change to the server; callers update the local block entity themselves.
     */
    private void sendPacket(UpdateComputerDataPacket.Type type, String value) {
        NetworkHandler.CHANNEL.sendToServer(new UpdateComputerDataPacket(computerPos, type, value));
    }

    @Override
    protected boolean onContentClicked(double lx, double ly, int btn, double mx, double my) {
        // Tabs are 52 wide at 54-pixel steps, so the fourth spans x+166 to x+218, inside the
        // 260-wide window.
        int tabY = y + TITLEBAR_HEIGHT + 2;
        String[] tabs = {"Wallpaper", "Colors", "Icons", "HUD"};
        for (int i = 0; i < tabs.length; i++) {
            int tx = x + 4 + i * 54;
            if (mx >= tx && mx < tx + 52 && my >= tabY && my < tabY + 14) {
                tab = i;
                return true;
            }
        }

        // Option hit-testing starts below the 14-high tab strip and uses absolute x and y, while
        // renderContent lays out from cx and cy.
        int contentY = y + TITLEBAR_HEIGHT + 18;
        if (tab == 0) {
            int thumbW = 50, thumbH = 32, gap = 3;
            int startX = x + 4;
            for (int i = 0; i < WALLPAPERS.length; i++) {
                // Eight wallpapers fill a 4 by 2 grid: for i = 5, col = 1 and row = 1, giving tx =
                // startX + 53 and ty = contentY + 37.
                int col = i % 4, row = i / 4;
                int tx = startX + col * (thumbW + gap);
                int ty = contentY + row * (thumbH + gap) + 2;
                if (mx >= tx && mx < tx + thumbW && my >= ty && my < ty + thumbH) {
                    sendPacket(UpdateComputerDataPacket.Type.WALLPAPER, WALLPAPERS[i]);
                    // Setting the value locally lets renderContent mark the new choice at once,
                    // since it reads the selection from this block entity.
                    computer.setWallpaper(WALLPAPERS[i]);
                    return true;
                }
            }
        } else if (tab == 1) {
            for (int i = 0; i < SCHEMES.length; i++) {
                int bx = x + 4 + i * 54;
                int by = contentY + 12;
                if (mx >= bx && mx < bx + 50 && my >= by && my < by + 34) {
                    sendPacket(UpdateComputerDataPacket.Type.COLOR_SCHEME, SCHEMES[i]);
                    computer.setColorScheme(SCHEMES[i]);
                    return true;
                }
            }
        } else if (tab == 2) {
            for (int i = 0; i < ICON_SETS.length; i++) {
                int bx = x + 4 + i * 54;
                int by = contentY + 12;
                if (mx >= bx && mx < bx + 50 && my >= by && my < by + 50) {
                    sendPacket(UpdateComputerDataPacket.Type.ICON_SET, ICON_SETS[i]);
                    computer.setIconSet(ICON_SETS[i]);
                    return true;
                }
            }
        } else if (tab == 3) {
            // Each HUD switch sits in a 16-pixel row with a 26 by 12 clickable box at its left.
            int rowH = 16;
            int by0 = contentY + 6;
            for (int i = 0; i < HUD_TOGGLES.length; i++) {
                int by = by0 + i * rowH;
                int bx = x + 6;
                int bw = 26, bh = 12;
                if (mx >= bx && mx < bx + bw && my >= by && my < by + bh) {
                    toggleHud(i);
                    return true;
                }
            }
        }
        // Returns true even when nothing was hit, so every click inside the content area counts as
        // handled.
        return true;
    }

    /** Personal, per-player HUD skin toggles (client config, not the computer). */
    private static final String[] HUD_TOGGLES = {"Hearts", "Hunger", "XP bar", "Inventory accent"};

    /**
     * An index outside 0 to 3 changes nothing but still saves the config.
     */
    private void toggleHud(int i) {
        switch (i) {
            case 0 -> AeroHudConfig.hearts = !AeroHudConfig.hearts;
            case 1 -> AeroHudConfig.hunger = !AeroHudConfig.hunger;
            case 2 -> AeroHudConfig.xpBar = !AeroHudConfig.xpBar;
            case 3 -> AeroHudConfig.inventoryAccent = !AeroHudConfig.inventoryAccent;
        }
        // Saved on every flip, so each toggle persists on the player's side at once.
        AeroHudConfig.save();
    }

    private static boolean hudToggleState(int i) {
        return switch (i) {
            case 0 -> AeroHudConfig.hearts;
            case 1 -> AeroHudConfig.hunger;
            case 2 -> AeroHudConfig.xpBar;
            // Any index other than 0 to 2 reports inventoryAccent, so this never throws for
            // unexpected indices.
            default -> AeroHudConfig.inventoryAccent;
        };
    }

    @Override
    protected void renderContent(GuiGraphics g, int cx, int cy, int cw, int ch, int mx, int my, float pt) {
        Font font = Minecraft.m_91087_().f_91062_;
        String[] tabs = {"Wallpaper", "Colors", "Icons", "HUD"};

        for (int i = 0; i < tabs.length; i++) {
            int tx = cx + 2 + i * 54;
            boolean active = tab == i;
            // Hover uses the same absolute rectangle as the click test, not the cx-based rectangle
            // drawn just before.
            boolean hov = mx >= x + 4 + i * 54 && mx < x + 4 + i * 54 + 52 && my >= y + TITLEBAR_HEIGHT + 2 && my < y + TITLEBAR_HEIGHT + 16;
            g.m_280509_(tx, cy, tx + 52, cy + 14, active ? 0xFF3FA0E0 : hov ? 0x553FA0E0 : 0xFFD0DDE8);
            g.m_280637_(tx, cy, 52, 14, 0xFF1B4C77);
            g.m_280137_(font, tabs[i], tx + 26, cy + 3, active ? 0xFFFFFFFF : 0xFF333333);
        }

        // 16 pixels leave room for the 14-high tab strip plus a 2-pixel gap.
        int contentY = cy + 16;
        if (tab == 0) {
            // Wallpaper tab
            int thumbW = 50, thumbH = 32, gap = 3;
            for (int i = 0; i < WALLPAPERS.length; i++) {
                int col = i % 4, row = i / 4;
                int tx = cx + 2 + col * (thumbW + gap);
                int ty = contentY + row * (thumbH + gap) + 2;
                // The selection is read from the computer on every frame, so a value set elsewhere
                // shows up without extra state here.
                boolean sel = computer.getWallpaper().equals(WALLPAPERS[i]);
                boolean hov = mx >= tx && mx < tx + thumbW && my >= ty && my < ty + thumbH;
                // Wallpaper file names come straight from the WALLPAPERS ids, and the whole 320 by
                // 182 image is drawn shrunk into the 50 by 32 thumbnail.
                ResourceLocation tex = new ResourceLocation("belrilor", "textures/gui/wallpaper/" + WALLPAPERS[i] + ".png");
                g.m_280411_(tex, tx, ty, thumbW, thumbH, 0.0F, 0.0F, 320, 182, 320, 182);
                g.m_280637_(tx, ty, thumbW, thumbH, sel ? 0xFFFFFFFF : hov ? 0xFFAAAAAA : 0xFF444444);
                if (sel) g.m_280509_(tx, ty + thumbH - 9, tx + thumbW, ty + thumbH, 0xCC3FA0E0);

                g.m_280168_().m_85836_();
                g.m_280168_().m_85841_(0.7f, 0.7f, 1.0f);
                // Coordinates are divided by 0.7 to cancel the 0.7 factors of the line before:
                // with tx = 10 the center 35 becomes 50, which lands back at 35 on screen; the
                // text width is halved in the same scaled units.
                g.m_280056_(font, WP_LABELS[i], (int)((tx + thumbW / 2)/0.7f) - font.m_92895_(WP_LABELS[i]) / 2, (int)((ty + thumbH - 8)/0.7f), 0xFFFFFFFF, false);
                g.m_280168_().m_85849_();
            }
        } else if (tab == 1) {
            // Color scheme tab
            g.m_280056_(font, "Window Color Scheme:", cx + 4, contentY + 2, 0xFF333333, false);
            for (int i = 0; i < SCHEMES.length; i++) {
                int bx = cx + 4 + i * 54;
                int by = contentY + 14;
                boolean sel = computer.getColorScheme().equals(SCHEMES[i]);
                boolean hov = mx >= bx && mx < bx + 50 && my >= by && my < by + 34;
                // ORing in 0xFF000000 forces full alpha, whatever alpha a SCHEME_COLORS entry has.
                g.m_280509_(bx, by, bx + 50, by + 34, SCHEME_COLORS[i] | 0xFF000000);
                g.m_280637_(bx, by, 50, 34, sel ? 0xFFFFFFFF : hov ? 0xFFDDDDDD : 0xFF555555);
                if (sel) {
                    g.m_280509_(bx + 1, by + 1, bx + 49, by + 3, 0xFFFFFFFF);
                }
                g.m_280056_(font, SCHEME_LABELS[i], bx + 25 - font.m_92895_(SCHEME_LABELS[i]) / 2, by + 13, 0xFFFFFFFF, false);
            }
        } else if (tab == 2) {
            // Icon set tab
            g.m_280056_(font, "Icon Style:", cx + 4, contentY + 2, 0xFF333333, false);
            for (int i = 0; i < ICON_SETS.length; i++) {
                int bx = cx + 4 + i * 54;
                int by = contentY + 14;
                boolean sel = computer.getIconSet().equals(ICON_SETS[i]);
                boolean hov = mx >= bx && mx < bx + 50 && my >= by && my < by + 50;
                g.m_280509_(bx, by, bx + 50, by + 50, sel ? 0xBB3FA0E0 : 0x33000000);
                g.m_280637_(bx, by, 50, 50, sel ? 0xFF3FA0E0 : hov ? 0xFFAAAAAA : 0xFF888888);
                
                // Preview icon for a given set
                ResourceLocation previewIcon = new ResourceLocation("belrilor", "textures/gui/icons/" + ICON_SETS[i] + "/icon_notepad.png");
                // The preview is each set's notepad icon, drawn 24 wide at offset 13, so it sits
                // centered in the 50-wide box (13 + 24 + 13).
                g.m_280163_(previewIcon, bx + 13, by + 6, 0.0F, 0.0F, 24, 24, 24, 24);
                
                g.m_280137_(font, ICON_LABELS[i], bx + 25, by + 34, sel ? 0xFFFFFFFF : 0xFF333333);
            }
        } else if (tab == 3) {
            // Frutiger HUD skin — personal, saved client-side.
            g.m_280056_(font, "HUD skin (personal, not synced):", cx + 4, contentY + 2, 0xFF333333, false);
            int rowH = 16;
            int by0 = contentY + 8;
            for (int i = 0; i < HUD_TOGGLES.length; i++) {
                int by = by0 + i * rowH;
                // Reads the client config, not the computer, so this tab shows the same state for
                // every computer.
                boolean on = hudToggleState(i);
                int bx = cx + 6;
                int bw = 26, bh = 12;
                boolean hov = mx >= bx && mx < bx + bw && my >= by && my < by + bh;
                g.m_280509_(bx, by, bx + bw, by + bh, on ? 0xFF3EC060 : 0xFF555555);
                g.m_280637_(bx, by, bw, bh, hov ? 0xFFFFFFFF : 0xFF1B4C77);
                // The 12-wide knob sits at the right end, bx + 14, when on and at bx when off.
                int knob = on ? bx + bw - bh : bx;
                g.m_280509_(knob, by, knob + bh, by + bh, 0xFFFFFFFF);
                g.m_280056_(font, HUD_TOGGLES[i], bx + bw + 8, by + 2, 0xFF333333, false);
            }
            // The hint goes 6 pixels below the last toggle row: 4 rows of 16 put it at by0 + 70.
            g.m_280056_(font, "Frutiger heart/food/xp + glass corners on inventory.",
                    cx + 4, by0 + HUD_TOGGLES.length * rowH + 6, 0xFF7A8B9A, false);
        }
    }
}
