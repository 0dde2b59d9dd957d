/*
 * Joins TOP with four LEG boxes into one shape that both m_5940_ and m_5939_ return, while m_7947_
 * returns TOP alone; no override depends on the block state.
 */
package com.belrilor.mod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Desk with a full-width top slab on four legs. */
public class AeroDeskBlock extends Block {

    private static final VoxelShape TOP  = Block.m_49796_(0, 14, 0, 16, 16, 16);
    /**
     * Each leg spans 2 by 2 on the first and third axes (for example, 1 to 3) and runs from 0 to
     * 14 on the second axis, meeting TOP, which starts at 14.
     */
    private static final VoxelShape LEG1 = Block.m_49796_(1,  0, 1,  3, 14, 3);
    private static final VoxelShape LEG2 = Block.m_49796_(13, 0, 1,  15, 14, 3);
    private static final VoxelShape LEG3 = Block.m_49796_(1,  0, 13, 3, 14, 15);
    private static final VoxelShape LEG4 = Block.m_49796_(13, 0, 13, 15, 14, 15);
    private static final VoxelShape FULL_SHAPE =
            Shapes.m_83124_(TOP, LEG1, LEG2, LEG3, LEG4);
    // Only the top slab counts as support for blocks placed on the desk
    private static final VoxelShape SUPPORT_SHAPE = TOP;

    public AeroDeskBlock(BlockBehaviour.Properties props) { super(props); }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return FULL_SHAPE;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return FULL_SHAPE;
    }

    @Override
    public VoxelShape m_7947_(BlockState state, BlockGetter level, BlockPos pos) {
        return SUPPORT_SHAPE;
    }

    /**
     * Returns false for every state. The desk's properties chain in ModBlocks also passes two
     * predicates that return false.
     */
    @Override
    public boolean m_7923_(BlockState state) { return false; }
}
