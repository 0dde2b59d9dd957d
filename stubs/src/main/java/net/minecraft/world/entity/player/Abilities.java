// Stand-in for Minecraft 1.20.1 (not the real game): what a player may do (creative and such).
package net.minecraft.world.entity.player;

public class Abilities {
    /** invulnerable */
    public boolean f_35937_;
}
