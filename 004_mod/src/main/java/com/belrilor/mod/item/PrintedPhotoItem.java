/*
 * Keeps a 16×16 photo on an item stack together with an optional "PrintedBy" name. The static
 * setters write both tags, getPixels reads the image back, and the tooltip shows the name when it
 * is present. Using the item passes the held stack to PhotoViewScreen.openFor, but only when the
 * level's f_46443_ flag is set. A stack that has never had setPixels called, or holds an array of
 * the wrong length, reads as a zeroed 256-entry buffer.
 */
package com.belrilor.mod.item;

import com.belrilor.mod.client.screen.PhotoViewScreen;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * A printed 16×16 photo. The 256 pixel colours are stored in the
 * "Pixels" int[] tag of the item.
 */
public class PrintedPhotoItem extends Item {

    /**
     * PIXELS is 16 × 16 = 256, and getPixels accepts exactly that length. A stored 15×15 array of
     * 225 values is therefore treated as missing.
     */
    public static final int SIZE   = 16;
    public static final int PIXELS = SIZE * SIZE;

    /** Colour palette for photos. */
    public static final int[] PALETTE = {
        0xFFFFFF, 0xF9801D, 0xC74EBD, 0x3AB3DA,
        0xFED83D, 0x80C71F, 0xF38BAA, 0x474F52,
        0x9D9D97, 0x169C9C, 0x8932B8, 0x3C44AA,
        0x835432, 0x5E7C16, 0xB02E26, 0x1D1D21
    };

    public PrintedPhotoItem(Properties props) {
        super(props);
    }

    /** Pixel buffer, or a zeroed buffer if the tag is missing or has the wrong size. */
    public static int[] getPixels(ItemStack stack) {
        // The tag here may be null, so it is checked before the key lookup. The setters below
        // fetch their tag through a different call and do not check it.
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_("Pixels")) {
            int[] px = tag.m_128465_("Pixels");
            if (px.length == PIXELS) return px;
        }
        return new int[PIXELS];
    }

    /**
     * No length check is made when writing. An array that is not 256 long is still stored, but
     * getPixels then ignores it and returns zeros.
     */
    public static void setPixels(ItemStack stack, int[] pixels) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128385_("Pixels", pixels);
    }

    /**
     * This stores the name that the tooltip appends on the "printed by" line.
     */
    public static void setPrintedBy(ItemStack stack, String name) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128359_("PrintedBy", name);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The same stack is returned on both sides, and the outcome is chosen by the f_46443_
        // flag. Only the side with the flag set opens the view screen.
        ItemStack stack = player.m_21120_(hand);
        if (level.f_46443_) {
            PhotoViewScreen.openFor(stack);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_("item.belrilor.printed_photo.tooltip")
                .m_130940_(ChatFormatting.GRAY));
        // The "printed by" line is added only when the PrintedBy key exists. A stack printed
        // without a name shows only the gray translated line.
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_("PrintedBy")) {
            tooltip.add(Component.m_237113_("§8printed by " + tag.m_128461_("PrintedBy")));
        }
    }
}
