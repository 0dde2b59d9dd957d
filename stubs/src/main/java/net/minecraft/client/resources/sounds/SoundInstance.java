// Stand-in for Minecraft 1.20.1 (not the real game): a sound to be played by the client's sound manager.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    /** Plain: the sound event's id. */
    ResourceLocation getSoundId();
    /** Plain */
    float getVolume();
    /** Plain */
    float getPitch();
}
