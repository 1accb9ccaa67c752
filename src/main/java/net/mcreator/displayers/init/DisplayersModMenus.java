/*
 * Registers the six displayer menu types and defines a client-bound message that pushes a named
 * string value to open screens. IForgeMenuType.create lets each menu constructor receive the extra
 * buffer that Forge sends when a menu opens. Server code calls setText to send a GuiSyncMessage,
 * whose encoder, decoder and handler are registered at common setup by init. On a client,
 * handleData passes the message to DisplayersModScreens.handleTextBoxMessage as queued work.
 */
package net.mcreator.displayers.init;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.mcreator.displayers.DisplayersMod;
import net.mcreator.displayers.world.inventory.EntityDisplayerUIMenu;
import net.mcreator.displayers.world.inventory.ImageDisplayerUIMenu;
import net.mcreator.displayers.world.inventory.ItemDisplayerUIMenu;
import net.mcreator.displayers.world.inventory.NoneDisplayerUIMenu;
import net.mcreator.displayers.world.inventory.ParticleDisplayerUIMenu;
import net.mcreator.displayers.world.inventory.TextDisplayerUIMenu;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class DisplayersModMenus {
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "displayers");
	public static final RegistryObject<MenuType<ImageDisplayerUIMenu>> IMAGE_DISPLAYER_UI = REGISTRY.register("image_displayer_ui", () -> IForgeMenuType.create(ImageDisplayerUIMenu::new));
	public static final RegistryObject<MenuType<ItemDisplayerUIMenu>> ITEM_DISPLAYER_UI = REGISTRY.register("item_displayer_ui", () -> IForgeMenuType.create(ItemDisplayerUIMenu::new));
	public static final RegistryObject<MenuType<TextDisplayerUIMenu>> TEXT_DISPLAYER_UI = REGISTRY.register("text_displayer_ui", () -> IForgeMenuType.create(TextDisplayerUIMenu::new));
	public static final RegistryObject<MenuType<ParticleDisplayerUIMenu>> PARTICLE_DISPLAYER_UI = REGISTRY.register("particle_displayer_ui", () -> IForgeMenuType.create(ParticleDisplayerUIMenu::new));
	public static final RegistryObject<MenuType<EntityDisplayerUIMenu>> ENTITY_DISPLAYER_UI = REGISTRY.register("entity_displayer_ui", () -> IForgeMenuType.create(EntityDisplayerUIMenu::new));
	public static final RegistryObject<MenuType<NoneDisplayerUIMenu>> NONE_DISPLAYER_UI = REGISTRY.register("none_displayer_ui", () -> IForgeMenuType.create(NoneDisplayerUIMenu::new));

	/**
	 * A null player means broadcast: the message goes to every connected player instead of just
	 * one.
	 */
	public static void setText(String boxname, String value, @Nullable ServerPlayer player) {
		if (player != null) {
			DisplayersMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new DisplayersModMenus.GuiSyncMessage(boxname, value));
		} else {
			DisplayersMod.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(), new DisplayersModMenus.GuiSyncMessage(boxname, value));
		}
	}

	/**
	 * Pairs a text box id with the value to put in it; both fields are fixed at construction.
	 */
	public static class GuiSyncMessage {
		private final String textboxid;
		private final String data;

		/**
		 * This decoding constructor must read in the same order that buffer writes, id first and
		 * then data, each through m_130238_ and getString.
		 */
		public GuiSyncMessage(FriendlyByteBuf buffer) {
			this.textboxid = buffer.m_130238_().getString();
			this.data = buffer.m_130238_().getString();
		}

		public GuiSyncMessage(String textboxid, String data) {
			this.textboxid = textboxid;
			this.data = data;
		}

		/**
		 * Wraps each string with Component.m_237113_ and writes it through m_130083_, id before
		 * data, to match the decoding constructor.
		 */
		public static void buffer(DisplayersModMenus.GuiSyncMessage message, FriendlyByteBuf buffer) {
			buffer.m_130083_(Component.m_237113_(message.textboxid));
			buffer.m_130083_(Component.m_237113_(message.data));
		}

		public static void handleData(DisplayersModMenus.GuiSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			// The work is queued through enqueueWork, and a copy that arrives on the server is
			// ignored, so only clients update their screens.
			context.enqueueWork(() -> {
				if (!context.getDirection().getReceptionSide().isServer()) {
					DisplayersModScreens.handleTextBoxMessage(message);
				}
			});
			// The packet is marked handled straight away, whichever side received it and before
			// the queued work runs.
			context.setPacketHandled(true);
		}

		/**
		 * These accessors are package-private, so only classes in this package can read them.
		 */
		String editbox() {
			return textboxid;
		}

		String value() {
			return data;
		}
	}

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// Hands the encoder, the decoding constructor and the handler to
		// DisplayersMod.addNetworkMessage during common setup.
		DisplayersMod.addNetworkMessage(DisplayersModMenus.GuiSyncMessage.class, DisplayersModMenus.GuiSyncMessage::buffer, DisplayersModMenus.GuiSyncMessage::new,
				DisplayersModMenus.GuiSyncMessage::handleData);
	}
}
