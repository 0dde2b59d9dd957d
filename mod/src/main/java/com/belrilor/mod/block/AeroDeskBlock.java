/*
 * Defines a two-cell desk block whose state holds a facing and which half (FOOT or HEAD) the cell
 * is. Placement first checks the cell ahead in the placement direction, then writes the HEAD half
 * there once the FOOT is set. Afterwards each half watches the neighbour toward its partner and
 * clears itself when that partner is gone. Outline and collision shapes are built from fixed
 * unrotated boxes and turned to the facing on each query.
 */
package com.belrilor.mod.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class AeroDeskBlock extends HorizontalDirectionalBlock {
    public static final EnumProperty<BedPart> PART = BlockStateProperties.f_61391_;

    /*
     * Two-block desk, modelled like a bed: the FOOT half is placed where the
     * player clicks and the HEAD half one block further in the facing direction.
     * Shapes below are in their unrotated orientation.
     */
    private static final VoxelShape FOOT_TOP     = Block.m_49796_(0, 15,  2, 16, 16, 16);
    private static final VoxelShape FOOT_SUPPORT = Block.m_49796_(0,  9,  1, 16, 10, 16);
    /**
     * Measured unrotated, the foot top runs z 2–16 and the head top z 0–14, so the two tops meet
     * across the shared edge. Each lip sits at the far end of its own half: z 0–2.5 on the foot
     * and z 13.5–16 on the head.
     */
    private static final VoxelShape FOOT_LIP     = Block.m_49796_(0, 13.5, 0, 16, 16, 2.5);
    private static final VoxelShape FOOT_DRAWER  = Block.m_49796_(4, 10,  1,  7, 13, 3.5);
    private static final VoxelShape FOOT_BEAM    = Block.m_49796_(12, 10, 10, 15, 10.5, 16);
    /**
     * The five boxes are joined once into a static shape, and rotateShape builds a new rotated
     * shape from it on every shape query.
     */
    private static final VoxelShape FOOT_SHAPE =
            Shapes.m_83124_(FOOT_TOP, FOOT_SUPPORT, FOOT_LIP, FOOT_DRAWER, FOOT_BEAM);

    private static final VoxelShape HEAD_TOP     = Block.m_49796_(0, 15, 0, 16, 16, 14);
    private static final VoxelShape HEAD_SUPPORT = Block.m_49796_(0,  9, 0, 16, 10, 15);
    private static final VoxelShape HEAD_LIP     = Block.m_49796_(0, 13.5, 13.5, 16, 16, 16);
    private static final VoxelShape HEAD_LEGS    = Block.m_49796_(4, 10, 0, 6, 11, 3);
    private static final VoxelShape HEAD_BEAM    = Block.m_49796_(12, 10, 0, 15, 10.5, 2);
    private static final VoxelShape HEAD_SHAPE =
            Shapes.m_83124_(HEAD_TOP, HEAD_SUPPORT, HEAD_LIP, HEAD_LEGS, HEAD_BEAM);

    public AeroDeskBlock(BlockBehaviour.Properties props) {
        super(props);
        // The default state needs both properties, which m_7926_ declares; setting a property the
        // block did not declare would throw.
        m_49959_(this.f_49792_.m_61090_()
                .m_61124_(f_54117_, Direction.NORTH)
                .m_61124_(PART, BedPart.FOOT));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_, PART);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Only PART picks the base shape and only the facing picks the rotation, so four facings
        // times two halves give eight distinct results.
        VoxelShape shape = state.m_61143_(PART) == BedPart.HEAD ? HEAD_SHAPE : FOOT_SHAPE;
        return rotateShape(shape, state.m_61143_(f_54117_));
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Collision reuses the outline, so players collide with exactly the shape they see
        // highlighted.
        return m_5940_(state, level, pos, ctx);
    }

    @Override
    public boolean m_7923_(BlockState state) {
        return false;
    }

    @Override
    public PushReaction getPistonPushReaction(BlockState state) {
        // Pistons cannot move either half, so a push can never separate the pair and leave one
        // half behind.
        return PushReaction.BLOCK;
    }

    /** Returns the direction from this half toward the other half. */
    private Direction getConnectedDirection(BlockState state) {
        Direction facing = state.m_61143_(f_54117_);
        // For a desk facing EAST, the foot looks EAST toward its head and the head looks WEST back
        // toward its foot.
        return state.m_61143_(PART) == BedPart.HEAD ? facing.m_122424_() : facing;
    }

    @Override
    @Nullable
    public BlockState m_5573_(BlockPlaceContext ctx) {
        BlockPos headPos = ctx.m_8083_().m_121945_(ctx.m_8125_());
        Level level = ctx.m_43725_();
        // Returning null cancels placement when the next cell cannot be replaced. m_6402_ offsets
        // by the stored facing, which is this same direction, so the head always lands on the cell
        // checked here.
        if (!level.m_8055_(headPos).m_60629_(ctx)) return null;
        return m_49966_().m_61124_(f_54117_, ctx.m_8125_())
                .m_61124_(PART, BedPart.FOOT);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // Runs after the foot is set and writes the head unconditionally, relying on the check in
        // m_5573_.
        BlockPos headPos = pos.m_121945_(state.m_61143_(f_54117_));
        level.m_7731_(headPos, state.m_61124_(PART, BedPart.HEAD), 3);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction neighborDir, BlockState neighborState,
                               LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // A half clears itself when the cell toward its partner holds another block, or holds this
        // block with the same PART. Example: a foot facing EAST whose eastern neighbour is broken
        // returns the f_50016_ default state.
        if (neighborDir == getConnectedDirection(state) &&
                (!neighborState.m_60713_(this) || neighborState.m_61143_(PART) == state.m_61143_(PART))) {
            return Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, neighborDir, neighborState, level, pos, neighborPos);
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // Runs only on the server and only when player.m_7500_() holds; otherwise removal of the
        // partner is left to the neighbour update above.
        if (!level.f_46443_ && player.m_7500_()) {
            BlockPos otherPos = pos.m_121945_(getConnectedDirection(state));
            BlockState otherState = level.m_8055_(otherPos);
            // The partner is cleared only if it is still this block with the opposite PART, so an
            // unrelated block in that cell is never removed.
            if (otherState.m_60713_(this) &&
                    otherState.m_61143_(PART) != state.m_61143_(PART)) {
                level.m_7731_(otherPos, Blocks.f_50016_.m_49966_(), 35);
                level.m_5898_(player, 2001, otherPos, Block.m_49956_(otherState));
            }
        }
        super.m_5707_(level, pos, state, player);
    }

    /**
     * Coordinates are block fractions, so 1 - x mirrors across the block centre. Example: the foot
     * beam at x 0.75–0.9375, z 0.625–1 becomes x 0.0625–0.25, z 0–0.375 facing NORTH, and x
     * 0–0.375, z 0.75–0.9375 facing WEST.
     */
    private static VoxelShape rotateShape(VoxelShape shape, Direction facing) {
        // Each box of the input is moved separately and merged into the result, so multi-box
        // shapes keep all their parts.
        VoxelShape result = Shapes.m_83040_();
        for (AABB box : shape.m_83299_()) {
            double minX = box.f_82288_, minZ = box.f_82290_;
            double maxX = box.f_82291_, maxZ = box.f_82293_;
            double nMinX, nMinZ, nMaxX, nMaxZ;
            switch (facing) {
                // The default branch leaves coordinates unchanged, so the unrotated shapes are the
                // SOUTH orientation, and any value not listed falls through to it.
                default:
                    nMinX = minX; nMinZ = minZ; nMaxX = maxX; nMaxZ = maxZ;
                    break;
                case NORTH:
                    nMinX = 1 - maxX; nMinZ = 1 - maxZ; nMaxX = 1 - minX; nMaxZ = 1 - minZ;
                    break;
                case EAST:
                    // Example: the foot beam x 0.75–0.9375, z 0.625–1 becomes x 0.625–1, z
                    // 0.0625–0.25 facing EAST.
                    nMinX = minZ; nMinZ = 1 - maxX; nMaxX = maxZ; nMaxZ = 1 - minX;
                    break;
                case WEST:
                    nMinX = 1 - maxZ; nMinZ = minX; nMaxX = 1 - minZ; nMaxZ = maxX;
                    break;
            }
            // Only X and Z are transformed, and the box keeps its own minY and maxY, so heights
            // stay the same in every facing.
            result = Shapes.m_83110_(result, Shapes.m_83048_(
                    nMinX, box.f_82289_, nMinZ, nMaxX, box.f_82292_, nMaxZ));
        }
        return result;
    }
}
