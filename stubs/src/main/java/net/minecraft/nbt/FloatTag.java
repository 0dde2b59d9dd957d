// Stand-in for Minecraft 1.20.1 (not the real game): an NBT float value.
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    private final float value;
    private FloatTag(float value) { this.value = value; }
    public static FloatTag valueOf(float value) { return new FloatTag(value); }
    @Override public Number getAsNumber() { return value; }
    @Override public byte getId() { return TAG_FLOAT; }
    @Override public FloatTag m_6426_() { return this; }
    @Override public String toString() { return value + "f"; }
}
