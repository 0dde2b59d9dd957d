package com.belrilor.mod.block;

import com.belrilor.mod.block.entity.AeroComputerBlockEntity;
import com.belrilor.mod.client.ClientGuiOpener;
import com.belrilor.mod.client.PersistentMusicPlayer;
import com.belrilor.mod.data.PlayerComputerData;
import com.belrilor.mod.sound.ModSounds;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * AeroComputerBlock - The main AeroComputer block
 *
 * Shift + Right-click = Startup / Shutdown (always works)
 * Right-click normal  = Open desktop (only when powered)
 *
 * On startup the player becomes the owner and their saved state is restored from
 * PlayerComputerData; the owner's state is saved back when the block is removed.
 */
public class AeroComputerBlock extends HorizontalDirectionalBlock implements EntityBlock {

    /**
     * FACING and POWERED must be added in m_7926_ and given defaults in the constructor. Setting a
     * property that was never added fails at runtime.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final BooleanProperty POWERED = BooleanProperty.m_61465_("powered");

    // Collision/outline shapes per facing

    private static final VoxelShape SHAPE_NORTH = Shapes.m_83110_(
        Block.m_49796_(3, 0, 3, 12, 1, 13),   // base plate
        Block.m_49796_(5, 1, 3, 11, 11, 13)    // monitor
    );
    private static final VoxelShape SHAPE_SOUTH = Shapes.m_83110_(
        Block.m_49796_(3, 0, 3, 12, 1, 13),
        Block.m_49796_(5, 1, 3, 11, 11, 13)
    );
    private static final VoxelShape SHAPE_EAST = Shapes.m_83110_(
        Block.m_49796_(3, 0, 3, 13, 1, 12),   // base plate
        Block.m_49796_(3, 1, 5, 13, 11, 11)    // monitor
    );
    private static final VoxelShape SHAPE_WEST = Shapes.m_83110_(
        Block.m_49796_(3, 0, 3, 13, 1, 12),
        Block.m_49796_(3, 1, 5, 13, 11, 11)
    );

    public AeroComputerBlock(BlockBehaviour.Properties props) {
        super(props);
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(POWERED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, POWERED);
    }

    @Override
    public @NotNull VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Any non-horizontal value falls back to the north shape.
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
    public BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        return new AeroComputerBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker, so the block entity does no per-tick work.
        return null;
    }

    @Override
    public @NotNull InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                          InteractionHand hand, BlockHitResult hit) {
        // Off-hand clicks pass, so one click does not toggle power twice.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;

        if (player.m_6144_()) {
            // Shift+Click: toggle power
            if (!level.f_46443_) {
                // Computed from the state passed in, so one click flips POWERED exactly once.
                boolean nowOn = !state.m_61143_(POWERED);
                level.m_7731_(pos, state.m_61124_(POWERED, nowOn), 3);
                level.m_5594_(null, pos,
                        nowOn ? ModSounds.PC_STARTUP.get() : ModSounds.PC_SHUTDOWN.get(),
                        SoundSource.BLOCKS, 0.8f, 1.0f);

                // Whoever powers the block on becomes the owner and replaces any earlier owner,
                // whose desktop is saved first. Powering off keeps the owner.
                if (nowOn && level instanceof ServerLevel serverLevel) {
                    // Assign this player as the owner and restore their saved data
                    BlockEntity be = level.m_7702_(pos);
                    if (be instanceof AeroComputerBlockEntity computer) {
                        UUID oldOwner = computer.getOwnerUUID();
                        if (oldOwner != null && !oldOwner.equals(player.m_20148_()))
                            PlayerComputerData.get(serverLevel).savePlayer(oldOwner, computer.saveToPlayerData());
                        computer.setOwnerUUID(player.m_20148_());

                        // Restore this player's saved desktop state
                        PlayerComputerData pcd = PlayerComputerData.get(serverLevel);
                        // Checking first means a player with no record gets no new record and
                        // keeps the block entity's current contents.
                        if (pcd.has(player.m_20148_())) {
                            computer.loadFromPlayerData(pcd.getOrCreate(player.m_20148_()));
                        }
                    }
                }
            } else {
                // Client: stop any playing music while the block is still powered
                if (state.m_61143_(POWERED)) {
                    // The client still holds the state from before the toggle, so this runs on the
                    // power-off click, not the power-on one. It stops all music, not only this
                    // computer's.
                    PersistentMusicPlayer.stopAll();
                }
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Normal right-click
        if (!state.m_61143_(POWERED)) {
            if (level.f_46443_) {
                player.m_5661_(Component.m_237113_("Hold Shift + Right Click to power on"), true);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // The desktop opens only on the client. The server does nothing for a normal click on a
        // powered block.
        if (level.f_46443_) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof AeroComputerBlockEntity computer) {
                ClientGuiOpener.openDesktop(computer, pos);
            }
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6810_(BlockState state, @NotNull Level level, @NotNull BlockPos pos,
                         BlockState newState, boolean isMoving) {
        // Changes that keep this block, such as a POWERED or FACING update, skip this. Only real
        // removal saves state.
        if (!newState.m_60713_(this)) {
            // Save + clean up when the block is actually removed
            if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
                BlockEntity be = level.m_7702_(pos);
                if (be instanceof AeroComputerBlockEntity computer) {
                    UUID owner = computer.getOwnerUUID();
                    // A computer that was never powered on has no owner and saves nothing.
                    if (owner != null) {
                        // Save this player's full desktop state so it persists across sessions
                        PlayerComputerData pcd = PlayerComputerData.get(serverLevel);
                        pcd.savePlayer(owner, computer.saveToPlayerData());
                    }
                }
            }
            // Stop any playing music on the client side
            if (level.f_46443_) {
                PersistentMusicPlayer.stopAll();
            }
        }
        // Keep this last: the block entity must still be readable for the save above.
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // New blocks always start unpowered, facing taken from the placement context.
        return this.m_49966_()
                .m_61124_(FACING, ctx.m_8125_())
                .m_61124_(POWERED, false);
    }
}
