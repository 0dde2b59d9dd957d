// Stand-in for Minecraft 1.20.1 (not the real game): an NBT double value.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private final double value;
    private DoubleTag(double value) { this.value = value; }
    public static DoubleTag valueOf(double value) { return new DoubleTag(value); }
    @Override public Number getAsNumber() { return value; }
    @Override public byte getId() { return TAG_DOUBLE; }
    @Override public DoubleTag m_6426_() { return this; }
    @Override public String toString() { return value + "d"; }
}
