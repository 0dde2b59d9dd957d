// Stand-in for Minecraft 1.20.1 (not the real game): the six directions with their axis and step.
package net.minecraft.core;

public enum Direction {
    DOWN("down", Axis.Y, 0, -1, 0),
    UP("up", Axis.Y, 0, 1, 0),
    NORTH("north", Axis.Z, 0, 0, -1),
    SOUTH("south", Axis.Z, 0, 0, 1),
    WEST("west", Axis.X, -1, 0, 0),
    EAST("east", Axis.X, 1, 0, 0);

    private final String name;
    private final Axis axis;
    private final int sx, sy, sz;

    Direction(String name, Axis axis, int sx, int sy, int sz) {
        this.name = name; this.axis = axis; this.sx = sx; this.sy = sy; this.sz = sz;
    }

    /** getOpposite */
    public Direction m_122424_() {
        return switch (this) {
            case DOWN -> UP; case UP -> DOWN; case NORTH -> SOUTH; case SOUTH -> NORTH; case WEST -> EAST; case EAST -> WEST;
        };
    }
    /** getAxis */
    public Axis m_122434_() { return axis; }

    /** Plain: turned a quarter clockwise seen from above (horizontal directions only; up/down stay). */
    public Direction clockWise() {
        return switch (this) {
            case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH; default -> this;
        };
    }
    /** Plain: turned a quarter counter-clockwise seen from above. */
    public Direction counterClockWise() {
        return switch (this) {
            case NORTH -> WEST; case WEST -> SOUTH; case SOUTH -> EAST; case EAST -> NORTH; default -> this;
        };
    }

    public int getStepX() { return sx; }
    public int getStepY() { return sy; }
    public int getStepZ() { return sz; }

    /** byName: the direction with that lower-case name, or null */
    public static Direction m_122402_(String n) { return byName(n); }

    /** Plain: the direction with that lower-case name, or null. */
    public static Direction byName(String n) {
        for (Direction d : values()) if (d.name.equalsIgnoreCase(n)) return d;
        return null;
    }

    @Override public String toString() { return name; }

    public enum Axis {
        X, Y, Z;
        public String getName() { return name().toLowerCase(); }
        @Override public String toString() { return getName(); }
    }
}
