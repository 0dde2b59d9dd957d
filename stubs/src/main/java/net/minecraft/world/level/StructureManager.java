// Stand-in for Minecraft 1.20.1 (not the real game): the structures of a level. There is no world
// generation: the host marks structure pieces with addPiece.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

import java.util.ArrayList;
import java.util.List;

public class StructureManager {
    /** Plain: one marked piece of a structure, a box of blocks (corners included). */
    public record Piece(ResourceLocation id, int x1, int y1, int z1, int x2, int y2, int z2) {
        public boolean contains(BlockPos p) {
            return p.m_123341_() >= Math.min(x1, x2) && p.m_123341_() <= Math.max(x1, x2)
                && p.m_123342_() >= Math.min(y1, y2) && p.m_123342_() <= Math.max(y1, y2)
                && p.m_123343_() >= Math.min(z1, z2) && p.m_123343_() <= Math.max(z1, z2);
        }
    }

    public final List<Piece> pieces = new ArrayList<>();

    /** Plain: mark a generated piece of structure `id`. */
    public void addPiece(ResourceLocation id, int x1, int y1, int z1, int x2, int y2, int z2) {
        pieces.add(new Piece(id, x1, y1, z1, x2, y2, z2));
    }

    /** getStructureWithPieceAt: the structure start whose piece holds pos, or an invalid start. */
    public StructureStart m_220488_(BlockPos pos, ResourceKey<Structure> key) {
        for (Piece p : pieces)
            if (p.id().equals(key.m_135782_()) && p.contains(pos)) return new StructureStart(true);
        return StructureStart.INVALID;
    }
}
