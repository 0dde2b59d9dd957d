/*
 * Builds a two-block-tall tube whose lower and upper parts are states of this one block, told
 * apart by HALF, and which share a POWERED flag that main-hand interaction toggles. Placement
 * picks LOWER, and m_6402_ then writes the UPPER state one block above, so the pair exists only
 * after both steps. Survival checks and neighbour updates tie each half to its partner, and
 * m_5707_ also clears the partner itself. While powered, only the lower half plays sounds and
 * spawns particles, covering the full two-block height.
 */
package com.belrilor.mod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BubbleTubeBlock extends Block {
    /**
     * Both halves carry the same value, because the interaction handler writes the new value into
     * each, and ModBlocks reads it to choose 14 or 0.
     */
    public static final BooleanProperty POWERED = BooleanProperty.m_61465_("powered");
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;
    /**
     * Both halves use this one box, spanning 0.25 to 0.75 on x and z and 0 to 1 on y, so each half
     * is a column centred in its block.
     */
    private static final VoxelShape SHAPE = Shapes.m_83048_(0.25, 0, 0.25, 0.75, 1.0, 0.75);

    public BubbleTubeBlock(BlockBehaviour.Properties p) {
        super(p);
        // Sets defaults for both properties declared in the builder below: unpowered and LOWER.
        m_49959_(this.f_49792_.m_61090_().m_61124_(POWERED, false).m_61124_(HALF, DoubleBlockHalf.LOWER));
    }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) { b.m_61104_(POWERED, HALF); }
    @Override @NotNull public VoxelShape m_5940_(BlockState s, BlockGetter l, BlockPos p, CollisionContext c) { return SHAPE; }
    @Override public boolean m_7923_(BlockState state) { return false; }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        BlockPos pos = ctx.m_8083_(); Level level = ctx.m_43725_();
        // Placement needs headroom for the UPPER half, so pos must be at least two below
        // level.m_151558_() and the block above must pass m_60629_. For example, with a bound of
        // 320, y 318 is accepted and y 319 returns null.
        if (pos.m_123342_() < level.m_151558_() - 1 && level.m_8055_(pos.m_7494_()).m_60629_(ctx))
            return this.m_49966_().m_61124_(HALF, DoubleBlockHalf.LOWER);
        return null;
    }

    @Override public void m_6402_(@NotNull Level level, @NotNull BlockPos pos, @NotNull BlockState state, @Nullable LivingEntity placer, @NotNull ItemStack stack) {
        // Creates the UPPER half above with flags 3 as a copy of the placed state, with only HALF
        // changed. This is the only place in this class that writes an UPPER half.
        level.m_7731_(pos.m_7494_(), state.m_61124_(HALF, DoubleBlockHalf.UPPER), 3);
    }

    @Override public boolean m_7898_(@NotNull BlockState state, @NotNull LevelReader level, @NotNull BlockPos pos) {
        // An UPPER half survives only over a LOWER half of this block. A LOWER half accepts either
        // its UPPER partner above or a block passing m_247087_, which lets it pass before m_6402_
        // has written the partner.
        if (state.m_61143_(HALF) == DoubleBlockHalf.UPPER) { BlockState below = level.m_8055_(pos.m_7495_()); return below.m_60713_(this) && below.m_61143_(HALF) == DoubleBlockHalf.LOWER; }
        else { BlockState above = level.m_8055_(pos.m_7494_()); return (above.m_60713_(this) && above.m_61143_(HALF) == DoubleBlockHalf.UPPER) || above.m_247087_(); }
    }

    @Override @NotNull
    public BlockState m_7417_(BlockState state, Direction dir, BlockState nb, LevelAccessor level, BlockPos pos, BlockPos nbPos) {
        DoubleBlockHalf half = state.m_61143_(HALF);
        // The state is kept unless all three of these hold: the update comes along the Y axis, it
        // comes from the partner's side (UP for LOWER, DOWN for UPPER), and the neighbour is not
        // this block with the other half. For example, if stone replaces the UPPER half, the LOWER
        // half becomes the default state of Blocks.f_50016_.
        if (dir.m_122434_() != Direction.Axis.Y || (half == DoubleBlockHalf.LOWER) != (dir == Direction.UP) || (nb.m_60713_(this) && nb.m_61143_(HALF) != half))
            return super.m_7417_(state, dir, nb, level, pos, nbPos);
        return Blocks.f_50016_.m_49966_();
    }

    @Override public void m_5707_(@NotNull Level level, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull Player player) {
        if (!level.f_46443_ && player.m_7500_()) {
            // When level.f_46443_ is false and player.m_7500_() holds, the partner half is removed
            // here with flags 35 and event 2001 for its state. This happens only if the partner is
            // still this block with the other half, so a lone half removes nothing extra.
            DoubleBlockHalf half = state.m_61143_(HALF); BlockPos op = half == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_(); BlockState os = level.m_8055_(op);
            if (os.m_60713_(this) && os.m_61143_(HALF) != half) { level.m_7731_(op, Blocks.f_50016_.m_49966_(), 35); level.m_5898_(player, 2001, op, Block.m_49956_(os)); }
        }
        super.m_5707_(level, pos, state, player);
    }

    @NotNull
    @Override
    public InteractionResult m_6227_(@NotNull BlockState state, @NotNull Level level, @NotNull BlockPos pos, @NotNull Player player, @NotNull InteractionHand hand, @NotNull BlockHitResult hit) {
        // Only the main hand toggles; any other hand gets PASS.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        if (!level.f_46443_) {
            // The new value negates POWERED on the clicked half and is written to both halves. For
            // example, clicking the upper half of a powered pair unpowers both.
            boolean newPow = !state.m_61143_(POWERED); DoubleBlockHalf half = state.m_61143_(HALF);
            BlockPos lower = half == DoubleBlockHalf.LOWER ? pos : pos.m_7495_();
            BlockPos upper = half == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos;
            // The lower state is read again rather than taken from state, so when the upper half
            // is clicked, only POWERED changes on the lower half.
            level.m_7731_(lower, level.m_8055_(lower).m_61124_(POWERED, newPow), 3);
            BlockState us = level.m_8055_(upper);
            // The type check leaves the upper position untouched if no UPPER half of this block
            // stands there.
            if (us.m_60713_(this)) level.m_7731_(upper, us.m_61124_(POWERED, newPow), 3);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        if (!state.m_61143_(POWERED)) return;
        // Only the lower half emits; its effects already span the two-block height of both halves.
        if (state.m_61143_(HALF) != DoubleBlockHalf.LOWER) return;
        // There is a 1 in 40 chance of a sound at the block centre one block up, which is the seam
        // between the halves, with volume 0.15 to 0.25 and pitch 0.8 to 1.2.
        if (random.m_188503_(40) == 0)
            level.m_7785_(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5,
                SoundEvents.f_11773_, SoundSource.BLOCKS, 0.15F + random.m_188501_() * 0.10F, 0.8F + random.m_188501_() * 0.4F, false);
        // There is a 1 in 3 chance of one particle placed at offsets 0.25 to 0.75 on x and z and 0
        // to 2 blocks up, with velocity (0, 0.05, 0).
        if (random.m_188503_(3) == 0) {
            double px = pos.m_123341_() + 0.25 + random.m_188500_() * 0.5, py = pos.m_123342_() + random.m_188500_() * 2.0,
                   pz = pos.m_123343_() + 0.25 + random.m_188500_() * 0.5;
            level.m_7106_(ParticleTypes.f_123795_, px, py, pz, 0, 0.05, 0);
        }
    }
}
