// Stand-in for Minecraft 1.20.1 (not the real game): shared block state properties.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public final class BlockStateProperties {
    private BlockStateProperties() {}

    /** HORIZONTAL_FACING */
    public static final DirectionProperty f_61374_ = DirectionProperty.create("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);
    /** BED_PART */
    public static final EnumProperty<BedPart> f_61391_ = EnumProperty.create("part", BedPart.class);
    /** DOUBLE_BLOCK_HALF */
    public static final EnumProperty<DoubleBlockHalf> f_61401_ = EnumProperty.create("half", DoubleBlockHalf.class);

    // Plain-named ones the stand-in's own door uses.
    public static final BooleanProperty OPEN = BooleanProperty.m_61465_("open");
}
