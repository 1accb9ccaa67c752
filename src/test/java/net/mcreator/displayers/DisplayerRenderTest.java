/*
 * Drives a booted test game to check what each displayer draws. Each test places its block at its
 * own x on the row y=64, z=105 and moves the player in front of it. set writes settings straight
 * into the server block entity's persistent data and sends a block update. The helpers then render
 * one frame and collect the quads, text, particles or entities found near the block, and cleanUp
 * removes every block the test placed.
 */
package net.mcreator.displayers;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import net.mcreator.displayers.block.entity.ImageDisplayerBlockEntity;
import net.mcreator.displayers.init.DisplayersModBlocks;
import net.mcreator.displayers.init.DisplayersModItems;
import net.mcreator.displayers.world.inventory.ImageDisplayerUIMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DisplayerRenderTest {
	static final Minecraft MC = Minecraft.m_91087_();
	/**
	 * JUnit makes a new instance for each test, so this list only holds the current test's
	 * positions.
	 */
	final List<BlockPos> placed = new ArrayList<>();

	@BeforeAll
	static void boot() {
		// Runs once before any test; the game keeps its files under target/testgame.
		Main.boot(Path.of("target", "testgame"));
	}

	@AfterEach
	void cleanUp() {
		MC.m_91152_(null);
		for (BlockPos pos : placed)
			level().m_7471_(pos, false);
	}

	static ServerLevel level() {
		return Main.server().m_129783_();
	}

	// places the block and puts the player 4.5 blocks north of it, looking at it
	BlockPos place(RegistryObject<Block> block, int x) {
		// Tests pick x values apart from each other; x=150 puts the block at (150,64,105) and the
		// player at (150.5,64,100.5).
		BlockPos pos = new BlockPos(x, 64, 105);
		level().m_46597_(pos, block.get().m_49966_());
		placed.add(pos);
		Main.moveTo(x + 0.5, 64, 100.5, 0, 0);
		return pos;
	}

	// writes settings as SaveDisplayerDataPacket does
	static void set(BlockPos pos, Object... kv) {
		// kv alternates key and value. A Boolean is stored as a boolean tag and anything else is
		// cast to String, so any other type throws ClassCastException.
		BlockEntity be = level().m_7702_(pos);
		CompoundTag data = be.getPersistentData();
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] instanceof Boolean b)
				data.m_128379_((String) kv[i], b);
			else
				data.m_128359_((String) kv[i], (String) kv[i + 1]);
		}
		// The state is the same before and after; flag 3 sends the update so the client's copy has
		// the new data before the next frame.
		level().m_7260_(pos, be.m_58900_(), be.m_58900_(), 3);
	}

	// the block's centre relative to the eye
	static Vec3 centre(BlockPos pos) {
		LocalPlayer p = MC.f_91074_;
		return new Vec3(pos.m_123341_() + 0.5 - p.m_20185_(), pos.m_123342_() + 0.5 - p.m_20188_(), pos.m_123343_() + 0.5 - p.m_20189_());
	}

	// one frame: the vertices drawn within 3 blocks of the block's centre, by "type texture"
	static Map<String, List<MultiBufferSource.Vertex>> quads(BlockPos pos) {
		Vec3 c = centre(pos);
		Map<String, List<MultiBufferSource.Vertex>> out = new LinkedHashMap<>();
		// A vertex is kept when each axis lies within 3 of the centre, which is a cube rather than
		// a sphere. Render types with nothing near the block are left out, so an empty map means
		// nothing was drawn there.
		MC.renderFrame(0).all().forEach((type, vs) -> {
			List<MultiBufferSource.Vertex> near = vs.stream().filter(v -> Math.abs(v.x() - c.f_82479_) < 3 && Math.abs(v.y() - c.f_82480_) < 3 && Math.abs(v.z() - c.f_82481_) < 3).toList();
			if (!near.isEmpty())
				out.put(type.name() + " " + type.texture(), near);
		});
		return out;
	}

	/**
	 * A quad passes when it has four vertices whose x and y average to the block centre (z is not
	 * checked), an x extent equal to side, v values of exactly v0 and v1, and the same packed
	 * light on every vertex.
	 */
	static void assertQuad(List<MultiBufferSource.Vertex> vs, BlockPos pos, float side, float v0, float v1, int light) {
		Vec3 c = centre(pos);
		assertEquals(4, vs.size());
		assertEquals(c.f_82479_, vs.stream().mapToDouble(v -> v.x()).average().getAsDouble(), 1e-4);
		assertEquals(c.f_82480_, vs.stream().mapToDouble(v -> v.y()).average().getAsDouble(), 1e-4);
		assertEquals(side, vs.stream().mapToDouble(v -> v.x()).max().getAsDouble() - vs.stream().mapToDouble(v -> v.x()).min().getAsDouble(), 1e-4);
		assertEquals(Set.of(v0, v1), vs.stream().map(v -> v.v()).collect(Collectors.toSet()));
		assertTrue(vs.stream().allMatch(v -> v.light() == light));
	}

	@Test
	void imageSavedOnItsScreenIsDrawnWithTheChosenTexture() {
		BlockPos pos = place(DisplayersModBlocks.IMAGE_DISPLAYER, 150);
		Main.useBlock(pos);
		((EditBox) ImageDisplayerUIMenu.guistate.get("text:texture")).m_94144_("minecraft:textures/block/dirt.png");
		((EditBox) ImageDisplayerUIMenu.guistate.get("text:size")).m_94144_("2");
		MC.f_91080_.m_6375_(213, 222, 0); // Save
		Map<String, List<MultiBufferSource.Vertex>> q = quads(pos);
		assertEquals(Set.of("entity_smooth_cutout minecraft:textures/block/dirt.png"), q.keySet());
		// A size of 2 draws a quad 4 wide over the whole texture, v 0 to 1. With no brightness
		// set, the light is 0xF000F0.
		assertQuad(q.values().iterator().next(), pos, 4, 0, 1, 0xF000F0);

		// a size of separators only falls back to 0.25; a failed draw leaves the pose stack as it was
		set(pos, "size", ",");
		// The fallback size of 0.25 gives a quad 0.5 wide.
		assertQuad(quads(pos).values().iterator().next(), pos, 0.5f, 0, 1, 0xF000F0);
		set(pos, "texture", "My Mod:pic.png");
		PoseStack pose = new PoseStack();
		BlockEntity be = MC.f_91073_.m_7702_(pos);
		((ImageDisplayerRender) MC.blockEntityRenderers.get(be.m_58903_())).m_6922_((ImageDisplayerBlockEntity) be, 0, pose, new MultiBufferSource.BufferSource(), 0, 0);
		assertThrows(NoSuchElementException.class, pose::m_85849_);
	}

	@Test
	void imageAnimatesImportedFramesAndCanBeEmissive() throws Exception {
		BufferedImage img = new BufferedImage(16, 64, BufferedImage.TYPE_INT_ARGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		DecalRender.PNGImageHandler handler = DecalRender.getPNGImageHandler();
		// The bound image is then found under displayers:textures/imported/. unbind runs in
		// finally so the image cannot reach later tests.
		assertTrue(handler.bindPNG(png.toByteArray(), "dr_anim160.png"));
		try {
			BlockPos pos = place(DisplayersModBlocks.IMAGE_DISPLAYER, 160);
			set(pos, "texture", "dr_anim160.png", "url_image_check", true, "animate", true, "speed", "2", "delay", "0", "brightness", "7");
			String key = "entity_smooth_cutout displayers:textures/imported/dr_anim160.png";
			for (int i = 0; i < 2; i++) {
				// 64 / 16 = 4 frames of 2 ticks each
				int frame = (int) (MC.f_91073_.m_46467_() % 8) / 2;
				assertQuad(quads(pos).get(key), pos, 0.5f, frame / 4f, (frame + 1) / 4f, 0x770077);
				Main.tick();
				Main.tick();
			}
			set(pos, "animate", false, "emissive", true);
			Map<String, List<MultiBufferSource.Vertex>> q = quads(pos);
			assertEquals(Set.of("eyes displayers:textures/imported/dr_anim160.png"), q.keySet());
			assertQuad(q.values().iterator().next(), pos, 0.5f, 0, 1, 0x770077);
			set(pos, "texture", "", "url_image_check", false);
			assertTrue(quads(pos).isEmpty());
		} finally {
			handler.unbind("dr_anim160.png");
		}
	}

	static Font.Drawn text(String s) {
		MC.renderFrame(0);
		return MC.f_91062_.drawn.stream().filter(d -> d.text().equals(s)).findFirst().orElse(null);
	}

	@Test
	void textIsDrawnInItsColourWithShadowAndSeeThroughModes() {
		BlockPos pos = place(DisplayersModBlocks.TEXT_DISPLAYER, 170);
		set(pos, "tag_text", "Hello170", "text_color", "255,128,0", "shadow_text", true, "on_top", true);
		Font.Drawn d = text("Hello170");
		assertEquals(0xFF8000, d.color());
		assertTrue(d.shadow());
		assertEquals(Font.DisplayMode.SEE_THROUGH, d.mode());
		assertEquals(-24f, d.x());
		assertEquals(63 << 24, d.background());
		set(pos, "text_color", "300,0,0", "shadow_text", false, "on_top", false, "custom_opacity", true, "bg_transparency", "128");
		d = text("Hello170");
		assertEquals(0xFF0000, d.color());
		assertFalse(d.shadow());
		assertEquals(Font.DisplayMode.POLYGON_OFFSET, d.mode());
		assertEquals(128 << 24, d.background());
	}

	// one frame: the particles added within 3 blocks of the block
	static List<Level.AddedParticle> particles(BlockPos pos) {
		List<Level.AddedParticle> all = MC.f_91073_.addedParticles;
		// Only particles appended during this frame count, because the list is read from the size
		// it had before rendering.
		int from = all.size();
		MC.renderFrame(0);
		return all.subList(from, all.size()).stream().filter(p -> new Vec3(p.x(), p.y(), p.z()).m_82509_(Vec3.m_82512_(pos), 3)).toList();
	}

	static int ticksToNextParticle(BlockPos pos) {
		// Ticks at least once and counts ticks until a frame adds a particle near the block; the
		// cap of 50 ends the loop when none ever appears.
		int n = 0;
		do {
			Main.tick();
			n++;
		} while (particles(pos).isEmpty() && n < 50);
		return n;
	}

	@Test
	void particleSpawnsAtItsDelaySpreadOrDirectionalAndNotForBadIds() {
		BlockPos pos = place(DisplayersModBlocks.PARTICLE_DISPLAYER, 180);
		while (MC.f_91073_.m_46467_() < 10) // the first particle needs game time >= delay - 1
			Main.tick();
		set(pos, "particle", "minecraft:flame", "delay", "7", "speed", "0.5", "spread", "1,0,0");
		List<Level.AddedParticle> ps = particles(pos);
		assertEquals(1, ps.size());
		Level.AddedParticle p = ps.get(0);
		assertSame(ParticleTypes.f_123744_, p.options());
		assertEquals(180.5, p.x(), 1.0);
		assertEquals(List.of(64.5, 105.5, 0.0, 0.5, 0.0, false), List.of(p.y(), p.z(), p.dx(), p.dy(), p.dz(), p.force()));
		assertTrue(particles(pos).isEmpty());
		// With delay 7, the next particle comes 7 ticks later.
		assertEquals(7, ticksToNextParticle(pos));
		set(pos, "delay", "1");
		// Renders once and discards what that frame adds, so the count below starts after it; the
		// test expects 5 ticks.
		particles(pos);
		assertEquals(5, ticksToNextParticle(pos));

		set(pos, "directional", true, "dir", "3,0,4", "speed", "1", "position", "180.5,66,105.5", "force", true);
		p = particles(pos).get(0);
		assertEquals(List.of(180.5, 66.0, 105.5, true), List.of(p.x(), p.y(), p.z(), p.force()));
		assertEquals(0.6, p.dx(), 1e-6);
		assertEquals(0.0, p.dy(), 1e-6);
		assertEquals(0.8, p.dz(), 1e-6);

		// A registered particle that takes options, an unknown id and a malformed id must each
		// spawn nothing.
		for (String id : List.of("minecraft:dust", "minecraft:no_such_particle", "Not An Id!")) {
			set(pos, "particle", id);
			assertTrue(particles(pos).isEmpty(), id);
		}
	}

	static EntityRenderDispatcher.Rendered entity(BlockPos pos) {
		MC.renderFrame(0);
		return MC.m_91290_().rendered.stream().filter(r -> r.entity().m_20185_() == pos.m_123341_() + 0.5 && r.entity().m_20189_() == pos.m_123343_() + 0.5).findFirst().orElse(null);
	}

	@Test
	void entityDrawsAPigTurnedByRotateOrDirectionAndNoNonLivingEntity() {
		BlockPos pos = place(DisplayersModBlocks.ENTITY_DISPLAYER, 190);
		set(pos, "entity", "minecraft:pig", "rotate", "90,0,0", "brightness", "7");
		EntityRenderDispatcher.Rendered r = entity(pos);
		assertInstanceOf(Pig.class, r.entity());
		// Here brightness 7 gives light 0x700070, unlike the image displayer's 0x770077.
		assertEquals(0x700070, r.light());
		assertFalse(r.shadow());
		// The entity is drawn without a shadow, and the dispatcher's own shadow setting is still
		// on after the frame.
		assertTrue(MC.m_91290_().renderShadow());
		// the model's x axis, turned by yaw 90 and scaled by the default 0.25
		Vector3f x = r.pose().transformDirection(new Vector3f(1, 0, 0));
		assertEquals(0.25f, x.z(), 1e-5);
		assertEquals(0f, x.x(), 1e-5);
		set(pos, "direction", "1,0,0");
		assertEquals(-0.25f, entity(pos).pose().transformDirection(new Vector3f(1, 0, 0)).z(), 1e-5);
		set(pos, "entity", "minecraft:item");
		assertNull(entity(pos));

		// a displayer broken and placed again shows a new entity, not the one cached before
		set(pos, "entity", "minecraft:pig");
		Pig first = (Pig) entity(pos).entity();
		// Breaks the block at 190 and places one at 193, which moves the player there. Placing at
		// 190 again must show a new Pig, not the one drawn before.
		level().m_7471_(pos, false);
		set(place(DisplayersModBlocks.ENTITY_DISPLAYER, 193), "entity", "minecraft:pig");
		assertNotNull(entity(new BlockPos(193, 64, 105)));
		set(place(DisplayersModBlocks.ENTITY_DISPLAYER, 190), "entity", "minecraft:pig");
		assertNotSame(first, entity(pos).entity());
	}

	@Test
	void noneDrawsOnlyItsMarkerAndOnlyForGlassesWearers() {
		BlockPos pos = place(DisplayersModBlocks.NONE_DISPLAYER, 195);
		set(pos, "texture", "minecraft:textures/block/dirt.png");
		// Without glasses, even a texture setting draws nothing.
		assertTrue(quads(pos).isEmpty());
		LocalPlayer player = MC.f_91074_;
		// The head slot is restored in finally so later tests run without glasses.
		ItemStack head = player.m_6844_(EquipmentSlot.HEAD);
		player.m_8061_(EquipmentSlot.HEAD, new ItemStack(DisplayersModItems.GLASSES_HELMET.get(), 1));
		try {
			Map<String, List<MultiBufferSource.Vertex>> q = quads(pos);
			assertEquals(Set.of("entity_smooth_cutout displayers:textures/item/displayer_none.png"), q.keySet());
			assertQuad(q.values().iterator().next(), pos, 0.5f, 0, 1, 0xF000F0);
		} finally {
			player.m_8061_(EquipmentSlot.HEAD, head);
		}
	}

	@Test
	@SuppressWarnings({"rawtypes", "unchecked"})
	void renderDistAndOffscreenDecideWhetherEachDisplayerIsDrawn() {
		List<RegistryObject<Block>> blocks = List.of(DisplayersModBlocks.IMAGE_DISPLAYER, DisplayersModBlocks.ITEM_DISPLAYER, DisplayersModBlocks.TEXT_DISPLAYER,
				DisplayersModBlocks.PARTICLE_DISPLAYER, DisplayersModBlocks.ENTITY_DISPLAYER, DisplayersModBlocks.NONE_DISPLAYER);
		for (int i = 0; i < blocks.size(); i++) {
			// Blocks go 3 apart from x=152, so they sit at 152, 155, 158, 161, 164 and 167.
			BlockPos pos = place(blocks.get(i), 152 + 3 * i);
			BlockEntity be = MC.f_91073_.m_7702_(pos);
			BlockEntityRenderer r = MC.blockEntityRenderers.get(be.m_58903_());
			Vec3 eye = MC.f_91074_.m_146892_(); // 5.1 blocks from the centre
			String name = blocks.get(i).getId().toString();
			// With default settings, the distance check passes at the eye and about 55 blocks away
			// (50 further north) but fails about 75 away, and the off-screen check is false.
			assertTrue(r.m_142756_(be, eye), name);
			assertTrue(r.m_142756_(be, eye.m_82520_(0, 0, -50)), name);
			assertFalse(r.m_142756_(be, eye.m_82520_(0, 0, -70)), name);
			assertFalse(r.m_5932_(be), name);
			set(pos, "render_dist", "4", "offscreen", true);
			be = MC.f_91073_.m_7702_(pos);
			// render_dist 4 is below the 5.1 blocks to the eye, so the block fails the distance
			// check, while offscreen turns the second check on.
			assertFalse(r.m_142756_(be, eye), name);
			assertTrue(r.m_5932_(be), name);
			set(pos, "render_dist", "6");
			assertTrue(r.m_142756_(be, eye), name);
		}
	}
}
