// Stand-in for Minecraft 1.20.1 (not the real game): the fluid in a block space.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public class FluidState {
    private final Fluid fluid;

    public FluidState(Fluid fluid) { this.fluid = fluid; }

    /** isEmpty */
    public boolean m_76178_() { return fluid == Fluids.f_76191_; }
    /** is(tag) */
    public boolean m_205070_(TagKey<Fluid> tag) { return fluid.is(tag); }

    @Override public String toString() { return "FluidState{" + fluid + "}"; }
}
