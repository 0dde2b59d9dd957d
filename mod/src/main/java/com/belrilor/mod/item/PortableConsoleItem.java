package com.belrilor.mod.item;

import com.belrilor.mod.client.ClientGuiOpener;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Portable Console — карманная консоль.
 *
 * ПКМ → открывает PortableConsoleScreen на клиенте.
 *
 * Прогресс подземелья хранится в NBT стака: DepthsBestFloor и DepthsTotalGold
 * (их записывает SaveDungeonProgressPacket на сервере).
 */
public class PortableConsoleItem extends Item {

    public PortableConsoleItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.f_46443_) {
            // A stack without a tag starts at floor 0 with 0 gold; a missing key reads as 0 too.
            CompoundTag tag = stack.m_41783_();
            int bestFloor = tag != null ? tag.m_128451_("DepthsBestFloor") : 0;
            int totalGold = tag != null ? tag.m_128451_("DepthsTotalGold") : 0;
            // The hand goes to the screen so that progress is saved back to this same stack.
            ClientGuiOpener.openPortableConsole(bestFloor, totalGold, hand == InteractionHand.MAIN_HAND);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
