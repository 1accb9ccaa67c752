// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.Level: block and block-entity storage, game time, game rules and recorded particles.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Block states and block entities live in two maps keyed by position, and setBlock keeps the two
 * in step. An unset position reads as null in this stub, unlike Minecraft, which returns an air
 * state.
 */
public abstract class Level implements LevelAccessor {
	public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
	public final boolean f_46443_;
	public final RandomSource f_46441_ = RandomSource.m_216327_();
	protected long gameTime;
	private final Map<BlockPos, BlockState> states = new LinkedHashMap<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
	// Stand-in: every addParticle call, in order.
	public final List<AddedParticle> addedParticles = new ArrayList<>();

	public record AddedParticle(ParticleOptions options, boolean force, double x, double y, double z, double dx, double dy, double dz) {
	}

	protected Level(boolean clientSide) {
		this.f_46443_ = clientSide;
	}

	@Override
	public boolean m_5776_() {
		return f_46443_;
	}

	public long m_46467_() {
		return gameTime;
	}

	// Stand-in: one game tick passes.
	public void advanceTime() {
		gameTime++;
	}

	@Nullable
	public MinecraftServer m_7654_() {
		return null;
	}

	public abstract List<? extends Player> m_6907_();

	public boolean m_46749_(BlockPos pos) {
		// Every position counts as loaded in this stub, unlike Minecraft, which checks whether the
		// chunk at that position is loaded.
		return true;
	}

	@Override
	@Nullable
	public BlockState m_8055_(BlockPos pos) {
		return states.get(pos);
	}

	@Override
	@Nullable
	public BlockEntity m_7702_(BlockPos pos) {
		return blockEntities.get(pos);
	}

	// Stand-in: the block entities of this level, in the order they were added.
	public Collection<BlockEntity> blockEntities() {
		return Collections.unmodifiableCollection(blockEntities.values());
	}

	public boolean m_46597_(BlockPos pos, @Nullable BlockState state) {
		return m_7731_(pos, state, 3);
	}

	public boolean m_7471_(BlockPos pos, boolean isMoving) {
		return m_7731_(pos, null, 3);
	}

	@Override
	public boolean m_7731_(BlockPos pos, @Nullable BlockState state, int flags) {
		pos = pos.m_7949_();
		BlockState old = states.get(pos);
		if (old == state)
			return false;
		if (state == null)
			states.remove(pos);
		else
			states.put(pos, state);
		BlockEntity be = blockEntities.get(pos);
		if (be != null && (state == null || old == null || old.m_60734_() != state.m_60734_())) {
			be.m_7651_();
			blockEntities.remove(pos);
			be = null;
		}
		if (be != null) {
			be.m_155250_(state);
		} else if (state != null && state.m_60734_() instanceof EntityBlock entityBlock) {
			BlockEntity created = entityBlock.m_142194_(pos, state);
			if (created != null)
				m_151523_(created);
		}
		if ((flags & 2) != 0)
			m_7260_(pos, old, state, flags);
		return true;
	}

	public void m_151523_(BlockEntity be) {
		BlockEntity old = blockEntities.put(be.m_58899_(), be);
		if (old != null && old != be)
			old.m_7651_();
		be.m_142339_(this);
		be.m_6339_();
		be.onLoad();
	}

	public void m_7260_(BlockPos pos, @Nullable BlockState oldState, @Nullable BlockState newState, int flags) {
	}

	public void m_6493_(ParticleOptions options, boolean force, double x, double y, double z, double dx, double dy, double dz) {
		addedParticles.add(new AddedParticle(options, force, x, y, z, dx, dy, dz));
	}
}
