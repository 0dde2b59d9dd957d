// Stand-in for Minecraft 1.20.1 (not the real game): what every block can do, with default answers
// that blocks override, and the Properties a block is built from.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import java.util.function.ToIntFunction;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    /** Plain: the properties this block was built from. */
    public Properties properties() { return properties; }

    /** getShape */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return Shapes.m_83048_(0, 0, 0, 1, 1, 1);
    }
    /** getCollisionShape */
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return m_5940_(state, level, pos, ctx);
    }
    /** getRenderShape */
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    /** use: right-click on the block. */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** onRemove: the block at pos is being replaced by newState; drops the block entity if the block changes. */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) != null) level.removeBlockEntity(pos);
    }

    /** updateShape: a neighbour changed; the state to keep. */
    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    /** canSurvive */
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return true; }

    /** propagatesSkylightDown */
    public boolean m_7923_(BlockState state) { return properties.noOcclusion; }

    /** getFluidState */
    public FluidState m_5888_(BlockState state) { return Fluids.f_76191_.m_76145_(); }

    /** rotate */
    public BlockState m_6843_(BlockState state, Rotation rot) { return state; }
    /** mirror */
    public BlockState m_6943_(BlockState state, Mirror mirror) { return state; }

    /** animateTick: client-side random effects. */
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {}

    /** Forge: how pistons treat the block. */
    public PushReaction getPistonPushReaction(BlockState state) { return PushReaction.NORMAL; }

    /** A test on a state at a position. */
    @FunctionalInterface
    public interface StatePredicate { boolean m_61035_(BlockState state, BlockGetter level, BlockPos pos); }

    public static class Properties {
        public MapColor mapColor = MapColor.f_283808_;
        public ToIntFunction<BlockState> lightEmission = s -> 0;
        public boolean noOcclusion, replaceable, air;

        /** of */
        public static Properties m_284310_() { return new Properties(); }

        /** mapColor */
        public Properties m_284180_(MapColor c) { mapColor = c; return this; }
        /** strength */
        public Properties m_60913_(float destroyTime, float resistance) { return this; }
        /** sound */
        public Properties m_60918_(SoundType t) { return this; }
        /** lightLevel */
        public Properties m_60953_(ToIntFunction<BlockState> f) { lightEmission = f; return this; }
        /** noOcclusion */
        public Properties m_60955_() { noOcclusion = true; return this; }
        /** requiresCorrectToolForDrops */
        public Properties m_60999_() { return this; }
        /** isSuffocating */
        public Properties m_60960_(StatePredicate p) { return this; }
        /** isViewBlocking */
        public Properties m_60971_(StatePredicate p) { return this; }

        /** Plain: the block is air. */
        public Properties air() { air = true; replaceable = true; noOcclusion = true; return this; }
    }
}
