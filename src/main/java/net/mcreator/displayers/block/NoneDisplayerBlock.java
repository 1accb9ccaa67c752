/*
 * None displayer block: gives DisplayerBlock the title "None Displayer", the NoneDisplayerUIMenu
 * factory and the NoneDisplayerBlockEntity factory.
 */
package net.mcreator.displayers.block;

import net.mcreator.displayers.block.entity.NoneDisplayerBlockEntity;
import net.mcreator.displayers.world.inventory.NoneDisplayerUIMenu;

public class NoneDisplayerBlock extends DisplayerBlock {
	public NoneDisplayerBlock() {
		super("None Displayer", NoneDisplayerUIMenu::new, NoneDisplayerBlockEntity::new);
	}
}
