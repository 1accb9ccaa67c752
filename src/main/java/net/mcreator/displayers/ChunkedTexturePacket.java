/*
 * Splits a UTF-8 string into numbered chunks for sending and, on the client, joins them back into
 * the full string before passing it to the PNG handler. sendChunked encodes and slices the string,
 * then sends each piece under one random transfer id. encode and decode carry the four fields over
 * the wire. handle checks each chunk on the game thread and stores it in the shared BUFFERS map
 * under its transfer id; once every slot is filled, it removes the entry, joins the slots in index
 * order and decodes the text.
 */
package net.mcreator.displayers;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class ChunkedTexturePacket {
	public static final int CHUNK_BYTES = 500_000;
	private static final int MAX_CONCURRENT_TRANSFERS = 32;
	/**
	 * Measured from the transfer's first chunk, since later chunks never update createdAt.
	 */
	private static final long TRANSFER_TIMEOUT_MS = 60_000L;

	private final long transferId;
	private final int chunkIndex;
	private final int totalChunks;
	private final byte[] data;

	private record Transfer(byte[][] chunks, long createdAt) {
	}

	private static final Map<Long, Transfer> BUFFERS = new ConcurrentHashMap<>();

	public ChunkedTexturePacket(long transferId, int chunkIndex, int totalChunks, byte[] data) {
		this.transferId = transferId;
		this.chunkIndex = chunkIndex;
		this.totalChunks = totalChunks;
		this.data = data;
	}

	public static void encode(ChunkedTexturePacket pkt, FriendlyByteBuf buf) {
		buf.writeLong(pkt.transferId);
		buf.m_130130_(pkt.chunkIndex);
		buf.m_130130_(pkt.totalChunks);
		buf.m_130087_(pkt.data);
	}

	public static ChunkedTexturePacket decode(FriendlyByteBuf buf) {
		long transferId = buf.readLong();
		int chunkIndex = buf.m_130242_();
		int totalChunks = buf.m_130242_();
		byte[] data = buf.m_130101_(CHUNK_BYTES + 1024);
		return new ChunkedTexturePacket(transferId, chunkIndex, totalChunks, data);
	}

	public static void handle(ChunkedTexturePacket pkt, Supplier<NetworkEvent.Context> ctx) {
		ctx.get().enqueueWork(() -> {
			if (!isLogicalClient()) {
				return;
			}
			if (Minecraft.m_91087_().f_91073_ == null) {

				return;
			}

			long now = System.currentTimeMillis();
			// Evicting before the capacity check lets expired entries free space for a new
			// transfer.
			evictStaleTransfers(now);

			// Rejected before any buffer lookup so malformed chunks never allocate; the 4096 cap
			// bounds the slot array a single packet can request.
			if (pkt.chunkIndex < 0 || pkt.totalChunks <= 0 || pkt.chunkIndex >= pkt.totalChunks || pkt.totalChunks > 4096) {
				System.err.println("[Displayers] Dropping malformed chunk idx=" + pkt.chunkIndex + " total=" + pkt.totalChunks);

				return;
			}

			Transfer transfer = BUFFERS.get(pkt.transferId);
			if (transfer == null) {
				if (BUFFERS.size() >= MAX_CONCURRENT_TRANSFERS) {
					System.err.println("[Displayers] Too many concurrent transfers — dropping new transfer " + pkt.transferId);

					return;
				}
				transfer = new Transfer(new byte[pkt.totalChunks][], now);
				BUFFERS.put(pkt.transferId, transfer);
			}

			// A later chunk that claims a different count than the first one invalidates the whole
			// transfer.
			if (transfer.chunks().length != pkt.totalChunks) {
				System.err.println("[Displayers] totalChunks mismatch — dropping transfer " + pkt.transferId);
				BUFFERS.remove(pkt.transferId);
				return;
			}
			// A repeated index overwrites the earlier slot instead of counting twice.
			transfer.chunks()[pkt.chunkIndex] = pkt.data;

			// Any empty slot means chunks are still missing; the order in which chunks arrive does
			// not matter.
			for (byte[] chunk : transfer.chunks())
				if (chunk == null)
					return;
			BUFFERS.remove(pkt.transferId);
			byte[][] buf = transfer.chunks();
			int totalLen = Arrays.stream(buf).mapToInt(c -> c.length).sum();
			byte[] full = new byte[totalLen];
			int offset = 0;
			for (byte[] chunk : buf) {
				System.arraycopy(chunk, 0, full, offset, chunk.length);
				offset += chunk.length;
			}

			String payload = new String(full, StandardCharsets.UTF_8);

			DecalRender.PNGImageHandler handler = DecalRender.getPNGImageHandler();
			if (handler != null) {
				handler.loadFromBase64String(payload);
			}
		});
		ctx.get().setPacketHandled(true);
	}

	/**
	 * Any failure while reading the distribution is treated as not being the client.
	 */
	private static boolean isLogicalClient() {
		try {
			return FMLEnvironment.dist == Dist.CLIENT;
		} catch (Throwable t) {
			return false;
		}
	}

	private static void evictStaleTransfers(long now) {
		BUFFERS.entrySet().removeIf(e -> now - e.getValue().createdAt() > TRANSFER_TIMEOUT_MS);
	}

	public static void sendChunked(String data, PacketDistributor.PacketTarget target) {
		byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
		// E.g. 1,200,000 bytes gives ceil(2.4) = 3 chunks of 500,000, 500,000 and 200,000 bytes;
		// an empty string gives 0 and sends nothing.
		int total = (int) Math.ceil(bytes.length / (double) CHUNK_BYTES);
		long transferId = System.nanoTime() ^ (long) (Math.random() * Long.MAX_VALUE);
		for (int i = 0; i < total; i++) {
			int from = i * CHUNK_BYTES;
			int to = Math.min(from + CHUNK_BYTES, bytes.length);
			byte[] chunk = Arrays.copyOfRange(bytes, from, to);
			DisplayersMod.PACKET_HANDLER.send(target, new ChunkedTexturePacket(transferId, i, total, chunk));
		}
	}
}
