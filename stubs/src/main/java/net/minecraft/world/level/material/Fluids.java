// Stand-in for Minecraft 1.20.1 (not the real game): the vanilla fluids.
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;

import java.util.Set;

public final class Fluids {
    private Fluids() {}

    /** EMPTY */
    public static final Fluid f_76191_ = new Fluid(new ResourceLocation("minecraft", "empty"), Set.of());
}
