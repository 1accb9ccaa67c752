// Stand-in for Minecraft 1.20.1's net.minecraft.commands.CommandSourceStack: who runs a command (a player or the server) and with what permission.
package net.minecraft.commands;

import javax.annotation.Nullable;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
	private final MinecraftServer server;
	@Nullable
	private final Entity entity;
	private final int permissionLevel;

	public CommandSourceStack(MinecraftServer server, @Nullable Entity entity, int permissionLevel) {
		this.server = server;
		this.entity = entity;
		this.permissionLevel = permissionLevel;
	}

	public boolean m_6761_(int level) {
		return permissionLevel >= level;
	}

	public MinecraftServer m_81377_() {
		return server;
	}

	public ServerPlayer m_81375_() throws CommandSyntaxException {
		if (entity instanceof ServerPlayer player)
			return player;
		throw new CommandSyntaxException("A player is required to run this command here");
	}

	// To the player, or to the server console when there is none
	public void m_243053_(Component message) {
		if (entity != null)
			entity.m_213846_(message);
		else
			System.out.println(message.getString());
	}

	public void m_81352_(Component message) {
		m_243053_(Component.m_237113_("").m_7220_(message).m_130940_(ChatFormatting.RED));
	}
}
