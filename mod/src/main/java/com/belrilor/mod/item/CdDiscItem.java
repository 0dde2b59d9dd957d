/*
 * Defines the disc item that unlocks a track on an Aero Computer. Shift-using it on a powered
 * computer calls unlockTrack on the block entity with the disc's number and uses up one disc. The
 * tooltip and chat messages look up the track's title and artist by that same number. trackNumber
 * is fixed at construction and indexes both parallel arrays as trackNumber - 1.
 */
package com.belrilor.mod.item;

import com.belrilor.mod.block.AeroComputerBlock;
import com.belrilor.mod.block.entity.AeroComputerBlockEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One of the 11 CD disc items.
 * Shift + right-click a powered Aero Computer to unlock that track.
 */
public class CdDiscItem extends Item {

    /**
     * Every lookup subtracts 1, so track 1 reads index 0, while a 0 or a 12 would throw when a
     * tooltip or message is built.
     */
    private final int trackNumber; // 1-11

    public CdDiscItem(int trackNumber, Properties props) {
        super(props);
        this.trackNumber = trackNumber;
    }

    public int getTrackNumber() { return trackNumber; }

    /** Track names for tooltip */
    public static final String[] TRACK_NAMES = {
        "Lotus Waters", "Aquatic Ambience", "Wii Party Main Menu",
        "Lease", "Relaxed Scene", "Pod Lounge",
        "Windows 95", "Nintendo 3DS Internet",
        "Donkey Kong Country: Aquatic Ambience", "Mii Maker",
        "Stickerbrush Symphony"
    };

    /**
     * Parallel to TRACK_NAMES, so entry i is the artist of track i + 1. Both arrays must be edited
     * together and keep the same length of 11.
     */
    public static final String[] TRACK_AUTHORS = {
        "Yume 2kki", "Scizzie", "Nintendo",
        "Takeshi Abo", "James Clarke", "Xploshi",
        "Che Mac", "Nintendo", "David Wise", "Nintendo", "David Wise"
    };

    @Override
    public @NotNull Component m_7626_(@NotNull ItemStack stack) {
        // Every disc's display name is the inherited name component restyled with
        // ChatFormatting.BLUE.
        return super.m_7626_(stack).m_6881_()
               .m_130940_(ChatFormatting.BLUE);
    }

    @Override
    public @NotNull InteractionResult m_6225_(@NotNull UseOnContext ctx) {
        Level      level  = ctx.m_43725_();
        BlockPos   pos    = ctx.m_8083_();
        Player     player = ctx.m_43723_();
        // A use whose context has no player returns PASS before the block is even looked at.
        if (player == null) return InteractionResult.PASS;

        // Must be a powered Aero Computer
        BlockState state =
            level.m_8055_(pos);
        // The property check comes first, so a block that is not an Aero Computer, and so lacks
        // POWERED, returns PASS without its value being read.
        if (!state.m_61138_(AeroComputerBlock.POWERED))
            return InteractionResult.PASS;
        if (!state.m_61143_(AeroComputerBlock.POWERED))
            return InteractionResult.PASS;

        // Requires Shift + Right Click
        if (!player.m_6144_()) return InteractionResult.PASS;

        // Even a powered block needs an AeroComputerBlockEntity at the same position; otherwise
        // the use falls through with PASS.
        BlockEntity be = level.m_7702_(pos);
        if (be instanceof AeroComputerBlockEntity computer) {
            // Unlocking, shrinking the stack and sending messages happen only when level.f_46443_
            // is false, so they run on one side only.
            if (!level.f_46443_) {
                // A disc whose track is already unlocked is not consumed; the player only sees the
                // track name.
                if (computer.isTrackUnlocked(trackNumber)) {
                    player.m_5661_(
                        Component.m_237113_("Already loaded: " +
                            TRACK_NAMES[trackNumber - 1]), true);
                } else {
                    computer.unlockTrack(trackNumber);
                    // Unless player.m_7500_() is true, one disc leaves the used stack; for
                    // example, a stack of 3 cd_disc_2 becomes 2 after track 2 loads.
                    if (!player.m_7500_())
                        ctx.m_43722_().m_41774_(1);
                    player.m_5661_(
                        Component.m_237113_("♫ Loaded: " +
                            TRACK_NAMES[trackNumber - 1] +
                            " - " + TRACK_AUTHORS[trackNumber - 1]), true);
                }
            }
            // Both sides return m_19078_ of the same flag, so the use counts as handled whether or
            // not the track was new.
            return InteractionResult.m_19078_(level.f_46443_);
        }
        return InteractionResult.PASS;
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack,
            @Nullable Level level, @NotNull List<Component> lines,
            @NotNull TooltipFlag flags) {
        // Example: cd_disc_9 shows TRACK_NAMES[8] in aqua, TRACK_AUTHORS[8] in gray, then the
        // fixed usage hint in dark gray.
        lines.add(Component.m_237113_(TRACK_NAMES[trackNumber - 1])
            .m_130940_(ChatFormatting.AQUA));
        lines.add(Component.m_237113_(TRACK_AUTHORS[trackNumber - 1])
            .m_130940_(ChatFormatting.GRAY));
        lines.add(Component.m_237113_("Shift+Right Click on powered Aero Computer")
            .m_130940_(ChatFormatting.DARK_GRAY));
    }
}
