// Stand-in for Minecraft 1.20.1 (not the real game): the animation while using an item.
package net.minecraft.world.item;

public enum UseAnim { NONE, DRINK }
