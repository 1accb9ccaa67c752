// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.LevelAccessor: block and block-entity access (BlockGetter part only).
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor {
	@Nullable
	BlockEntity m_7702_(BlockPos pos);

	@Nullable
	BlockState m_8055_(BlockPos pos);

	boolean m_7731_(BlockPos pos, @Nullable BlockState state, int flags);

	boolean m_5776_();
}
