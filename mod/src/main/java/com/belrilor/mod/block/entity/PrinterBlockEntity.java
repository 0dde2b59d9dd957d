/*
 * Counts the paper held by a printer, capped at MAX_PAPER, and clears the block's HAS_PAPER
 * property when the last sheet is used. addPaper and consumePaper are the mutators, and each calls
 * m_6596_ and sync() only when the count changes. The count is saved and loaded under the key
 * Paper.
 */
package com.belrilor.mod.block.entity;

import com.belrilor.mod.block.PrinterBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class PrinterBlockEntity extends BlockEntity {

    public static final int MAX_PAPER = 64;

    private int paper = 0;

    public PrinterBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PRINTER_BE.get(), pos, state);
    }

    public int getPaper() {
        return paper;
    }

    public int addPaper(int amount) {
        int before = paper;
        // The return value is what was actually added. With 60 sheets, adding 10 stores 64 and
        // returns 4; at 64, the call returns 0 and neither marks nor syncs.
        paper = Math.min(MAX_PAPER, paper + amount);
        int added = paper - before;
        if (added > 0) {
            m_6596_();
            sync();
        }
        return added;
    }

    public boolean hasPaper() {
        return paper > 0;
    }

    public boolean consumePaper() {
        // At zero, returns false without changing anything. Otherwise it uses one sheet and
        // returns true.
        if (paper <= 0) return false;
        paper--;
        m_6596_();
        sync();
        // The block state is rewritten only on the last sheet, and only when it has HAS_PAPER set
        // to true. addPaper never changes that property.
        if (paper == 0 && f_58857_ != null && !f_58857_.f_46443_) {
            BlockState st = f_58857_.m_8055_(f_58858_);
            if (st.m_61138_(PrinterBlock.HAS_PAPER) && st.m_61143_(PrinterBlock.HAS_PAPER)) {
                f_58857_.m_7731_(f_58858_, st.m_61124_(PrinterBlock.HAS_PAPER, false), 3);
            }
        }
        return true;
    }

    public void sync() {
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("Paper", paper);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A tag without Paper loads as 0.
        paper = tag.m_128441_("Paper") ? tag.m_128451_("Paper") : 0;
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        m_142466_(tag);
    }
}
