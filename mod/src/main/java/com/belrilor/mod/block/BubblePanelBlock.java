package com.belrilor.mod.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * The bubble panel. A plain block: its light level and look come from the properties that
 * ModBlocks passes.
 */
public class BubblePanelBlock extends Block {

    public BubblePanelBlock(BlockBehaviour.Properties props) {
        super(props);
    }
}
