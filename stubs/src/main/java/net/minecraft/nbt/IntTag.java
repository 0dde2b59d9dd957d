// Stand-in for Minecraft 1.20.1 (not the real game): an NBT int value.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    private final int value;
    private IntTag(int value) { this.value = value; }
    public static IntTag valueOf(int value) { return new IntTag(value); }
    @Override public Number getAsNumber() { return value; }
    @Override public byte getId() { return TAG_INT; }
    @Override public IntTag m_6426_() { return this; }
    @Override public String toString() { return value + ""; }
}
