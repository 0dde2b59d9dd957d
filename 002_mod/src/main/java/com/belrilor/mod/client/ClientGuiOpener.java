/*
 * Opens client screens: the computer desktop for a block position, or a BSOD screen.
 */
package com.belrilor.mod.client;

import com.belrilor.mod.block.entity.AeroComputerBlockEntity;
import com.belrilor.mod.client.screen.AeroDesktopScreen;
import com.belrilor.mod.client.screen.BsodScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClientGuiOpener {

    public static void openDesktop(AeroComputerBlockEntity computer, BlockPos pos) {
        Minecraft mc = Minecraft.m_91087_();
        // Nothing opens while no client level is loaded.
        if (mc.f_91073_ == null) return;
        // Re-fetch BE from the client level, falling back to the passed one
        BlockEntity fresh = mc.f_91073_.m_7702_(pos);
        // Uses the block entity now at pos when it is an AeroComputerBlockEntity. Otherwise it
        // uses the one passed in, whose state may be older.
        AeroComputerBlockEntity be = (fresh instanceof AeroComputerBlockEntity) ? (AeroComputerBlockEntity) fresh : computer;
        mc.m_91152_(new AeroDesktopScreen(be, pos));
    }

    /**
     * Opens with no level check and replaces whatever screen is showing.
     */
    public static void openBsod() {
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(new BsodScreen());
    }
}
