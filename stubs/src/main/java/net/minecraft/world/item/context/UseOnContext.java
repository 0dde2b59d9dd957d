// Stand-in for Minecraft 1.20.1 (not the real game): a right-click with an item on a block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    private final Level level;
    private final Player player;
    private final InteractionHand hand;
    private final ItemStack stack;
    private final BlockHitResult hit;
    private final BlockPos clickedPos;
    private final Direction clickedFace;

    /** Plain: a click on clickedPos's clickedFace (hit may be null). */
    public UseOnContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit,
                        BlockPos clickedPos, Direction clickedFace) {
        this.level = level; this.player = player; this.hand = hand; this.stack = stack; this.hit = hit;
        this.clickedPos = clickedPos; this.clickedFace = clickedFace;
    }

    /** getClickedPos */
    public BlockPos m_8083_() { return clickedPos; }
    /** getLevel */
    public Level m_43725_() { return level; }
    /** getPlayer */
    public Player m_43723_() { return player; }
    /** getItemInHand */
    public ItemStack m_43722_() { return stack; }
    /** getHorizontalDirection: the way the player faces. */
    public Direction m_8125_() { return player == null ? Direction.NORTH : player.getFacing(); }

    // Plain plumbing.
    public InteractionHand getHand() { return hand; }
    public Direction getClickedFace() { return clickedFace; }
    public BlockHitResult getHitResult() { return hit; }
}
