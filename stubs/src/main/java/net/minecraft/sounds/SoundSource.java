// Stand-in for Minecraft 1.20.1 (not the real game): the sound categories (each with its own volume slider).
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS
}
