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

    /** Plain: whether a point (block units) lies in one of the boxes. */
    public boolean contains(double x, double y, double z) {
        for (AABB b : boxes) if (b.contains(x, y, z)) return true;
        return false;
    }

    @Override public String toString() { return "VoxelShape" + boxes; }
    @Override public boolean equals(Object o) { return o instanceof VoxelShape v && v.boxes.equals(boxes); }
    @Override public int hashCode() { return boxes.hashCode(); }
}
