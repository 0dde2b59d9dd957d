// Stand-in for Minecraft 1.20.1 (not the real game): an item that places a block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    @Override public String getDescriptionId() { return block.getDescriptionId(); }

    /** useOn: places the block. */
    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        return place(new BlockPlaceContext(ctx));
    }

    /**
     * Plain: place the block as the game does: the position must be replaceable, the block gives a
     * state for placement that can survive there; then setBlock, setPlacedBy and the stack shrinks
     * (not in creative).
     */
    public InteractionResult place(BlockPlaceContext ctx) { return placeBlock(block, ctx); }

    /** Plain: the same for any block (also one without an item). */
    public static InteractionResult placeBlock(Block block, BlockPlaceContext ctx) {
        Level level = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_();
        if (!ctx.canPlace()) return InteractionResult.FAIL;
        BlockState state = block.m_5573_(ctx);
        if (state == null || !state.canSurvive(level, pos)) return InteractionResult.FAIL;
        if (!level.m_7731_(pos, state, 11)) return InteractionResult.FAIL;
        BlockState placed = level.m_8055_(pos);
        Player player = ctx.m_43723_();
        ItemStack stack = ctx.m_43722_();
        if (placed.m_60713_(block)) block.m_6402_(level, pos, placed, player, stack);
        if (player == null || !player.m_7500_()) stack.m_41774_(1);
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
