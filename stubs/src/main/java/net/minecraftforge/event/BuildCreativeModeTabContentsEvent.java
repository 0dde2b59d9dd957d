// Stand-in for Forge (not the real Forge): fired on the mod bus for each creative tab so mods can add entries to it.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
}
