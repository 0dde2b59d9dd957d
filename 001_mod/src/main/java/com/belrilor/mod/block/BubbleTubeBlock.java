/*
 * Implements a two-block tall tube whose halves share one POWERED flag. Placement first checks the
 * position above. Once the lower half is added on the server, it writes the upper half, and
 * removing either half destroys its partner if that is still a tube. A main-hand click takes the
 * flipped value from the clicked half and writes it to both positions on the server. While
 * powered, only the lower half produces bubble particles across both blocks and rare pop sounds in
 * m_214162_.
 */
package com.belrilor.mod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Bubble Tube - a two-block tall decor block.
 *
 * - Placing the lower half also places the upper half; breaking one half removes the other.
 * - Right-click toggles bubbles (POWERED blockstate) on both halves.
 */
public class BubbleTubeBlock extends Block {

    /**
     * The click handler writes one value to both halves, so a complete pair always holds the same
     * POWERED after a toggle.
     */
    public static final BooleanProperty POWERED = BooleanProperty.m_61465_("powered");
    /**
     * HALF tells each block where its partner is: LOWER looks one up, UPPER one down, in
     * placement, removal and the click handler.
     */
    public static final EnumProperty<DoubleBlockHalf> HALF = EnumProperty.m_61587_("half", DoubleBlockHalf.class);

    /** A tube-like hitbox, inset on all four sides. */
    private static final VoxelShape SHAPE = Shapes.m_83048_(0.25, 0.0, 0.25, 0.75, 1.0, 0.75);

    public BubbleTubeBlock(BlockBehaviour.Properties props) {
        super(props);
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(HALF, DoubleBlockHalf.LOWER)
                .m_61124_(POWERED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(HALF, POWERED);
    }

    @Override
    public @NotNull VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Both halves share the same 0.25–0.75 column in every state, each covering only its own
        // block.
        return SHAPE;
    }

    @Override
    public @NotNull RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public boolean m_7923_(BlockState state) {
        return false;
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        BlockPos pos = ctx.m_8083_();
        Level level = ctx.m_43725_();
        // Returning null refuses placement. If m_151558_() gives 320, any y of 319 or more is
        // refused, since the upper half would need the row above.
        if (pos.m_123342_() >= level.m_151558_() - 1) return null;
        // The state above must also pass m_60629_ for this context, because the upper half will be
        // written into that position.
        if (!level.m_8055_(pos.m_7494_()).m_60629_(ctx)) return null;
        return this.m_49966_()
                .m_61124_(HALF, DoubleBlockHalf.LOWER)
                .m_61124_(POWERED, false);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        // Only a lower half on the server writes the partner; it copies its own state with HALF
        // set to UPPER, so POWERED carries over. The written upper state fails this check, so the
        // chain stops after one write.
        if (state.m_61143_(HALF) == DoubleBlockHalf.LOWER && !level.f_46443_) {
            level.m_7731_(pos.m_7494_(),
                    state.m_61124_(HALF, DoubleBlockHalf.UPPER),
                    3);
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // A state change that keeps this block, such as a POWERED toggle, skips teardown, so
        // flipping power never breaks the pair.
        if (!newState.m_60713_(this) && !level.f_46443_) {
            // Remove the other half if possible.
            if (state.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
                BlockState above = level.m_8055_(pos.m_7494_());
                // The type check keeps a lone half from destroying an unrelated block next to it.
                if (above.m_60734_() instanceof BubbleTubeBlock) {
                    level.m_46961_(pos.m_7494_(), false);
                }
            } else {
                BlockState below = level.m_8055_(pos.m_7495_());
                if (below.m_60734_() instanceof BubbleTubeBlock) {
                    level.m_46961_(pos.m_7495_(), false);
                }
            }
        }
        // super runs on every path, including the client side and same-block state changes.
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Override
    public @NotNull InteractionResult m_6227_(@NotNull BlockState state, @NotNull Level level,
                                          @NotNull BlockPos pos, @NotNull Player player,
                                          @NotNull InteractionHand hand, @NotNull BlockHitResult hit) {
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        // Toggle power: propagate to both halves.
        boolean nowOn = !state.m_61143_(POWERED);
        // The pair is found from the clicked half, so either half targets the same two positions:
        // a click on an upper half at y 65 gives lower 64 and upper 65.
        BlockPos lower = state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? pos : pos.m_7495_();
        BlockPos upper = lower.m_7494_();
        if (!level.f_46443_) {
            // Both states are re-read from the level so each half keeps its own HALF value when
            // POWERED is set.
            BlockState lowerState = level.m_8055_(lower);
            BlockState upperState = level.m_8055_(upper);
            // Each write has its own type check, so a pair missing one half still toggles the half
            // that exists.
            if (lowerState.m_60734_() instanceof BubbleTubeBlock) {
                level.m_7731_(lower, lowerState.m_61124_(POWERED, nowOn), 3);
            }
            if (upperState.m_60734_() instanceof BubbleTubeBlock) {
                level.m_7731_(upper, upperState.m_61124_(POWERED, nowOn), 3);
            }
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /**
     * While powered, the lower half spawns rising bubbles and occasional pop sounds.
     */
    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Unpowered tubes emit nothing, and the next check limits effects to the lower half, so
        // one pair gives one stream, not two.
        if (!state.m_61143_(POWERED)) return;
        if (state.m_61143_(HALF) != DoubleBlockHalf.LOWER) return;
        // Only calls where m_188503_(40) returns 0 play the pop. Volume is 0.15 plus a tenth of
        // m_188501_() and pitch is 0.8 plus 0.4 of it, so a value of 0.5 gives 0.2 and 1.0.
        if (random.m_188503_(40) == 0) {
            // The sound sits at the centre of the joint between the two halves, one block above
            // the lower half's base.
            level.m_7785_(
                    pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5,
                    SoundEvents.f_11773_, SoundSource.BLOCKS,
                    0.15f + random.m_188501_() * 0.1f, 0.8f + random.m_188501_() * 0.4f, false);
        }
        // Particles are gated separately from the sound, so a call can give either, both or
        // neither.
        if (random.m_188503_(3) == 0) {
            // x and z stay within the 0.25–0.75 inset of the hitbox; with m_188500_() at 0.5, px
            // is the block's x plus 0.5, the tube's centre.
            double px = pos.m_123341_() + 0.25 + random.m_188500_() * 0.5;
            // py spans up to 2.0 above the lower half's base, so bubbles also appear inside the
            // upper half even though it emits none itself.
            double py = pos.m_123342_() + random.m_188500_() * 2.0;
            double pz = pos.m_123343_() + 0.25 + random.m_188500_() * 0.5;
            // Each bubble gets an upward speed of 0.05 and no sideways motion.
            level.m_7106_(ParticleTypes.f_123795_, px, py, pz, 0.0, 0.05, 0.0);
        }
    }
}
