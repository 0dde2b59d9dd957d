/*
 * Defines a wall-mounted frame block that holds at most one Printed Photo in its
 * PhotoFrameBlockEntity. Placement records a horizontal FACING, and that value selects one of four
 * thin shapes. A main-hand use hangs one photo from the held stack when the frame is empty, or
 * hands the stored photo back when it is full. Removing the block drops any stored photo at its
 * position.
 */
package com.belrilor.mod.block;

import com.belrilor.mod.block.entity.PhotoFrameBlockEntity;
import com.belrilor.mod.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PhotoFrameBlock extends HorizontalDirectionalBlock implements EntityBlock {

    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    // Surface-mount shapes — fills one wall depth, full width on the other two axes
    private static final VoxelShape SHAPE_NORTH = Shapes.m_83048_(0, 0, 0.875, 1, 1, 1);
    /**
     * Each shape is a slab 0.125 (2/16) of a block thick. SHAPE_NORTH spans z 0.875 to 1, so a
     * north-facing frame sits against the south face of its block space. The other three shapes
     * mirror this against the face opposite their direction.
     */
    private static final VoxelShape SHAPE_SOUTH = Shapes.m_83048_(0, 0, 0,     1, 1, 0.125);
    private static final VoxelShape SHAPE_WEST  = Shapes.m_83048_(0.875, 0, 0, 1, 1, 1);
    private static final VoxelShape SHAPE_EAST  = Shapes.m_83048_(0,     0, 0, 0.125, 1, 1);

    public PhotoFrameBlock(BlockBehaviour.Properties props) {
        super(props);
        // The default state faces NORTH, which matches the default branch of the shape switch
        // below.
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        return m_49966_().m_61124_(FACING, ctx.m_8125_().m_122424_());
    }

    @Override
    public @NotNull VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return switch (state.m_61143_(FACING)) {
            case SOUTH -> SHAPE_SOUTH;
            case WEST  -> SHAPE_WEST;
            case EAST  -> SHAPE_EAST;
            // NORTH, and any value not listed above, falls to SHAPE_NORTH, so every state gets a
            // shape.
            default    -> SHAPE_NORTH;
        };
    }

    @Override public @NotNull RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }
    @Override public PushReaction getPistonPushReaction(BlockState state) { return PushReaction.DESTROY; }

    @Override public @Nullable BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        return new PhotoFrameBlockEntity(pos, state);
    }

    /**
     * Returning null registers no ticker, because the frame changes only on use or removal and
     * never per tick.
     */
    @Override
    public @Nullable <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
            Level level, BlockState state, BlockEntityType<T> type) { return null; }

    @Override
    public @NotNull InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                              InteractionHand hand, BlockHitResult hit) {
        // Only the main hand is handled, so a second call for the off hand cannot repeat the
        // insert or removal within one click.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;

        if (level.m_7702_(pos) instanceof PhotoFrameBlockEntity be) {
            ItemStack held = player.m_21120_(hand);

            if (be.getPhoto().m_41619_()) {
                // Empty — try to hang a Printed Photo
                if (held.m_150930_(ModItems.PRINTED_PHOTO.get())) {
                    // Mutation runs only when f_46443_ is false. The same flag picks the returned
                    // result, so both sides report the click as handled.
                    if (!level.f_46443_) {
                        // A one-item copy goes into the frame and the held stack drops by one, so
                        // holding 5 photos leaves 4 in hand.
                        ItemStack single = held.m_41777_();
                        single.m_41764_(1);
                        be.setPhoto(single);
                        held.m_41774_(1);
                        level.m_5594_(null, pos, SoundEvents.f_12013_, SoundSource.BLOCKS, 1f, 1f);
                    }
                    return InteractionResult.m_19078_(level.f_46443_);
                }
            } else {
                // Has photo — take it back regardless of what's held
                if (!level.f_46443_) {
                    // The stack is captured before the frame is reset to the empty constant. The
                    // player receives that object, and the next click sees an empty frame.
                    ItemStack out = be.getPhoto();
                    be.setPhoto(ItemStack.f_41583_);
                    // If the first attempt to give the photo to the player fails, the second call
                    // is the fallback, so the photo is not lost.
                    if (!player.m_36356_(out)) player.m_36176_(out, false);
                    level.m_5594_(null, pos, SoundEvents.f_12016_, SoundSource.BLOCKS, 1f, 1f);
                }
                return InteractionResult.m_19078_(level.f_46443_);
            }
        }
        // This is also reached when an empty frame is clicked with anything other than a Printed
        // Photo.
        return InteractionResult.PASS;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // The photo drops only when the block itself is replaced, not when the change is between
        // states of this same block.
        if (!state.m_60713_(newState.m_60734_())) {
            if (level.m_7702_(pos) instanceof PhotoFrameBlockEntity be && !be.getPhoto().m_41619_()) {
                Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), be.getPhoto());
            }
        }
        // The photo is read from the block entity before super runs, which is why super comes
        // last.
        super.m_6810_(state, level, pos, newState, moved);
    }
}
