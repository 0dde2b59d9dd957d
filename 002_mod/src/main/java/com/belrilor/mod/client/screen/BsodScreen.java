/*
 * Draws a full-screen imitation crash screen that animates from the moment it was opened: a blue
 * background with flickering strips, a header box, a large sad face, a fixed block of message
 * lines, a looping progress bar with a percentage, and an escape hint. m_7856_ records startTime,
 * and m_88315_ derives every moving part from the milliseconds since then, so the look depends
 * only on the clock and not on how often it is drawn. Key 256 is handled in m_7933_, and all other
 * keys go to the superclass.
 */
package com.belrilor.mod.client.screen;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Blue Screen of Death shown when BelriLor crashes. */
public class BsodScreen extends Screen {

    /**
     * Lines are drawn top to bottom in this order until the bottom limit is reached, so on short
     * windows the last lines are cut off first; a line starting with "***" is coloured yellow, and
     * any line longer than 10 characters takes part in the glitch shift.
     */
    private static final String[] BSOD_LINES = {
            "A problem has been detected and BelriLor has been",
            "shut down to prevent damage to your computer.",
            "",
            "AERO_KERNEL_EXCEPTION_NOT_HANDLED",
            "",
            "If this is the first time you've seen this error",
            "screen, restart your computer. If this screen",
            "appears again, follow these steps:",
            "",
            "Check for viruses on your computer. Remove any",
            "newly installed hard drives or drives. Check the",
            "hard drive configuration and check for any",
            "updated drivers. Run CHKDSK /F to check for hard",
            "drive corruption, and then restart your computer.",
            "",
            "Technical information:",
            "",
            "*** STOP: 0x000000FF (0xC0000034, 0x00000000,",
            "          0x00000000, 0x00000000)",
            "",
            "Beginning dump of physical memory.",
            "Physical memory dump complete.",
            "Contact your system administrator or",
            "technical support group for further assistance."
    };

    /**
     * Set only in m_7856_; every animation value in m_88315_ is measured from it.
     */
    private long startTime;
    private int glitchFrame = 0;

    public BsodScreen() { super(Component.m_237113_("BSOD")); }

    @Override
    protected void m_7856_() { startTime = System.currentTimeMillis(); }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float pt) {
        int w = f_96543_, h = f_96544_;
        long elapsed = System.currentTimeMillis() - startTime;
        // Steps through 0..7, one step every 120 ms, for a full cycle every 960 ms; for example,
        // elapsed 1000 gives 8 % 8 = 0.
        glitchFrame  = (int)((elapsed / 120) % 8);

        // ── Blue background ────────────────────────────────────────────────
        g.m_280509_(0, 0, w, h, 0xFF0000AA); // classic BSOD blue

        // ── Slight glitch strips ───────────────────────────────────────────
        if (glitchFrame < 3) {
            // Strips appear only in frames 0 to 2, which is 360 ms of each cycle. Their row moves
            // 1 pixel every 50 ms plus 47 per frame and wraps at h, so frame 2 at elapsed 250
            // gives 94 + 5 = 99; the second strip sits a third of the height below, also wrapped.
            int stripY = (glitchFrame * 47 + (int)(elapsed/50)) % h;
            g.m_280509_(0, stripY, w, stripY + 2, 0xFF1111CC);
            g.m_280509_(0, (stripY + h/3) % h, w, (stripY + h/3) % h + 1, 0xFF0000BB);
        }

        Font font = f_96547_;
        // Layout runs downward from h/6: the header box advances y by 18 and the sad face by 48,
        // so with h = 240 the message lines start at y = 106.
        int y = h / 6, lineH = 10;
        int margin = w / 8;

        // ── "Windows" header in a white box (classic BSOD) ─────────────────
        String winTitle = "Windows";
        g.m_280509_(margin - 4, y - 4, margin + font.m_92895_(winTitle) + 4, y + lineH + 2, 0xFFCCCCCC);
        g.m_280056_(font, winTitle, margin, y, 0xFF0000AA, false);
        y += lineH + 8;

        // ── Sad face ────────────────────────────────────────────────────────
        String sad = ":(";
        int sadScale = 4;
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(margin, y, 0);
        g.m_280168_().m_85841_(sadScale, sadScale, 1);
        g.m_280056_(font, sad, 0, 0, 0xFFFFFFFF, false);
        g.m_280168_().m_85849_();
        // sadScale is also passed as the first two factors to m_85841_, so the advance must change
        // with it; at 4 it is 4*10 + 8 = 48.
        y += lineH * sadScale + 8;

        // ── Error lines ─────────────────────────────────────────────────────
        for (String line : BSOD_LINES) {
            // Stops once a line would pass h - 20, where the escape hint is drawn; with h = 240,
            // lines run from y 106 to 206, so 11 of the 24 fit.
            if (y + lineH > h - 20) break;
            int col = line.startsWith("***") ? 0xFFFFFF00 : 0xFFFFFFFF;
            // Tiny glitch offset occasionally
            int ox = (glitchFrame == 1 && line.length() > 10) ? glitchFrame * 2 - 1 : 0;
            // ox is nonzero only in frame 1, where 1*2 - 1 shifts long lines one pixel right.
            g.m_280056_(font, line, margin + ox, y, col, false);
            y += lineH;
        }

        // ── Progress bar ────────────────────────────────────────────────────
        int barW = w / 3, barX = (w - barW) / 2, barY = h - 40;
        // The fill grows 1 pixel every 50 ms and wraps at barW, independent of the percentage
        // text, which climbs 1 per 100 ms and holds at 100 after 10 seconds; for example, w = 320
        // gives a 106-pixel bar that restarts about every 5.3 s.
        int pct  = (int)((elapsed / 50) % barW);
        g.m_280509_(barX, barY, barX + barW, barY + 12, 0xFF1111BB);
        g.m_280509_(barX, barY, barX + pct,  barY + 12, 0xFF4444FF);
        g.m_280056_(font, "Collecting error info  " + Math.min(100,(int)(elapsed/100)) + "%",
                barX, barY + 2, 0xFFFFFFFF, false);

        g.m_280056_(font, "Press ESC to close", w/2 - font.m_92895_("Press ESC to close")/2,
                h - 20, 0xFF8888CC, false);
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // 256 is GLFW's Escape key code; pressing it calls m_7379_ and reports the key as
        // consumed.
        if (key == 256) { m_7379_(); return true; }
        return super.m_7933_(key, scan, mods);
    }

    @Override public boolean m_7043_() { return false; }
}
