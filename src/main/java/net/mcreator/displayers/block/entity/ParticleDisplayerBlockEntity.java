/*
 * Particle displayer block entity: it adds nothing to DisplayerBlockEntity except its type, which
 * is looked up from the registered PARTICLE_DISPLAYER each time one is built.
 */
package net.mcreator.displayers.block.entity;

import net.mcreator.displayers.init.DisplayersModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class ParticleDisplayerBlockEntity extends DisplayerBlockEntity {
	public ParticleDisplayerBlockEntity(BlockPos pos, BlockState state) {
		super(DisplayersModBlockEntities.PARTICLE_DISPLAYER.get(), pos, state);
	}
}
