/*
 * Runs a computer block that faces one of four horizontal directions, has a POWERED flag and
 * carries an AeroComputerBlockEntity holding its owner and desktop state. A shift-click on the
 * server toggles power and plays a startup or shutdown sound; switching on hands the block to the
 * clicking player, storing the previous owner's desktop in PlayerComputerData and loading the new
 * owner's saved one. A normal click on a powered block opens the desktop screen on the client, and
 * removing the block writes the owner's state back to PlayerComputerData.
 */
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
import net.minecraft.sounds.SoundEvent;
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

public class AeroComputerBlock extends HorizontalDirectionalBlock implements EntityBlock {

    /**
     * Both properties are set in the default state and again at placement, so a placed block
     * starts unpowered.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final BooleanProperty POWERED = BooleanProperty.m_61465_("powered");

    /**
     * Each shape joins a 10 by 1 by 10 base spanning 3 to 13 on x and z with an 8 wide, 10 tall, 9
     * deep body; for north the body runs from z 4 to 13.
     */
    private static final VoxelShape SHAPE_NORTH = Shapes.m_83110_(
            m_49796_(3,0,3,13,1,13),
            m_49796_(4,1,4,12,11,13)
    );
    /**
     * Same base; the body is moved to z 3 to 12.
     */
    private static final VoxelShape SHAPE_SOUTH = Shapes.m_83110_(
            m_49796_(3,0,3,13,1,13),
            m_49796_(4,1,3,12,11,12)
    );
    /**
     * The body turns sideways here: x 3 to 12, z 4 to 12.
     */
    private static final VoxelShape SHAPE_EAST = Shapes.m_83110_(
            m_49796_(3,0,3,13,1,13),
            m_49796_(3,1,4,12,11,12)
    );
    /**
     * West mirrors east: the body spans x 4 to 13.
     */
    private static final VoxelShape SHAPE_WEST = Shapes.m_83110_(
            m_49796_(3,0,3,13,1,13),
            m_49796_(4,1,4,13,11,12)
    );

    public AeroComputerBlock(BlockBehaviour.Properties props) {
        super(props);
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
    public BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        return new AeroComputerBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
            Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker is returned, so the block entity never ticks.
        return null;
    }

    @Override
    @NotNull
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                      Player player, InteractionHand hand, BlockHitResult hit) {
        // The off-hand call returns PASS, so one right click cannot toggle power twice.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;

        if (player.m_6144_()) {
            // Shift+click toggles power on/off
            if (!level.f_46443_) {
                // Computed from the state before the click: an unpowered block gives nowOn true.
                boolean nowOn = !state.m_61143_(POWERED);
                level.m_7731_(pos, state.m_61124_(POWERED, nowOn), 3);
                level.m_5594_(null, pos,
                        nowOn ? ModSounds.PC_STARTUP.get() : ModSounds.PC_SHUTDOWN.get(),
                        SoundSource.BLOCKS, 0.8f, 1.0f);

                // On power-on only, the block is claimed by whoever switched it on, replacing any
                // earlier owner, whose desktop is saved first. Checking has() first keeps getOrCreate from making an empty
                // record for a player with nothing saved.
                if (nowOn && level instanceof ServerLevel sl) {
                    BlockEntity be = level.m_7702_(pos);
                    if (be instanceof AeroComputerBlockEntity comp) {
                        UUID oldOwner = comp.getOwnerUUID();
                        // Example: A owns the block and B powers it on; A's desktop is saved under
                        // A's UUID, B becomes owner, and B's record is loaded only if one exists,
                        // otherwise the block entity keeps its current contents. If the owner
                        // powers it on again, no save happens and their stored record, if any, is
                        // loaded.
                        if (oldOwner != null && !oldOwner.equals(player.m_20148_()))
                            PlayerComputerData.get(sl).savePlayer(oldOwner, comp.saveToPlayerData());
                        comp.setOwnerUUID(player.m_20148_());
                        // Restore any saved state from the global store
                        PlayerComputerData pcd = PlayerComputerData.get(sl);
                        if (pcd.has(player.m_20148_())) {
                            comp.loadFromPlayerData(pcd.getOrCreate(player.m_20148_()));
                        }
                    }
                }
            } else if (state.m_61143_(POWERED) && level.f_46443_) {
                // Client side, block powered until this click: stop the persistent music player
                PersistentMusicPlayer.stopAll();
            }
            // Both sides return the same result call, which differs only by whether the level is
            // the client.
            return InteractionResult.m_19078_(level.f_46443_);
        }

        if (!state.m_61143_(POWERED)) {
            // The hint is shown only on the client; the server side does nothing for an unpowered
            // block.
            if (level.f_46443_) {
                player.m_5661_(Component.m_237113_("Hold Shift + Right Click to power on"), true);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Normal click — open the desktop UI on the CLIENT
        if (level.f_46443_) {
            // The screen is opened from the client's copy of the block entity, and this path sends
            // nothing to the server.
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof AeroComputerBlockEntity computer) {
                ClientGuiOpener.openDesktop(computer, pos);
            }
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    // Save owner data and stop music when the block is removed/broken
    @Override
    public void m_6810_(BlockState state, @NotNull Level level, @NotNull BlockPos pos,
                         BlockState newState, boolean moving) {
        // Toggling POWERED also passes through here with this same block as newState, so power
        // changes neither save data nor stop music.
        if (!newState.m_60713_(this)) {
            // Removed — save player data and clean up music
            if (!level.f_46443_ && level instanceof ServerLevel sl) {
                // This must happen before the super call, which removes the block entity when the
                // block changes.
                BlockEntity be = level.m_7702_(pos);
                if (be instanceof AeroComputerBlockEntity comp) {
                    UUID owner = comp.getOwnerUUID();
                    if (owner != null) {
                        PlayerComputerData pcd = PlayerComputerData.get(sl);
                        pcd.savePlayer(owner, comp.saveToPlayerData());
                    }
                }
            }
            // The client stops all music whenever a computer is removed, whoever owned it.
            if (level.f_46443_) PersistentMusicPlayer.stopAll();
        }
        super.m_6810_(state, level, pos, newState, moving);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        return m_49966_()
                .m_61124_(FACING, ctx.m_8125_())
                .m_61124_(POWERED, false);
    }
}
