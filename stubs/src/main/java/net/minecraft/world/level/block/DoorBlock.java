// Stand-in for Minecraft 1.20.1 (not the real game): a two-block-tall door that opens on right-click.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.BlockHitResult;

public class DoorBlock extends Block {
    public static final net.minecraft.world.level.block.state.properties.DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final net.minecraft.world.level.block.state.properties.EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;
    public static final net.minecraft.world.level.block.state.properties.BooleanProperty OPEN = BlockStateProperties.OPEN;

    private final BlockSetType type;

    public DoorBlock(BlockBehaviour.Properties properties, BlockSetType type) {
        super(properties);
        this.type = type;
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(OPEN, false).m_61124_(HALF, DoubleBlockHalf.LOWER));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(HALF, FACING, OPEN); }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // Unlike Minecraft, the door has no hinge or powered property and placement never reads
        // redstone, so a new door always starts closed.
        BlockPos pos = ctx.m_8083_();
        Level level = ctx.m_43725_();
        if (pos.m_123342_() < level.m_151558_() - 1 && level.m_8055_(pos.m_7494_()).m_60629_(ctx))
            return m_49966_().m_61124_(FACING, ctx.m_8125_()).m_61124_(HALF, DoubleBlockHalf.LOWER);
        return null;
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        level.m_7731_(pos.m_7494_(), state.m_61124_(HALF, DoubleBlockHalf.UPPER), 3);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        DoubleBlockHalf half = state.m_61143_(HALF);
        // Minecraft also turns a lower half with nothing to stand on into air; this stub never
        // checks support.
        if (dir.m_122434_() == Direction.Axis.Y && (half == DoubleBlockHalf.LOWER) == (dir == Direction.UP)) {
            if (neighbor.m_60713_(this) && neighbor.m_61143_(HALF) != half)
                return state.m_61124_(OPEN, neighbor.m_61143_(OPEN)).m_61124_(FACING, neighbor.m_61143_(FACING));
            return Blocks.f_50016_.m_49966_();
        }
        return state;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!type.canOpenByHand) return InteractionResult.PASS;
        boolean open = !state.m_61143_(OPEN);
        level.m_7731_(pos, state.m_61124_(OPEN, open), 10);
        // Minecraft passes the player, a pitch of 0.9 to 1.0 and a game event; here there is no
        // player, a fixed pitch of 1.0 and no event.
        if (!level.f_46443_) level.m_5594_(null, pos, open ? type.doorOpen : type.doorClose, SoundSource.BLOCKS, 1.0f, 1.0f);
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
