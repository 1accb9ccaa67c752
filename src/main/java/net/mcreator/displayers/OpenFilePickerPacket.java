/*
 * A message with no payload that asks the receiving side to open ClientFilePicker. Encoding writes
 * nothing and decoding just builds a new empty packet, so only the packet's type carries meaning.
 */
package net.mcreator.displayers;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkEvent;

public class OpenFilePickerPacket {

    public OpenFilePickerPacket() {}
    public OpenFilePickerPacket(FriendlyByteBuf buf) {}

    public static void encode(OpenFilePickerPacket pkt, FriendlyByteBuf buf) {}

    public static OpenFilePickerPacket decode(FriendlyByteBuf buf) {
        return new OpenFilePickerPacket(buf);
    }

    public static void handle(OpenFilePickerPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // The open call runs in the queued work, and only when FMLEnvironment.dist is Dist.CLIENT;
        // the packet is marked handled right after queueing, whether or not the picker opens.
        ctx.get().enqueueWork(() -> {
            if (!isLogicalClient()) {
                return;
            }
            ClientFilePicker.open();
        });
        ctx.get().setPacketHandled(true);
    }

    private static boolean isLogicalClient() {
        try {
            return FMLEnvironment.dist == Dist.CLIENT;
        } catch (Throwable t) {
            return false;
        }
    }
}
