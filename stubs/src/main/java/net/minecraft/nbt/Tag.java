// Stand-in for Minecraft 1.20.1 (not the real game): one NBT value; ids as in the save format.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_END = 0, TAG_BYTE = 1, TAG_INT = 3, TAG_LONG = 4, TAG_DOUBLE = 6,
         TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11,
         TAG_ANY_NUMERIC = 99;

    /** Plain: the type id of this tag. */
    byte getId();

    /** copy: a deep copy */
    Tag m_6426_();

    /** Plain: the text of the value (unquoted for strings). */
    default String getAsString() { return toString(); }
}
