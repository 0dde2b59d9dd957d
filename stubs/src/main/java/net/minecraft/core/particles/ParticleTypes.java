// Stand-in for Minecraft 1.20.1 (not the real game): the vanilla particle kinds the mod spawns, registered by id.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    private ParticleTypes() {}

    private static SimpleParticleType register(String name) {
        return BuiltInRegistries.PARTICLE_TYPE.register(new ResourceLocation("minecraft", name), new SimpleParticleType());
    }

    /** BUBBLE: a rising bubble */
    public static final SimpleParticleType f_123795_ = register("bubble");
    /** ELECTRIC_SPARK: a small spark */
    public static final SimpleParticleType f_175830_ = register("electric_spark");
}
