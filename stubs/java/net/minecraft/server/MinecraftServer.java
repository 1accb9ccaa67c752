// Stand-in for Minecraft 1.20.1's net.minecraft.server.MinecraftServer: the integrated server (levels, players, world folder, commands).
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;

public class MinecraftServer {
	private static MinecraftServer current;
	private final Path worldDir;
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final List<ServerPlayer> players = new ArrayList<>();
	private Commands commands;
	private boolean dedicated;

	public MinecraftServer(Path worldDir) {
		this.worldDir = worldDir;
		levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_));
	}

	// Stand-in (Forge's ServerLifecycleHooks.getCurrentServer()): the running server, or null
	@Nullable
	public static MinecraftServer current() {
		return current;
	}

	// Stand-in: makes the world folder and the commands (RegisterCommandsEvent), then posts ServerStartingEvent
	public void start() {
		try {
			Files.createDirectories(worldDir);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		current = this;
		commands = new Commands();
		MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(this));
	}

	// Stand-in for PlayerList.placeNewPlayer: adds the player; a local one gets the chunk (its client level must be set first); then PlayerLoggedInEvent
	public void login(ServerPlayer player) {
		ServerLevel level = player.m_284548_();
		players.add(player);
		level.m_6907_().add(player);
		if (player.client != null) {
			level.clientMirror = (ClientLevel) player.client.m_9236_();
			level.sendChunk(level.clientMirror);
		}
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
	}

	// Stand-in for getPlayerList().getPlayers()
	public List<ServerPlayer> players() {
		return players;
	}

	public ServerLevel m_129880_(ResourceKey<Level> dimension) {
		return levels.get(dimension);
	}

	public ServerLevel m_129783_() {
		return levels.get(Level.f_46428_);
	}

	public Iterable<ServerLevel> m_129785_() {
		return levels.values();
	}

	public Path m_129843_(LevelResource resource) {
		return worldDir.resolve(resource.m_78187_());
	}

	public boolean m_6982_() {
		return dedicated;
	}

	// Stand-in: lets a run act as a dedicated server
	public void setDedicatedServer(boolean dedicated) {
		this.dedicated = dedicated;
	}

	public Commands m_129892_() {
		return commands;
	}
}
