// Stand-in for Minecraft 1.20.1 (not the real game): the side a door hangs on.
package net.minecraft.world.level.block.state.properties;

public enum DoorHingeSide {
    LEFT, RIGHT;
    @Override public String toString() { return name().toLowerCase(); }
}
