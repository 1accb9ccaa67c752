// Stand-in for Minecraft 1.20.1's net.minecraft.network.protocol.Packet: a marker; the stand-in hands packets over in memory.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
}
