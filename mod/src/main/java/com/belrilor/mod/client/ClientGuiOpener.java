/*
 * Opens client-side screens: each static method builds one screen and installs it on the Minecraft
 * client instance, replacing whatever screen was shown. openDesktop differs from the others: it
 * returns early when no client world is loaded, and it prefers the block entity the client world
 * holds at pos over the one passed in.
 */
package com.belrilor.mod.client;

import com.belrilor.mod.block.entity.AeroComputerBlockEntity;
import com.belrilor.mod.client.screen.AeroDesktopScreen;
import com.belrilor.mod.client.screen.AeroDosScreen;
import com.belrilor.mod.client.screen.BsodDesktopScreen;
import com.belrilor.mod.client.screen.PortableConsoleScreen;
import com.belrilor.mod.client.screen.VendingMachineScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Открывает клиентские экраны. */
@OnlyIn(Dist.CLIENT)
public class ClientGuiOpener {

    public static void openDesktop(AeroComputerBlockEntity computer, BlockPos pos) {
        Minecraft mc = Minecraft.m_91087_();
        // With no client world loaded, there is nothing to look the block entity up in, so no
        // screen opens at all.
        if (mc.f_91073_ == null) return;
        // Берём актуальный block entity из клиентского мира, если он там есть.
        BlockEntity fresh = mc.f_91073_.m_7702_(pos);
        // If the block at pos holds no block entity or one of another type, the passed-in computer
        // is used instead.
        AeroComputerBlockEntity be = fresh instanceof AeroComputerBlockEntity existing ? existing : computer;
        mc.m_91152_(new AeroDesktopScreen(be, pos));
    }

    /** Открыть полноэкранный BSOD. */
    public static void openBsod() {
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(new BsodDesktopScreen());
    }

    /** Открыть AeroDOS — текстовый терминал. */
    public static void openAeroDos() {
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(new AeroDosScreen());
    }

    /** Открыть экран vending-машины. */
    public static void openVending() {
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(new VendingMachineScreen());
    }

    /** Открыть портативную консоль с переданными данными прогресса. */
    public static void openPortableConsole(int savedBestFloor, int savedTotalGold, boolean mainHand) {
        Minecraft mc = Minecraft.m_91087_();
        // The saved floor, gold and hand flag go into the screen unchanged; no range check happens
        // here.
        mc.m_91152_(new PortableConsoleScreen(savedBestFloor, savedTotalGold, mainHand));
    }
}
