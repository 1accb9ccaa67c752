/*
 * A plain item whose only setup is common rarity and m_41487_(64).
 */
package net.mcreator.displayers.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class ItemModuleItem extends Item {
	public ItemModuleItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
	}
}
