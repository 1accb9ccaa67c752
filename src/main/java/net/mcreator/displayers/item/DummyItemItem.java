/*
 * An epic-rarity item whose m_7373_ override keeps the base output and then appends three
 * translatable lines, keyed description_0 to description_2, in that order.
 */
package net.mcreator.displayers.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class DummyItemItem extends Item {
	public DummyItemItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.EPIC));
	}

	@Override
	public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
		// Calling super first keeps any lines from the base class ahead of the three added below.
		super.m_7373_(itemstack, level, list, flag);
		list.add(Component.m_237115_("item.displayers.dummy_item.description_0"));
		list.add(Component.m_237115_("item.displayers.dummy_item.description_1"));
		list.add(Component.m_237115_("item.displayers.dummy_item.description_2"));
	}
}
