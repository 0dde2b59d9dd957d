// Stand-in for Minecraft 1.20.1 (not the real game): a block shape, kept as a list of boxes (block units 0..1).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VoxelShape {
    private final List<AABB> boxes;

    public VoxelShape(List<AABB> boxes) { this.boxes = Collections.unmodifiableList(new ArrayList<>(boxes)); }

    /** toAabbs: the boxes that make up the shape */
    public List<AABB> m_83299_() { return boxes; }

    /** Plain: no boxes. */
    public boolean isEmpty() { return boxes.isEmpty(); }

    /** Plain: the smallest box around the whole shape (null when empty). */
    public AABB bounds() {
        if (boxes.isEmpty()) return null;
        double x1 = 1e9, y1 = 1e9, z1 = 1e9, x2 = -1e9, y2 = -1e9, z2 = -1e9;
        for (AABB b : boxes) {
            x1 = Math.min(x1, b.f_82288_); y1 = Math.min(y1, b.f_82289_); z1 = Math.min(z1, b.f_82290_);
            x2 = Math.max(x2, b.f_82291_); y2 = Math.max(y2, b.f_82292_); z2 = Math.max(z2, b.f_82293_);
        }
        return new AABB(x1, y1, z1, x2, y2, z2);
    }

    /** Plain: whether a point (block units) lies in one of the boxes. */
    public boolean contains(double x, double y, double z) {
        for (AABB b : boxes) if (b.contains(x, y, z)) return true;
        return false;
    }

    @Override public String toString() { return "VoxelShape" + boxes; }
    @Override public boolean equals(Object o) { return o instanceof VoxelShape v && v.boxes.equals(boxes); }
    @Override public int hashCode() { return boxes.hashCode(); }
}
