/*
 * Defines a printer block whose PrinterBlockEntity keeps a paper count, with the HAS_PAPER
 * blockstate flag recording whether paper is loaded. Using it with the accepted item moves as much
 * of the held stack as addPaper takes into the tray, then sends the new count as a status message.
 * Any other item only reports the count. Breaking the block drops the stored paper as one item
 * stack.
 */
package com.belrilor.mod.block;

import com.belrilor.mod.block.entity.PrinterBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PrinterBlock extends HorizontalDirectionalBlock implements EntityBlock {

    public static final DirectionProperty FACING  = BlockStateProperties.f_61374_;
    /**
     * HAS_PAPER is a yes/no flag kept next to the count in the entity. It is written only from the
     * use handler below.
     */
    public static final BooleanProperty   HAS_PAPER = BooleanProperty.m_61465_("has_paper");

    public PrinterBlock(BlockBehaviour.Properties props) {
        super(props);
        m_49959_(f_49792_.m_61090_()
            .m_61124_(FACING,    Direction.NORTH)
            .m_61124_(HAS_PAPER, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, HAS_PAPER);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // Starts from the default block state, so HAS_PAPER stays false here whatever the entity
        // later holds.
        return m_49966_().m_61124_(FACING, ctx.m_8125_().m_122424_());
    }

    @Override public @Nullable BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        return new PrinterBlockEntity(pos, state);
    }

    /**
     * There is no ticker, so the paper count changes only through the use handler.
     */
    @Override
    public @Nullable <T extends BlockEntity> BlockEntityTicker<T>
        m_142354_(Level level, BlockState state,
                  BlockEntityType<T> type) { return null; }

    @Override
    public @NotNull InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                              InteractionHand hand, BlockHitResult hit) {
        // Restricted to the main hand so one click never loads paper twice.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;

        if (level.m_7702_(pos) instanceof PrinterBlockEntity be) {
            ItemStack held = player.m_21120_(hand);

            // Only the accepted item loads the tray. Every other item skips to the status branch
            // further down.
            if (held.m_150930_(Items.f_42516_)) {
                if (!level.f_46443_) {
                    int toInsert = held.m_41613_();
                    // addPaper returns how many it accepted, and only that many leave the hand. If
                    // it accepts 10 of a held 40, then 10 are removed and 30 stay.
                    int added    = be.addPaper(toInsert);
                    if (added > 0) {
                        held.m_41774_(added);
                        // Reflect the loaded paper in the blockstate
                        if (!state.m_61143_(HAS_PAPER) && be.hasPaper()) {
                            level.m_7731_(pos, state.m_61124_(HAS_PAPER, true), 3);
                        }
                        level.m_5594_(null, pos, SoundEvents.f_12019_, SoundSource.BLOCKS, 0.5f, 1.1f);
                        // The /64 is fixed text in the message and is not read from the entity.
                        player.m_5661_(
                            Component.m_237113_("§7Loaded paper — " + be.getPaper() + "/64"), true);
                    } else {
                        // A return of 0 from addPaper is taken to mean the tray could take nothing
                        // more.
                        player.m_5661_(Component.m_237113_("§7Printer paper tray is full."), true);
                    }
                }
                return InteractionResult.m_19078_(level.f_46443_);
            }

            // Right-click with empty / other item — show status
            if (!level.f_46443_) {
                player.m_5661_(
                    Component.m_237113_("§7Paper: " + be.getPaper() + "/64 — right-click with paper in hand to refill."), true);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        return InteractionResult.PASS;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // Changing only state properties, such as HAS_PAPER, keeps the same block and drops
        // nothing.
        if (!state.m_60713_(newState.m_60734_())) {
            if (level.m_7702_(pos) instanceof PrinterBlockEntity be && be.getPaper() > 0) {
                // The stored count becomes one new stack of the accepted item: 20 stored gives a
                // single stack of 20.
                Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(),
                    new ItemStack(Items.f_42516_, be.getPaper()));
            }
        }
        // super is called after the entity has been read, so the count is still fetched from pos.
        super.m_6810_(state, level, pos, newState, moved);
    }
}
