// Stand-in for Minecraft 1.20.1 (not the real game): the vanilla fluid tags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    private FluidTags() {}

    /** WATER */
    public static final TagKey<Fluid> f_13131_ = new TagKey<>(Registries.FLUID, new ResourceLocation("minecraft", "water"));
    /** LAVA */
    public static final TagKey<Fluid> f_13132_ = new TagKey<>(Registries.FLUID, new ResourceLocation("minecraft", "lava"));
}
