// Stand-in for Minecraft 1.20.1 (not the real game): one tab of the advancements screen. It exists so that the
// mod's AdvancementsScreenMixin has its target; no mixin is applied and the stand-in shows no advancements screen.
package net.minecraft.client.gui.screens.advancements;

public class AdvancementTab {
}
