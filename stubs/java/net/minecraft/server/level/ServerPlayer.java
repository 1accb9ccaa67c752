// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerPlayer: a player on the server with a settable permission level; what it receives is recorded.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
	public final MinecraftServer f_8924_;
	public int f_8940_;
	// Stand-in: the op level (0 = none, 2 = game master, 4 = owner)
	public int permissionLevel;
	// Stand-in: the local client's player when this is the integrated server's local connection, else null
	@Nullable
	public LocalPlayer client;
	// Stand-in: every system message sent to this player
	public final List<Component> received = new ArrayList<>();
	// Stand-in: network messages (decoded) and packets that reached this player when it has no local client
	public final List<Object> packets = new ArrayList<>();

	public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid, String name) {
		super(level, uuid, name);
		this.f_8924_ = server;
	}

	public ServerLevel m_284548_() {
		return (ServerLevel) m_9236_();
	}

	@Override
	public MinecraftServer m_20194_() {
		return f_8924_;
	}

	@Override
	public boolean m_20310_(int level) {
		return permissionLevel >= level;
	}

	// Sent to this player's client: the local one shows it, a remote one is printed with its name
	@Override
	public void m_213846_(Component message) {
		received.add(message);
		if (client != null)
			client.m_213846_(message);
		else
			System.out.println("[to " + m_6302_() + "] " + message.getString());
	}

	public CommandSourceStack m_20203_() {
		return new CommandSourceStack(f_8924_, this, permissionLevel);
	}

	public void m_9217_() {
		f_8940_ = f_8940_ % 100 + 1;
	}

	// Closes the open menu here and on the local client's screen
	@Override
	public void m_6915_() {
		if (client != null) {
			client.f_36096_ = null;
			Minecraft.m_91087_().m_91152_(null);
		}
		m_9230_();
	}

	public void m_9230_() {
		if (f_36096_ != null)
			f_36096_.m_6877_(this);
		f_36096_ = null;
	}
}
