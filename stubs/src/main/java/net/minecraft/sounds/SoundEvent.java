// Stand-in for Minecraft 1.20.1 (not the real game): a sound, known by its id.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;

    private SoundEvent(ResourceLocation location) { this.location = location; }

    /** createVariableRangeEvent: a sound heard at a distance that grows with its volume */
    public static SoundEvent m_262824_(ResourceLocation location) { return new SoundEvent(location); }

    /** Plain: the sound's id. */
    public ResourceLocation getLocation() { return location; }

    @Override public String toString() { return location.toString(); }
}
