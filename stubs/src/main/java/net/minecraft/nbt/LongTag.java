// Stand-in for Minecraft 1.20.1 (not the real game): an NBT long value.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private final long value;
    private LongTag(long value) { this.value = value; }
    public static LongTag valueOf(long value) { return new LongTag(value); }
    @Override public Number getAsNumber() { return value; }
    @Override public byte getId() { return TAG_LONG; }
    @Override public LongTag m_6426_() { return this; }
    @Override public String toString() { return value + "L"; }
}
