// Stand-in for Minecraft 1.20.1 (not the real game): a structure found (or not) at a position.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.resources.ResourceLocation;

public class StructureStart {
    public static final StructureStart INVALID = new StructureStart(null, false);
    private final ResourceLocation id;
    private final boolean valid;

    public StructureStart(ResourceLocation id, boolean valid) { this.id = id; this.valid = valid; }

    /** isValid */
    public boolean m_73603_() { return valid; }
    /** Plain: the structure's id, or null. */
    public ResourceLocation getId() { return id; }
}
