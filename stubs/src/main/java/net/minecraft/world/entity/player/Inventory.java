// Stand-in for Minecraft 1.20.1 (not the real game): a player's inventory: 36 slots (0-8 the hotbar),
// 4 armour slots and the off hand. Slot numbers for getItem: 0-35 items, 36-39 armour, 40 off hand.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Inventory {
    /** items (36) */
    public final List<ItemStack> f_35974_ = new ArrayList<>(Arrays.asList(filled(36)));
    /** Plain: armour (4) and off hand (1). */
    public final List<ItemStack> armor = new ArrayList<>(Arrays.asList(filled(4)));
    public final List<ItemStack> offhand = new ArrayList<>(Arrays.asList(filled(1)));
    /** Plain: the selected hotbar slot (0-8). */
    public int selected;

    private static ItemStack[] filled(int n) { ItemStack[] a = new ItemStack[n]; Arrays.fill(a, ItemStack.f_41583_); return a; }

    /** getContainerSize */
    public int m_6643_() { return 41; }

    /** getItem */
    public ItemStack m_8020_(int slot) {
        if (slot < 0) return ItemStack.f_41583_;
        if (slot < 36) return f_35974_.get(slot);
        if (slot < 40) return armor.get(slot - 36);
        if (slot == 40) return offhand.get(0);
        return ItemStack.f_41583_;
    }

    /** Plain: setItem */
    public void set(int slot, ItemStack stack) {
        if (stack == null) stack = ItemStack.f_41583_;
        if (slot >= 0 && slot < 36) f_35974_.set(slot, stack);
        else if (slot >= 36 && slot < 40) armor.set(slot - 36, stack);
        else if (slot == 40) offhand.set(0, stack);
    }

    /** Plain: the stack in the selected hotbar slot. */
    public ItemStack getSelected() { return f_35974_.get(selected); }

    /**
     * add: merges the stack into stacks of the same item and tag (selected slot first, then in order),
     * then into empty slots. The given stack shrinks by what went in; true when all of it went in.
     */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int max = stack.getMaxStackSize();
        List<Integer> order = new ArrayList<>();
        order.add(selected);
        order.add(40);
        for (int i = 0; i < 36; i++) if (i != selected) order.add(i);
        for (int slot : order) {
            if (stack.m_41619_()) break;
            ItemStack s = m_8020_(slot);
            if (!s.m_41619_() && ItemStack.isSameItemSameTags(s, stack) && s.m_41613_() < max) {
                int move = Math.min(max - s.m_41613_(), stack.m_41613_());
                s.grow(move);
                stack.m_41774_(move);
            }
        }
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                int move = Math.min(max, stack.m_41613_());
                ItemStack put = stack.m_41777_();
                put.m_41764_(move);
                f_35974_.set(i, put);
                stack.m_41774_(move);
            }
        }
        return stack.m_41619_();
    }

    /** Plain: copies every slot (as copies) and the selection from another inventory. */
    public void copyFrom(Inventory other) {
        for (int i = 0; i < m_6643_(); i++) set(i, other.m_8020_(i).m_41777_());
        selected = other.selected;
    }
}
