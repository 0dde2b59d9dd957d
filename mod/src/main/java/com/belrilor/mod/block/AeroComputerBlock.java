/*
 * Desk computer block that faces horizontally, carries a powered flag and owns an
 * AeroComputerBlockEntity. Shift-use toggles power for the owner, or for anyone while no owner is
 * set. Turning it on in a ServerLevel claims ownership if none is set and loads the player's saved
 * data from PlayerComputerData. Plain use on a powered computer opens the desktop for the owner.
 * Removing the block writes the entity's data back under the owner, so the saved state can be
 * loaded into the next computer that player powers on.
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

    public static final DirectionProperty FACING  = BlockStateProperties.f_61374_;
    /**
     * Starts false in both the default and the placement state, so every new computer needs a
     * shift-use before it can be opened.
     */
    public static final BooleanProperty   POWERED = BooleanProperty.m_61465_("powered");

    /**
     * Each shape joins a 10 by 1 by 10 base plate with an upper box 8 wide and 10 tall that is
     * offset one unit per facing, e.g. NORTH spans z 4 to 13 while SOUTH spans z 3 to 12, EAST x 3
     * to 12 and WEST x 4 to 13.
     */
    private static final VoxelShape SHAPE_NORTH = Shapes.m_83110_(
            m_49796_(3, 0, 3, 13, 1, 13), m_49796_(4, 1, 4, 12, 11, 13)
    );
    private static final VoxelShape SHAPE_SOUTH = Shapes.m_83110_(
            m_49796_(3, 0, 3, 13, 1, 13), m_49796_(4, 1, 3, 12, 11, 12)
    );
    private static final VoxelShape SHAPE_EAST = Shapes.m_83110_(
            m_49796_(3, 0, 3, 13, 1, 13), m_49796_(3, 1, 4, 12, 11, 12)
    );
    private static final VoxelShape SHAPE_WEST = Shapes.m_83110_(
            m_49796_(3, 0, 3, 13, 1, 13), m_49796_(4, 1, 4, 13, 11, 12)
    );

    public AeroComputerBlock(BlockBehaviour.Properties props) {
        super(props);
        // Default is NORTH and unpowered; m_5573_ replaces the facing on placement but keeps
        // POWERED false.
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(POWERED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, POWERED);
    }

    @Override
    public @NotNull VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // The default branch covers NORTH and any value not listed above.
        return switch (state.m_61143_(FACING)) {
            case SOUTH -> SHAPE_SOUTH;
            case EAST  -> SHAPE_EAST;
            case WEST  -> SHAPE_WEST;
            default    -> SHAPE_NORTH;
        };
    }

    @Override
    public @NotNull RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public @Nullable BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        return new AeroComputerBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker is returned for any side, so this block never has its entity ticked.
        return null;
    }

    @Override
    public @NotNull InteractionResult m_6227_(BlockState state, Level level,
                                               BlockPos pos, Player player,
                                               InteractionHand hand, BlockHitResult hit) {
        // Off-hand calls return PASS, so one click is handled once, through the main hand.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;

        // Shift + right click toggles power; only the owner may do so.
        if (player.m_6144_()) {
            BlockEntity beCheck = level.m_7702_(pos);
            // A missing block entity, or one of another type, gives a null owner and so lets
            // anyone through, the same as an unclaimed computer.
            UUID currentOwner = (beCheck instanceof AeroComputerBlockEntity aeroComputer) ? aeroComputer.getOwnerUUID() : null;

            if (currentOwner != null && !currentOwner.equals(player.m_20148_())) {
                if (level.f_46443_) {
                    String ownerName = ownerDisplayName(level, currentOwner);
                    player.m_5661_(Component.m_237113_("§cThis computer belongs to " + ownerName + "."), true);
                }
                return InteractionResult.m_19078_(level.f_46443_);
            }

            if (!level.f_46443_) {
                // Power changes only where f_46443_ is false, and the new value is the old one
                // flipped, so off becomes on and on becomes off.
                boolean nowOn = !state.m_61143_(POWERED);
                level.m_7731_(pos, state.m_61124_(POWERED, nowOn), 3);
                level.m_5594_(null, pos,
                        nowOn ? ModSounds.PC_STARTUP.get() : ModSounds.PC_SHUTDOWN.get(),
                        SoundSource.BLOCKS, 0.8f, 1.0f);

                // Ownership is claimed only on power-on and only if unset, so the first player to
                // switch it on becomes owner; saved data is loaded only when PlayerComputerData
                // already has that player, otherwise the entity keeps what it holds.
                if (nowOn && level instanceof ServerLevel serverLevel) {
                    var be = level.m_7702_(pos);
                    if (be instanceof AeroComputerBlockEntity comp) {
                        if (comp.getOwnerUUID() == null) comp.setOwnerUUID(player.m_20148_());
                        var pcd = PlayerComputerData.get(serverLevel);
                        if (pcd.has(player.m_20148_()))
                            comp.loadFromPlayerData(pcd.getOrCreate(player.m_20148_()));
                    }
                }
            } else {
                // This side never changed the state, so POWERED here is the value before the
                // click; true means the computer is being switched off and its music is stopped.
                if (state.m_61143_(POWERED) && level.f_46443_)
                    PersistentMusicPlayer.stopAll();
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Plain use on an unpowered computer only shows a hint, whoever the owner is, and skips
        // the owner check below.
        if (!state.m_61143_(POWERED)) {
            if (level.f_46443_) {
                player.m_5661_(Component.m_237113_("Hold Shift + Right Click to power on"), true);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Same owner test as the shift path, repeated because plain use reaches here without
        // passing through it.
        BlockEntity beCheck = level.m_7702_(pos);
        UUID currentOwner = (beCheck instanceof AeroComputerBlockEntity aeroComputer) ? aeroComputer.getOwnerUUID() : null;

        if (currentOwner != null && !currentOwner.equals(player.m_20148_())) {
            if (level.f_46443_) {
                String ownerName = ownerDisplayName(level, currentOwner);
                player.m_5661_(Component.m_237113_("§cThis computer belongs to " + ownerName + "."), true);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // The desktop is opened only where f_46443_ is true; the other side does no work for a
        // plain use beyond returning the result.
        if (level.f_46443_) {
            var be = level.m_7702_(pos);
            if (be instanceof AeroComputerBlockEntity computer) {
                ClientGuiOpener.openDesktop(computer, pos);
            }
        }

        return InteractionResult.m_19078_(level.f_46443_);
    }

    private static String ownerDisplayName(Level level, UUID ownerUUID) {
        Player p = level.m_46003_(ownerUUID);
        // Falls back to a generic label when m_46003_ finds no player with that UUID in this
        // level.
        return (p != null) ? p.m_36316_().getName() : "another player";
    }

    @Override
    public void m_6810_(BlockState state, @NotNull Level level,
                         @NotNull BlockPos pos, BlockState newState, boolean moving) {
        // Skipped when newState is still this block, as after a power toggle, so saving and
        // stopping music happen only when the computer itself is replaced.
        if (!newState.m_60713_(this)) {
            if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
                var be = level.m_7702_(pos);
                if (be instanceof AeroComputerBlockEntity comp) {
                    UUID owner = comp.getOwnerUUID();
                    if (owner != null) {
                        var pcd = PlayerComputerData.get(serverLevel);
                        // Data is saved under the owner's UUID, not under the player who broke the
                        // block; an unowned computer saves nothing.
                        pcd.savePlayer(owner, comp.saveToPlayerData());
                    }
                }
            }
            if (level.f_46443_) PersistentMusicPlayer.stopAll();
        }
        // The super call comes last so the block entity can still be read above.
        super.m_6810_(state, level, pos, newState, moving);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // Facing is taken from the placement context's m_8125_, and POWERED is set false again so
        // every placed computer starts switched off.
        return m_49966_()
                .m_61124_(FACING, ctx.m_8125_())
                .m_61124_(POWERED, false);
    }
}
