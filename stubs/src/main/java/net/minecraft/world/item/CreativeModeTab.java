// Stand-in for Minecraft 1.20.1 (not the real game): a creative inventory tab with its title, icon and items.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class CreativeModeTab {
    private final Component title;
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Component title, Supplier<ItemStack> icon, DisplayItemsGenerator generator) {
        this.title = title; this.icon = icon; this.generator = generator;
    }

    /** Forge: a builder. */
    public static Builder builder() { return new Builder(); }

    // Plain plumbing.
    public Component getTitle() { return title; }
    public ItemStack getIcon() { return icon == null ? ItemStack.f_41583_ : icon.get(); }
    /** Runs the display items generator and returns what it put in the tab. */
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> out = new ArrayList<>();
        if (generator != null) generator.m_257865_(new ItemDisplayParameters(), out::add);
        return out;
    }

    public static class Builder {
        private Component title;
        private Supplier<ItemStack> icon;
        private DisplayItemsGenerator generator;

        /** title */
        public Builder m_257941_(Component t) { title = t; return this; }
        /** icon */
        public Builder m_257737_(Supplier<ItemStack> i) { icon = i; return this; }
        /** displayItems */
        public Builder m_257501_(DisplayItemsGenerator g) { generator = g; return this; }
        /** build */
        public CreativeModeTab m_257652_() { return new CreativeModeTab(title, icon, generator); }
    }

    /** Fills a tab. */
    @FunctionalInterface
    public interface DisplayItemsGenerator { void m_257865_(ItemDisplayParameters params, Output output); }

    /** What a tab is filled for (nothing of it is used here). */
    public static class ItemDisplayParameters {}

    /** Where a tab's items go. */
    @FunctionalInterface
    public interface Output {
        /** Plain: take a stack. */
        void accept(ItemStack stack);
        /** accept */
        default void m_246326_(ItemLike item) { accept(new ItemStack(item)); }
    }
}
