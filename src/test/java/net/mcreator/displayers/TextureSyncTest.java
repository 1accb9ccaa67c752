/*
 * Covers how PNG textures are uploaded, stored in the world's texture folder, sent to clients in
 * base64 chunks and bound for rendering. A client upload reaches the server through
 * UploadTexturePacket; the server writes the file under folder and sends ChunkedTexturePacket
 * parts. peer, a second player added once, records those parts so their payloads can be joined and
 * compared. bound looks a texture up by id on the client, upload returns the last chat line the
 * player received, and payload reduces a chunk to its data text. Several tests call clear first
 * because they check the folder's exact contents.
 */
package net.mcreator.displayers;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.NativeImage;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import io.netty.buffer.Unpooled;
import net.mcreator.displayers.init.DisplayersModBlocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

class TextureSyncTest {
	static Path folder;
	static ServerPlayer peer;

	@BeforeAll
	static void boot() {
		Main.boot(Path.of("target", "testgame"));
		folder = DecalRenderUpdateEvent.getTextureFolder();
		peer = Main.addPlayer("TexPeer");
	}

	/**
	 * Noise comes from a Random seeded with 7, so the image is the same on every run. The noise
	 * also keeps PNG compression from shrinking a large image, while the flat colour gives small
	 * files.
	 */
	static byte[] png(int w, int h, boolean noise) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Random r = new Random(7);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				img.setRGB(x, y, noise ? r.nextInt() : 0xFF336699);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	static void clear() throws IOException {
		// Deletes the files directly inside folder; Files.list does not descend into subfolders.
		try (Stream<Path> s = Files.list(folder)) {
			for (Path p : s.toList())
				Files.delete(p);
		}
	}

	static AbstractTexture bound(String id) {
		return Minecraft.m_91087_().m_91097_().textures().get(new ResourceLocation("displayers", "textures/imported/" + id));
	}

	static String upload(String name, byte[] bytes) {
		List<Component> r = Main.player().received;
		r.clear();
		DisplayersMod.PACKET_HANDLER.sendToServer(new UploadTexturePacket(name, bytes));
		// Returns "" when no message arrived, otherwise the latest one.
		return r.isEmpty() ? "" : r.get(r.size() - 1).getString();
	}

	static String payload(Object pkt) {
		// Re-encodes the chunk, reads past the id and the index and total fields that come before
		// the data, then decodes the remaining byte array as UTF-8.
		FriendlyByteBuf b = new FriendlyByteBuf(Unpooled.buffer());
		ChunkedTexturePacket.encode((ChunkedTexturePacket) pkt, b);
		b.readLong();
		b.m_130242_();
		b.m_130242_();
		return new String(b.m_130052_(), UTF_8);
	}

	static void toClient(long id, int index, int total, byte[] data) {
		// Sends a chunk from the server straight to the main player, so the client's checks on
		// index and total run against hand-made parts.
		DisplayersMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(Main::player), new ChunkedTexturePacket(id, index, total, data));
	}

	@Test
	void uploadIsSavedPushedInChunksBoundAndDrawn() throws Exception {
		clear();
		BlockPos pos = new BlockPos(250, 64, 0);
		Main.moveTo(250.5, 64, 3.5, 180, 0);
		Main.server().m_129783_().m_46597_(pos, DisplayersModBlocks.IMAGE_DISPLAYER.get().m_49966_());
		// Points the image displayer at the my_pic texture before the upload, so the frame drawn
		// later uses it.
		DisplayersMod.PACKET_HANDLER.sendToServer(new SaveDisplayerDataPacket(pos, Map.of("checkbox:url_image_check", "true", "text:texture", "my_pic")));
		// 500×400 pixels of noise make a file too large for one chunk.
		byte[] bytes = png(500, 400, true);
		peer.packets.clear();

		// The name "My Pic" is stored as my_pic.
		assertTrue(upload("My Pic", bytes).contains("Texture saved: my_pic"));
		assertArrayEquals(bytes, Files.readAllBytes(folder.resolve("my_pic.png")));
		List<Object> chunks = peer.packets.stream().filter(ChunkedTexturePacket.class::isInstance).toList();
		assertTrue(chunks.size() > 1);
		// Joining every chunk's payload in order gives the id, "=", then the base64 of the file
		// bytes.
		assertEquals("my_pic=" + Base64.getEncoder().encodeToString(bytes), chunks.stream().map(TextureSyncTest::payload).collect(Collectors.joining()));
		// The bound texture keeps the upload's 500×400 size.
		NativeImage img = ((DynamicTexture) bound("my_pic")).m_117991_();
		assertEquals(500, img.m_84982_());
		assertEquals(400, img.m_85084_());

		ResourceLocation loc = new ResourceLocation("displayers", "textures/imported/my_pic");
		var drawn = Minecraft.m_91087_().renderFrame(0).all().entrySet().stream().filter(e -> loc.equals(e.getKey().texture())).toList();
		// Removes the block before the asserts, so a failure does not leave it drawing in later
		// frames.
		Main.server().m_129783_().m_7471_(pos, false);
		assertEquals(1, drawn.size());
		// Exactly one render type uses the texture, and it holds four vertices, one quad.
		assertEquals(4, drawn.get(0).getValue().size());
	}

	@Test
	void uploadRefusalsAndRateLimit() throws Exception {
		clear();
		byte[] ok = png(4, 2, false);
		byte[] huge = ok.clone();
		// In a PNG the IHDR width and height sit at byte offsets 16 and 20, after the 8-byte
		// signature, the chunk length and the chunk type. huge claims 5000×5000, and flat claims a
		// width of 0.
		ByteBuffer.wrap(huge).putInt(16, 5000).putInt(20, 5000);
		byte[] flat = ok.clone();
		ByteBuffer.wrap(flat).putInt(16, 0);
		ServerPlayer p = Main.player();
		int level = p.permissionLevel;
		try {
			// On a dedicated server, a player at permission level 0 is refused; the level is
			// restored in finally.
			Main.server().setDedicatedServer(true);
			p.permissionLevel = 0;
			assertTrue(upload("ok", ok).contains("Permission denied."));
		} finally {
			Main.server().setDedicatedServer(false);
			p.permissionLevel = level;
		}
		assertTrue(upload("", ok).contains("Invalid texture name."));
		// One byte over 5,000,000 is too large, and cutting the file to 32 bytes leaves the header
		// short.
		assertTrue(upload("big", Arrays.copyOf(ok, 5_000_001)).contains("File too large"));
		assertTrue(upload("gif", "GIF89a-not-a-png-at-all-0123456789".getBytes(UTF_8)).contains("Only PNG files are accepted."));
		assertTrue(upload("cut", Arrays.copyOf(ok, 32)).contains("Malformed PNG header."));
		assertTrue(upload("huge", huge).contains("Image dimensions too large (5000x5000)"));
		assertTrue(upload("flat", flat).contains("Image dimensions too large"));
		// None of the refused uploads left a file behind.
		assertEquals("", DecalRenderUpdateEvent.listTextures());

		// Waits past the rate window that the earlier uploads used.
		Thread.sleep(1001);
		try {
			Main.server().setDedicatedServer(true);
			p.permissionLevel = 2;
			// Level 2 may upload even on a dedicated server. "../up" is stored as ".._up" inside
			// the folder, and no up.png appears beside it.
			assertTrue(upload("../up", ok).contains("Texture saved: .._up"));
		} finally {
			Main.server().setDedicatedServer(false);
			p.permissionLevel = level;
		}
		assertTrue(upload("b", ok).contains("Texture saved"));
		assertTrue(upload("c", ok).contains("Texture saved"));
		// Three uploads within the window succeed, and the fourth is refused for the rate limit.
		assertTrue(upload("d", ok).contains("rate limit"));
		// listTextures returns the ids sorted, each followed by a newline.
		assertEquals(".._up\nb\nc\n", DecalRenderUpdateEvent.listTextures());
		assertFalse(Files.exists(folder.resolveSibling("up.png")));
		// After another wait the same upload passes.
		Thread.sleep(1001);
		assertTrue(upload("d", ok).contains("Texture saved"));
	}

	@Test
	void serverStartMadeFolderAndJoinerGetsEveryTexture() throws Exception {
		// Normalising removes any ".." parts before the path is compared with the world's save
		// path.
		assertEquals(Path.of("target", "testgame", "saves", "world", "displayers_textures"), folder.normalize());
		assertTrue(Files.isDirectory(folder));
		clear();
		for (String n : List.of("a", "b", "Bad Name"))
			Files.write(folder.resolve(n + ".png"), png(2, 2, false));
		Files.writeString(folder.resolve("c.png"), "not a png");
		ServerPlayer joiner = Main.addPlayer("TexJoiner");
		// Each file fits in one chunk, so every payload starts with its id before the "=".
		Set<String> ids = joiner.packets.stream().map(TextureSyncTest::payload).map(s -> s.substring(0, s.indexOf('='))).collect(Collectors.toSet());
		assertEquals(Set.of("a", "b"), ids);
	}

	@Test
	void disagreeingAndMalformedChunksAreDropped() throws Exception {
		// Builds a valid payload and splits it into two halves.
		byte[] p = ("chunky=" + Base64.getEncoder().encodeToString(png(2, 2, false))).getBytes(UTF_8);
		byte[] a = Arrays.copyOf(p, p.length / 2), b = Arrays.copyOfRange(p, p.length / 2, p.length);
		// A random id keeps these transfers apart from any that other tests or runs may have
		// begun.
		long id = new Random().nextLong();
		// Part 1 arriving with total 3 disagrees with part 0's total of 2, and the transfer is
		// dropped: the matching part 1 that follows does not complete it.
		toClient(id, 0, 2, a);
		toClient(id, 1, 3, b);
		toClient(id, 1, 2, b);
		assertNull(bound("chunky"));
		// A negative index, an index equal to the total, a total of 0 and a total of 5000 are each
		// refused, even with a complete payload.
		for (int[] bad : new int[][] { { -1, 1 }, { 1, 1 }, { 0, 0 }, { 0, 5000 } }) {
			toClient(id + 1, bad[0], bad[1], p);
			assertNull(bound("chunky"));
		}
		// Parts may arrive out of order; part 1 followed by part 0 completes the texture.
		toClient(id + 2, 1, 2, b);
		toClient(id + 2, 0, 2, a);
		assertNotNull(bound("chunky"));
	}

	@Test
	void publicTextureCallsAndGetImageFallback() throws Exception {
		clear();
		Files.write(folder.resolve("b.png"), png(2, 2, false));
		Files.write(folder.resolve("a.png"), png(2, 2, false));
		Files.writeString(folder.resolve("notes.txt"), "x");
		// Only .png files are listed, sorted by name regardless of write order. removeAllTextures
		// deletes those files and leaves notes.txt in place.
		assertEquals("a\nb\n", DecalRenderUpdateEvent.listTextures());
		DecalRenderUpdateEvent.removeAllTextures();
		assertEquals("", DecalRenderUpdateEvent.listTextures());
		assertTrue(Files.exists(folder.resolve("notes.txt")));

		String b64 = Base64.getEncoder().encodeToString(png(3, 1, false));
		// Several textures travel in one string as comma-separated id=base64 pairs.
		DecalRender.updateAllClientTextures("api_one=" + b64 + ",api_two=" + b64, Main.player());
		assertNotNull(bound("api_one"));
		assertNotNull(bound("api_two"));

		DecalRender d = new DecalRender("displayers:textures/imported/api_one", false, 1f, new Vector3f(), 0f);
		// A missing imported texture and a missing plain resource both fall back to a 16×16 image.
		NativeImage fallback = d.getImage(new ResourceLocation("displayers", "textures/imported/none"));
		assertEquals(16, fallback.m_84982_());
		assertEquals(16, d.getImage(new ResourceLocation("displayers", "textures/none.png")).m_85084_());
		// For a loaded texture, getImage returns the handler's own image, the same instance.
		assertSame(DecalRender.getPNGImageHandler().getNat("api_one"), d.getImage(d.getResourceLocation()));
	}

	@Test
	void imageFromUrl() throws Exception {
		byte[] bytes = png(3, 2, false);
		// Port 0 lets the OS choose a free port, which is read back below.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/pic.png", ex -> {
			ex.sendResponseHeaders(200, bytes.length);
			ex.getResponseBody().write(bytes);
			ex.close();
		});
		http.createContext("/text", ex -> {
			ex.sendResponseHeaders(200, 5);
			ex.getResponseBody().write("hello".getBytes(UTF_8));
			ex.close();
		});
		http.start();
		try {
			String base = "http://127.0.0.1:" + http.getAddress().getPort();
			NativeImage img = DecalRender.getImageFromURL(base + "/pic.png");
			assertEquals(3, img.m_84982_());
			assertEquals(2, img.m_85084_());
			// The pixel written as 0xFF336699 reads back with its first and third colour bytes
			// swapped, which is the byte order this image type returns.
			assertEquals(0xFF996633, img.m_84985_(2, 1));
			// A path with no handler returns 404; that, a non-image body and an unparseable URL
			// each give null rather than throwing.
			assertNull(DecalRender.getImageFromURL(base + "/missing.png"));
			assertNull(DecalRender.getImageFromURL(base + "/text"));
			assertNull(DecalRender.getImageFromURL("not a url"));
		} finally {
			// Stops the server even when an assertion fails.
			http.stop(0);
		}
	}
}
