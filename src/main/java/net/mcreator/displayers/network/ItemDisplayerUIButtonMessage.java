/*
 * Carries a button press from the item displayer's screen to the server. The five-argument
 * constructor builds the message on the client, and buffer writes the button id, the three
 * coordinates, the pair count and each text pair. The buffer constructor reads them back in that
 * same order. handler then queues handleButtonAction on the server thread for the sending player,
 * and registerMessage adds the class to the channel at common setup.
 */
package net.mcreator.displayers.network;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.mcreator.displayers.DisplayersMod;
import net.mcreator.displayers.block.entity.ItemDisplayerBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.network.NetworkEvent;

/**
 * A button pressed on the item displayer's screen. Button 0 (Set Item) puts a copy of the item in
 * the player's main hand into the displayer's slot 0; an empty hand empties it.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ItemDisplayerUIButtonMessage {
	/**
	 * x, y and z are the displayer's block position.
	 */
	private final int buttonID, x, y, z;
	/**
	 * Text field contents by name; each key and value is limited to 32767 characters when written
	 * or read.
	 */
	private final HashMap<String, String> textstate;

	public ItemDisplayerUIButtonMessage(FriendlyByteBuf buffer) {
		this.buttonID = buffer.readInt();
		this.x = buffer.readInt();
		this.y = buffer.readInt();
		this.z = buffer.readInt();
		this.textstate = new HashMap<>();
		// The count prefix sets how many pairs follow; a count of 0 or less leaves the map empty.
		for (int i = buffer.readInt(); i > 0; i--)
			this.textstate.put(buffer.m_130136_(32767), buffer.m_130136_(32767));
	}

	public ItemDisplayerUIButtonMessage(int buttonID, int x, int y, int z, HashMap<String, String> textstate) {
		this.buttonID = buttonID;
		this.x = x;
		this.y = y;
		this.z = z;
		this.textstate = textstate;
	}

	public static void buffer(ItemDisplayerUIButtonMessage message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.buttonID);
		buffer.writeInt(message.x);
		buffer.writeInt(message.y);
		buffer.writeInt(message.z);
		buffer.writeInt(message.textstate.size());
		for (Map.Entry<String, String> entry : message.textstate.entrySet()) {
			buffer.m_130072_(entry.getKey(), 32767);
			buffer.m_130072_(entry.getValue(), 32767);
		}
	}

	public static void handler(ItemDisplayerUIButtonMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		// The world change waits for the main server thread; getSender is the player whose client
		// sent the packet.
		context.enqueueWork(() -> handleButtonAction(context.getSender(), message.buttonID, message.x, message.y, message.z));
		context.setPacketHandled(true);
	}

	public static void handleButtonAction(Player entity, int buttonID, int x, int y, int z) {
		Level world = entity.m_9236_();
		BlockPos pos = new BlockPos(x, y, z);
		// An unloaded position is never loaded for a button press
		if (!world.m_46749_(pos))
			return;
		// Only button 0 acts, and only when the position holds an item displayer; any other id or
		// block leaves the world unchanged.
		if (buttonID == 0 && world.m_7702_(pos) instanceof ItemDisplayerBlockEntity displayer) {
			displayer.getCapability(ForgeCapabilities.ITEM_HANDLER, null)
					.ifPresent(handler -> ((IItemHandlerModifiable) handler).setStackInSlot(0, entity.m_21205_().m_41777_()));
			// Marks the block entity as changed so the new item is saved.
			displayer.m_6596_();
			// Sends a block update with the unchanged state; flag 3 includes sending it to
			// clients, so they receive the block entity's data again.
			world.m_7260_(pos, displayer.m_58900_(), displayer.m_58900_(), 3);
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		// Runs once at common setup, so this class takes its id in the order setup handlers call
		// addNetworkMessage.
		DisplayersMod.addNetworkMessage(ItemDisplayerUIButtonMessage.class, ItemDisplayerUIButtonMessage::buffer, ItemDisplayerUIButtonMessage::new, ItemDisplayerUIButtonMessage::handler);
	}
}
