/*
 * Particle displayer block: gives DisplayerBlock the title "Particle Displayer", the
 * ParticleDisplayerUIMenu factory and the ParticleDisplayerBlockEntity factory.
 */
package net.mcreator.displayers.block;

import net.mcreator.displayers.block.entity.ParticleDisplayerBlockEntity;
import net.mcreator.displayers.world.inventory.ParticleDisplayerUIMenu;

public class ParticleDisplayerBlock extends DisplayerBlock {
	public ParticleDisplayerBlock() {
		super("Particle Displayer", ParticleDisplayerUIMenu::new, ParticleDisplayerBlockEntity::new);
	}
}
