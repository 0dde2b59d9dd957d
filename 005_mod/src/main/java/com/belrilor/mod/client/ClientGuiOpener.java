/*
 * Client-only helpers that replace the current screen with the desktop, broken-computer or vending
 * screen.
 */
package com.belrilor.mod.client;

import com.belrilor.mod.block.entity.AeroComputerBlockEntity;
import com.belrilor.mod.client.screen.AeroDesktopScreen;
import com.belrilor.mod.client.screen.BsodDesktopScreen;
import com.belrilor.mod.client.screen.VendingMachineScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClientGuiOpener {

    public static void openDesktop(AeroComputerBlockEntity computer, BlockPos pos) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        // Re-fetch the block entity on the client side
        BlockEntity be = mc.f_91073_.m_7702_(pos);
        // Prefers the block entity the client's f_91073_ holds at pos. It falls back to the passed
        // computer when that position holds nothing or another type.
        AeroComputerBlockEntity casted = be instanceof AeroComputerBlockEntity b ? b : computer;
        mc.m_91152_(new AeroDesktopScreen(casted, pos));
    }

    public static void openBsod() {
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(new BsodDesktopScreen());
    }

    public static void openVending() {
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(new VendingMachineScreen());
    }
}
