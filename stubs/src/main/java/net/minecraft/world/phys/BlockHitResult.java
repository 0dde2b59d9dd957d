// Stand-in for Minecraft 1.20.1 (not the real game): a click/look that hit a block face.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final BlockPos blockPos;
    private final Direction direction;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside) {
        super(location);
        this.direction = direction; this.blockPos = blockPos;
    }

    @Override public String toString() { return "BlockHitResult{" + blockPos + " " + direction + " at " + location + "}"; }
}
