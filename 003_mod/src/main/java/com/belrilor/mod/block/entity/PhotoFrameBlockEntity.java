/*
 * Holds one item stack for a frame block, plus a counter that rises on every change. setPhoto
 * stores the stack, bumps the counter, logs, then calls m_6596_ and sync; sync asks the level to
 * resend the block only when a level is set and its f_46443_ flag is false. m_183515_ writes the
 * stack under "Photo" and m_142466_ reads it back, and m_5995_ and handleUpdateTag reuse that same
 * pair, so the tag that is sent and the tag that is loaded share one format.
 */
package com.belrilor.mod.block.entity;

import com.belrilor.mod.BelriLor;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class PhotoFrameBlockEntity extends BlockEntity {

    /**
     * Starts as ItemStack.f_41583_, which setPhoto and m_142466_ also put in place of an empty
     * stack or a missing "Photo" key.
     */
    private ItemStack photo = ItemStack.f_41583_;

    // Bumped every time the photo is set or loaded, so changes can be detected
    private int contentVersion = 0;

    public PhotoFrameBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PHOTO_FRAME_BE.get(), pos, state);
    }

    public ItemStack getPhoto() { return photo; }

    public void setPhoto(ItemStack stack) {
        this.photo = stack.m_41619_() ? ItemStack.f_41583_ : stack;
        contentVersion++;
        BelriLor.LOGGER.info("PhotoFrame[{}]: setPhoto called, empty={}, newVersion={}, side={}",
            f_58858_, this.photo.m_41619_(), contentVersion,
            (f_58857_ != null && f_58857_.f_46443_ ? "CLIENT" : "SERVER"));
        m_6596_();
        sync();
    }

    public int getContentVersion() { return contentVersion; }

    public void sync() {
        if (f_58857_ != null && !f_58857_.f_46443_)
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // An empty photo writes no key at all, and m_142466_ turns that absence back into the
        // empty stack.
        if (!photo.m_41619_()) tag.m_128365_("Photo", photo.m_41739_(new CompoundTag()));
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        photo = tag.m_128441_("Photo")
            ? ItemStack.m_41712_(tag.m_128469_("Photo")) : ItemStack.f_41583_;
        // The counter rises on every load, so a reader comparing getContentVersion sees a change
        // even when the loaded stack matches the old one.
        contentVersion++;
        BelriLor.LOGGER.info("PhotoFrame[{}]: load() called, tag.contains(Photo)={}, resulting empty={}, newVersion={}, side={}",
            f_58858_, tag.m_128441_("Photo"), photo.m_41619_(), contentVersion,
            (f_58857_ != null && f_58857_.f_46443_ ? "CLIENT" : "SERVER/UNKNOWN"));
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
    public void handleUpdateTag(CompoundTag tag) { m_142466_(tag); }
}
