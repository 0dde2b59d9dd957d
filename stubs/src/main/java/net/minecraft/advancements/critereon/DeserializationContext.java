// Stand-in for Minecraft 1.20.1 (not the real game): what is known while reading an advancement file.
package net.minecraft.advancements.critereon;

public class DeserializationContext {
}
