/*
 * Defines a sign block whose only state property is the inherited f_54117_, which defaults to
 * NORTH.
 */
package com.belrilor.mod.block;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public class NeonSignBlock extends HorizontalDirectionalBlock {

    public NeonSignBlock(BlockBehaviour.Properties props) {
        super(props);
        m_49959_(f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // Placement calls m_122424_ on ctx.m_8125_(), where the computer blocks call m_122428_.
        // The sign has no shape override, so it keeps the inherited shape.
        return m_49966_().m_61124_(f_54117_, ctx.m_8125_().m_122424_());
    }
}
