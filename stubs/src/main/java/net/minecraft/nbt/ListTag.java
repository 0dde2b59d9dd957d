// Stand-in for Minecraft 1.20.1 (not the real game): an NBT list; all elements have one type.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type = TAG_END;

    public ListTag() {}

    private void accept(Tag t) {
        if (t == null) throw new NullPointerException("null tag in list");
        if (t.getId() == TAG_END) throw new UnsupportedOperationException("end tag in list");
        if (type == TAG_END || list.isEmpty()) type = t.getId();
        else if (type != t.getId())
            throw new UnsupportedOperationException("Trying to add tag of type " + t.getId() + " to list of " + type);
    }

    @Override public Tag get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    @Override public Tag set(int i, Tag t) {
        if (list.size() == 1) type = TAG_END;
        accept(t);
        return list.set(i, t);
    }
    @Override public void add(int i, Tag t) { accept(t); list.add(i, t); }
    @Override public Tag remove(int i) {
        Tag t = list.remove(i);
        if (list.isEmpty()) type = TAG_END;
        return t;
    }

    /** Plain: the type id of the elements (0 when empty). */
    public int getElementType() { return type; }

    /** getCompound: the compound at i, or a new empty one when that is not a compound */
    public CompoundTag m_128728_(int i) {
        if (i >= 0 && i < list.size() && list.get(i) instanceof CompoundTag c) return c;
        return new CompoundTag();
    }

    /** getString: the text at i; "" when out of range; any other tag gives its text */
    public String m_128778_(int i) {
        if (i < 0 || i >= list.size()) return "";
        Tag t = list.get(i);
        return t instanceof StringTag ? t.getAsString() : t.toString();
    }

    @Override public byte getId() { return TAG_LIST; }
    @Override public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.add(t.m_6426_());
        return copy;
    }
    @Override public String toString() {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) { if (i > 0) b.append(','); b.append(list.get(i)); }
        return b.append(']').toString();
    }
    @Override public boolean equals(Object o) { return o instanceof ListTag l && l.list.equals(list); }
    @Override public int hashCode() { return list.hashCode(); }
}
