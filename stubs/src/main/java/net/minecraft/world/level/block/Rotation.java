// Stand-in for Minecraft 1.20.1 (not the real game): a turn about the vertical axis.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    /** rotate: the direction turned by this rotation (up/down stay). */
    public Direction m_55954_(Direction d) {
        return switch (this) {
            case NONE -> d;
            case CLOCKWISE_90 -> d.clockWise();
            case CLOCKWISE_180 -> d.clockWise().clockWise();
            case COUNTERCLOCKWISE_90 -> d.counterClockWise();
        };
    }
}
