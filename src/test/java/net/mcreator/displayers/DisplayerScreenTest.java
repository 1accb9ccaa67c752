/*
 * Drives the displayer settings screens end to end inside a booted test game. Each test places a
 * displayer block, opens its screen by using the block, then clicks, scrolls, types and draws, and
 * checks widgets, recorded draw calls and the block entity's persistent data. The helpers share
 * state: place records positions in the per-test list so cleanUp can remove those blocks
 * afterwards. open, draw and type all act on the current screen, so open must run before the other
 * two. send delivers a save packet to the server without going through any screen.
 */
package net.mcreator.displayers;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.mcreator.displayers.client.gui.*;
import net.mcreator.displayers.init.DisplayersModBlocks;
import net.mcreator.displayers.world.inventory.ImageDisplayerUIMenu;
import net.mcreator.displayers.world.inventory.TextDisplayerUIMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DisplayerScreenTest {
	static final Minecraft MC = Minecraft.m_91087_();
	/**
	 * JUnit makes a new instance for each test method by default, so this list holds only the
	 * blocks the current test placed.
	 */
	final List<BlockPos> placed = new ArrayList<>();

	@BeforeAll
	static void boot() {
		// Runs once before any test; every helper below needs the game it boots.
		Main.boot(Path.of("target", "testgame"));
	}

	@AfterEach
	void cleanUp() {
		// Clears the screen and removes every block this test placed, so x positions can be reused
		// and nothing carries over into the next test.
		MC.m_91152_(null);
		for (BlockPos pos : placed)
			level().m_7471_(pos, false);
	}

	static ServerLevel level() {
		return Main.server().m_129783_();
	}

	BlockPos place(RegistryObject<Block> block, int x) {
		// Every block sits at y 64, z 100. The player goes to the block's x centre at z 96.5,
		// which is 3.5 blocks short of the block's z and close enough to use it.
		BlockPos pos = new BlockPos(x, 64, 100);
		level().m_46597_(pos, block.get().m_49966_());
		placed.add(pos);
		Main.moveTo(x + 0.5, 64, 96.5, 0, 0);
		return pos;
	}

	static CoreDisplayerUIScreen<?> open(BlockPos pos) {
		// Fails the test unless using the block succeeded, then casts the current screen; a wrong
		// screen type shows up here as a ClassCastException.
		assertEquals(InteractionResult.SUCCESS, Main.useBlock(pos));
		return (CoreDisplayerUIScreen<?>) MC.f_91080_;
	}

	static GuiGraphics draw(int mx, int my) {
		// Uses a fresh buffer on each call, so the returned graphics records only this frame's
		// texts, blits and tooltips. Tests pass (-1, -1) when no hover is wanted.
		GuiGraphics g = new GuiGraphics(MC, new MultiBufferSource.BufferSource());
		MC.f_91080_.m_88315_(g, mx, my, 0);
		return g;
	}

	static void type(String s) {
		// Sends one char event per character to the current screen, so the text lands in whichever
		// field has focus.
		for (char c : s.toCharArray())
			MC.f_91080_.m_5534_(c, 0);
	}

	@Test
	void eachDisplayerOpensItsOwnScreenWithItsSections() {
		// Each row holds a block, the expected screen class and the expected section headers in
		// drawing order, separated by "|". Rows are placed 3 blocks apart in x, from 100 to 115.
		Object[][] cases = {
				{DisplayersModBlocks.IMAGE_DISPLAYER, ImageDisplayerUIScreen.class, "Geometry|Rotation|Light|Render|Image|Animation"},
				{DisplayersModBlocks.ITEM_DISPLAYER, ItemDisplayerUIScreen.class, "Geometry|Rotation|Light|Render|Item"},
				{DisplayersModBlocks.TEXT_DISPLAYER, TextDisplayerUIScreen.class, "Geometry|Rotation|Light|Render|Text|Text Background"},
				{DisplayersModBlocks.PARTICLE_DISPLAYER, ParticleDisplayerUIScreen.class, "Render|Particle|Position|Emission"},
				{DisplayersModBlocks.ENTITY_DISPLAYER, EntityDisplayerUIScreen.class, "Geometry|Rotation|Light|Render|Entity|Look Around"},
				{DisplayersModBlocks.NONE_DISPLAYER, NoneDisplayerUIScreen.class, "Geometry"}};
		for (int i = 0; i < cases.length; i++) {
			@SuppressWarnings("unchecked")
			BlockPos pos = place((RegistryObject<Block>) cases[i][0], 100 + 3 * i);
			CoreDisplayerUIScreen<?> s = open(pos);
			assertEquals(cases[i][1], s.getClass());
			// The screen must carry the coordinates of the block that opened it.
			assertEquals(pos, new BlockPos(s.getBX(), s.getBY(), s.getBZ()));
			// Expanded section headers are drawn with a "▼ " prefix; stripping those two
			// characters leaves the section names to compare in order.
			List<String> headers = draw(-1, -1).texts().stream().filter(t -> t.startsWith("▼ ")).map(t -> t.substring(2)).toList();
			assertEquals(List.of(((String) cases[i][2]).split("\\|")), headers);
			// Clears the screen before the next row opens its own.
			MC.m_91152_(null);
		}
	}

	@Test
	void saveWritesTheFieldsToServerAndClientAndTheyAreKeptAndShownAgain() {
		BlockPos pos = place(DisplayersModBlocks.TEXT_DISPLAYER, 120);
		CoreDisplayerUIScreen<?> s = open(pos);
		// scrolled down by 280, the text section's fields are at y 103 and 125, its checkbox at 147
		s.m_6050_(10, 100, -20);
		// Each click lands a few pixels inside its target: y 108 in the field at 103, y 130 in the
		// field at 125, and y 150 on the checkbox at 147, which turns it on.
		s.m_6375_(20, 108, 0);
		type("Hi there");
		s.m_6375_(20, 130, 0);
		type("255,0,0");
		s.m_6375_(20, 150, 0);
		s.m_6375_(213, 222, 0); // Save
		// A save click closes the screen as well as sending the data.
		assertNull(MC.f_91080_);

		BlockEntity server = level().m_7702_(pos);
		CompoundTag data = server.getPersistentData();
		assertEquals("Hi there", data.m_128461_("tag_text"));
		assertEquals("255,0,0", data.m_128461_("text_color"));
		// on_top was clicked and must be stored as true. custom_opacity was never touched yet is
		// still written as false, and the untouched offset field as an empty string, so the whole
		// screen is saved, not just the edited fields.
		assertTrue(data.m_128425_("on_top", 1) && data.m_128471_("on_top"));
		assertTrue(data.m_128425_("custom_opacity", 1) && !data.m_128471_("custom_opacity"));
		assertEquals("", data.m_128461_("offset"));
		assertEquals(16, data.m_128431_().size()); // 11 shared + 5 text keys, no button
		// The client's copy of the block entity must hold the same tag as the server's.
		assertEquals(data, MC.f_91073_.m_7702_(pos).getPersistentData());

		// Builds a second block entity through the block's EntityBlock factory and loads the
		// server entity's serialised tag into it, showing that the persistent data survives being
		// saved and loaded.
		BlockEntity fresh = ((EntityBlock) server.m_58900_().m_60734_()).m_142194_(pos, server.m_58900_());
		fresh.m_142466_(server.m_187482_());
		assertEquals(data, fresh.getPersistentData());

		// Reopening the screen reads the stored values back into the shared guistate widgets.
		open(pos);
		assertEquals("Hi there", ((EditBox) TextDisplayerUIMenu.guistate.get("text:tag_text")).m_94155_());
		assertEquals("255,0,0", ((EditBox) TextDisplayerUIMenu.guistate.get("text:text_color")).m_94155_());
		assertTrue(((Checkbox) TextDisplayerUIMenu.guistate.get("checkbox:on_top")).m_93840_());
		assertFalse(((Checkbox) TextDisplayerUIMenu.guistate.get("checkbox:custom_opacity")).m_93840_());
	}

	@Test
	void serverTakesOnlyWhitelistedKeysFromPlayersWithinEightBlocks() {
		BlockPos pos = place(DisplayersModBlocks.TEXT_DISPLAYER, 123);
		// Of these keys only tag_text, on_top and shadow_text are kept. The button key, the name
		// with a space, the empty name, the key without a colon, the unknown prefix and the
		// unknown name are all dropped.
		Map<String, String> flat = new HashMap<>(Map.of("text:tag_text", "ok", "checkbox:on_top", "true", "checkbox:shadow_text", "yes",
				"button:button_save", "x", "text:bad key", "x", "text:", "x", "nocolon", "x", "other:size", "2", "text:made_up", "x"));
		send(pos, flat);
		CompoundTag data = level().m_7702_(pos).getPersistentData();
		assertEquals(Set.of("tag_text", "on_top", "shadow_text"), data.m_128431_());
		// The string "true" is stored as true, while "yes" is stored as false.
		assertTrue(data.m_128471_("on_top"));
		assertFalse(data.m_128471_("shadow_text"));
		// The accepted value also reaches the client's block entity.
		assertEquals("ok", MC.f_91073_.m_7702_(pos).getPersistentData().m_128461_("tag_text"));

		// Measured to the block's centre at z 100.5, z 91.5 is 9 blocks off and the packet is
		// ignored. z 92.5 is exactly 8 blocks off and is accepted, so the bound includes 8.
		Main.moveTo(123.5, 64, 91.5, 0, 0); // 9 blocks away
		send(pos, Map.of("text:tag_text", "far"));
		assertEquals("ok", data.m_128461_("tag_text"));
		Main.moveTo(123.5, 64, 92.5, 0, 0); // 8 blocks away
		send(pos, Map.of("text:tag_text", "edge"));
		assertEquals("edge", data.m_128461_("tag_text"));

		Map<String, String> tooMany = new HashMap<>();
		// Builds 65 entries; after they are sent, k0 must not appear in the stored data.
		for (int i = 0; i < 65; i++)
			tooMany.put("text:k" + i, "v");
		send(pos, tooMany);
		assertFalse(data.m_128441_("k0"));
	}

	static void send(BlockPos pos, Map<String, String> flat) {
		// Sends the save packet straight from the client without a screen, so the server's checks
		// run on raw input.
		DisplayersMod.PACKET_HANDLER.sendToServer(new SaveDisplayerDataPacket(pos, flat));
	}

	@Test
	void headersCollapseAndScrollingMovesWidgetsUpToTheEnds() {
		open(place(DisplayersModBlocks.IMAGE_DISPLAYER, 126));
		EditBox offset = (EditBox) ImageDisplayerUIMenu.guistate.get("text:offset");
		EditBox rotate = (EditBox) ImageDisplayerUIMenu.guistate.get("text:rotate");
		var s = MC.f_91080_;
		// With every section expanded, rotate starts at y 119. Clicking the Geometry header at y
		// 10 hides offset and pulls rotate up by 68 px, to 51.
		assertEquals(119, rotate.m_252907_());
		assertTrue(s.m_6375_(50, 10, 0)); // Geometry header
		assertFalse(offset.f_93624_);
		assertEquals(51, rotate.m_252907_());
		// A collapsed header is drawn with "▶ " instead of "▼ ".
		assertTrue(draw(-1, -1).texts().contains("▶ Geometry"));
		// A second click on the same header brings offset back at y 25 and rotate at 119.
		s.m_6375_(50, 10, 0);
		assertTrue(offset.f_93624_);
		assertEquals(25, offset.m_252907_());
		assertEquals(119, rotate.m_252907_());

		// One notch down moves widgets up 14 px, from 119 to 105. Five notches up would pass the
		// top, so scrolling stops at 0 and rotate returns to 119.
		s.m_6050_(50, 100, -1);
		assertEquals(105, rotate.m_252907_());
		s.m_6050_(50, 100, 5);
		assertEquals(119, rotate.m_252907_());
		// six sections: 570 px in a 240 px panel
		s.m_6050_(50, 100, -1000);
		assertEquals(119 - 330, rotate.m_252907_());
		// At the bottom another notch down changes nothing. A notch up with the pointer at x 300,
		// outside the panel, is ignored, so rotate stays at 119 − 330.
		s.m_6050_(50, 100, -1);
		s.m_6050_(300, 100, 1); // right of the panel
		assertEquals(119 - 330, rotate.m_252907_());
	}

	@Test
	void hoveringAHintIconShowsItsTranslatedTooltip() {
		open(place(DisplayersModBlocks.IMAGE_DISPLAYER, 129));
		// the offset field at (14, 25) has its icons at (9, 20), (21, 20), ...
		GuiGraphics g = draw(10, 21);
		// The first hint icon is drawn with its own texture at (9, 20), and the pointer at (10,
		// 21) lies inside it.
		assertTrue(g.blits.stream().anyMatch(b -> b.texture().toString().equals("displayers:textures/screens/hint_info.png") && b.x() == 9 && b.y() == 20));
		assertEquals("Info: Shift from the block, in blocks.", tooltip(g));
		assertEquals("Format: X,Y,Z (e.g. 0,1,0)", tooltip(draw(30, 30)));
		// (33, 20) is the third icon, 12 px after the second one at 21.
		assertEquals("Limit: Whole number", tooltip(draw(33, 20)));
		// A pointer outside the panel produces no tooltip.
		assertTrue(draw(300, 100).tooltips.isEmpty());
		// After one notch down the icon sits 14 px higher, at y 6, so (10, 7) hovers it.
		MC.f_91080_.m_6050_(50, 100, -1);
		assertEquals("Info: Shift from the block, in blocks.", tooltip(draw(10, 7)));
		// Geometry collapsed: its hidden fields' icons are gone and the rotate field's icons move up to (9, 46)
		MC.f_91080_.m_6050_(50, 100, 1);
		draw(-1, -1);
		MC.f_91080_.m_6375_(50, 10, 0);
		// The old offset icon position now shows nothing. The rotate field at y 51 has its icons 5
		// px above, at y 46, so (10, 48) gives the rotate info.
		assertTrue(draw(10, 23).tooltips.isEmpty());
		assertEquals("Info: Rotation in degrees around each axis.", tooltip(draw(10, 48)));
		// a resize makes new widgets: the old ones' icons are not drawn as well
		long icons = draw(-1, -1).blits.size();
		// The resize uses the same size, so the same icons should be drawn and the blit count must
		// not grow.
		MC.f_91080_.m_6574_(MC, MC.f_91080_.f_96543_, MC.f_91080_.f_96544_);
		assertEquals(icons, draw(-1, -1).blits.size());
	}

	static String tooltip(GuiGraphics g) {
		// Fails unless exactly one tooltip was drawn, then joins its lines with spaces.
		assertEquals(1, g.tooltips.size());
		return String.join(" ", g.tooltips.get(0).lines());
	}

	@Test
	void keysGoToTheFocusedFieldAndEscapeClosesTheTextScreen() {
		CoreDisplayerUIScreen<?> s = open(place(DisplayersModBlocks.TEXT_DISPLAYER, 132));
		EditBox tag = (EditBox) TextDisplayerUIMenu.guistate.get("text:tag_text");
		EditBox color = (EditBox) TextDisplayerUIMenu.guistate.get("text:text_color");
		// Sets the texts directly so the key trace below starts from known values.
		tag.m_94144_("abc");
		color.m_94144_("1,2,3");
		s.m_6050_(10, 100, -20);
		s.m_6375_(20, 130, 0); // the click puts the cursor at the start
		// Trace on "1,2,3": End puts the cursor after the 3, Backspace removes it to leave "1,2,",
		// Left moves the cursor before the final comma, and typing 9 there gives "1,29,".
		s.m_7933_(269, 0, 0); // End
		assertTrue(s.m_7933_(259, 0, 0)); // Backspace
		s.m_7933_(263, 0, 0); // Left
		type("9");
		assertEquals("1,29,", color.m_94155_());
		// The tag field had no focus, so it keeps "abc".
		assertEquals("abc", tag.m_94155_());
		s.m_6375_(20, 108, 0);
		// Clicking the tag field puts its cursor at the start, so Delete removes the "a".
		s.m_7933_(261, 0, 0); // Delete
		assertEquals("bc", tag.m_94155_());
		// Escape (key 256) is consumed even while a text field has focus, and it closes the
		// screen.
		assertTrue(s.m_7933_(256, 0, 0));
		assertNull(MC.f_91080_);
		// Escape also closes the other screens while one of their fields has focus
		Object[][] others = {{DisplayersModBlocks.IMAGE_DISPLAYER, "text:texture"}, {DisplayersModBlocks.ITEM_DISPLAYER, "text:size"},
				{DisplayersModBlocks.PARTICLE_DISPLAYER, "text:delay"}, {DisplayersModBlocks.ENTITY_DISPLAYER, "text:entity"}};
		for (int i = 0; i < others.length; i++) {
			@SuppressWarnings("unchecked")
			CoreDisplayerUIScreen<?> o = open(place((RegistryObject<Block>) others[i][0], 135 + 3 * i));
			// Focuses the edit box taken from the screen's own widget map before pressing Escape;
			// the widget key doubles as the failure message.
			o.m_7522_((EditBox) o.getWidgets().get(others[i][1]));
			assertTrue(o.m_7933_(256, 0, 0));
			assertNull(MC.f_91080_, (String) others[i][1]);
		}
	}
}
