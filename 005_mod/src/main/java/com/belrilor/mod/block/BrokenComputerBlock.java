/*
 * Drives a decorative computer block that shares AeroComputerBlock's facing and POWERED properties
 * and outline but has no block entity. A shift-click on the server flips POWERED and, when turning
 * it on for a server player, fires the POWER_BROKEN_COMPUTER advancement trigger. A normal click
 * on a powered block opens the screen from ClientGuiOpener.openBsod on the client; on an unpowered
 * block it does nothing and shows no hint.
 */
package com.belrilor.mod.block;

import com.belrilor.mod.advancement.AeroTriggers;
import com.belrilor.mod.client.ClientGuiOpener;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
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
     * These boxes use the same numbers as AeroComputerBlock's shapes, so both blocks have
     * identical outlines for each facing.
     */
    private static final VoxelShape SHAPE_NORTH = Shapes.m_83110_(
            m_49796_(3, 0, 3, 13,  1,  13),
            m_49796_(4, 1, 4, 12, 11, 13)
    );
    private static final VoxelShape SHAPE_SOUTH = Shapes.m_83110_(
            m_49796_(3, 0, 3, 13,  1,  13),
            m_49796_(4, 1, 3, 12, 11, 12)
    );
    private static final VoxelShape SHAPE_EAST = Shapes.m_83110_(
            m_49796_(3, 0, 3, 13,  1,  13),
            m_49796_(3, 1, 4, 12, 11, 12)
    );
    private static final VoxelShape SHAPE_WEST = Shapes.m_83110_(
            m_49796_(3, 0, 3, 13,  1,  13),
            m_49796_(4, 1, 4, 13, 11, 12)
    );

    public BrokenComputerBlock(BlockBehaviour.Properties props) {
        super(props);
        // Starts facing north and unpowered; placement below sets the facing from the context.
        m_49959_(f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(POWERED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, POWERED);
    }

    @Override
    @NotNull
    public VoxelShape m_5940_(BlockState state, BlockGetter level,
                              BlockPos pos, CollisionContext ctx) {
        // NORTH and any other value use the default shape.
        return switch (state.m_61143_(FACING)) {
            case SOUTH -> SHAPE_SOUTH;
            case EAST  -> SHAPE_EAST;
            case WEST  -> SHAPE_WEST;
            default    -> SHAPE_NORTH;
        };
    }

    @Override
    @NotNull
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // Faces the context's placement direction and is placed unpowered.
        return m_49966_()
                .m_61124_(FACING, ctx.m_8125_())
                .m_61124_(POWERED, false);
    }

    @Override
    @NotNull
    public InteractionResult m_6227_(@NotNull BlockState state, @NotNull Level level,
                                      @NotNull BlockPos pos, @NotNull Player player,
                                      @NotNull InteractionHand hand,
                                      @NotNull BlockHitResult hit) {
        // The off-hand pass keeps one right click from flipping power twice.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;

        if (player.m_6144_()) {
            // Shift+click — toggle power on/off
            if (!level.f_46443_) {
                boolean nowOn = !state.m_61143_(POWERED);
                // Unlike AeroComputerBlock, no sound plays and nothing about ownership is stored.
                level.m_7731_(pos, state.m_61124_(POWERED, nowOn), 3);

                // Fires on every power-on, never on power-off; since the trigger's instances
                // accept every player, any criterion using it is met the first time.
                if (nowOn && player instanceof ServerPlayer sp) {
                    AeroTriggers.POWER_BROKEN_COMPUTER.trigger(sp);
                }
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Normal click
        if (state.m_61143_(POWERED)) {
            // Both sides reach this branch, but only the client opens the screen; the server only
            // returns a result.
            if (level.f_46443_) {
                // CLIENT: open BSOD screen
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                        () -> () -> ClientGuiOpener.openBsod());
            }
        }

        // An unpowered normal click falls straight through to this result on both sides.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
