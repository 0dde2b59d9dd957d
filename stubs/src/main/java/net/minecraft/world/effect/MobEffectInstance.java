// Stand-in for Minecraft 1.20.1 (not the real game): an effect applied for a time at a level.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private final int amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this.effect = effect; this.duration = duration; this.amplifier = amplifier;
    }
    public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0); }

    /** Plain: the effect. */
    public MobEffect getEffect() { return effect; }
    /** Plain: ticks left. */
    public int getDuration() { return duration; }
    /** Plain: the level minus one. */
    public int getAmplifier() { return amplifier; }
    /** Plain: one tick passes; false when the effect has run out. */
    public boolean tick() { if (duration > 0) duration--; return duration > 0; }

    @Override public String toString() { return effect + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
