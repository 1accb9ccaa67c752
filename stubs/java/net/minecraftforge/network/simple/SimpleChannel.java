// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel: every message is really encoded, decoded and handled, synchronously.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Messages are encoded, decoded and handled at once on the calling thread, while Forge sends them
 * over the connection and runs handlers on the network thread.
 */
public class SimpleChannel {
	private record Codec<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
	}

	private final ResourceLocation name;
	private final Map<Class<?>, Codec<?>> byType = new HashMap<>();
	private final Map<Integer, Codec<?>> byIndex = new HashMap<>();

	public SimpleChannel(ResourceLocation name) {
		this.name = name;
	}

	public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
		if (index < 0 || index > 255 || byIndex.containsKey(index))
			throw new IllegalArgumentException("Invalid or duplicate discriminator " + index + " on channel " + name);
		Codec<MSG> codec = new Codec<>(index, messageType, encoder, decoder, messageConsumer);
		byType.put(messageType, codec);
		byIndex.put(index, codec);
	}

	// From the local client to its server; the handler sees the local ServerPlayer as sender
	public <MSG> void sendToServer(MSG message) {
		LocalPlayer player = Minecraft.m_91087_().f_91074_;
		if (player == null || player.serverPlayer == null)
			throw new IllegalStateException("sendToServer without a connection to a server");
		receive(encode(message), NetworkDirection.PLAY_TO_SERVER, player.serverPlayer);
	}

	// To each target player's client: the local player's reaches the local client, any other player records the decoded message
	public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
		for (ServerPlayer player : target.players()) {
			FriendlyByteBuf buf = encode(message);
			if (player.client != null) {
				receive(buf, NetworkDirection.PLAY_TO_CLIENT, null);
			} else {
				Codec<?> codec = byIndex.get((int) buf.readUnsignedByte());
				player.packets.add(codec.decoder().apply(buf));
				buf.release();
			}
		}
	}

	@SuppressWarnings("unchecked")
	private <MSG> FriendlyByteBuf encode(MSG message) {
		Codec<MSG> codec = (Codec<MSG>) byType.get(message.getClass());
		if (codec == null)
			throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on channel " + name);
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		buf.writeByte(codec.index());
		codec.encoder().accept(message, buf);
		return buf;
	}

	private void receive(FriendlyByteBuf buf, NetworkDirection direction, ServerPlayer sender) {
		Codec<?> codec = byIndex.get((int) buf.readUnsignedByte());
		try {
			handle(codec, buf, new NetworkEvent.Context(direction, sender));
		} catch (RuntimeException e) {
			// The game logs a failed packet and drops the connection's packet, never the sender's call
			System.err.println("[Network] " + name + ": failed to handle " + codec.type().getSimpleName() + " (" + direction + "): " + e);
			e.printStackTrace();
		} finally {
			buf.release();
		}
	}

	private <MSG> void handle(Codec<MSG> codec, FriendlyByteBuf buf, NetworkEvent.Context context) {
		MSG message = codec.decoder().apply(buf);
		codec.handler().accept(message, () -> context);
	}
}
