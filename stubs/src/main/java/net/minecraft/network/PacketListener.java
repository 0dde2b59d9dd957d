// Stand-in for Minecraft 1.20.1 (not the real game): something that handles packets of one protocol side.
package net.minecraft.network;

public interface PacketListener {
}
