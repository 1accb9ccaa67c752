// Stand-in for Minecraft 1.20.1's net.minecraft.network.PacketListener: marker for the side handling packets.
package net.minecraft.network;

public interface PacketListener {
}
