/*
 * Defines a postcard item identified by a string postcardId, with a display name and quote shown
 * in its tooltip and messages. Using it on an Aero Computer block works only when the block passes
 * the POWERED checks and the player passes m_6144_. The block entity is then asked for the
 * postcard; if it is absent, the postcard is added and one item is used up unless m_7500_ holds.
 * The use logic mirrors CdDiscItem but keys on postcardId instead of a track number.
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
 * Postcard — uploaded to the Aero Computer.
 * Shift+Right-click on a powered Aero Computer to insert; one item is used up on insert.
 */
public class PostcardItem extends Item {

    /**
     * postcardId is the key passed to the computer's hasPostcard and addPostcard; displayName and
     * quote are only shown to the player.
     */
    private final String postcardId;
    private final String displayName;
    private final String quote;

    public PostcardItem(String postcardId, String displayName, String quote, Item.Properties props) {
        super(props);
        this.postcardId = postcardId;
        this.displayName = displayName;
        this.quote = quote;
    }

    public String getPostcardId() { return postcardId; }

    @Override
    @NotNull
    public Component m_7626_(@NotNull ItemStack stack) {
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
        // Same gate as CdDiscItem: both POWERED checks, then m_6144_, with each failure returning
        // PASS before the block entity is looked up.
        if (!state.m_61138_(AeroComputerBlock.POWERED)) return InteractionResult.PASS;
        if (!state.m_61143_(AeroComputerBlock.POWERED)) return InteractionResult.PASS;
        if (!player.m_6144_()) return InteractionResult.PASS;

        BlockEntity be = level.m_7702_(pos);
        if (be instanceof AeroComputerBlockEntity computer) {
            if (!level.f_46443_) {
                // Duplicates are caught by postcardId: a second card whose id the computer already
                // has stays in hand and only triggers the "Already uploaded" message.
                if (computer.hasPostcard(postcardId)) {
                    player.m_5661_(
                        Component.m_237113_("Already uploaded: " + displayName), true);
                } else {
                    computer.addPostcard(postcardId);
                    // Runs only after addPostcard and only when m_7500_ is false, so the card is
                    // removed only once the computer has recorded it.
                    if (!player.m_7500_()) ctx.m_43722_().m_41774_(1);
                    player.m_5661_(
                        Component.m_237113_("📷 Uploaded: " + displayName + " — \"" + quote + "\""), true);
                }
            }
            // Returned whenever the block entity is an AeroComputerBlockEntity, for either value
            // of level.f_46443_; any other block entity at pos falls through to PASS.
            return InteractionResult.m_19078_(level.f_46443_);
        }
        return InteractionResult.PASS;
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level,
                        @NotNull List<Component> lines, @NotNull TooltipFlag flag) {
        lines.add(Component.m_237113_(displayName).m_130940_(ChatFormatting.AQUA));
        // The quote is wrapped in literal double quotes and styled with both ITALIC and GRAY
        // through m_130944_.
        lines.add(Component.m_237113_("\"" + quote + "\"").m_130944_(ChatFormatting.ITALIC, ChatFormatting.GRAY));
        lines.add(Component.m_237113_("Shift+Right Click on powered Aero Computer").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
