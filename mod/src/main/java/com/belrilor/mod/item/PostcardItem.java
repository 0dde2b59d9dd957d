/*
 * Defines a card item that stores its postcardId on an AeroComputerBlockEntity when used on that
 * block. Each instance holds a fixed id, name and quote given at construction, and the name and
 * quote appear in both the tooltip and the upload messages. The use handler runs a chain of
 * checks: a player is present, the POWERED property exists and is true, the player is crouching,
 * and the block entity is a computer. Any failed check returns PASS. The computer is changed and
 * the stack shrunk only on the side where f_46443_ is false.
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
 * PostcardItem — physical collectible cards for Aero Computers.
 *
 * Right‑click on a powered Aero Computer while crouching and holding it
 * to upload the postcard to the computer. Each postcard can only
 * be uploaded once per computer.
 */
public class PostcardItem extends Item {

    /**
     * The computer matches uploads by this string alone. Two postcard items built with the same id
     * therefore count as one upload.
     */
    private final String postcardId;
    private final String displayName;
    private final String quote;

    public PostcardItem(String postcardId, String displayName, String quote, Properties props) {
        super(props);
        this.postcardId = postcardId;
        this.displayName = displayName;
        this.quote = quote;
    }

    public String getPostcardId() { return postcardId; }

    @Override
    @NotNull
    public Component m_7626_(@NotNull ItemStack stack) {
        // The inherited name is passed through m_6881_ and then restyled blue, so only the colour
        // differs from the default name.
        return super.m_7626_(stack).m_6881_().m_130940_(ChatFormatting.BLUE);
    }

    @Override
    @NotNull
    public InteractionResult m_6225_(@NotNull UseOnContext ctx) {
        Level level = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_();
        Player player = ctx.m_43723_();
        if (player == null) return InteractionResult.PASS;

        // The first test rejects states that do not carry AeroComputerBlock.POWERED at all, so the
        // value read on the next line always exists.
        BlockState state = level.m_8055_(pos);
        // Must be powered Aero Computer
        if (!state.m_61138_(AeroComputerBlock.POWERED)) return InteractionResult.PASS;
        if (!state.m_61143_(AeroComputerBlock.POWERED)) return InteractionResult.PASS;
        // Must be crouching
        if (!player.m_6144_()) return InteractionResult.PASS;

        // A block can carry POWERED without holding an AeroComputerBlockEntity. That case falls
        // through to PASS at the end.
        BlockEntity be = level.m_7702_(pos);
        if (be instanceof AeroComputerBlockEntity computer) {
            // The change is made only where f_46443_ is false, so the upload and the item cost
            // happen once, not on both sides.
            if (!level.f_46443_) {
                // A repeated upload only shows a message; the stack is left untouched.
                if (computer.hasPostcard(postcardId)) {
                    player.m_5661_(
                            Component.m_237113_("Already uploaded: " + displayName), true);
                } else {
                    computer.addPostcard(postcardId);
                    // consume one postcard unless in creative mode
                    if (!player.m_7500_()) {
                        ctx.m_43722_().m_41774_(1);
                    }
                    player.m_5661_(Component.m_237113_(
                            "📷 Uploaded: " + displayName + " — \"" + quote + "\""), true);
                }
            }
            // Both the duplicate and the successful path return the same flag-based result, so
            // either counts as a handled use.
            return InteractionResult.m_19078_(level.f_46443_);
        }
        return InteractionResult.PASS;
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level,
                      @NotNull List<Component> lines, @NotNull TooltipFlag flag) {
        // Unlike PrintedPhotoItem, this override does not call super. The tooltip shows only these
        // three lines: the name in aqua, the quoted text in italic gray and a usage hint.
        lines.add(Component.m_237113_(displayName).m_130940_(ChatFormatting.AQUA));
        lines.add(Component.m_237113_("\"" + quote + "\"").m_130944_(ChatFormatting.ITALIC, ChatFormatting.GRAY));
        lines.add(Component.m_237113_("Shift+Right Click on powered Aero Computer").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
