// Stand-in for Minecraft 1.20.1 (not the real game): an NBT short value.
package net.minecraft.nbt;

public class ShortTag extends NumericTag {
    private final short value;
    private ShortTag(short value) { this.value = value; }
    public static ShortTag valueOf(short value) { return new ShortTag(value); }
    @Override public Number getAsNumber() { return value; }
    @Override public byte getId() { return TAG_SHORT; }
    @Override public ShortTag m_6426_() { return this; }
    @Override public String toString() { return value + "s"; }
}
