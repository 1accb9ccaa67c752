/*
 * Item displayer block: gives DisplayerBlock the title "Item Displayer", the ItemDisplayerUIMenu
 * factory and the ItemDisplayerBlockEntity factory.
 */
package net.mcreator.displayers.block;

import net.mcreator.displayers.block.entity.ItemDisplayerBlockEntity;
import net.mcreator.displayers.world.inventory.ItemDisplayerUIMenu;

public class ItemDisplayerBlock extends DisplayerBlock {
	public ItemDisplayerBlock() {
		super("Item Displayer", ItemDisplayerUIMenu::new, ItemDisplayerBlockEntity::new);
	}
}
