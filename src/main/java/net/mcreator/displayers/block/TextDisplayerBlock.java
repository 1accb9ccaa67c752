/*
 * Text displayer block: gives DisplayerBlock the title "Text Displayer", the TextDisplayerUIMenu
 * factory and the TextDisplayerBlockEntity factory.
 */
package net.mcreator.displayers.block;

import net.mcreator.displayers.block.entity.TextDisplayerBlockEntity;
import net.mcreator.displayers.world.inventory.TextDisplayerUIMenu;

public class TextDisplayerBlock extends DisplayerBlock {
	public TextDisplayerBlock() {
		super("Text Displayer", TextDisplayerUIMenu::new, TextDisplayerBlockEntity::new);
	}
}
