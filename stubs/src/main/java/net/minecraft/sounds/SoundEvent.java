// Stand-in for Minecraft 1.20.1 (not the real game): a sound, known by its id.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;
    private final Float fixedRange;

    private SoundEvent(ResourceLocation location, Float fixedRange) { this.location = location; this.fixedRange = fixedRange; }

    /** createVariableRangeEvent: a sound heard at a distance that grows with its volume */
    public static SoundEvent m_262824_(ResourceLocation location) { return new SoundEvent(location, null); }

    /** Plain: a sound heard up to a fixed distance. */
    public static SoundEvent createFixedRangeEvent(ResourceLocation location, float range) { return new SoundEvent(location, range); }

    /** Plain: the sound's id. */
    public ResourceLocation getLocation() { return location; }

    /** Plain: how far the sound is heard at that volume. */
    public float getRange(float volume) {
        if (fixedRange != null) return fixedRange;
        return volume > 1f ? 16f * volume : 16f;
    }

    @Override public String toString() { return location.toString(); }
}
