/*
 * Defines a disc item tied to one track number from 1 to 10, which doubles as a 1-based index into
 * the paired TRACK_NAMES and TRACK_AUTHORS arrays. Using the disc on an Aero Computer block works
 * only when the block passes both POWERED checks and the player passes m_6144_. The block entity
 * is then asked whether the track is unlocked; if it is not, the track is unlocked and one disc is
 * taken from the held stack unless m_7500_ holds. The same arrays feed the tooltip and the
 * messages sent through m_5661_, so both arrays must stay the same length and in the same order.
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
 * CD Disc — unlocks a music track in the Aero Computer.
 *
 * Usage: Shift+Right-click on a powered Aero Computer block to insert the disc.
 */
public class CdDiscItem extends Item {

    // track number: 1-10, index into TRACK_NAMES / TRACK_AUTHORS is trackNumber - 1
    private final int trackNumber;

    /**
     * Parallel to TRACK_AUTHORS: entry i belongs to track i + 1, so track 1 reads index 0 and
     * track 10 reads index 9; a trackNumber outside 1 to 10 would index out of range here and in
     * TRACK_AUTHORS.
     */
    public static final String[] TRACK_NAMES = {
        "Lotus Waters",
        "Aquatic Ambience",
        "Wii Party Main Menu",
        "Lease",
        "Relaxed Scene",
        "Pod Lounge",
        "Windows 95",
        "Nintendo 3DS Internet",
        "Donkey Kong Country: Aquatic Ambience",
        "Mii Maker"
    };

    public static final String[] TRACK_AUTHORS = {
        "Yume 2kki",
        "Scizzie",
        "Nintendo",
        "Takeshi Abo",
        "James Clarke",
        "Xploshi",
        "Che Mac",
        "Nintendo",
        "David Wise",
        "Nintendo"
    };

    /**
     * The range is not checked here; ModItems creates discs only with the numbers 1 through 10.
     */
    public CdDiscItem(int trackNumber, Item.Properties props) {
        super(props);
        this.trackNumber = trackNumber;
    }

    public int getTrackNumber() { return trackNumber; }

    @Override
    @NotNull
    public Component m_7626_(@NotNull ItemStack stack) {
        // Starts from the inherited result, passes it through m_6881_ and applies
        // ChatFormatting.BLUE to that, so the superclass value is the one that gets styled.
        return super.m_7626_(stack).m_6881_().m_130940_(ChatFormatting.BLUE);
    }

    @Override
    @NotNull
    public InteractionResult m_6225_(@NotNull UseOnContext ctx) {
        Level level = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_();
        Player player = ctx.m_43723_();

        if (player == null) return InteractionResult.PASS;

        BlockState state = level.m_8055_(pos);

        // Must be clicking on a powered Aero Computer block
        if (!state.m_61138_(AeroComputerBlock.POWERED)) return InteractionResult.PASS;
        // Both POWERED checks must pass, and then m_6144_ on the player; each failing check
        // returns PASS before the block entity is looked up.
        if (!state.m_61143_(AeroComputerBlock.POWERED)) return InteractionResult.PASS;
        if (!player.m_6144_()) return InteractionResult.PASS;

        BlockEntity be = level.m_7702_(pos);
        if (be instanceof AeroComputerBlockEntity computer) {
            if (!level.f_46443_) {
                // The check comes first so that a disc for a track that is already unlocked is not
                // used up; the player only gets the "Already loaded" message.
                if (computer.isTrackUnlocked(trackNumber)) {
                    player.m_5661_(
                        Component.m_237113_("Already loaded: " + TRACK_NAMES[trackNumber - 1]),
                        true);
                } else {
                    computer.unlockTrack(trackNumber);
                    // The count drops by one only after unlockTrack and only when m_7500_ is
                    // false, so a normal insert of a single disc takes the stack from 1 to 0.
                    if (!player.m_7500_()) ctx.m_43722_().m_41774_(1);
                    player.m_5661_(
                        Component.m_237113_("♫ Loaded: " + TRACK_NAMES[trackNumber - 1] + " - " + TRACK_AUTHORS[trackNumber - 1]),
                        true);
                }
            }
            // Reached for both values of level.f_46443_, with the result built from that flag,
            // while only the false branch above changes any state.
            return InteractionResult.m_19078_(level.f_46443_);
        }

        return InteractionResult.PASS;
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level,
                        @NotNull List<Component> lines, @NotNull TooltipFlag flag) {
        lines.add(Component.m_237113_(TRACK_NAMES[trackNumber - 1]).m_130940_(ChatFormatting.AQUA));
        lines.add(Component.m_237113_(TRACK_AUTHORS[trackNumber - 1]).m_130940_(ChatFormatting.GRAY));
        lines.add(Component.m_237113_("Shift+Right Click on powered Aero Computer").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
