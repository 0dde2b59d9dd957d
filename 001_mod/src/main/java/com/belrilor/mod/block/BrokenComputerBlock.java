/*
 * Defines a computer block that has no block entity; its state holds a facing and an on/off flag.
 * Placement takes the facing from the placement context and always starts the block off. A
 * sneaking main-hand click flips POWERED, and the server writes the change. A plain main-hand
 * click on a powered block opens the BSoD screen through ClientGuiOpener, but only on the side
 * where f_46443_ is true. The outline comes from four prebuilt VoxelShapes, picked by facing
 * alone.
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

/**
 * Broken variant of the AeroComputer block.
 * Shift+right-click toggles power; right-click opens a BSoD screen while powered.
 */
public class BrokenComputerBlock extends HorizontalDirectionalBlock {

    /**
     * FACING reuses a shared property rather than defining a new one, and only its four values
     * with a case in the shape switch get their own shape.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    /**
     * POWERED only gates the BSoD screen: the shape ignores it and no sound plays when it changes.
     */
    public static final BooleanProperty POWERED = BooleanProperty.m_61465_("powered");

    // Same shapes as the working block

    private static final VoxelShape SHAPE_NORTH = Shapes.m_83110_(
        Block.m_49796_(3, 0, 3, 12, 1, 13),   // base plate
        Block.m_49796_(5, 1, 3, 11, 11, 13)    // monitor
    );
    /**
     * SOUTH repeats NORTH's two boxes exactly, so only the east/west pair differs from them.
     */
    private static final VoxelShape SHAPE_SOUTH = Shapes.m_83110_(
        Block.m_49796_(3, 0, 3, 12, 1, 13),
        Block.m_49796_(5, 1, 3, 11, 11, 13)
    );
    /**
     * EAST swaps the x and z ranges of the north boxes: the base's 3–12 by 3–13 becomes 3–13 by
     * 3–12, and the monitor's 5–11 by 3–13 becomes 3–13 by 5–11.
     */
    private static final VoxelShape SHAPE_EAST = Shapes.m_83110_(
        Block.m_49796_(3, 0, 3, 13, 1, 12),   // base plate
        Block.m_49796_(3, 1, 5, 13, 11, 11)    // monitor
    );
    private static final VoxelShape SHAPE_WEST = Shapes.m_83110_(
        Block.m_49796_(3, 0, 3, 13, 1, 12),
        Block.m_49796_(3, 1, 5, 13, 11, 11)
    );

    public BrokenComputerBlock(BlockBehaviour.Properties props) {
        super(props);
        // The default state is north-facing and off; placement in m_5573_ sets both properties
        // again.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(POWERED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be listed here so the states set in the constructor, placement and
        // click handler exist.
        builder.m_61104_(FACING, POWERED);
    }

    @Override
    public @NotNull VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // A facing outside the four cases falls back to the north shape.
        Direction facing = state.m_61143_(FACING);
        return switch (facing) {
            case NORTH -> SHAPE_NORTH;
            case SOUTH -> SHAPE_SOUTH;
            case EAST -> SHAPE_EAST;
            case WEST -> SHAPE_WEST;
            default -> SHAPE_NORTH;
        };
    }

    @Override
    public @NotNull RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // POWERED is forced false on every placement, so a freshly placed block never opens the
        // BSoD until toggled.
        return this.m_49966_()
                .m_61124_(FACING, ctx.m_8125_())
                .m_61124_(POWERED, false);
    }

    @Override
    public @NotNull InteractionResult m_6227_(@NotNull BlockState state, @NotNull Level level,
                                          @NotNull BlockPos pos, @NotNull Player player,
                                          @NotNull InteractionHand hand, @NotNull BlockHitResult hit) {
        // Off-hand clicks pass, so one click is handled once and not again for the second hand.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;

        // Sneaking is checked first, so a sneaking click on a powered block toggles it off instead
        // of opening the screen.
        if (player.m_6144_()) {
            // Toggle power
            if (!level.f_46443_) {
                // Only the server writes the flipped state; the other side changes nothing and
                // gets the new value once the update reaches it.
                level.m_7731_(pos, state.m_61124_(POWERED, !state.m_61143_(POWERED)), 3);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Normal right-click while powered: open BSoD
        if (state.m_61143_(POWERED) && level.f_46443_) {
            // The nested supplier keeps the client-only screen call behind DistExecutor, so it is
            // only reached on the client distribution.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                ClientGuiOpener.openBsod();
            });
        }
        // An unpowered plain click ends here silently, unlike AeroComputerBlock, which shows a
        // power-on hint.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
