// Stand-in for Minecraft 1.20.1 (not the real game): a particle kind that needs no extra options.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    @Override public SimpleParticleType getType() { return this; }
}
