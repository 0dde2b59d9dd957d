// Stand-in for Minecraft 1.20.1 (not the real game): a kind of particle, known by its id once registered.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ParticleType<T extends ParticleOptions> {
    /** Plain: the registered id, or null. */
    public ResourceLocation getId() { return BuiltInRegistries.PARTICLE_TYPE.getKey(this); }

    @Override public String toString() { return String.valueOf(getId()); }
}
