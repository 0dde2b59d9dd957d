// Stand-in for Minecraft 1.20.1 (not the real game): an NBT compound, named tags kept in insertion order.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public class CompoundTag implements Tag {
    private static final Pattern SIMPLE_KEY = Pattern.compile("[A-Za-z0-9._+-]+");
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public CompoundTag() {}

    // ---- generic ----
    /** Plain: put any tag (returns the previous one). */
    public Tag put(String key, Tag tag) {
        if (tag == null) throw new NullPointerException("Invalid null NBT value with key " + key);
        return tags.put(key, tag);
    }
    /** put */
    public Tag m_128365_(String key, Tag tag) { return put(key, tag); }
    /** Plain: the type id under a key, 0 when absent. */
    public byte getTagType(String key) { Tag t = tags.get(key); return t == null ? TAG_END : t.getId(); }
    /** contains */
    public boolean m_128441_(String key) { return tags.containsKey(key); }
    /** Plain: contains a tag of that type (99 = any number). */
    public boolean contains(String key, int type) {
        byte t = getTagType(key);
        if (t == type) return true;
        return type == TAG_ANY_NUMERIC && t >= TAG_BYTE && t <= TAG_DOUBLE;
    }
    /** getAllKeys */
    public Set<String> m_128431_() { return tags.keySet(); }
    /** isEmpty */
    public boolean m_128456_() { return tags.isEmpty(); }

    // ---- writers ----
    /** putString */
    public void m_128359_(String key, String value) { put(key, StringTag.m_129297_(value)); }
    /** putInt */
    public void m_128405_(String key, int value) { put(key, IntTag.valueOf(value)); }
    /** putLong */
    public void m_128356_(String key, long value) { put(key, LongTag.valueOf(value)); }
    /** putBoolean (stored as a byte 1/0) */
    public void m_128379_(String key, boolean value) { put(key, ByteTag.valueOf((byte) (value ? 1 : 0))); }
    /** putIntArray (the array itself is kept, not copied) */
    public void m_128385_(String key, int[] value) { put(key, new IntArrayTag(value)); }
    /** putUUID (as four ints) */
    public void m_128362_(String key, UUID id) { put(key, new IntArrayTag(uuidToInts(id))); }
    public void putByte(String key, byte v) { put(key, ByteTag.valueOf(v)); }

    // ---- readers (a missing key or another type gives the empty value) ----
    private NumericTag num(String key) { return tags.get(key) instanceof NumericTag n ? n : null; }
    /** getString */
    public String m_128461_(String key) { Tag t = tags.get(key); return t instanceof StringTag ? t.getAsString() : ""; }
    /** getInt */
    public int m_128451_(String key) { NumericTag n = num(key); return n == null ? 0 : n.getAsInt(); }
    /** getLong */
    public long m_128454_(String key) { NumericTag n = num(key); return n == null ? 0L : n.getAsLong(); }
    /** getBoolean */
    public boolean m_128471_(String key) { NumericTag n = num(key); return n != null && n.getAsByte() != 0; }
    /** getIntArray (the stored array itself) */
    public int[] m_128465_(String key) { return tags.get(key) instanceof IntArrayTag a ? a.getAsIntArray() : new int[0]; }
    /** getCompound: the stored compound, or a new empty one (not stored) */
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    /** getList: the stored list if it holds that type (or is empty), else a new empty list (not stored) */
    public ListTag m_128437_(String key, int type) {
        if (tags.get(key) instanceof ListTag l) {
            if (l.isEmpty() || l.getElementType() == type) return l;
        }
        return new ListTag();
    }
    /** hasUUID */
    public boolean m_128403_(String key) { return tags.get(key) instanceof IntArrayTag a && a.size() == 4; }
    /** getUUID */
    public UUID m_128342_(String key) {
        if (!(tags.get(key) instanceof IntArrayTag a) || a.size() != 4)
            throw new IllegalArgumentException("Expected UUID-Tag to be of type 11 with length 4");
        int[] v = a.getAsIntArray();
        return new UUID((long) v[0] << 32 | (v[1] & 0xFFFFFFFFL), (long) v[2] << 32 | (v[3] & 0xFFFFFFFFL));
    }
    public byte getByte(String key) { NumericTag n = num(key); return n == null ? 0 : n.getAsByte(); }

    private static int[] uuidToInts(UUID id) {
        long hi = id.getMostSignificantBits(), lo = id.getLeastSignificantBits();
        return new int[] { (int) (hi >> 32), (int) hi, (int) (lo >> 32), (int) lo };
    }

    @Override public byte getId() { return TAG_COMPOUND; }
    /** copy (deep) */
    @Override public CompoundTag m_6426_() {
        CompoundTag c = new CompoundTag();
        for (Map.Entry<String, Tag> e : tags.entrySet()) c.tags.put(e.getKey(), e.getValue().m_6426_());
        return c;
    }

    /** SNBT-like text: {Key:"text",Num:3,Flag:1b,List:["a"]} */
    @Override public String toString() {
        StringBuilder b = new StringBuilder("{");
        boolean first = true;
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            if (!first) b.append(',');
            first = false;
            String k = e.getKey();
            b.append(SIMPLE_KEY.matcher(k).matches() ? k : StringTag.quote(k)).append(':').append(e.getValue());
        }
        return b.append('}').toString();
    }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
}
