// Stand-in for Minecraft 1.20.1 (not the real game): a point or vector of three doubles.
package net.minecraft.world.phys;

public class Vec3 {
    public final double x, y, z;

    public Vec3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    /** Plain: the centre of a block position. */
    public static Vec3 atCenterOf(net.minecraft.core.BlockPos p) {
        return new Vec3(p.m_123341_() + 0.5, p.m_123342_() + 0.5, p.m_123343_() + 0.5);
    }

    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
    @Override public boolean equals(Object o) { return o instanceof Vec3 v && v.x == x && v.y == y && v.z == z; }
    @Override public int hashCode() { return java.util.Objects.hash(x, y, z); }
}
