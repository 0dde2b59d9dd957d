// Stand-in for Forge (not the real Forge): fired on the mod bus for each creative tab so mods can add entries to it.
package net.minecraftforge.event;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final CreativeModeTab tab;
    private final List<ItemStack> entries;

    /** entries: the tab's contents so far; accept adds to it. */
    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey, CreativeModeTab tab, List<ItemStack> entries) {
        this.tabKey = tabKey; this.tab = tab; this.entries = entries;
    }

    public ResourceKey<CreativeModeTab> getTabKey() { return tabKey; }
    public CreativeModeTab getTab() { return tab; }
    public List<ItemStack> getEntries() { return entries; }

    public void accept(ItemStack stack) { entries.add(stack); }
    public void accept(ItemLike item) { entries.add(new ItemStack(item)); }
}
