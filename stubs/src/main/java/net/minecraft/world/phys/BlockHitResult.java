// Stand-in for Minecraft 1.20.1 (not the real game): a click/look that hit a block face.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final BlockPos blockPos;
    private final Direction direction;
    private final boolean miss;
    private final boolean inside;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside) {
        this(false, location, direction, blockPos, inside);
    }

    private BlockHitResult(boolean miss, Vec3 location, Direction direction, BlockPos blockPos, boolean inside) {
        super(location);
        this.miss = miss; this.direction = direction; this.blockPos = blockPos; this.inside = inside;
    }

    /** Plain: a result that hit nothing. */
    public static BlockHitResult miss(Vec3 location, Direction direction, BlockPos pos) {
        return new BlockHitResult(true, location, direction, pos, false);
    }

    /** Plain: the block that was hit. */
    public BlockPos getBlockPos() { return blockPos; }
    /** Plain: the face that was hit. */
    public Direction getDirection() { return direction; }
    /** Plain: whether the point was inside the block. */
    public boolean isInside() { return inside; }
    @Override public Type getType() { return miss ? Type.MISS : Type.BLOCK; }

    @Override public String toString() { return "BlockHitResult{" + getType() + " " + blockPos + " " + direction + " at " + location + "}"; }
}
