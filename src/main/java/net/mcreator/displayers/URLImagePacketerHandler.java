/*
 * Registers the mod's four network message types during common setup, handing each class's encode,
 * decode and handle methods to DisplayersMod.addNetworkMessage.
 */
package net.mcreator.displayers;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class URLImagePacketerHandler {
    /**
     * Runs on the mod event bus during setup, so every message type is registered before any
     * packet is sent.
     */
    @SubscribeEvent
    public static void init(FMLCommonSetupEvent event) {
        
        // Register network packets
        DisplayersMod.addNetworkMessage(SaveDisplayerDataPacket.class, SaveDisplayerDataPacket::encode, SaveDisplayerDataPacket::decode, SaveDisplayerDataPacket::handle);

        DisplayersMod.addNetworkMessage(OpenFilePickerPacket.class, OpenFilePickerPacket::encode, OpenFilePickerPacket::decode, OpenFilePickerPacket::handle);
        DisplayersMod.addNetworkMessage(UploadTexturePacket.class, UploadTexturePacket::encode, UploadTexturePacket::decode, UploadTexturePacket::handle);
        DisplayersMod.addNetworkMessage(ChunkedTexturePacket.class, ChunkedTexturePacket::encode, ChunkedTexturePacket::decode, ChunkedTexturePacket::handle);
    }
}
