// Stand-in for Minecraft 1.20.1's net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket: a block entity's update tag for the client.
package net.minecraft.network.protocol.game;

import java.util.function.Function;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
	@Nullable
	private final CompoundTag tag;

	private ClientboundBlockEntityDataPacket(CompoundTag tag) {
		this.tag = tag.m_128456_() ? null : tag;
	}

	/**
	 * Keeps only the tag; the game's packet also carries the block position and block entity type.
	 */
	public static ClientboundBlockEntityDataPacket m_195642_(BlockEntity be, Function<BlockEntity, CompoundTag> getter) {
		return new ClientboundBlockEntityDataPacket(getter.apply(be));
	}

	public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity be) {
		return m_195642_(be, BlockEntity::m_5995_);
	}

	@Nullable
	public CompoundTag m_131708_() {
		return tag;
	}
}
