// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ArmorItem: a wearable item bound to one armour slot.
package net.minecraft.world.item;

public class ArmorItem extends Item {
	public ArmorItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
		super(properties.m_41487_(1));
	}

	public enum Type {
		HELMET
	}
}
