/*
 * Defines a computer block that faces one of four horizontal directions, carries a powered flag
 * and owns an AeroComputerBlockEntity that holds the desktop. A click with m_6144_ true toggles
 * POWERED; where level.f_46443_ is false, it also plays a start or stop sound and, on power-on,
 * hands ownership to the clicker, swapping desktop data through PlayerComputerData. A plain click
 * opens the desktop through ClientGuiOpener when the block is powered, or shows a hint when it is
 * not. Replacing it with another block saves the owner's data and stops music.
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
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AeroComputerBlock extends HorizontalDirectionalBlock implements EntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final BooleanProperty POWERED = BooleanProperty.m_61465_("powered");

    /**
     * NORTH and SOUTH use identical boxes. EAST and WEST use the same numbers with the first and
     * third, and the fourth and sixth, arguments swapped; for example, (3,0,3,12,1,13) becomes
     * (3,0,3,13,1,12).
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

    /**
     * SOUTH, EAST and WEST each get their own shape; NORTH and any other value fall through to
     * SHAPE_NORTH.
     */
    @Override
    public @NotNull VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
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

    /**
     * Returns null for every level, state and type, so this block attaches no ticker to its block
     * entity.
     */
    @Override
    public @Nullable <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
            Level level, BlockState state, BlockEntityType<T> type) {
        return null;
    }

    @Override
    public @NotNull InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hit) {
        // Any other hand returns PASS before the state is read, so only the main-hand call
        // toggles, hints or opens the screen.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;

        if (player.m_6144_()) {
            // The toggle, sound and ownership change run only where f_46443_ is false. The other
            // side only stops music, and only if the state it saw was already powered.
            if (!level.f_46443_) {
                boolean nowOn = !state.m_61143_(POWERED);
                level.m_7731_(pos, state.m_61124_(POWERED, nowOn), 3);
                level.m_5594_(null, pos,
                        nowOn ? ModSounds.PC_STARTUP.get() : ModSounds.PC_SHUTDOWN.get(),
                        SoundSource.BLOCKS, 0.8f, 1f);
                // Power-off writes nothing to PlayerComputerData. An owner's data reaches it only
                // here, when another player powers the block on, or in m_6810_.
                if (nowOn && level instanceof ServerLevel sl) {
                    BlockEntity be = level.m_7702_(pos);
                    if (be instanceof AeroComputerBlockEntity comp) {
                        // Whoever powers it on becomes the owner, replacing any earlier owner,
                        // whose desktop is saved first.
                        UUID oldOwner = comp.getOwnerUUID();
                        // Example: A owns the block and B powers it on. A's desktop is saved under
                        // A, B becomes owner, and B's entry is loaded if pcd.has finds one. If it
                        // finds none, loadFromPlayerData is skipped and the block entity keeps its
                        // current contents.
                        if (oldOwner != null && !oldOwner.equals(player.m_20148_()))
                            PlayerComputerData.get(sl).savePlayer(oldOwner, comp.saveToPlayerData());
                        comp.setOwnerUUID(player.m_20148_());
                        // Pre-load the player's saved state, if there is one
                        PlayerComputerData pcd = PlayerComputerData.get(sl);
                        if (pcd.has(player.m_20148_())) {
                            comp.loadFromPlayerData(pcd.getOrCreate(player.m_20148_()));
                        }
                    }
                }
            } else if (state.m_61143_(POWERED)) {
                // Client: stop any playing music when toggling from the powered state
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> PersistentMusicPlayer::stopAll);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        if (!state.m_61143_(POWERED)) {
            if (level.f_46443_) {
                player.m_5661_(Component.m_237113_("Hold Shift + Right Click to power on"), true);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // ClientGuiOpener is referenced only inside the nested supplier, which DistExecutor calls
        // on Dist.CLIENT alone, and only when the block entity at pos is an
        // AeroComputerBlockEntity.
        if (level.f_46443_) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof AeroComputerBlockEntity computer) {
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                        () -> () -> ClientGuiOpener.openDesktop(computer, pos));
            }
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6810_(BlockState state, @NotNull Level level, @NotNull BlockPos pos,
                         BlockState newState, boolean isMoving) {
        // Skipped whenever newState.m_60713_(this) is true. The save runs before super.m_6810_, so
        // m_7702_ still finds the block entity. The music stop sits outside the f_46443_ check, so
        // on a physical client it runs for both the client level and the integrated-server level,
        // while a dedicated server skips it.
        if (!newState.m_60713_(this)) {
            // Save data to PlayerComputerData before the BE is destroyed
            if (!level.f_46443_ && level instanceof ServerLevel sl) {
                BlockEntity be = level.m_7702_(pos);
                if (be instanceof AeroComputerBlockEntity comp) {
                    UUID owner = comp.getOwnerUUID();
                    if (owner != null) {
                        PlayerComputerData pcd = PlayerComputerData.get(sl);
                        pcd.savePlayer(owner, comp.saveToPlayerData());
                    }
                }
            }
            // Stop background music on the client
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> PersistentMusicPlayer::stopAll);
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Override
    public @Nullable BlockState m_5573_(BlockPlaceContext ctx) {
        // Placed blocks always start with POWERED false, so ownership is set only by a later
        // power-on click. FACING comes from m_122428_ applied to ctx.m_8125_().
        return m_49966_()
                .m_61124_(FACING, ctx.m_8125_().m_122428_())
                .m_61124_(POWERED, false);
    }
}
