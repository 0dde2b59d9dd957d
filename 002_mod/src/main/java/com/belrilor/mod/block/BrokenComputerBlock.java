/*
 * Defines a decorative computer that shares AeroComputerBlock's facing, powered flag and shape
 * numbers but has no block entity, sound or saved data. A click with m_6144_ true flips POWERED.
 * Turning the block on, or clicking it while it is powered, opens the screen from
 * ClientGuiOpener.openBsod wherever level.f_46443_ is true.
 */
package com.belrilor.mod.block;

import com.belrilor.mod.client.ClientGuiOpener;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BrokenComputerBlock extends HorizontalDirectionalBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final BooleanProperty POWERED = BooleanProperty.m_61465_("powered");

    /**
     * These are the same four boxes as in AeroComputerBlock; changing one class's shapes does not
     * change the other's.
     */
    private static final VoxelShape SHAPE_NORTH =
        Shapes.m_83110_(
            m_49796_(3,  0, 3, 12,  1, 13),
            m_49796_(5,  1, 3, 11, 11, 13)
        );
    private static final VoxelShape SHAPE_SOUTH =
        Shapes.m_83110_(
            m_49796_(3,  0, 3, 12,  1, 13),
            m_49796_(5,  1, 3, 11, 11, 13)
        );
    private static final VoxelShape SHAPE_EAST =
        Shapes.m_83110_(
            m_49796_(3,  0, 3, 13,  1, 12),
            m_49796_(3,  1, 5, 13, 11, 11)
        );
    private static final VoxelShape SHAPE_WEST =
        Shapes.m_83110_(
            m_49796_(3,  0, 3, 13,  1, 12),
            m_49796_(3,  1, 5, 13, 11, 11)
        );

    public BrokenComputerBlock(BlockBehaviour.Properties props) {
        super(props);
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(POWERED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) {
        b.m_61104_(FACING, POWERED);
    }

    @NotNull
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return switch (state.m_61143_(FACING)) {
            case SOUTH -> SHAPE_SOUTH;
            case EAST  -> SHAPE_EAST;
            case WEST  -> SHAPE_WEST;
            default    -> SHAPE_NORTH;
        };
    }

    @NotNull @Override
    public RenderShape m_7514_(BlockState s) { return RenderShape.MODEL; }

    @Nullable @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // Placed blocks start unpowered, so the screen first appears on the m_6144_ click that
        // powers the block on.
        return m_49966_()
                .m_61124_(FACING, ctx.m_8125_().m_122428_())
                .m_61124_(POWERED, false);
    }

    @NotNull
    @Override
    public InteractionResult m_6227_(@NotNull BlockState state, @NotNull Level level,
                                 @NotNull BlockPos pos, @NotNull Player player,
                                 @NotNull InteractionHand hand, @NotNull BlockHitResult hit) {
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        if (player.m_6144_()) {
            // Unlike AeroComputerBlock, the toggle has no f_46443_ check, so m_7731_ is called on
            // both sides, each from the state that side sees.
            boolean nowOn = !state.m_61143_(POWERED);
            level.m_7731_(pos, state.m_61124_(POWERED, nowOn), 3);
            // The screen opens only on the click that turns power on; a click that turns power off
            // opens nothing.
            if (nowOn && level.f_46443_) {
                // ClientGuiOpener is named only inside the supplier, which DistExecutor calls on
                // Dist.CLIENT alone.
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClientGuiOpener::openBsod);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        // A plain click on an unpowered block shows nothing, not even a hint, yet still returns
        // m_19078_ rather than PASS.
        if (state.m_61143_(POWERED) && level.f_46443_) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClientGuiOpener::openBsod);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
