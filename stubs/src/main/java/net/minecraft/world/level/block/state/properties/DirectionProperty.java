// Stand-in for Minecraft 1.20.1 (not the real game): a block state property over directions.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

import java.util.Arrays;

public class DirectionProperty extends EnumProperty<Direction> {
    protected DirectionProperty(String name, Direction... values) { super(name, Arrays.asList(values)); }

    /** Plain: a direction property over the given directions. */
    public static DirectionProperty create(String name, Direction... values) { return new DirectionProperty(name, values); }
}
