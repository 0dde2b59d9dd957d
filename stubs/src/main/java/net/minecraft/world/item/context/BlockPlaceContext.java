// Stand-in for Minecraft 1.20.1 (not the real game): placing a block: at the clicked block when that
// can be replaced, else next to it on the clicked face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos placePos;
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext ctx) {
        super(ctx.m_43725_(), ctx.m_43723_(), ctx.getHand(), ctx.m_43722_(), ctx.getHitResult(), ctx.m_8083_(), ctx.getClickedFace());
        BlockPos clicked = ctx.m_8083_();
        this.replaceClicked = ctx.m_43725_().m_8055_(clicked).m_60629_(this);
        this.placePos = replaceClicked ? clicked : clicked.m_121945_(ctx.getClickedFace());
    }

    /** Plain: placing exactly at pos (as if clicking pos's top face while it is replaceable). */
    public BlockPlaceContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockPos pos) {
        super(level, player, hand, stack, null, pos, Direction.UP);
        this.replaceClicked = true;
        this.placePos = pos;
    }

    /** getClickedPos: where the block goes. */
    @Override public BlockPos m_8083_() { return placePos; }

    /** Plain: can the block go there. */
    public boolean canPlace() { return m_43725_().m_8055_(placePos).m_60629_(this); }
}
