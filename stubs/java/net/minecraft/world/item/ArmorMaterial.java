// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ArmorMaterial: an armour material (name only).
package net.minecraft.world.item;

public interface ArmorMaterial {
	String m_6082_();
}
