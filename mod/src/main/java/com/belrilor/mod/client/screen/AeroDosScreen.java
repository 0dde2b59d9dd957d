/*
 * Draws a fake retro terminal as a fixed 400×260 panel centred in the window, and switches between
 * three kinds of view chosen by the view field. The line-list views draw a static string array,
 * LANDER runs a turn-based landing game, and ARIA is a small chat backed by ariaRespond. The click
 * handlers hit-test the same coordinates the render methods draw at, so their offsets must change
 * together. Clicking a line changes view, and the ABOUT entries also send ReadDaybreakLogPacket to
 * the server. ESC first dismisses the BSOD window, then leaves ARIA, and otherwise closes the
 * screen.
 */
package com.belrilor.mod.client.screen;

import com.belrilor.mod.client.widget.BsodWindow;
import com.belrilor.mod.network.NetworkHandler;
import com.belrilor.mod.network.ReadDaybreakLogPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class AeroDosScreen extends Screen {

    private static final int SW = 400;
    private static final int SH = 260;
    /**
     * ox and oy are the panel's top-left corner, set in m_7856_ and used as the origin by every
     * draw and hit test.
     */
    private int ox, oy;

    /**
     * MENU through GAMES are drawn from a line array by renderTerminal, while LANDER and ARIA have
     * their own renderers and click branches.
     */
    private enum View { MENU, LOG, FILES, README, MEMO, ABOUT, GAMES, LANDER, ARIA }
    private View view = View.MENU;
    /**
     * The time since opening drives the flicker applied to every green colour.
     */
    private final long openedAt = System.currentTimeMillis();

    /**
     * While set, bsodWindow takes every mouse click, and ESC clears it.
     */
    private BsodWindow bsodWindow;

    // Lunar Lander state
    private double landAltitude;
    /**
     * Velocity is positive downward. landActive false with an empty landMessage means no game has
     * started, and landActive false with a message means the game has ended.
     */
    private double landVelocity;
    private double landFuel;
    private boolean landActive = false;
    private String landMessage = "";

    // ARIA state
    private final List<String> ariaLog = new ArrayList<>();
    private EditBox ariaBox;

    private static final String[] BOOT_LINES = {
        "AERO/DOS v0.4-alpha (fragment)",
        "MEM CHECK ......... 61% CORRUPT",
        "DISK CHECK ........ SEEK ERRORS",
        "RTC ................ 03:14, no date on file",
        "loading shell ... ok (safe mode)"
    };

    private static final String[] MENU_LINES = {
        "[1] SYSTEM LOG",
        "[2] FILES",
        "[3] ABOUT THIS PROJECT",
        "[4] GAMES",
        "[5] TALK TO ARIA",
        "[6] run legacy diagnostic (bsod.exe)",
        "[7] power off"
    };

    private static final String[] LOG_LINES = {
        "0091: node handshake fail (x principal)",
        "0092: node handshake fail (x principal)",
        "0092: node handshake fail (x principal)",
        "0092: ... 400 more, truncated ...",
        "0093: 'thought we'd have more time' —R.",
        "0094: node handshake fail (x principal)",
        "0095: node handshake fail (x principal)",
        "",
        "← back"
    };

    /**
     * These padded file names are matched character for character in renderTerminal and
     * handleLineClick, so changing their spacing disables them.
     */
    private static final String[] FILE_LINES = {
        "README.TXT           142b",
        "DAYBREAK.LOG         ????",
        "MEMO.TXT              88b",
        "crash.core            14mb",
        "",
        "← back"
    };

    private static final String[] README_LINES = {
        "you weren't supposed to find this drive.",
        "if you're reading it anyway — see ABOUT.",
        "",
        "← back"
    };

    private static final String[] MEMO_LINES = {
        "memo, undated, no recipient:",
        "",
        "\"turn it off tonight. tell finance it's a write-off.",
        "  leave ARIA running, she doesn't cost much and",
        "  someone should keep her company. sorry.\" —R.",
        "",
        "← back"
    };

    private static final String[] ABOUT_LINES = {
        "PROJECT DAYBREAK — internal, unlisted.",
        "",
        "Before there was an \"BelriLor Corporation,\" there were",
        "three engineers and a room full of borrowed hardware.",
        "The idea was simple, and a little too big: wire every",
        "computer in the house together into one shared, sunlit",
        "desktop — so switching your machine on felt like walking",
        "into a room where people already were, not sitting down",
        "alone in the dark.",
        "",
        "The hardware couldn't keep up. Daybreak crashed, over and",
        "over — which is probably why you're reading this on a",
        "screen that still does. It was shelved. But the BelriLor you",
        "use every day kept its warmth, its light, its clouds and",
        "bubbles and gentle chimes — Daybreak's optimism, softened",
        "into something that actually works.",
        "",
        "Someone, at some point, marked this machine DO NOT RECYCLE.",
        "",
        "← back"
    };

    public AeroDosScreen() {
        super(Component.m_237113_("AeroDOS"));
    }

    @Override
    protected void m_7856_() {
        // The panel is centred; for example, in an 854×480 scaled window ox is 227 and oy is 110.
        ox = (f_96543_ - SW) / 2;
        oy = (f_96544_ - SH) / 2;
        // The chat box sits 24 pixels above the panel bottom. It is drawn by renderAria, and the
        // key and click handlers below feed input to it.
        ariaBox = new EditBox(f_96547_, ox + 14, oy + SH - 24, SW - 28, 14, Component.m_237113_("ARIA"));
        ariaBox.m_94199_(200);
        ariaBox.m_94202_(0xFF3CFF6A); // terminal green so it matches the rest of the screen
        ariaBox.m_94182_(true);
        ariaBox.m_257771_(Component.m_237113_("type something, press Enter"));
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        this.m_280273_(g);

        long t = System.currentTimeMillis() - openedAt;
        // The sine gives a slow ±6 waver in brightness, and the extra 10 adds a spike whenever
        // (t/37)%13 is 0; at t = 0 the flicker is 0 + 10 = 10.
        int flicker = (int) (6 * Math.sin(t / 90.0)) + ((t / 37) % 13 == 0 ? 10 : 0);

        // The bezel extends 10 pixels beyond the panel on every side.
        int x0 = ox - 10, y0 = oy - 10, x1 = ox + SW + 10, y1 = oy + SH + 10;
        g.m_280509_(x0, y0, x1, y1, 0xFF2A2A28);
        g.m_280637_(x0, y0, x1 - x0, y1 - y0, 0xFF141412);
        g.m_280509_(ox, oy, ox + SW, oy + SH, 0xFF061006);

        if (view == View.LANDER) {
            renderLander(g, mx, my, flicker);
        } else if (view == View.ARIA) {
            renderAria(g, mx, my, flicker);
        } else {
            renderTerminal(g, mx, my, flicker);
        }

        // The cracks and mold are drawn after the active view so they overlay its text.
        renderMoldAndCracks(g);

        if (bsodWindow != null) {
            bsodWindow.render(g, mx, my, pt);
            // The BSOD window is drawn over everything else and ticked once per rendered frame.
            bsodWindow.tick();
        }

        super.m_88315_(g, mx, my, pt);
    }

    private void renderTerminal(GuiGraphics g, int mx, int my, int flicker) {
        Font font = this.f_96547_;
        int green = clampGreen(0xFF3CFF6A, flicker);
        int dimGreen = clampGreen(0xFF1E8F3C, flicker);

        // The body starts 80 pixels below oy (12 + 5 boot lines × 10 + 4 + 14), and the click
        // handler recomputes that same figure.
        int tx = ox + 14;
        int ty = oy + 12;

        for (String line : BOOT_LINES) {
            g.m_280056_(font, line, tx, ty, dimGreen, false);
            ty += 10;
        }
        ty += 4;
        g.m_280056_(font, "> _", tx, ty, green, false);
        ty += 14;

        for (String line : currentBody()) {
            // Only menu entries, back links and the three file names are highlighted on hover. The
            // click handler still catches a click on any body line.
            boolean clickable = line.startsWith("[") || line.startsWith("←") ||
                line.equals("README.TXT           142b") ||
                line.equals("DAYBREAK.LOG         ????") ||
                line.equals("MEMO.TXT              88b");
            // Each line's hit box is 9 pixels tall and 4 pixels wider than the text.
            boolean hov = clickable &&
                my >= ty && my < ty + 9 && mx >= tx && mx < tx + font.m_92895_(line) + 4;
            int col = hov ? 0xFFFFFFFF : green;
            g.m_280056_(font, line, tx, ty, col, false);
            ty += 10;
        }

        // advancement hint on About
        if (view == View.ABOUT) {
            g.m_280056_(font, "(reading this triggers an advancement)", tx, oy + SH - 14, dimGreen, false);
        }
    }

    /**
     * LANDER and ARIA fall to the default here, but render and the click handler branch off before
     * calling this for those views.
     */
    private String[] currentBody() {
        return switch (view) {
            case MENU -> MENU_LINES;
            case LOG -> LOG_LINES;
            case FILES -> FILE_LINES;
            case README -> README_LINES;
            case MEMO -> MEMO_LINES;
            case ABOUT -> ABOUT_LINES;
            case GAMES -> GAMES_LINES;
            default -> MENU_LINES;
        };
    }

    private static final String[] GAMES_LINES = {
        "[1] LUNAR LANDER",
        "",
        "← back"
    };

    /**
     * A fresh game starts at 500 m falling at 6 m/s with 100 fuel, enough for ten burns.
     */
    private void startLander() {
        landAltitude = 500;
        landVelocity = 6;
        landFuel = 100;
        landActive = true;
        landMessage = "";
    }

    /**
     * Each turn, a burn spends 10 fuel and cuts velocity by 8 (never below 0), and anything else
     * adds 3. Burning with no fuel counts as freefall. From the start, freefall gives v = 9 and
     * altitude 491, while a burn gives v = 0 and altitude stays at 500.
     */
    private void landerTurn(boolean burn) {
        if (!landActive) return;
        if (burn && landFuel > 0) {
            landFuel = Math.max(0, landFuel - 10);
            landVelocity = Math.max(0, landVelocity - 8);
        } else {
            landVelocity += 3;
        }
        landAltitude -= landVelocity;
        // Altitude is clamped to 0 and the game ends. Touching down at 4 m/s or less counts as
        // soft.
        if (landAltitude <= 0) {
            landAltitude = 0;
            landActive = false;
            landMessage = landVelocity <= 4 ? "TOUCHDOWN. SOFT LANDING. NICE FLYING." : "IMPACT AT " + (int) landVelocity + " M/S. CRASHED.";
        }
    }

    private void renderLander(GuiGraphics g, int mx, int my, int flicker) {
        Font font = this.f_96547_;
        int green = clampGreen(0xFF3CFF6A, flicker);
        int dimGreen = clampGreen(0xFF1E8F3C, flicker);
        int tx = ox + 14;
        int ty = oy + 16;

        g.m_280056_(font, "LUNAR LANDER", tx, ty, green, false);
        ty += 14;
        g.m_280056_(font, "ALTITUDE   " + (int) landAltitude + " m", tx, ty, dimGreen, false);
        ty += 10;
        g.m_280056_(font, "VELOCITY   " + String.format("%.1f", landVelocity) + " m/s", tx, ty, dimGreen, false);
        ty += 10;
        g.m_280056_(font, "FUEL       " + (int) landFuel + "%", tx, ty, dimGreen, false);
        ty += 16;

        // Altitude bar (ascii)
        int barMax = 20;
        // The bar fills in proportion to altitude out of 500, so 250 m gives round(20 × 0.5) = 10
        // '#' marks.
        int filled = (int) Math.round(barMax * Math.min(1.0, landAltitude / 500.0));
        StringBuilder bar = new StringBuilder("[");
        for (int i = 0; i < barMax; i++) bar.append(i < filled ? '#' : '.');
        bar.append("]");
        g.m_280056_(font, bar.toString(), tx, ty, green, false);
        ty += 16;

        // By this point ty is oy + 82, the value m_6375_ starts its lander hit tests from.
        if (landActive) {
            drawLine(g, font, tx, ty, "[B] BURN THRUSTERS (-10 fuel)", mx, my, green); ty += 10;
            drawLine(g, font, tx, ty, "[W] FREEFALL", mx, my, green); ty += 10;
        } else if (!landMessage.isEmpty()) {
            g.m_280056_(font, landMessage, tx, ty, 0xFFFFFFFF, false);
            ty += 12;
            drawLine(g, font, tx, ty, "[R] RESTART", mx, my, green); ty += 10;
        } else {
            drawLine(g, font, tx, ty, "[S] START", mx, my, green); ty += 10;
        }
        ty += 6;
        drawLine(g, font, tx, ty, "← back", mx, my, green);
    }

    /**
     * Highlights the line when the mouse is over the same 9-pixel-tall box that clickHit tests.
     */
    private void drawLine(GuiGraphics g, Font font, int x, int y, String s, int mx, int my, int green) {
        boolean hov = my >= y && my < y + 9 && mx >= x && mx < x + font.m_92895_(s) + 4;
        g.m_280056_(font, s, x, y, hov ? 0xFFFFFFFF : green, false);
    }

    private void renderAria(GuiGraphics g, int mx, int my, int flicker) {
        Font font = this.f_96547_;
        int green = clampGreen(0xFF3CFF6A, flicker);
        int dimGreen = clampGreen(0xFF1E8F3C, flicker);

        int tx = ox + 14;
        int ty = oy + 12;
        g.m_280056_(font, "ARIA — adaptive response, fragment build", tx, ty, dimGreen, false);
        ty += 12;

        // Only the newest 13 log lines are drawn, so the history scrolls by dropping older entries
        // from view.
        int maxLines = 13;
        int start = Math.max(0, ariaLog.size() - maxLines);
        for (int i = start; i < ariaLog.size(); i++) {
            String line = ariaLog.get(i);
            int col = line.startsWith("YOU:") ? 0xFFCCCCCC : green;
            g.m_280056_(font, line, tx, ty, col, false);
            ty += 10;
        }

        ariaBox.m_88315_(g, mx, my, 0);
        // The back link is drawn at SH - 38, the position the ARIA click branch tests.
        g.m_280056_(font, "← back", tx, oy + SH - 38, dimGreen, false);
    }

    private String ariaRespond(String input) {
        // The checks are substring matches ("hi" only as a whole word) and the first match wins, so
        // reordering them changes replies. The caller only passes trimmed, non-empty text.
        String s = input.toLowerCase();
        if (s.isBlank()) return "...";
        if (s.contains("hello") || s.matches(".*\\bhi\\b.*")) return "Hello. State your query.";
        if (s.contains("who are you")) return "ARIA. Adaptive Response Interface, Aero-series. Prototype only.";
        if (s.contains("daybreak")) return "Daybreak... I remember warmth. Not much else.";
        if (s.contains("sad") || s.contains("alone")) return "You are not alone. That was the point, once.";
        if (s.contains("help")) return "I cannot fix this machine. I can only talk.";
        if (s.contains("bye") || s.contains("exit")) return "Goodbye. Or: see you at sunrise.";
        if (s.contains("who made you") || s.contains("creator")) return "Three people. I don't remember their names anymore.";
        if (s.contains("belrilor")) return "Yes. That's... after. I think it turned out well.";
        if (s.contains("crash")) return "I crash less than I used to. That's something.";
        if (s.contains("r.") || s.contains(" r ")) return "R. was kind to me. I don't know what happened to R.";
        // generic fallback
        String[] fallback = {
            "Interesting. Tell me more.",
            "I don't have information on that.",
            "That reminds me of something I've forgotten.",
            "Could you say that differently?",
            "I am not sure I understand, but I am listening."
        };
        // The fallback is picked from the input's hash code, so the same text always gets the same
        // reply. floorMod keeps the index non-negative when the hash is negative.
        return fallback[Math.floorMod(s.hashCode(), fallback.length)];
    }

    /**
     * Adds flicker to the green byte only, clamped to 40..255. For example, 0xFF1E8F3C with
     * flicker 10 gives 143 + 10 = 153, so it becomes 0xFF1E993C.
     */
    private static int clampGreen(int base, int flicker) {
        int g = (base >> 8) & 0xFF;
        g = Math.max(40, Math.min(255, g + flicker));
        return (base & ~0xFF00) | (g << 8);
    }

    /** Procedural cracks and mold splashes around the monitor frame. */
    private void renderMoldAndCracks(GuiGraphics g) {
        // Static cracks drawn with straight segments
        int crackCol = 0x40E8F5FF;
        drawCrack(g, ox + 40, oy + 20, crackCol);
        drawCrack(g, ox + SW - 60, oy + SH - 30, crackCol);

        // Mold blobs — small darker green splotches, some outside the frame
        moldBlob(g, ox - 6, oy - 6, 30);
        moldBlob(g, ox + SW - 24, oy - 8, 26);
        moldBlob(g, ox - 8, oy + SH - 22, 28);
        moldBlob(g, ox + SW - 20, oy + SH - 18, 34);
    }

    /**
     * Each segment is drawn as a filled rectangle between its start and end points, so a diagonal
     * segment appears as a block; for example, {0,0,14,10} covers 15×11 pixels.
     */
    private void drawCrack(GuiGraphics g, int x, int y, int col) {
        int[][] segs = {
            {0, 0, 14, 10},
            {14, 10, 30, 6},
            {14, 10, 22, 26},
            {22, 26, 40, 30},
            {0, 0, -12, 16},
            {-12, 16, -6, 32}
        };
        for (int[] s : segs) {
            g.m_280509_(x + s[0], y + s[1], x + s[2] + 1, y + s[3] + 1, col);
        }
    }

    private void moldBlob(GuiGraphics g, int x, int y, int size) {
        int c1 = 0x552F5A2A;
        int c2 = 0x3A3F7A34;
        // layered circle-ish blobs (rect-based)
        for (int i = 0; i < 6; i++) {
            // Layers shrink by size/7 each, so for size 30 they are 30, 26, 22, 18, 14 and 10. The
            // fixed jitter (layer 1 is offset by -3, +4) keeps the blob the same every frame.
            int r = size - i * (size / 7);
            int jitterX = ((i * 37) % 9) - 4;
            int jitterY = ((i * 53) % 9) - 4;
            g.m_280509_(x + jitterX, y + jitterY, x + jitterX + r, y + jitterY + r,
                (i % 2 == 0) ? c1 : c2);
        }
    }

    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        // An open BSOD window takes every click, so nothing underneath reacts until ESC removes
        // it.
        if (bsodWindow != null) {
            bsodWindow.mouseClicked(mx, my, btn);
            return true;
        }

        if (view == View.ARIA) {
            // ARIA handles its own click on the text box first
            if (ariaBox.m_6375_(mx, my, btn)) return true;
            // "← back" link at the bottom
            int tx = ox + 14;
            int ty = oy + SH - 38;
            if (my >= ty && my < ty + 9 && mx >= tx && mx < tx + f_96547_.m_92895_("← back") + 4) {
                leaveAria();
                return true;
            }
            return true;
        }

        if (view == View.LANDER) {
            Font font = this.f_96547_;
            int tx = ox + 14;
            // 82 matches where renderLander begins drawing its option lines, and the per-branch
            // offsets below repeat its spacing.
            int ty = oy + 82;
            if (landActive) {
                if (clickHit(font, tx, ty, "[B] BURN THRUSTERS (-10 fuel)", mx, my)) { landerTurn(true); return true; }
                ty += 10;
                if (clickHit(font, tx, ty, "[W] FREEFALL", mx, my)) { landerTurn(false); return true; }
                ty += 10;
            } else if (!landMessage.isEmpty()) {
                // This skips the line renderLander uses for the result message.
                ty += 12;
                if (clickHit(font, tx, ty, "[R] RESTART", mx, my)) { startLander(); return true; }
                ty += 10;
            } else {
                if (clickHit(font, tx, ty, "[S] START", mx, my)) { startLander(); return true; }
                ty += 10;
            }
            ty += 6;
            // Back from the lander returns to the GAMES list, not the main menu.
            if (clickHit(font, tx, ty, "← back", mx, my)) { view = View.GAMES; return true; }
            return true;
        }

        Font font = this.f_96547_;
        int tx = ox + 14;
        // This recomputes renderTerminal's body start: 12 + 50 + 4 + 14 = 80.
        int ty = oy + 12 + BOOT_LINES.length * 10 + 4 + 14;
        for (String line : currentBody()) {
            if (my >= ty && my < ty + 9 && mx >= tx && mx < tx + font.m_92895_(line) + 4) {
                handleLineClick(line);
                return true;
            }
            ty += 10;
        }
        // The superclass handles the click only when no body line was hit.
        return super.m_6375_(mx, my, btn);
    }

    private boolean clickHit(Font font, int x, int y, String s, double mx, double my) {
        return my >= y && my < y + 9 && mx >= x && mx < x + font.m_92895_(s) + 4;
    }

    private void enterAria() {
        this.view = View.ARIA;
        // The greeting is added only on the first visit. Later visits show the existing history,
        // with an emptied and focused input box.
        if (ariaLog.isEmpty()) {
            ariaLog.add("ARIA: ...loading... hello. State your query.");
        }
        ariaBox.m_94144_("");
        ariaBox.m_93692_(true);
    }

    private void leaveAria() {
        ariaBox.m_93692_(false);
        this.view = View.MENU;
    }

    private void handleLineClick(String line) {
        // Every line starting with the arrow is a back link, whatever view it appears in.
        if (line.startsWith("←")) {
            // Back from any terminal view returns to the menu.
            this.view = View.MENU;
            return;
        }
        switch (line) {
            case "[1] SYSTEM LOG" -> view = View.LOG;
            case "[2] FILES" -> view = View.FILES;
            // Both the menu entry and the log file lead to ABOUT, and each click sends the packet
            // again.
            case "[3] ABOUT THIS PROJECT", "DAYBREAK.LOG         ????" -> {
                view = View.ABOUT;
                Minecraft mc = Minecraft.m_91087_();
                // The packet is only sent when a local player exists.
                if (mc.f_91074_ != null) {
                    NetworkHandler.CHANNEL.sendToServer(new ReadDaybreakLogPacket());
                }
            }
            case "[4] GAMES" -> view = View.GAMES;
            case "[5] TALK TO ARIA" -> enterAria();
            case "README.TXT           142b" -> view = View.README;
            case "MEMO.TXT              88b" -> view = View.MEMO;
            case "[6] run legacy diagnostic (bsod.exe)" -> {
                // The BSOD window is placed at a fixed offset inside the panel.
                bsodWindow = new BsodWindow(ox + 100, oy + 80);
            }
            // Power off closes the screen the same way ESC does.
            case "[7] power off" -> this.m_7379_();
            case "[1] LUNAR LANDER" -> {
                view = View.LANDER;
                // Resetting these brings the lander to its not-started state, which shows [S]
                // START, instead of resuming an earlier game.
                landActive = false;
                landMessage = "";
            }
        }
    }

    /** Route global keys through ARIA's EditBox when ARIA is open. */
    @Override
    public boolean m_5534_(char chr, int modifiers) {
        // Typed characters go to the chat box only while ARIA is open and the box has focus.
        if (view == View.ARIA && ariaBox.m_93696_()) {
            return ariaBox.m_5534_(chr, modifiers);
        }
        return super.m_5534_(chr, modifiers);
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // ESC is handled in priority order, and each press undoes only one layer.
        if (key == 256) { // ESC
            if (bsodWindow != null) { bsodWindow = null; return true; }
            if (view == View.ARIA) { leaveAria(); return true; }
            this.m_7379_();
            return true;
        }
        if (view == View.ARIA && ariaBox.m_93696_()) {
            if (key == 257 || key == 335) { // Enter / Numpad Enter
                // Empty or whitespace-only input adds nothing to the log, but Enter is still
                // consumed.
                String text = ariaBox.m_94155_().trim();
                if (!text.isEmpty()) {
                    ariaLog.add("YOU: " + text);
                    ariaLog.add("ARIA: " + ariaRespond(text));
                    ariaBox.m_94144_("");
                }
                return true;
            }
            // let EditBox handle cursor/backspace/etc. while focused
            return ariaBox.m_7933_(key, scan, mods);
        }
        // Outside focused ARIA input, keys go to the superclass.
        return super.m_7933_(key, scan, mods);
    }

    /**
     * Returns false, so this terminal is not reported as a pausing screen.
     */
    @Override
    public boolean m_7043_() { return false; }
}
