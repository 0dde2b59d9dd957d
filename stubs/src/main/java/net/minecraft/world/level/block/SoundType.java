// Stand-in for Minecraft 1.20.1 (not the real game): the kind of sounds a block makes (only named here).
package net.minecraft.world.level.block;

public class SoundType {
    private final String name;

    public SoundType(String name) { this.name = name; }

    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType GRASS = new SoundType("grass");

    /** the sound of the glossy plastic and tile blocks */
    public static final SoundType f_56742_ = STONE;
    /** the sound of the computers, aluminium panel and door */
    public static final SoundType f_56743_ = new SoundType("metal");
    /** the sound of the glass rack, neon sign and bubble blocks */
    public static final SoundType f_56744_ = new SoundType("glass");

    @Override public String toString() { return "SoundType[" + name + "]"; }
}
