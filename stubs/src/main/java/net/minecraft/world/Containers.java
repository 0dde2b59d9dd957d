// Stand-in for Minecraft 1.20.1 (not the real game): dropping items into the world (printed, not spawned).
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import standin.Out;

public final class Containers {
    private Containers() {}

    /** dropItemStack: the stack falls out at x y z (on the server). */
    public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) {
        if (level.f_46443_ || stack.m_41619_()) return;
        Out.print("drop", stack + " at " + Out.at(x, y, z));
    }
}
