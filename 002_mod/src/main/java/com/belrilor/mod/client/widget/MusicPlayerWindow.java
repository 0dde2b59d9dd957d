/*
 * A small music player window that lists ten named tracks five rows at a time, draws a waveform,
 * the current track name, transport buttons and a volume slider, and turns clicks and wheel
 * scrolls into calls on the static PersistentMusicPlayer. Playback state lives in
 * PersistentMusicPlayer, while the window keeps only the list scroll offset and the waveform bar
 * heights. renderContent and onContentClicked each recompute the same layout from VISIBLE, ROW_H
 * and the window size, so a layout change in one must be mirrored in the other. Whether a row can
 * be played is asked of the computer block entity for each track.
 */
package com.belrilor.mod.client.widget;

import com.belrilor.mod.block.entity.AeroComputerBlockEntity;
import com.belrilor.mod.client.PersistentMusicPlayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Music Player — minimalistyczny odtwarzacz.
 */
public class MusicPlayerWindow extends AeroWindow {

    /**
     * The index in this array is the track index passed to PersistentMusicPlayer and compared with
     * getCurrentTrack, and its length also bounds scrolling.
     */
    private static final String[] TRACK_NAMES = {
        "Lotus Waters","Aquatic Ambience","Wii Party Main Menu","Lease",
        "Relaxed Scene","Pod Lounge","Windows 95","Nintendo 3DS Internet",
        "Track 9","Track 10"
    };
    /**
     * Only read here, to ask which tracks are unlocked.
     */
    private final AeroComputerBlockEntity computer;

    // Ile wierszy listy jest widocznych jednocześnie; reszta przez scroll
    private static final int VISIBLE = 5;
    /**
     * Height in pixels of one list row; rows are placed at listTop + i * ROW_H both when drawing
     * and when hit-testing.
     */
    private static final int ROW_H = 12;
    /**
     * Index of the first visible track, kept within 0..TRACK_NAMES.length - VISIBLE (0..5 with ten
     * tracks) by the arrows and by mouseScrolled.
     */
    private int scroll = 0;
    /**
     * One height fraction per waveform bar, as a share of the 16 px wave area; written by
     * updateWaves and read on every frame.
     */
    private final float[] waveHeights = new float[20];
    /**
     * Epoch milliseconds of the last waveform update, used to throttle updateWaves.
     */
    private long lastWaveUpdate = 0;

    public MusicPlayerWindow(AeroComputerBlockEntity computer, int x, int y) {
        super("Music Player", x, y, 230, 175);
        this.computer = computer;
    }

    private boolean isUnlocked(int idx) {
        // The computer numbers tracks from 1, so list index 0 is checked as track 1.
        return computer.isTrackUnlocked(idx + 1);
    }

    @Override
    protected boolean onContentClicked(double lx, double ly, int btn, double mx, double my) {
        // Rows start 4 px below the title bar, the same offset renderContent uses for its listTop.
        int listTop = y + TITLEBAR_HEIGHT + 4;

        // Klik na track row
        for (int i = 0; i < VISIBLE; i++) {
            // Visible row i shows track i + scroll, so with scroll 2 the third row (i 2) is track
            // 4.
            int idx = i + scroll;
            if (idx >= TRACK_NAMES.length) break;
            int rowY = listTop + i * ROW_H;
            if (my >= rowY && my < rowY + ROW_H && mx >= x + 4 && mx < x + width - 16) {
                // A locked row still consumes the click, so it never reaches the controls below.
                if (!isUnlocked(idx)) return true; // locked
                // Left-clicking the row that is already current pauses or resumes it. Any other
                // button on that row, or a click on another row, starts that track with playTrack.
                if (PersistentMusicPlayer.getCurrentTrack() == idx && btn == 0) {
                    PersistentMusicPlayer.togglePause();
                } else {
                    PersistentMusicPlayer.playTrack(idx);
                }
                return true;
            }
        }

        // Scrollbar strzałki
        int arrowX = x + width - 14;
        if (mx >= arrowX && mx < arrowX + 10) {
            int upY = listTop;
            int downY = listTop + (VISIBLE - 1) * ROW_H;
            // The up arrow sits on the first row and the down arrow on the last visible row, each
            // 10 px tall. A click only moves the list while scroll stays within
            // 0..TRACK_NAMES.length - VISIBLE.
            if (my >= upY && my < upY + 10 && scroll > 0) { scroll--; return true; }
            if (my >= downY && my < downY + 10 && scroll < TRACK_NAMES.length - VISIBLE) { scroll++; return true; }
        }

        // Przyciski kontroli
        int ctrlY = y + TITLEBAR_HEIGHT + height - 40;
        // Prev
        if (mx >= x+8 && mx < x+8+20 && my >= ctrlY && my < ctrlY+16) { PersistentMusicPlayer.prev(); return true; }
        // Play/Pause
        if (mx >= x+32 && mx < x+32+44 && my >= ctrlY && my < ctrlY+16) { PersistentMusicPlayer.togglePause(); return true; }
        // Next
        if (mx >= x+80 && mx < x+80+20 && my >= ctrlY && my < ctrlY+16) { PersistentMusicPlayer.next(); return true; }
        // Stop
        if (mx >= x+104 && mx < x+104+36 && my >= ctrlY && my < ctrlY+16) { PersistentMusicPlayer.stop(); return true; }

        // Volume slider
        int volY = y + TITLEBAR_HEIGHT + height - 18;
        int volX = x+2; int volW = width-4;
        if (my >= volY-4 && my < volY+8 && mx >= volX && mx < volX+volW) {
            // The click position becomes a fraction of the slider width. With width 230, volW is
            // 226, and a click 113 px in gives 0.5. The clamp covers the edges.
            float vol = (float)(mx - volX) / volW;
            PersistentMusicPlayer.setVolume(Math.max(0f, Math.min(1f, vol)));
            return true;
        }
        // Clicks that hit no control are still reported as handled.
        return true;
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double delta) {
        // Only the sign of delta counts, so each wheel event moves exactly one row, and a positive
        // delta moves toward the top. From scroll 5, delta 1 gives 4; from scroll 0, delta 1 stays
        // at 0 through the clamp.
        scroll = Math.max(0, Math.min(TRACK_NAMES.length - VISIBLE, scroll - (int)Math.signum(delta)));
        return true;
    }

    private void updateWaves() {
        long now = System.currentTimeMillis();
        // Bars are regenerated at most once every 80 ms rather than on every frame.
        if (now - lastWaveUpdate < 80) return;
        lastWaveUpdate = now;
        if (PersistentMusicPlayer.isPlaying()) {
            // While playing, each bar gets a random height between 0.15 and 0.85 of the wave area.
            for (int i=0;i<waveHeights.length;i++) waveHeights[i] = (float)(0.15 + Math.random()*0.7);
        } else {
            // When not playing, bars shrink by 20% per update and stop at 0.05, so 0.5 becomes
            // 0.4, then 0.32.
            for (int i=0;i<waveHeights.length;i++) waveHeights[i] = Math.max(0.05f, waveHeights[i]*0.8f);
        }
    }

    @Override
    protected void renderContent(GuiGraphics g, int cx, int cy, int cw, int ch,
                                  int mx, int my, float pt) {
        updateWaves();
        Font font = Minecraft.m_91087_().f_91062_;

        // Lista tracks
        int listTop = cy + 4;
        for (int i = 0; i < VISIBLE; i++) {
            int idx = i + scroll;
            if (idx >= TRACK_NAMES.length) break;
            int rowY = listTop + i * ROW_H;
            // The current track gets the strong highlight, and a hovered row a lighter one only if
            // it is unlocked.
            boolean sel = PersistentMusicPlayer.getCurrentTrack() == idx;
            boolean hov = my >= rowY && my < rowY+ROW_H && mx >= x+4 && mx < x+cw-16;
            boolean locked = !isUnlocked(idx);

            if (sel) g.m_280509_(cx+2, rowY, cx+cw-14, rowY+ROW_H, 0x804090D0);
            else if (hov && !locked) g.m_280509_(cx+2, rowY, cx+cw-14, rowY+ROW_H, 0x30FFFFFF);

            // Locked rows get a lock prefix; the current track gets a note only while it is
            // playing.
            String prefix = locked ? "🔒 " : (sel && PersistentMusicPlayer.isPlaying() ? "♫ " : "  ");
            int color = locked ? 0xFF888888 : (sel ? 0xFFFFFFFF : 0xFF1B2530);
            g.m_280056_(font, prefix + TRACK_NAMES[idx], cx+4, rowY+2, color, false);
        }

        // Strzałki scroll
        int arrowX = cx+cw-12;
        // Each arrow is drawn only when scrolling that way is possible; otherwise a blank is drawn
        // in its place.
        g.m_280056_(font, scroll>0 ? "▲":" ", arrowX, listTop+2, 0xFF555555, false);
        g.m_280056_(font, scroll<TRACK_NAMES.length-VISIBLE ? "▼":" ", arrowX, listTop+(VISIBLE-1)*ROW_H+2, 0xFF555555, false);

        // Separator + wave display
        int divY = cy + VISIBLE*ROW_H + 6;
        g.m_280509_(cx+2, divY, cx+cw-2, divY+1, 0x601B4C77);

        // Waveform
        int waveY = divY + 4;
        int waveH = 16;
        int waveW = cw-4;
        // Bars share the width equally, leaving a 1 px gap. With cw 230, waveW is 226 and 226/20
        // is 11, so bars are 10 px wide on an 11 px pitch and the twenty span 220 px. The width
        // never drops below 1 px.
        int barW = Math.max(1, waveW/waveHeights.length - 1);
        for (int i=0;i<waveHeights.length;i++) {
            int barH = (int)(waveH * waveHeights[i]);
            int bx = cx+2+i*(barW+1);
            // Each bar is centred vertically on the middle of the 16 px wave area.
            int by = waveY + waveH/2-barH/2;
            int barColor = PersistentMusicPlayer.isPlaying() ? 0xFF3FA0E0 : 0xFF708090;
            g.m_280509_(bx, by, bx+barW, by+barH, barColor);
        }

        // Track name display
        int curTrack = PersistentMusicPlayer.getCurrentTrack();
        // A negative current track means nothing is selected.
        String nowPlaying = curTrack>=0 ? TRACK_NAMES[curTrack] : "No track selected";
        g.m_280056_(font, "♪ " + nowPlaying, cx+2, waveY+waveH+2, 0xFF2E6DA4, false);

        // Control buttons
        int ctrlY = cy + ch - 40;
        // Prev
        g.m_280509_(cx+6, ctrlY, cx+6+20, ctrlY+16, 0xFFB0B8C0);
        g.m_280637_(cx+6, ctrlY, 20, 16, 0xFF555555);
        // Each label is centred on its button by subtracting half its text width from the button's
        // midpoint, here cx+16 for the 20 px button starting at cx+6.
        g.m_280056_(font,"⏮",cx+16-font.m_92895_("⏮")/2,ctrlY+4,0xFF222222,false);
        // Play/Pause
        boolean playing = PersistentMusicPlayer.isPlaying();
        g.m_280509_(cx+30, ctrlY, cx+74, ctrlY+16, playing ? 0xFFE06060 : 0xFF3FA0E0);
        g.m_280637_(cx+30, ctrlY, 44, 16, 0xFF1B4C77);
        String ppLabel = playing ? "⏸ Pause" : "▶ Play";
        g.m_280056_(font, ppLabel, cx+52-font.m_92895_(ppLabel)/2, ctrlY+4, 0xFFFFFFFF, false);
        // Next
        g.m_280509_(cx+78, ctrlY, cx+98, ctrlY+16, 0xFFB0B8C0);
        g.m_280637_(cx+78, ctrlY, 20, 16, 0xFF555555);
        g.m_280056_(font,"⏭",cx+88-font.m_92895_("⏭")/2,ctrlY+4,0xFF222222,false);
        // Stop
        g.m_280509_(cx+102, ctrlY, cx+138, ctrlY+16, 0xFFB0B8C0);
        g.m_280637_(cx+102, ctrlY, 36, 16, 0xFF555555);
        g.m_280056_(font,"⏹ Stop",cx+120-font.m_92895_("⏹ Stop")/2,ctrlY+4,0xFF222222,false);

        // Volume slider
        int volY = cy + ch - 18;
        int volX = cx+2, volW = cw-4;
        g.m_280509_(volX, volY, volX+volW, volY+4, 0xFF888888);
        // The fill and the knob scale the 0..1 volume by the track width, so a volume of 0.25 on a
        // 226 px track fills 56 px.
        int volFill = (int)(PersistentMusicPlayer.getVolume() * volW);
        g.m_280509_(volX, volY, volX+volFill, volY+4, 0xFF3FA0E0);
        g.m_280509_(volX+volFill-2, volY-2, volX+volFill+2, volY+6, 0xFFFFFFFF);
        g.m_280637_(volX+volFill-2, volY-2, 4, 8, 0xFF1B4C77);
        // Etykieta VOL
        g.m_280056_(font,"Vol",volX,volY-10,0xFF555555,false);
        // The percentage is truncated, so 0.999 shows as 99%.
        g.m_280056_(font,(int)(PersistentMusicPlayer.getVolume()*100)+"%",volX+volW-20,volY-10,0xFF555555,false);
    }
}
