// Stand-in for Minecraft 1.20.1 (not the real game): whether tooltips are advanced (F3+H).
package net.minecraft.world.item;

public interface TooltipFlag {
    /** Plain: the normal (not advanced) flag. */
    TooltipFlag NORMAL = new TooltipFlag() {};
}
