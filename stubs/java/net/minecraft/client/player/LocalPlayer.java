// Stand-in for Minecraft 1.20.1's net.minecraft.client.player.LocalPlayer: the client's own player; chat is printed and recorded.
package net.minecraft.client.player;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class LocalPlayer extends AbstractClientPlayer {
	protected final Minecraft f_108619_;
	// Stand-in: the server end of this client's connection (the integrated server's player)
	@Nullable
	public ServerPlayer serverPlayer;

	public LocalPlayer(Minecraft minecraft, ClientLevel level, UUID uuid, String name) {
		super(level, uuid, name);
		this.f_108619_ = minecraft;
	}

	@Override
	public void m_213846_(Component message) {
		System.out.println(message.getString());
	}

	// Tells the server the menu closed, then closes it here and clears the screen
	@Override
	public void m_6915_() {
		if (serverPlayer != null)
			serverPlayer.m_9230_();
		super.m_6915_();
		f_108619_.m_91152_(null);
	}
}
