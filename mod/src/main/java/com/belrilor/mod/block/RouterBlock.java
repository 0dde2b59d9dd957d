/*
 * Defines a directional router block with no block entity; all its state lives in the FACING and
 * POWERED properties. A main-hand use flips POWERED and plays a click whose pitch marks the new
 * state. While POWERED is true, the random display hook now and then emits a small rising particle
 * near the top centre of the block.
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.NotNull;

public class RouterBlock extends HorizontalDirectionalBlock {

    public static final DirectionProperty FACING  = BlockStateProperties.f_61374_;
    /**
     * POWERED is changed only by the use handler below and does not come from redstone in this
     * code.
     */
    public static final BooleanProperty   POWERED = BooleanProperty.m_61465_("powered");

    public RouterBlock(BlockBehaviour.Properties props) {
        super(props);
        m_49959_(f_49792_.m_61090_()
                .m_61124_(FACING,  Direction.NORTH)
                .m_61124_(POWERED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, POWERED);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // POWERED is set false explicitly, so every newly placed router starts switched off.
        return m_49966_()
                .m_61124_(FACING,  ctx.m_8125_().m_122424_())
                .m_61124_(POWERED, false);
    }

    // ── Interaction — right-click toggles ON/OFF ─────────────────────────────

    @Override
    public @NotNull InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // Only the main hand toggles, so one click cannot flip the state twice and cancel itself
        // out.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;

        if (!level.f_46443_) {
            // Negates the state passed in and writes it back. The sound pitch is 1.3 when the
            // router turns on and 1.0 when it turns off.
            boolean nowOn = !state.m_61143_(POWERED);
            level.m_7731_(pos, state.m_61124_(POWERED, nowOn), 3);
            level.m_5594_(null, pos, SoundEvents.f_12088_, SoundSource.BLOCKS,
                    0.6f, nowOn ? 1.3f : 1.0f);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    // ── Occasional particle when powered ─────────────────────────────────────

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // An unpowered router returns at once and never spawns particles.
        if (!state.m_61143_(POWERED)) return;
        // m_188503_(12) equal to 0 is a one-in-twelve chance per call, which keeps the particles
        // occasional.
        if (random.m_188503_(12) == 0) {
            // Since the random double lies in [0,1), x and z fall between 0.3 and 0.7 into the
            // block, and y between 0.75 and 0.95 above its base.
            double px = pos.m_123341_() + 0.3 + random.m_188500_() * 0.4;
            double py = pos.m_123342_() + 0.75 + random.m_188500_() * 0.2;
            double pz = pos.m_123343_() + 0.3 + random.m_188500_() * 0.4;
            // The only velocity is 0.01 upward, so the particle drifts slowly up from where it
            // spawns.
            level.m_7106_(
                    ParticleTypes.f_175830_, px, py, pz, 0, 0.01, 0);
        }
    }
}
