/*
 * Lists a fixed set of music tracks for a computer, whose block entity decides which ones are
 * unlocked, and controls the shared PersistentMusicPlayer to play, pause, skip, stop and set the
 * volume. Current track, playing state and volume are read back from that player on every frame;
 * the window itself holds only the list scroll position and the visualizer bars. Click handling
 * works out the same layout as renderContent: five 12 px rows, scroll arrows on the right, a
 * control row 40 px above the bottom and a volume bar 18 px above it.
 */
package com.belrilor.mod.client.widget;

import com.belrilor.mod.block.entity.AeroComputerBlockEntity;
import com.belrilor.mod.client.PersistentMusicPlayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Music Player — 11 tracks.
 * Locked tracks show a padlock. Click to play, left-click again to pause/resume.
 * Animated wave visualizer. All playback via PersistentMusicPlayer.
 */
public class MusicPlayerWindow extends AeroWindow {

    /**
     * A name's position in this array is the track index sent to PersistentMusicPlayer, so
     * reordering the array changes which name goes with which track.
     */
    private static final String[] TRACK_NAMES = {
        "Lotus Waters", "Aquatic Ambience", "Wii Party Main Menu",
        "Lease", "Relaxed Scene", "Pod Lounge",
        "Windows 95", "Nintendo 3DS Internet",
        "DKC: Aquatic Ambience", "Mii Maker", "Stickerbrush Symphony"
    };

    private static final int TOTAL_TRACKS = TRACK_NAMES.length;

    private final AeroComputerBlockEntity computer;
    /**
     * With 11 tracks and 5 visible rows, scroll runs from 0 to 6.
     */
    private static final int VISIBLE = 5;
    private static final int ROW_H   = 12;

    /**
     * Index of the track in the top visible row.
     */
    private int scroll = 0;

    // Wave visualizer heights (0.0 – 1.0 normalized)
    private final float[] waveHeights = new float[20];
    /**
     * Time of the last bar refresh in epoch milliseconds; it limits how often updateWaves changes
     * the bars.
     */
    private long lastWaveUpdate = 0;

    public MusicPlayerWindow(AeroComputerBlockEntity computer, int x, int y) {
        super("Music Player", x, y, 230, 175);
        this.computer = computer;
    }

    private boolean isUnlocked(int idx) {
        // Track numbers are 1-indexed: idx 0..10 → track 1..11
        return computer.isTrackUnlocked(idx + 1);
    }

    /** Plays the nearest unlocked track in that direction, wrapping; none unlocked does nothing. */
    private void stepToUnlocked(int dir) {
        // With no current track (negative), forward starts from -1 and backward from 11, so the
        // first candidates are track 0 and track 10.
        int cur = PersistentMusicPlayer.getCurrentTrack();
        int from = cur >= 0 ? cur : dir > 0 ? -1 : TOTAL_TRACKS;
        for (int i = 1; i <= TOTAL_TRACKS; i++) {
            // floorMod wraps both ways: from 10 going forward gives 0, and from 0 going backward
            // gives 10.
            int idx = Math.floorMod(from + dir * i, TOTAL_TRACKS);
            // The loop runs through the current track last, so when it is the only unlocked one it
            // is played again.
            if (isUnlocked(idx)) { PersistentMusicPlayer.playTrack(idx); return; }
        }
    }

    @Override
    protected boolean onContentClicked(double lx, double ly, int btn, double mx, double my) {
        int listTop = y + TITLEBAR_HEIGHT + 4;

        // Track list rows
        for (int i = 0; i < VISIBLE; i++) {
            int idx = i + scroll;
            if (idx >= TOTAL_TRACKS) break;
            int rowY = listTop + i * ROW_H;
            if (my >= rowY && my < rowY + ROW_H && mx >= x + 4 && mx < x + width - 16) {
                // Clicks on locked rows are consumed without doing anything.
                if (!isUnlocked(idx)) return true; // locked — no interaction
                // A left click on the current track pauses or resumes it; any other button on it,
                // or any click on another track, calls playTrack.
                if (PersistentMusicPlayer.getCurrentTrack() == idx && btn == 0) {
                    // Toggle pause/resume for current track with left click
                    PersistentMusicPlayer.togglePause();
                } else {
                    PersistentMusicPlayer.playTrack(idx);
                }
                return true;
            }
        }

        // Scroll arrows
        int arrowX = x + width - 14;
        // Up arrow next to the first row, down arrow just under the fifth; each only acts while
        // there is further to scroll.
        if (mx >= arrowX && mx < arrowX + 10) {
            int upY   = listTop;
            int downY = listTop + VISIBLE * ROW_H;
            if (my >= upY   && my < upY + 10   && scroll > 0)                        { scroll--; return true; }
            if (my >= downY && my < downY + 10  && scroll < TOTAL_TRACKS - VISIBLE)  { scroll++; return true; }
        }

        // Control buttons
        int ctrlY = y + TITLEBAR_HEIGHT + height - 40;

        // |◀◀  Prev
        if (mx >= x + 8   && mx < x + 28  && my >= ctrlY && my < ctrlY + 16) {
            stepToUnlocked(-1);
            return true;
        }
        // Play / Pause
        if (mx >= x + 32  && mx < x + 32 + 44 && my >= ctrlY && my < ctrlY + 16) {
            PersistentMusicPlayer.togglePause();
            return true;
        }
        // ▶▶|  Next
        if (mx >= x + 80  && mx < x + 100 && my >= ctrlY && my < ctrlY + 16) {
            stepToUnlocked(1);
            return true;
        }
        // ■ Stop
        if (mx >= x + 104 && mx < x + 104 + 36 && my >= ctrlY && my < ctrlY + 16) {
            PersistentMusicPlayer.stop();
            return true;
        }

        // Volume slider
        int volY = y + TITLEBAR_HEIGHT + height - 18;
        int volX = x + 2;
        int volW = width - 4;
        // The hit band reaches 4 px above the bar and the value is clamped to 0..1. With width
        // 230, volW is 226 and a click 113 px in gives 0.5.
        if (my >= volY - 4 && my < volY + 8 && mx >= volX && mx < volX + volW) {
            float vol = (float)(mx - volX) / volW;
            PersistentMusicPlayer.setVolume(Math.max(0f, Math.min(1f, vol)));
            return true;
        }

        return true;
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double delta) {
        // One row per scroll event whatever the size of delta, clamped to 0..6; a delta of 0
        // changes nothing.
        scroll = Math.max(0, Math.min(TOTAL_TRACKS - VISIBLE, scroll - (int) Math.signum(delta)));
        return true;
    }

    // ---- Wave update (called from render) ----

    private void updateWaves() {
        long now = System.currentTimeMillis();
        // Refreshed at most once every 80 ms, so the bars change at the same speed whatever the
        // frame rate.
        if (now - lastWaveUpdate < 80) return;
        lastWaveUpdate = now;
        if (PersistentMusicPlayer.isPlaying()) {
            for (int i = 0; i < waveHeights.length; i++) {
                // While playing, each bar gets a random height from 0.15 to 0.85.
                waveHeights[i] = (float)(Math.random() * 0.7 + 0.15);
            }
        } else {
            for (int i = 0; i < waveHeights.length; i++) {
                // When not playing, bars shrink by 20% per refresh down to 0.05: 0.5 goes to 0.4,
                // then 0.32, and the starting zeros jump to 0.05.
                waveHeights[i] = Math.max(0.05f, waveHeights[i] * 0.8f);
            }
        }
    }

    @Override
    protected void renderContent(GuiGraphics g, int cx, int cy, int cw, int ch, int mx, int my, float pt) {
        updateWaves();
        Font font = Minecraft.m_91087_().f_91062_;

        // ---- Track list ----
        int listTop = cy + 4;
        for (int i = 0; i < VISIBLE; i++) {
            int idx = i + scroll;
            if (idx >= TOTAL_TRACKS) break;
            int rowY = listTop + i * ROW_H;
            boolean sel = PersistentMusicPlayer.getCurrentTrack() == idx;
            boolean hov = my >= rowY && my < rowY + ROW_H && mx >= x + 4 && mx < x + cw - 16;
            boolean locked = !isUnlocked(idx);
            // The selection highlight wins over hover, and locked rows get no hover highlight.
            if (sel)       g.m_280509_(cx + 2, rowY, cx + cw - 14, rowY + ROW_H, 0x804090D0);
            else if (hov && !locked) g.m_280509_(cx + 2, rowY, cx + cw - 14, rowY + ROW_H, 0x30FFFFFF);
            // The note prefix shows only when the selected track is actually playing.
            String prefix = locked ? "🔒 "
                          : sel && PersistentMusicPlayer.isPlaying() ? "♫ "
                          : "  ";
            int color = locked ? 0xFF888888 : sel ? 0xFFFFFFFF : 0xFF1B2530;
            g.m_280056_(font, prefix + TRACK_NAMES[idx], cx + 4, rowY + 2, color, false);
        }

        // Scroll arrows
        int arrowX = cx + cw - 12;
        // An arrow is replaced by a space once that limit is reached, which matches the limits in
        // the click handler.
        g.m_280056_(font, scroll > 0 ? "▲" : " ", arrowX, listTop + 2, 0xFF555555, false);
        g.m_280056_(font, scroll < TOTAL_TRACKS - VISIBLE ? "▼" : " ", arrowX,
            listTop + VISIBLE * ROW_H + 2, 0xFF555555, false);

        // ---- Divider ----
        int divY = cy + VISIBLE * ROW_H + 6;
        g.m_280509_(cx + 2, divY, cx + cw - 2, divY + 1, 0x601B4C77);

        // ---- Wave visualizer ----
        int waveY = divY + 4;
        int waveH = 16;
        int waveW = cw - 4;
        // One pixel of each 1/20 slot is left as a gap: with cw 226, waveW is 222, barW is 10 and
        // the bars sit on an 11 px pitch.
        int barW  = Math.max(1, waveW / waveHeights.length - 1);
        for (int i = 0; i < waveHeights.length; i++) {
            int barH = (int)(waveH * waveHeights[i]);
            int bx   = cx + 2 + i * (barW + 1);
            // Each bar is centred vertically in the 16 px band.
            int by   = waveY + waveH / 2 - barH / 2;
            int col  = PersistentMusicPlayer.isPlaying() ? 0xFF3FA0E0 : 0xFF708090;
            g.m_280509_(bx, by, bx + barW, by + barH, col);
        }

        // ---- Now playing label ----
        int curTrack = PersistentMusicPlayer.getCurrentTrack();
        // A negative current track means nothing is selected; any other value is used directly as
        // an index into TRACK_NAMES.
        String nowPlaying = curTrack >= 0 ? TRACK_NAMES[curTrack] : "No track selected";
        g.m_280056_(font, "♪ " + nowPlaying, cx + 2, waveY + waveH + 2, 0xFF2E6DA4, false);

        // ---- Control buttons ----
        int ctrlY = cy + ch - 40;
        g.m_280509_(cx + 6,   ctrlY, cx + 26,  ctrlY + 16, 0xFFB0B8C0);
        g.m_280637_(cx + 6,   ctrlY, 20, 16, 0xFF555555);
        g.m_280056_(font, "⏮", cx + 16 - font.m_92895_("⏮") / 2, ctrlY + 4, 0xFF222222, false);

        boolean playing = PersistentMusicPlayer.isPlaying();
        g.m_280509_(cx + 30, ctrlY, cx + 74,  ctrlY + 16, playing ? 0xFFE06060 : 0xFF3FA0E0);
        g.m_280637_(cx + 30, ctrlY, 44, 16, 0xFF1B4C77);
        g.m_280056_(font, playing ? "⏸ Pause" : "▶ Play", cx + 52 - font.m_92895_(playing ? "⏸ Pause" : "▶ Play") / 2, ctrlY + 4, 0xFFFFFFFF, false);

        g.m_280509_(cx + 78,  ctrlY, cx + 98,  ctrlY + 16, 0xFFB0B8C0);
        g.m_280637_(cx + 78,  ctrlY, 20, 16, 0xFF555555);
        g.m_280056_(font, "⏭", cx + 88 - font.m_92895_("⏭") / 2, ctrlY + 4, 0xFF222222, false);

        g.m_280509_(cx + 102, ctrlY, cx + 138, ctrlY + 16, 0xFFB0B8C0);
        g.m_280637_(cx + 102, ctrlY, 36, 16, 0xFF555555);
        g.m_280056_(font, "⏹ Stop", cx + 120 - font.m_92895_("⏹ Stop") / 2, ctrlY + 4, 0xFF222222, false);

        // ---- Volume slider ----
        int volY = cy + ch - 18;
        int volX = cx + 2;
        int volW = cw - 4;
        g.m_280509_(volX, volY, volX + volW, volY + 4, 0xFF888888);
        // Volume in 0..1 scaled to the bar width; the white knob is 4 px wide and centred on the
        // end of the fill.
        int volFill = (int)(PersistentMusicPlayer.getVolume() * volW);
        g.m_280509_(volX, volY, volX + volFill, volY + 4, 0xFF3FA0E0);
        g.m_280509_(volX + volFill - 2, volY - 2, volX + volFill + 2, volY + 6, 0xFFFFFFFF);
        g.m_280637_(volX + volFill - 2, volY - 2, 4, 8, 0xFF1B4C77);
        g.m_280056_(font, "Vol", volX, volY - 10, 0xFF555555, false);
        // The percentage is truncated, so 0.499 shows as 49%.
        g.m_280056_(font, (int)(PersistentMusicPlayer.getVolume() * 100) + "%",
            volX + volW - 20, volY - 10, 0xFF555555, false);
    }
}
