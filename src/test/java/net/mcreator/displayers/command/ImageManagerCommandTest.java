/*
 * Runs the /displayers_images command end to end against a booted test game. Each test first
 * resets the one shared texture folder to a chosen set of tiny PNGs, then runs the command as a
 * player and checks the chat lines and click actions that player received. exec clears the
 * player's received messages before each run, so text, rows and clicks see only the latest
 * command's output. clicks walks each message and its siblings depth-first, so its list follows
 * the order of the actions in the message tree. The permission test puts back the shared player's
 * level and the dedicated flag in a finally block.
 */
package net.mcreator.displayers.command;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.mcreator.displayers.DecalRender;
import net.mcreator.displayers.DecalRenderUpdateEvent;
import net.mcreator.displayers.OpenFilePickerPacket;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

class ImageManagerCommandTest {
	static final String CMD = "/displayers_images";
	static Path folder;

	@BeforeAll
	static void boot() {
		// Boots the test game under target/testgame once for the whole class. The folder it
		// reports is where the command lists and deletes textures.
		Main.boot(Path.of("target", "testgame"));
		folder = DecalRenderUpdateEvent.getTextureFolder();
	}

	static void clear(String... names) throws IOException {
		try (Stream<Path> s = Files.list(folder)) {
			// Deletes every entry in the folder, including non-PNG files such as notes.txt left by
			// another test.
			for (Path p : s.toList())
				Files.delete(p);
		}
		// One blank 2x2 PNG is encoded once and written under every name, so the files differ only
		// in name.
		BufferedImage img = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		for (String n : names)
			Files.write(folder.resolve(n + ".png"), out.toByteArray());
	}

	static int exec(ServerPlayer p, String cmd) {
		p.received.clear();
		return Main.server().m_129892_().m_230957_(p.m_20203_(), cmd);
	}

	static String text(ServerPlayer p) {
		return String.join("\n", p.received.stream().map(Component::getString).toList());
	}

	static List<String> rows(ServerPlayer p) {
		// A line like "  3. c  [✕]" matches the pattern of leading spaces, a number and a dot.
		// Stripping it and removing the delete marker turns it into "3. c".
		return p.received.stream().map(Component::getString).filter(s -> s.matches(" +\\d+\\. .*"))
				.map(s -> s.strip().replace("  [✕]", "")).toList();
	}

	static List<String> clicks(ServerPlayer p) {
		List<String> out = new ArrayList<>();
		p.received.forEach(c -> clicks(c, out));
		return out;
	}

	static void clicks(Component c, List<String> out) {
		ClickEvent e = c.m_7383_().m_131182_();
		if (e != null)
			out.add(e.m_130623_());
		c.m_7360_().forEach(s -> clicks(s, out));
	}

	static String del(String name) {
		// Quoting the name makes it a single string argument even if it contains spaces.
		return CMD + " delete \"" + name + "\"";
	}

	@Test
	void listIsSortedPagedByFiveAndClamped() throws IOException {
		ServerPlayer p = Main.player();
		clear();
		assertEquals(1, exec(p, CMD));
		assertTrue(text(p).contains("No textures uploaded yet."));
		assertTrue(text(p).contains("Page 1/1"));
		assertEquals(List.of(CMD + " add"), clicks(p));

		// Eleven names in shuffled order at five per page give three pages, and the rows must come
		// back sorted.
		clear("k", "c", "h", "a", "j", "e", "b", "i", "d", "g", "f");
		// This file is not a PNG, so it must not show up on any page.
		Files.writeString(folder.resolve("notes.txt"), "not a texture");
		exec(p, CMD);
		assertEquals(List.of("1. a", "2. b", "3. c", "4. d", "5. e"), rows(p));
		assertTrue(text(p).contains("Page 1/3"));
		// Page 1 has the delete actions in row order, then a next link, and no previous link.
		assertEquals(List.of(del("a"), del("b"), del("c"), del("d"), del("e"), CMD + " page 2", CMD + " add"), clicks(p));

		exec(p, CMD + " page 2");
		assertEquals(List.of("6. f", "7. g", "8. h", "9. i", "10. j"), rows(p));
		// Numbering carries on from 6, and the five delete actions are followed by the previous,
		// next and add links.
		assertEquals(List.of(CMD + " page 1", CMD + " page 3", CMD + " add"), clicks(p).subList(5, 8));

		// Page 9 is past the end, yet the command succeeds and shows page 3, with k numbered 11
		// and only a previous link.
		assertEquals(1, exec(p, CMD + " page 9"));
		assertEquals(List.of("11. k"), rows(p));
		assertTrue(text(p).contains("Page 3/3"));
		assertEquals(List.of(del("k"), CMD + " page 2", CMD + " add"), clicks(p));
		assertFalse(text(p).contains("notes"));
	}

	@Test
	void manageButtonsAndCommandsOnlyForManagers() throws IOException {
		ServerPlayer p = Main.player();
		int level = p.permissionLevel;
		clear("a");
		try {
			// Level 0 on a server that is not dedicated still gets the delete and add buttons.
			p.permissionLevel = 0;
			exec(p, CMD);
			assertEquals(List.of(del("a"), CMD + " add"), clicks(p));

			// On a dedicated server, level 0 sees the rows without buttons. Its delete returns 0
			// and a.png stays.
			Main.server().setDedicatedServer(true);
			exec(p, CMD);
			assertEquals(List.of("1. a"), rows(p));
			assertEquals(List.of(), clicks(p));
			assertEquals(0, exec(p, del("a")));
			assertTrue(Files.exists(folder.resolve("a.png")));

			p.permissionLevel = 2;
			exec(p, CMD);
			assertEquals(List.of(del("a"), CMD + " add"), clicks(p));
		} finally {
			// The player and server are shared with the other tests, so both changes are undone
			// here.
			Main.server().setDedicatedServer(false);
			p.permissionLevel = level;
		}
	}

	@Test
	void addSendsTheFilePickerToTheCallersClient() {
		// A second player, so the packet has to reach the caller and not Main.player().
		ServerPlayer other = Main.addPlayer("ImgAdder");
		other.packets.clear();
		assertEquals(1, exec(other, CMD + " add"));
		assertEquals(1, other.packets.size());
		assertInstanceOf(OpenFilePickerPacket.class, other.packets.get(0));
		assertTrue(text(other).contains("Opening file picker"));
	}

	@Test
	void deleteRemovesAndRelistsUnknownFails() throws IOException {
		ServerPlayer p = Main.player();
		clear("b");
		// Registers the bytes of b.png as a new texture a in the PNG handler, which the delete
		// then has to undo.
		assertTrue(DecalRenderUpdateEvent.addTexture("a", Files.readAllBytes(folder.resolve("b.png"))));
		assertNotNull(DecalRender.getPNGImageHandler().get("a"));
		assertEquals(1, exec(p, del("a")));
		assertFalse(Files.exists(folder.resolve("a.png")));
		assertNull(DecalRender.getPNGImageHandler().get("a")); // the clients drop it too
		assertTrue(text(p).contains("Deleted: a"));
		// After a delete, the list is shown again and holds only b.
		assertEquals(List.of("1. b"), rows(p));

		// An unknown name returns 0 with a message and leaves the other files alone.
		assertEquals(0, exec(p, del("zz")));
		assertTrue(text(p).contains("Texture not found: zz"));
		assertTrue(Files.exists(folder.resolve("b.png")));
	}
}
