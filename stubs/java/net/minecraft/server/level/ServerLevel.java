// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerLevel: the server's world; block changes reach the local client as the game sends them.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final List<ServerPlayer> players = new ArrayList<>();
	// Stand-in: the local client's level for this dimension, once the local player joined
	@Nullable
	public ClientLevel clientMirror;

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
		super(false);
		this.server = server;
	}

	@Override
	public MinecraftServer m_7654_() {
		return server;
	}

	@Override
	public List<ServerPlayer> m_6907_() {
		return players;
	}

	// The block goes to the client level too (the game's block update packet); with flag 2 Level.setBlock also calls sendBlockUpdated
	@Override
	public boolean m_7731_(BlockPos pos, @Nullable BlockState state, int flags) {
		boolean changed = super.m_7731_(pos, state, flags);
		if (changed)
			mirrorBlock(pos, state);
		return changed;
	}

	private void mirrorBlock(BlockPos pos, @Nullable BlockState state) {
		if (clientMirror != null && clientMirror.m_8055_(pos) != state)
			clientMirror.m_7731_(pos, state, 3);
	}

	// The server block entity's getUpdatePacket goes to the client's block entity (onDataPacket); other players record it
	@Override
	public void m_7260_(BlockPos pos, @Nullable BlockState oldState, @Nullable BlockState newState, int flags) {
		mirrorBlock(pos, newState);
		BlockEntity be = m_7702_(pos);
		if (be == null)
			return;
		Packet<ClientGamePacketListener> packet = be.m_58483_();
		if (!(packet instanceof ClientboundBlockEntityDataPacket data))
			return;
		for (ServerPlayer player : players) {
			if (player.client == null)
				player.packets.add(data);
		}
		if (clientMirror != null) {
			BlockEntity clientBe = clientMirror.m_7702_(pos);
			if (clientBe != null)
				clientBe.onDataPacket(new Connection(), data);
		}
	}

	// Stand-in: the chunk data a joining client gets: each block entity's block, then its getUpdateTag to handleUpdateTag
	public void sendChunk(ClientLevel client) {
		for (BlockEntity be : new ArrayList<>(blockEntities())) {
			BlockPos pos = be.m_58899_();
			if (client.m_7702_(pos) == null)
				client.m_7731_(pos, be.m_58900_(), 2);
			BlockEntity clientBe = client.m_7702_(pos);
			if (clientBe != null)
				clientBe.handleUpdateTag(be.m_5995_());
		}
	}
}
