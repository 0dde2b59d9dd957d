// Stand-in for Minecraft 1.20.1 (not the real game): the vanilla fluids.
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;

import java.util.Set;

public final class Fluids {
    private Fluids() {}

    /** EMPTY */
    public static final Fluid f_76191_ = new Fluid(new ResourceLocation("minecraft", "empty"), Set.of());
    public static final Fluid EMPTY = f_76191_;
    public static final Fluid WATER = new Fluid(new ResourceLocation("minecraft", "water"), Set.of(FluidTags.f_13131_));
    public static final Fluid LAVA = new Fluid(new ResourceLocation("minecraft", "lava"), Set.of(FluidTags.f_13132_));
}
