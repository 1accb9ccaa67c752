/*
 * Entity displayer block: gives DisplayerBlock the title "Entity Displayer", the
 * EntityDisplayerUIMenu factory and the EntityDisplayerBlockEntity factory.
 */
package net.mcreator.displayers.block;

import net.mcreator.displayers.block.entity.EntityDisplayerBlockEntity;
import net.mcreator.displayers.world.inventory.EntityDisplayerUIMenu;

public class EntityDisplayerBlock extends DisplayerBlock {
	public EntityDisplayerBlock() {
		super("Entity Displayer", EntityDisplayerUIMenu::new, EntityDisplayerBlockEntity::new);
	}
}
