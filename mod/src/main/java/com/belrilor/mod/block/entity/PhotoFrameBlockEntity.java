/*
 * Holds one ItemStack shown by the frame, together with a contentVersion counter. setPhoto and
 * m_142466_ both increase the counter, so it moves whenever new content arrives, whether set
 * directly or loaded from a tag, including client updates through handleUpdateTag.
 */
package com.belrilor.mod.block.entity;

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

    private ItemStack photo = ItemStack.f_41583_;
    /**
     * Not saved. Each instance starts at 0; for example, a load followed by one setPhoto leaves it
     * at 2.
     */
    private int contentVersion = 0;

    public PhotoFrameBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PHOTO_FRAME_BE.get(), pos, state);
    }

    public ItemStack getPhoto() {
        return photo;
    }

    public void setPhoto(ItemStack stack) {
        // A stack for which m_41619_() is true is stored as the shared ItemStack.f_41583_ instead
        // of as itself.
        photo = stack.m_41619_() ? ItemStack.f_41583_ : stack;
        contentVersion++;
        m_6596_();
        sync();
    }

    public int getContentVersion() {
        return contentVersion;
    }

    public void sync() {
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // The Photo key is written only when m_41619_() is false. Its absence on load restores
        // f_41583_, so a cleared frame round-trips.
        if (!photo.m_41619_()) {
            tag.m_128365_("Photo", photo.m_41739_(new CompoundTag()));
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        photo = tag.m_128441_("Photo") ? ItemStack.m_41712_(tag.m_128469_("Photo")) : ItemStack.f_41583_;
        contentVersion++;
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
