// Stand-in for Minecraft 1.20.1 (not the real game): an NBT int array (keeps the array it is given).
package net.minecraft.nbt;

import java.util.Arrays;

/**
 * Unlike the game's IntArrayTag, which is a list of IntTag elements, this stub has no list access.
 */
public class IntArrayTag implements Tag {
    private int[] data;
    public IntArrayTag(int[] data) { this.data = data; }

    public int[] getAsIntArray() { return data; }
    public int size() { return data.length; }

    @Override public byte getId() { return TAG_INT_ARRAY; }
    @Override public IntArrayTag m_6426_() { return new IntArrayTag(data.clone()); }
    @Override public String toString() {
        StringBuilder b = new StringBuilder("[I;");
        for (int i = 0; i < data.length; i++) { if (i > 0) b.append(','); b.append(data[i]); }
        return b.append(']').toString();
    }
    @Override public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.data, data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
}
