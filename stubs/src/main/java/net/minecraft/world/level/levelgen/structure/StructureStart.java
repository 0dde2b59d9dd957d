// Stand-in for Minecraft 1.20.1 (not the real game): a structure found (or not) at a position.
package net.minecraft.world.level.levelgen.structure;

public class StructureStart {
    public static final StructureStart INVALID = new StructureStart(false);
    private final boolean valid;

    public StructureStart(boolean valid) { this.valid = valid; }

    /** isValid */
    public boolean m_73603_() { return valid; }
}
