// Stand-in for Minecraft 1.20.1 (not the real game): a fluid kind (empty, water, lava).
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import java.util.Set;

public class Fluid {
    private final ResourceLocation id;
    private final Set<TagKey<Fluid>> tags;
    private final FluidState defaultState;

    public Fluid(ResourceLocation id, Set<TagKey<Fluid>> tags) {
        this.id = id; this.tags = tags;
        this.defaultState = new FluidState(this);
    }

    /** defaultFluidState */
    public FluidState m_76145_() { return defaultState; }

    /** Plain: whether the fluid is in the tag. */
    public boolean is(TagKey<Fluid> tag) { return tags.contains(tag); }

    @Override public String toString() { return id.toString(); }
}
