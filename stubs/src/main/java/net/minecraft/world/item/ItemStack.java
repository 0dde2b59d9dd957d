// Stand-in for Minecraft 1.20.1 (not the real game): an item, a count and an optional tag.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;

import java.util.Objects;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
    }
    /** getItem (air when empty) */
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
    /** is(Item) */
    public boolean m_150930_(Item i) { return m_41720_() == i; }
    /** getCount */
    public int m_41613_() { return m_41619_() ? 0 : count; }
    /** setCount */
    public void m_41764_(int c) { if (this != f_41583_) count = c; }
    /** shrink */
    public void m_41774_(int n) { m_41764_(count - n); }
    /** Plain: grow */
    public void grow(int n) { m_41764_(count + n); }
    /** copy */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack s = new ItemStack(item, count);
        if (tag != null) s.tag = tag.m_6426_();
        return s;
    }
    /** getTag (may be null) */
    public CompoundTag m_41783_() { return tag; }
    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }
    /** getHoverName */
    public Component m_41786_() { return m_41720_().m_7626_(this); }
    /** Plain: how many fit in one stack. */
    public int getMaxStackSize() { return m_41720_().getMaxStackSize(); }

    /** useOn: the item's right-click on a block. */
    public InteractionResult m_41661_(UseOnContext ctx) { return m_41720_().m_6225_(ctx); }

    /** save: id, Count and tag. */
    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = BuiltInRegistries.f_257033_.getKey(m_41720_());
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        out.putByte("Count", (byte) m_41613_());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    /** of: a stack read back from save's tag. */
    public static ItemStack m_41712_(CompoundTag in) {
        Item i = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(in.m_128461_("id")));
        if (i == null || i == Items.f_41852_) return f_41583_;
        ItemStack s = new ItemStack(i, in.getByte("Count"));
        if (in.contains("tag", 10)) s.tag = in.m_128469_("tag").m_6426_();
        return s;
    }

    /** Plain: same item and equal tags. */
    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag);
    }

    @Override public String toString() {
        if (m_41619_()) return "0x minecraft:air";
        ResourceLocation id = BuiltInRegistries.f_257033_.getKey(item);
        return count + "x " + (id == null ? "unregistered_item" : id) + (tag != null && !tag.m_128456_() ? " " + tag : "");
    }
}
