// Stand-in for Minecraft 1.20.1 (not the real game): a mirroring of a structure.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    LEFT_RIGHT, FRONT_BACK;

    /** getRotation: the turn that mirrors a block facing d (a half turn along the mirrored axis). */
    public Rotation m_54846_(Direction d) {
        Direction.Axis axis = d.m_122434_();
        if (this == LEFT_RIGHT && axis == Direction.Axis.Z) return Rotation.CLOCKWISE_180;
        if (this == FRONT_BACK && axis == Direction.Axis.X) return Rotation.CLOCKWISE_180;
        return Rotation.NONE;
    }
}
