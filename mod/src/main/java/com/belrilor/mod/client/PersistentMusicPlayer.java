/*
 * Plays one of ModSounds.ALL_TRACKS at a time through static state, so playback outlives the
 * screens. stopInternal ends the sound and clears playing, and each start goes through spawnSound.
 * Resuming and volume changes both restart the track from its beginning.
 */
package com.belrilor.mod.client;

import com.belrilor.mod.sound.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Singleton static — trăiește prin Screen open/close.
 */
@OnlyIn(Dist.CLIENT)
public class PersistentMusicPlayer {

    private static SoundInstance currentInstance = null;

    /**
     * -1 means no track is selected. stop keeps the value so togglePause can restart it, while
     * stopAll clears it.
     */
    private static int currentTrack = -1;
    private static boolean playing = false;
    private static boolean paused = false;
    private static float volume = 0.7f;

    public static int getCurrentTrack() { return currentTrack; }
    public static boolean isPlaying() { return playing && !paused; }
    public static boolean isPaused() { return paused; }
    public static float getVolume() { return volume; }

    public static void playTrack(int idx) {
        stopInternal();
        // The old sound stops before the range check. So an index of 99 with three tracks silences
        // playback but keeps currentTrack.
        if (idx < 0 || idx >= ModSounds.ALL_TRACKS.size()) return;

        currentTrack = idx;
        paused = false;
        spawnSound(idx);
        playing = true;
    }

    public static void togglePause() {
        // Pausing stops the sound, and resuming spawns a new instance, so the track restarts from
        // the beginning. A stopped track starts again the same way.
        if ((paused || !playing) && currentTrack >= 0) {
            spawnSound(currentTrack);
            paused = false;
            playing = true;
        } else if (playing) {
            stopInternal();
            paused = true;
        }
    }

    public static void next() {
        // Wraps around: with three tracks, 2 goes to 0, and no selection (-1) starts at 0.
        int next = (currentTrack < 0) ? 0 : (currentTrack + 1) % ModSounds.ALL_TRACKS.size();
        playTrack(next);
    }

    public static void prev() {
        // Both -1 and 0 wrap to the last track, which is 2 when there are three tracks.
        int prev = (currentTrack <= 0) ? ModSounds.ALL_TRACKS.size() - 1 : currentTrack - 1;
        playTrack(prev);
    }

    public static void stop() {
        stopInternal();
        paused = false;
    }

    public static void stopAll() {
        stopInternal();
        paused = false;
        currentTrack = -1;
    }

    public static void setVolume(float vol) {
        // Clamped to 0..1, so 1.5 becomes 1.0. An unchanged value returns before any restart.
        float newVol = Math.max(0.0f, Math.min(1.0f, vol));
        if (newVol == volume) return;
        volume = newVol;
        if (playing && !paused && currentTrack >= 0) {
            // Restart cu noul volum
            int savedTrack = currentTrack;
            stopInternal();
            currentTrack = savedTrack;
            spawnSound(savedTrack);
            playing = true;
        }
    }

    private static void spawnSound(int idx) {
        SoundEvent ev = ModSounds.ALL_TRACKS.get(idx).get();
        // The volume is fixed into each new instance, which is why setVolume has to replace the
        // sound.
        currentInstance = SimpleSoundInstance.m_119755_(ev, 1.0f, volume);
        Minecraft.m_91087_().m_91106_().m_120367_(currentInstance);
    }

    private static void stopInternal() {
        if (currentInstance != null) {
            Minecraft.m_91087_().m_91106_().m_120399_(currentInstance);
            currentInstance = null;
        }
        // Only playing is reset here. Callers handle paused and currentTrack.
        playing = false;
    }
}
