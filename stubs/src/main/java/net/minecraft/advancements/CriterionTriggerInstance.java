// Stand-in for Minecraft 1.20.1 (not the real game): one criterion's condition, as read from an advancement file.
package net.minecraft.advancements;

public interface CriterionTriggerInstance {
}
