/*
 * A horizontally facing computer block with a powered flag and a block entity that tracks
 * installed parts; it needs no ticker. Only main-hand clicks are handled. Sneaking flips power on
 * the server. While powered, clicking with a component the block entity lacks installs it and
 * reports progress, firing an advancement when repair completes. Any other powered click opens, on
 * the client, one of two screens depending on whether the computer is fully repaired.
 */
package com.belrilor.mod.block;

import com.belrilor.mod.advancement.AeroTriggers;
import com.belrilor.mod.block.entity.BrokenComputerBlockEntity;
import com.belrilor.mod.client.ClientGuiOpener;
import com.belrilor.mod.item.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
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
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BrokenComputerBlock extends HorizontalDirectionalBlock implements EntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    /**
     * Starts false on placement and is flipped only by the sneak-click below. While it is false,
     * ordinary clicks have no effect.
     */
    public static final BooleanProperty POWERED = BooleanProperty.m_61465_("powered");

    /**
     * Each shape is a shared base plate 10x1x10 pixels (3 to 13 on both horizontal axes) plus a
     * body 8 pixels wide, 10 tall (y 1 to 11) and 9 deep. The four variants only shift the body
     * along the facing axis: north spans z 4 to 13, south z 3 to 12.
     */
    private static final VoxelShape SHAPE_NORTH = Shapes.m_83110_(
            Block.m_49796_(3, 0, 3, 13, 1, 13),
            Block.m_49796_(4, 1, 4, 12, 11, 13)
    );
    private static final VoxelShape SHAPE_SOUTH = Shapes.m_83110_(
            Block.m_49796_(3, 0, 3, 13, 1, 13),
            Block.m_49796_(4, 1, 3, 12, 11, 12)
    );
    private static final VoxelShape SHAPE_EAST = Shapes.m_83110_(
            Block.m_49796_(3, 0, 3, 13, 1, 13),
            Block.m_49796_(3, 1, 4, 12, 11, 12)
    );
    private static final VoxelShape SHAPE_WEST = Shapes.m_83110_(
            Block.m_49796_(3, 0, 3, 13, 1, 13),
            Block.m_49796_(4, 1, 4, 13, 11, 12)
    );

    public BrokenComputerBlock(BlockBehaviour.Properties props) {
        super(props);
        // New blocks default to facing north and unpowered.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(POWERED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) {
        // Both properties must be declared here, because the default state, placement and the
        // power toggle all set them on this block's states.
        b.m_61104_(FACING, POWERED);
    }

    @NotNull
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Any facing other than south, east or west falls to the north shape.
        return switch (state.m_61143_(FACING)) {
            case SOUTH -> SHAPE_SOUTH;
            case EAST -> SHAPE_EAST;
            case WEST -> SHAPE_WEST;
            default -> SHAPE_NORTH;
        };
    }

    @NotNull
    @Override
    public RenderShape m_7514_(BlockState s) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // Facing comes from the placement context, and a freshly placed computer always starts
        // unpowered whatever it was before being broken.
        return this.m_49966_()
                .m_61124_(FACING, ctx.m_8125_())
                .m_61124_(POWERED, false);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        // Each placed computer gets its own block entity, which holds the installed-part state
        // that the use handler reads and changes.
        return new BrokenComputerBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
            Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker needed for broken computer
        return null;
    }

    @NotNull
    @Override
    public InteractionResult m_6227_(@NotNull BlockState state, @NotNull Level level, @NotNull BlockPos pos,
                                  @NotNull Player player, @NotNull InteractionHand hand,
                                  @NotNull BlockHitResult hit) {
        // Off-hand clicks pass straight through, so everything below runs only for the main hand.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;

        // Shift+right-click toggles power
        if (player.m_6144_()) {
            // Only the server writes the flipped state. The client returns the same sided result
            // without changing anything.
            if (!level.f_46443_) {
                boolean nowOn = !state.m_61143_(POWERED);
                level.m_7731_(pos, state.m_61124_(POWERED, nowOn), 3);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // If not powered, do nothing for normal interactions
        if (!state.m_61143_(POWERED)) {
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Computer is powered -- handle part installation and GUI opening
        BlockEntity be = level.m_7702_(pos);
        // A missing block entity, or one of a different type, ends the interaction with the sided
        // result instead of failing.
        if (!(be instanceof BrokenComputerBlockEntity brokenBe)) {
            return InteractionResult.m_19078_(level.f_46443_);
        }

        ItemStack held = player.m_21120_(hand);
        List<RegistryObject<Item>> components = ModItems.ALL_COMPONENTS;

        // Check if held item is a component part
        int matchIdx = -1;
        for (int i = 0; i < components.size(); i++) {
            if (held.m_150930_(components.get(i).get())) {
                matchIdx = i;
                break;
            }
        }

        // If holding a component that we don't have yet, install it
        if (matchIdx >= 0 && !brokenBe.isInstalled(matchIdx)) {
            if (!level.f_46443_) {
                // wasFull is captured before installing, so the boot message, the second sound and
                // the advancement fire only on the click that completes the repair. Every other
                // successful install reports the part count instead.
                boolean wasFull = brokenBe.isFullyRepaired();
                // The held stack, sounds and messages change only when installPart reports
                // success.
                if (brokenBe.installPart(matchIdx)) {
                    held.m_41774_(1);
                    level.m_5594_(null, pos, SoundEvents.f_12019_,
                            SoundSource.BLOCKS, 0.6f, 1.0f);

                    if (brokenBe.isFullyRepaired() && !wasFull) {
                        player.m_5661_(
                                Component.m_237113_("\u00a7bThe screen flickers... something old boots up."), true);
                        level.m_5594_(null, pos, SoundEvents.f_11736_,
                                SoundSource.BLOCKS, 0.5f, 1.6f);
                        // The advancement trigger needs a server player; any other Player instance
                        // simply skips it.
                        if (player instanceof ServerPlayer sp) {
                            AeroTriggers.POWER_BROKEN_COMPUTER.trigger(sp);
                        }
                    } else {
                        player.m_5661_(
                                Component.m_237113_("\u00a77Installed part ("
                                        + brokenBe.installedCount() + "/5)"), true);
                    }
                }
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Open GUI (client-side only)
        if (level.f_46443_) {
            // The wrapper keeps ClientGuiOpener from being touched on a dedicated server. A fully
            // repaired computer opens the AeroDos screen, and any other computer opens the Bsod
            // screen.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                if (brokenBe.isFullyRepaired()) {
                    ClientGuiOpener.openAeroDos();
                } else {
                    ClientGuiOpener.openBsod();
                }
            });
        }

        return InteractionResult.m_19078_(level.f_46443_);
    }
}
