/*
 * Builds a two-block-tall machine that faces a horizontal direction, using the same LOWER/UPPER
 * pairing as the bubble tube. Placement records the facing and LOWER, m_6402_ adds the UPPER half
 * above, and neighbour updates and m_5707_ keep or remove both halves together. Unlike the tube,
 * the LOWER half also needs support below, the upper half has a shorter box, and interaction
 * changes no state but calls ClientGuiOpener.openVending when level.f_46443_ is true. Rotation and
 * mirroring change only the facing.
 */
package com.belrilor.mod.block;

import com.belrilor.mod.client.ClientGuiOpener;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VendingMachineBlock extends HorizontalDirectionalBlock {
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;

    /**
     * Both boxes are inset 0.125 on x and z. The lower box fills its block's height and the upper
     * stops at 0.75, so the whole machine is 1.75 blocks tall.
     */
    private static final VoxelShape SHAPE_LOWER = Shapes.m_83048_(0.125, 0, 0.125, 0.875, 1.0, 0.875);
    private static final VoxelShape SHAPE_UPPER = Shapes.m_83048_(0.125, 0, 0.125, 0.875, 0.75, 0.875);

    public VendingMachineBlock(BlockBehaviour.Properties p) {
        super(p);
        // The facing defaults to NORTH, and placement replaces it with ctx.m_8125_().
        m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH).m_61124_(HALF, DoubleBlockHalf.LOWER));
    }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) { b.m_61104_(f_54117_, HALF); }
    @Override @NotNull public VoxelShape m_5940_(BlockState s, BlockGetter l, BlockPos p, CollisionContext c) {
        return s.m_61143_(HALF) == DoubleBlockHalf.LOWER ? SHAPE_LOWER : SHAPE_UPPER;
    }

    @Override public boolean m_7923_(BlockState state) { return false; }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        BlockPos pos = ctx.m_8083_(); Level level = ctx.m_43725_();
        // This uses the same headroom rule as the tube: y must be below level.m_151558_() minus
        // one, and the block above must pass m_60629_.
        if (pos.m_123342_() < level.m_151558_() - 1 && level.m_8055_(pos.m_7494_()).m_60629_(ctx))
            return this.m_49966_().m_61124_(f_54117_, ctx.m_8125_()).m_61124_(HALF, DoubleBlockHalf.LOWER);
        return null;
    }

    @Override public void m_6402_(@NotNull Level level, @NotNull BlockPos pos, @NotNull BlockState state, @Nullable LivingEntity placer, @NotNull ItemStack stack) {
        // The UPPER half copies the placed state with only HALF changed, so it gets the same
        // facing.
        level.m_7731_(pos.m_7494_(), state.m_61124_(HALF, DoubleBlockHalf.UPPER), 3);
    }

    @Override public boolean m_7898_(@NotNull BlockState state, @NotNull LevelReader level, @NotNull BlockPos pos) {
        if (state.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
            BlockState below = level.m_8055_(pos.m_7495_()); return below.m_60713_(this) && below.m_61143_(HALF) == DoubleBlockHalf.LOWER;
        } else {
            BlockState above = level.m_8055_(pos.m_7494_());
            // Besides the partner check, the LOWER half needs the block below to pass m_60783_ on
            // its UP face.
            return level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP)
                && ((above.m_60713_(this) && above.m_61143_(HALF) == DoubleBlockHalf.UPPER) || above.m_247087_());
        }
    }

    @Override @NotNull
    public BlockState m_7417_(BlockState state, Direction dir, BlockState nb, LevelAccessor level, BlockPos pos, BlockPos nbPos) {
        DoubleBlockHalf half = state.m_61143_(HALF);
        // This is the tube's pairing rule: an update from the partner's side whose neighbour is
        // not this block with the other half turns this half into the default state of
        // Blocks.f_50016_.
        if (dir.m_122434_() != Direction.Axis.Y || (half == DoubleBlockHalf.LOWER) != (dir == Direction.UP) || (nb.m_60713_(this) && nb.m_61143_(HALF) != half))
            return super.m_7417_(state, dir, nb, level, pos, nbPos);
        return Blocks.f_50016_.m_49966_();
    }

    @Override public void m_5707_(@NotNull Level level, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull Player player) {
        if (!level.f_46443_ && player.m_7500_()) {
            // As in the tube, the other half is removed directly with flags 35 and event 2001 only
            // if it is still this block with the opposite half.
            DoubleBlockHalf half = state.m_61143_(HALF); BlockPos op = half == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_(); BlockState os = level.m_8055_(op);
            if (os.m_60713_(this) && os.m_61143_(HALF) != half) { level.m_7731_(op, Blocks.f_50016_.m_49966_(), 35); level.m_5898_(player, 2001, op, Block.m_49956_(os)); }
        }
        super.m_5707_(level, pos, state, player);
    }

    @NotNull
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // This has no hand check and no state change. The ClientGuiOpener call runs only when
        // level.f_46443_ is true, and the same flag sets the result.
        if (level.f_46443_) ClientGuiOpener.openVending();
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /**
     * Every state returns the default state of Fluids.f_76191_.
     */
    @Override @NotNull public FluidState m_5888_(BlockState state) { return Fluids.f_76191_.m_76145_(); }
    /**
     * Only the facing is mapped through rot, and HALF stays, so both halves turn alike when each
     * is rotated.
     */
    @NotNull @Override public BlockState m_6843_(BlockState state, Rotation rot) { return state.m_61124_(f_54117_, rot.m_55954_(state.m_61143_(f_54117_))); }
    /**
     * The value that mirror.m_54846_ derives from the current facing is handed to state.m_60717_,
     * leaving HALF as is.
     */
    @NotNull @Override public BlockState m_6943_(BlockState state, Mirror mirror) { return state.m_60717_(mirror.m_54846_(state.m_61143_(f_54117_))); }
}
