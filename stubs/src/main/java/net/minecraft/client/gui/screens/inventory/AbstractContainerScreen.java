// Stand-in for Minecraft 1.20.1 (not the real game): a screen over a container (chest, furnace ...). The stand-in
// opens none; the mod only checks for it and reads its size and position by reflection.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class AbstractContainerScreen<T> extends Screen {
    /** imageWidth */
    protected int f_97728_ = 176;
    /** imageHeight */
    protected int f_97729_ = 166;
    /** leftPos */
    protected int f_97735_;
    /** topPos */
    protected int f_97736_;

    protected AbstractContainerScreen(Component title) { super(title); }
}
