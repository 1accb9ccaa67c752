/*
 * Sets up the displayers mod. The constructor hands each of the five deferred registries (blocks,
 * block entities, items, tabs and menus) to the mod event bus. The static SimpleChannel carries
 * the mod's messages, and each message class registers through addNetworkMessage, which takes the
 * next id from a shared counter. On the client only, ClientModEvents binds each of the six
 * displayer block entity types to its renderer.
 */
package net.mcreator.displayers;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.mcreator.displayers.init.DisplayersModBlockEntities;
import net.mcreator.displayers.init.DisplayersModBlocks;
import net.mcreator.displayers.init.DisplayersModItems;
import net.mcreator.displayers.init.DisplayersModMenus;
import net.mcreator.displayers.init.DisplayersModTabs;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod("displayers")
public class DisplayersMod {
	/**
	 * Serves as both the namespace and the path of the channel name, so the channel is
	 * displayers:displayers.
	 */
	public static final String MODID = "displayers";
	private static final String PROTOCOL_VERSION = "1";
	/**
	 * A peer is accepted, on either side, only when it reports exactly the string "1"; any other
	 * protocol string makes the channel refuse it.
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation(MODID, MODID), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
	/**
	 * Next free message id, starting at 0 and shared by every message class, so the first class
	 * registered gets 0 and the second gets 1.
	 */
	private static int messageID = 0;

	public DisplayersMod() {
		// The registries are handed to the mod's own bus. The .get() lookups made by blocks, block
		// entities and renderers only work once these registries have fired.
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		DisplayersModBlocks.REGISTRY.register(bus);
		DisplayersModBlockEntities.REGISTRY.register(bus);
		DisplayersModItems.REGISTRY.register(bus);
		DisplayersModTabs.REGISTRY.register(bus);
		DisplayersModMenus.REGISTRY.register(bus);
	}

	/**
	 * Registers a message on PACKET_HANDLER under the next free id; both sides must register the
	 * same messages in the same order.
	 */
	public static <T> void addNetworkMessage(Class<T> messageType, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder, BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
		PACKET_HANDLER.registerMessage(messageID, messageType, encoder, decoder, messageConsumer);
		// The id is bumped after use, so ids run 0, 1, 2 in call order.
		messageID++;
	}

	/**
	 * Client-only, so the renderers are never loaded on a dedicated server.
	 */
	@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public static class ClientModEvents {
		@SubscribeEvent
		public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
			// Each factory ignores the context it is given and builds a new renderer with no
			// arguments.
			event.registerBlockEntityRenderer(DisplayersModBlockEntities.IMAGE_DISPLAYER.get(), context -> new ImageDisplayerRender());
			event.registerBlockEntityRenderer(DisplayersModBlockEntities.ITEM_DISPLAYER.get(), context -> new ItemDisplayerRender());
			event.registerBlockEntityRenderer(DisplayersModBlockEntities.TEXT_DISPLAYER.get(), context -> new TextDisplayerRender());
			event.registerBlockEntityRenderer(DisplayersModBlockEntities.PARTICLE_DISPLAYER.get(), context -> new ParticleDisplayerRender());
			event.registerBlockEntityRenderer(DisplayersModBlockEntities.ENTITY_DISPLAYER.get(), context -> new EntityDisplayerRender());
			event.registerBlockEntityRenderer(DisplayersModBlockEntities.NONE_DISPLAYER.get(), context -> new NoneDisplayerRender());
		}
	}
}
