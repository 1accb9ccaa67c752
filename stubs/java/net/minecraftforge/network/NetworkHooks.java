// Stand-in for Forge's net.minecraftforge.network.NetworkHooks: openScreen (server menu, extra data, client menu and screen).
package net.minecraftforge.network;

import java.util.function.Consumer;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class NetworkHooks {
	// Stand-in: what a player without a local client records for an opened menu
	public record OpenScreen(MenuType<?> type, int windowId, Component title) {
	}

	public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
		openScreen(player, provider, buf -> buf.m_130064_(pos));
	}

	public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
		if (player.m_9236_().f_46443_)
			return;
		player.m_9230_();
		player.m_9217_();
		int windowId = player.f_8940_;
		FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
		extraDataWriter.accept(extraData);
		AbstractContainerMenu menu = provider.m_7208_(windowId, player.m_150109_(), player);
		if (menu == null)
			return;
		MenuType<?> type = menu.m_6772_();
		Component title = provider.m_5446_();
		player.f_36096_ = menu;
		if (player.client != null)
			openOnClient(type, windowId, title, extraData);
		else
			player.packets.add(new OpenScreen(type, windowId, title));
	}

	// The client half (Forge's OpenContainer message): the menu from the type's factory with the extra data, then its registered screen
	private static <T extends AbstractContainerMenu> void openOnClient(MenuType<T> type, int windowId, Component title, FriendlyByteBuf extraData) {
		Minecraft mc = Minecraft.m_91087_();
		MenuScreens.getScreenFactory(type, mc, windowId, title).ifPresent(factory -> {
			Inventory inventory = mc.f_91074_.m_150109_();
			T menu = type.create(windowId, inventory, new FriendlyByteBuf(extraData.copy()));
			Screen screen = factory.create(menu, inventory, title);
			mc.f_91074_.f_36096_ = menu;
			mc.m_91152_(screen);
		});
		extraData.release();
	}
}
