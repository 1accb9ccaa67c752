/*
 * None displayer block entity: it adds nothing to DisplayerBlockEntity except its type, which is
 * looked up from the registered NONE_DISPLAYER each time one is built.
 */
package net.mcreator.displayers.block.entity;

import net.mcreator.displayers.init.DisplayersModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class NoneDisplayerBlockEntity extends DisplayerBlockEntity {
	public NoneDisplayerBlockEntity(BlockPos pos, BlockState state) {
		super(DisplayersModBlockEntities.NONE_DISPLAYER.get(), pos, state);
	}
}
