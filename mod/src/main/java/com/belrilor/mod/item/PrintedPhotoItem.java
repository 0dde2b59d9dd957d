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
 * Предмет «Напечатанное фото».
 *
 * Хранит 24×24 массив в поле Pixels (NBT, int[] из 576 элементов).
 *
 * ПКМ → открывает экран просмотра (PhotoViewScreen) на клиенте.
 *
 * Tooltip показывает подпись и автора снимка.
 */
public class PrintedPhotoItem extends Item {

    public static final int SIZE = 24;
    /**
     * Changing SIZE changes the required array length, and getPixels then treats every photo
     * stored with the old size as blank.
     */
    public static final int PIXELS = SIZE * SIZE; // 576

    /** Палитра из 16 цветов красителей. */
    public static final int[] PALETTE = {
        0xFFFFFF, // белый
        0xF9801D, // оранжевый
        0xC74EBD, // пурпурный
        0x3AB3DA, // голубой
        0xFED83D, // жёлтый
        0x80C71F, // лаймовый
        0xF38BAA, // розовый
        0x474F52, // серый
        0x9D9D97, // светло-серый
        0x169C9C, // бирюзовый
        0x8932B8, // фиолетовый
        0x3C44AA, // синий
        0x835432, // коричневый
        0x5E7C16, // зелёный
        0xB02E26, // красный
        0x1D1D21, // чёрный
    };

    public PrintedPhotoItem(Properties props) {
        super(props);
    }

    /** Читает пиксели из NBT ItemStack. Возвращает массив из 576 элементов (пусто = нули). */
    public static int[] getPixels(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_("Pixels")) {
            int[] px = tag.m_128465_("Pixels");
            // Only an array of exactly 576 entries is returned. A missing tag, a missing key or
            // any other length all fall through to a fresh all-zero array, so callers always get
            // PIXELS entries.
            if (px.length == PIXELS) return px;
        }
        return new int[PIXELS];
    }

    /** Записывает пиксели в NBT ItemStack. */
    public static void setPixels(ItemStack stack, int[] pixels) {
        CompoundTag tag = stack.m_41784_();
        // There is no length check here. An array of any other length is stored as is, but
        // getPixels will read it back as blank.
        tag.m_128385_("Pixels", pixels);
    }

    /** Устанавливает имя того, кто напечатал фото. */
    public static void setPrintedBy(ItemStack stack, String name) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128359_("PrintedBy", name);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.f_46443_) {
            // The screen is opened only in this branch; the stack is returned unchanged either
            // way.
            PhotoViewScreen.openFor(stack);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip,
                                 TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_("item.belrilor.printed_photo.tooltip")
                .m_130940_(ChatFormatting.GRAY));
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_("PrintedBy")) {
            // Shown only after setPrintedBy has written the key. The name is not translated, and
            // the § prefix is a formatting code inside the literal text.
            tooltip.add(Component.m_237113_("§8printed by " + tag.m_128461_("PrintedBy")));
        }
    }
}
