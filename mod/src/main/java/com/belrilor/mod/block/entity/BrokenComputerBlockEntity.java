/*
 * Records which of five numbered parts have been installed, one boolean per slot, and derives a
 * count and a repaired flag from that array. installPart is the only mutator, and it calls m_6596_
 * and sync() only when a slot actually changes. Save and load store the slots as booleans named
 * Part0 to Part4, and the client update tag reuses the same writer and reader.
 */
package com.belrilor.mod.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Block entity for the Broken Computer.
 * Tracks which of the 5 hardware parts have been installed.
 */
public class BrokenComputerBlockEntity extends BlockEntity {

    public static final int PART_COUNT = 5;

    private final boolean[] installed = new boolean[PART_COUNT];

    public BrokenComputerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.BROKEN_COMPUTER_BE.get(), pos, state);
    }

    public boolean isInstalled(int index) {
        // An out-of-range index reads as not installed instead of throwing.
        return index >= 0 && index < PART_COUNT && installed[index];
    }

    public int installedCount() {
        int count = 0;
        for (boolean b : installed) if (b) count++;
        return count;
    }

    public boolean isFullyRepaired() {
        // True only when all five slots are set, because installedCount cannot exceed PART_COUNT.
        return installedCount() >= PART_COUNT;
    }

    /**
     * Returns false for an index outside 0 to 4 or for a part already installed, so true means
     * this call set the slot.
     */
    public boolean installPart(int index) {
        if (index >= 0 && index < PART_COUNT && !installed[index]) {
            installed[index] = true;
            m_6596_();
            sync();
            return true;
        }
        return false;
    }

    public void sync() {
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        for (int i = 0; i < PART_COUNT; i++) {
            tag.m_128379_("Part" + i, installed[i]);
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        for (int i = 0; i < PART_COUNT; i++) {
            // Every slot is overwritten from the tag, so a load fully replaces the earlier array
            // contents.
            installed[i] = tag.m_128471_("Part" + i);
        }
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
