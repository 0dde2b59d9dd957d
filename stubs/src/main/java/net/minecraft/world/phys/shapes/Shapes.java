// Stand-in for Minecraft 1.20.1 (not the real game): making and joining block shapes.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

import java.util.ArrayList;
import java.util.List;

public final class Shapes {
    private Shapes() {}

    private static final VoxelShape EMPTY = new VoxelShape(List.of());

    /** empty */
    public static VoxelShape m_83040_() { return EMPTY; }
    /** box: one box in block units (an empty box gives the empty shape) */
    public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) {
        if (x1 == x2 || y1 == y2 || z1 == z2) return EMPTY;
        return new VoxelShape(List.of(new AABB(x1, y1, z1, x2, y2, z2)));
    }
    /** or: the union of two shapes */
    public static VoxelShape m_83110_(VoxelShape a, VoxelShape b) {
        if (a.isEmpty()) return b;
        if (b.isEmpty()) return a;
        List<AABB> all = new ArrayList<>(a.m_83299_());
        for (AABB box : b.m_83299_()) if (!all.contains(box)) all.add(box);
        return new VoxelShape(all);
    }
    /** or: the union of many shapes */
    public static VoxelShape m_83124_(VoxelShape first, VoxelShape... rest) {
        VoxelShape r = first;
        for (VoxelShape s : rest) r = m_83110_(r, s);
        return r;
    }
}
