// Stand-in for Forge 47's net.minecraftforge.common.extensions.IForgeBlockEntity: persistent data and the client sync hooks.
package net.minecraftforge.common.extensions;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Both sync hooks pass the received tag to load, and a packet that carries no tag is skipped.
 */
public interface IForgeBlockEntity {
	private BlockEntity self() {
		return (BlockEntity) this;
	}

	CompoundTag getPersistentData();

	default void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
		CompoundTag tag = pkt.m_131708_();
		if (tag != null)
			self().m_142466_(tag);
	}

	default void handleUpdateTag(CompoundTag tag) {
		self().m_142466_(tag);
	}

	default void onLoad() {
	}
}
