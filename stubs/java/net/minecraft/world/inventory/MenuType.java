// Stand-in for Minecraft 1.20.1's net.minecraft.world.inventory.MenuType (with Forge's IForgeMenuType): makes menus from a factory.
package net.minecraft.world.inventory;

import javax.annotation.Nullable;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.network.IContainerFactory;

/**
 * Unlike the game's MenuType, this stub takes no feature flags or plain suppliers.
 */
public class MenuType<T extends AbstractContainerMenu> implements IForgeMenuType<T> {
	private final IContainerFactory<T> factory;

	public MenuType(IContainerFactory<T> factory) {
		this.factory = factory;
	}

	@Override
	public T create(int windowId, Inventory inventory, @Nullable FriendlyByteBuf extraData) {
		return factory.create(windowId, inventory, extraData);
	}
}
