// Stand-in for Minecraft 1.20.1's net.minecraft.network.Connection: only a type for IForgeBlockEntity.onDataPacket.
package net.minecraft.network;

public class Connection {
}
