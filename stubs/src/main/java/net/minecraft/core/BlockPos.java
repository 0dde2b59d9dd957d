// Stand-in for Minecraft 1.20.1 (not the real game): an integer block position (x, y, z).
package net.minecraft.core;

public class BlockPos {
    protected int x, y, z;

    public BlockPos(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    /** getX */
    public int m_123341_() { return x; }
    /** getY */
    public int m_123342_() { return y; }
    /** getZ */
    public int m_123343_() { return z; }

    /** offset by dx, dy, dz */
    public BlockPos m_7918_(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
    /** one step in a direction */
    public BlockPos m_121945_(Direction d) { return m_7918_(d.getStepX(), d.getStepY(), d.getStepZ()); }
    /** above */
    public BlockPos m_7494_() { return m_7918_(0, 1, 0); }
    /** below */
    public BlockPos m_7495_() { return m_7918_(0, -1, 0); }
    /** the position packed into one long (26 bits x, 26 bits z, 12 bits y) */
    public long m_121878_() { return asLong(x, y, z); }

    public static long asLong(int x, int y, int z) {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL);
    }
    public static BlockPos of(long packed) {
        int x = (int) (packed >> 38);
        int y = (int) (packed << 52 >> 52);
        int z = (int) (packed << 26 >> 38);
        return new BlockPos(x, y, z);
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BlockPos p)) return false;
        return x == p.x && y == p.y && z == p.z;
    }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    @Override public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }

    /** A position that can be moved in place. */
    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { super(0, 0, 0); }
        /** set */
        public MutableBlockPos m_122178_(int nx, int ny, int nz) { x = nx; y = ny; z = nz; return this; }
    }
}
