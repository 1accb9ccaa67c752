/*
 * Entity displayer menu: supplies the ENTITY_DISPLAYER_UI type to DisplayerUIMenu. guistate is
 * static, so every entity displayer menu shares one map.
 */
package net.mcreator.displayers.world.inventory;

import java.util.HashMap;

import net.mcreator.displayers.init.DisplayersModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

public class EntityDisplayerUIMenu extends DisplayerUIMenu {
	public static final HashMap<String, Object> guistate = new HashMap<>();

	public EntityDisplayerUIMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(DisplayersModMenus.ENTITY_DISPLAYER_UI.get(), id, inv, extraData);
	}
}
