// Stand-in for Minecraft 1.20.1 (not the real game): what is needed to spawn one kind of particle.
package net.minecraft.core.particles;

public interface ParticleOptions {
    /** Plain: the particle type. */
    ParticleType<?> getType();
}
