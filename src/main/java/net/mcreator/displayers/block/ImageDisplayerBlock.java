/*
 * Image displayer block: gives DisplayerBlock the title "Image Displayer", the
 * ImageDisplayerUIMenu factory and the ImageDisplayerBlockEntity factory.
 */
package net.mcreator.displayers.block;

import net.mcreator.displayers.block.entity.ImageDisplayerBlockEntity;
import net.mcreator.displayers.world.inventory.ImageDisplayerUIMenu;

public class ImageDisplayerBlock extends DisplayerBlock {
	public ImageDisplayerBlock() {
		super("Image Displayer", ImageDisplayerUIMenu::new, ImageDisplayerBlockEntity::new);
	}
}
