/*
 * Checks what the mod adds once the test game has booted: registry contents, creative tab lists,
 * the dummy item's tooltip, the network channel's messages and client rendering of displayers.
 * Tests place blocks straight into the server level and move the player beside them. rel,
 * markerNear and itemNear then convert a block position to camera-relative space and search the
 * recorded draw calls of renderFrame or the item renderer for something near that block. ours and
 * set build sorted sets so registry contents can be compared.
 */
package net.mcreator.displayers;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.mcreator.displayers.init.DisplayersModBlocks;
import net.mcreator.displayers.init.DisplayersModItems;
import net.mcreator.displayers.init.DisplayersModMenus;
import net.mcreator.displayers.init.DisplayersModScreens;
import net.mcreator.displayers.network.ItemDisplayerUIButtonMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryObject;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class ModLoadAndClientTest {
	static final Minecraft MC = Minecraft.m_91087_();
	/**
	 * The six displayer blocks, in the same order as the marker textures in
	 * glassesShowEachDisplayersMarker, which pairs the two lists by index.
	 */
	static final List<RegistryObject<Block>> BLOCKS = List.of(DisplayersModBlocks.IMAGE_DISPLAYER, DisplayersModBlocks.ITEM_DISPLAYER, DisplayersModBlocks.TEXT_DISPLAYER,
			DisplayersModBlocks.PARTICLE_DISPLAYER, DisplayersModBlocks.ENTITY_DISPLAYER, DisplayersModBlocks.NONE_DISPLAYER);

	@BeforeAll
	static void boot() {
		Main.boot(Path.of("target", "testgame"));
	}

	static Set<String> ours(IForgeRegistry<?> registry) {
		// Keeps only ids in the "displayers" namespace and returns their paths, sorted.
		Set<String> names = new TreeSet<>();
		for (ResourceLocation id : registry.getKeys())
			if (id.m_135827_().equals("displayers"))
				names.add(id.m_135815_());
		return names;
	}

	static Set<String> set(String... names) {
		// Returns a mutable TreeSet rather than Set.of, because loadingRegistersEverything adds to
		// the result.
		return new TreeSet<>(List.of(names));
	}

	/**
	 * Nothing in this class removes these blocks, so each test places its blocks in its own x
	 * range.
	 */
	static BlockPos place(RegistryObject<Block> block, int x, int y, int z) {
		BlockPos pos = new BlockPos(x, y, z);
		Main.server().m_129783_().m_46597_(pos, block.get().m_49966_());
		return pos;
	}

	// Camera-relative centre of a block, as renderFrame translates the pose
	static Vector3f rel(BlockPos pos) {
		var p = MC.f_91074_;
		// Example: a block at x 10 seen from a player at x 12.5 gives 10 + 0.5 − 12.5 = −2.
		return new Vector3f((float) (pos.m_123341_() + 0.5 - p.m_20185_()), (float) (pos.m_123342_() + 0.5 - p.m_20188_()), (float) (pos.m_123343_() + 0.5 - p.m_20189_()));
	}

	static boolean markerNear(MultiBufferSource.BufferSource frame, String texture, BlockPos pos) {
		// Searches only render types bound to the given texture, and returns true at the first
		// vertex within 1 unit of the block centre.
		Vector3f c = rel(pos);
		for (Map.Entry<RenderType, List<MultiBufferSource.Vertex>> e : frame.all().entrySet())
			if (e.getKey().texture() != null && e.getKey().texture().toString().equals(texture))
				for (MultiBufferSource.Vertex v : e.getValue())
					if (c.distance(v.x(), v.y(), v.z()) < 1)
						return true;
		return false;
	}

	static boolean itemNear(Item item, BlockPos pos) {
		Vector3f c = rel(pos), t = new Vector3f();
		// Looks through the item renderer's recorded draws for that item with a pose translation
		// within 1.5 units of the block centre.
		return MC.m_91291_().rendered.stream().anyMatch(r -> r.stack().m_41720_() == item && r.pose().getTranslation(t).distance(c) < 1.5f);
	}

	@Test
	void loadingRegistersEverything() {
		assertEquals(set("image_displayer", "item_displayer", "text_displayer", "particle_displayer", "entity_displayer", "none_displayer"), ours(ForgeRegistries.BLOCKS));
		// Every block has a block entity type of the same name.
		assertEquals(ours(ForgeRegistries.BLOCKS), ours(ForgeRegistries.BLOCK_ENTITY_TYPES));
		assertEquals(set("image_displayer_ui", "item_displayer_ui", "text_displayer_ui", "particle_displayer_ui", "entity_displayer_ui", "none_displayer_ui"), ours(ForgeRegistries.MENU_TYPES));
		// Twelve plain items, plus one item per block with the block's name, makes 18 in total.
		Set<String> items = set("holographic_module", "texture_module", "item_module", "diamondprism", "glasses_helmet", "text_module", "particle_module", "entity_module",
				"spawner_piece", "uptie_chip_1", "uptie_chip_2", "dummy_item");
		items.addAll(ours(ForgeRegistries.BLOCKS));
		assertEquals(items, ours(ForgeRegistries.ITEMS));
		assertEquals(set("displayers_tab"), ours(ForgeRegistries.byKey(Registries.f_279569_)));
		// The render distance game rule must exist, with a default of 64.
		GameRules.Key<?> rule = GameRules.keys().get("maxDisplayersRenderDistance");
		assertNotNull(rule);
		assertEquals(64, rule.type().defaultValue());
		// Every message is known to the channel: it survives encode and decode to a client-less player
		ServerPlayer other = Main.addPlayer("LoadCheck");
		other.packets.clear(); // the textures pushed on login
		// Sends one message of each of the six types; the player's received list must hold the
		// same classes in the same order.
		List<Object> sent = List.of(new DisplayersModMenus.GuiSyncMessage("a", "b"), new SaveDisplayerDataPacket(BlockPos.f_121853_, Map.of()), new OpenFilePickerPacket(),
				new UploadTexturePacket("a.png", new byte[] { 1 }), new ChunkedTexturePacket(1, 0, 1, new byte[] { 1 }), new ItemDisplayerUIButtonMessage(0, 1, 2, 3, new HashMap<>()));
		try {
			for (Object message : sent)
				DisplayersMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> other), message);
		} finally {
			// Removes the player from both the server's list and the level's list, even if a send
			// throws, so later tests do not see it.
			Main.server().players().remove(other);
			Main.server().m_129783_().m_6907_().remove(other);
		}
		assertEquals(sent.stream().map(Object::getClass).toList(), other.packets.stream().map(Object::getClass).toList());
	}

	@Test
	void creativeTabsListTheirEntries() {
		ResourceKey<CreativeModeTab> ours = ResourceKey.m_135785_(Registries.f_279569_, new ResourceLocation("displayers", "displayers_tab"));
		Item dummy = DisplayersModItems.DUMMY_ITEM.get();
		// Checks the tab contents once with op false and once with op true.
		for (boolean op : new boolean[] { false, true }) {
			Map<ResourceKey<CreativeModeTab>, List<ItemStack>> tabs = Main.creativeTabs(op);
			List<Item> expected = new ArrayList<>();
			// Sixteen entries, in this order; none_displayer and dummy_item are not in the tab.
			for (String name : List.of("image_displayer", "item_displayer", "holographic_module", "texture_module", "item_module", "diamondprism", "glasses_helmet", "text_module",
					"particle_module", "text_displayer", "particle_displayer", "entity_module", "entity_displayer", "spawner_piece", "uptie_chip_1", "uptie_chip_2"))
				expected.add(ForgeRegistries.ITEMS.getValue(new ResourceLocation("displayers", name)));
			assertEquals(expected, tabs.get(ours).stream().map(ItemStack::m_41720_).toList());
			// dummy_item appears in no tab when op is false, and exactly once, in f_256837_, when
			// op is true. The key and op form the failure message.
			tabs.forEach((key, stacks) -> assertEquals(op && key == CreativeModeTabs.f_256837_ ? 1 : 0,
					stacks.stream().filter(s -> s.m_41720_() == dummy).count(), key + " op=" + op));
		}
	}

	@Test
	void dummyTooltipEndsWithDescription() {
		List<Component> lines = new ArrayList<>();
		// Passes null as the level, so the tooltip code has to run without one; the last three
		// lines must be the fixed description.
		DisplayersModItems.DUMMY_ITEM.get().m_7373_(new ItemStack(DisplayersModItems.DUMMY_ITEM.get()), null, lines, TooltipFlag.f_256752_);
		assertTrue(lines.size() >= 3);
		assertEquals(List.of("Displays images, items, text, particles and entities.", "Right-click a displayer to open its settings.", "Wear the glasses to see hidden displayers."),
				lines.subList(lines.size() - 3, lines.size()).stream().map(Component::getString).toList());
	}

	@Test
	void glassesShowEachDisplayersMarker() {
		// The player stands at (12.5, 64, 15.5), a few blocks in front of the row of six blocks at
		// x 10 to 15, z 20.
		Main.moveTo(12.5, 64, 15.5, 0, 0);
		List<String> textures = List.of("displayer", "displayer_item", "displayer_text", "displayer_particle", "displayer_entity", "displayer_none");
		List<BlockPos> at = new ArrayList<>();
		for (int i = 0; i < 6; i++)
			at.add(place(BLOCKS.get(i), 10 + i, 64, 20));
		// The image displayer only draws once it has an image
		DisplayersMod.PACKET_HANDLER.sendToServer(new SaveDisplayerDataPacket(at.get(0), Map.of("text:texture", "minecraft:textures/block/jigsaw_top.png")));
		// Keeps the head slot's stack so the finally block can put it back.
		var head = MC.f_91074_.m_6844_(EquipmentSlot.HEAD);
		try {
			MC.f_91074_.m_8061_(EquipmentSlot.HEAD, new ItemStack(DisplayersModItems.GLASSES_HELMET.get()));
			// Renders one frame, whose draw calls are then searched by texture and position.
			MultiBufferSource.BufferSource frame = MC.renderFrame(0);
			for (int i = 0; i < 6; i++)
				assertTrue(markerNear(frame, "displayers:textures/item/" + textures.get(i) + ".png", at.get(i)), textures.get(i));
			// With the head slot emptied, no render type may use a texture path starting with
			// textures/item/displayer, so the markers depend on the glasses.
			MC.f_91074_.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
			frame = MC.renderFrame(0);
			for (RenderType type : frame.all().keySet())
				assertFalse(type.texture() != null && type.texture().m_135815_().startsWith("textures/item/displayer"), type.toString());
		} finally {
			MC.f_91074_.m_8061_(EquipmentSlot.HEAD, head);
		}
	}

	@Test
	void setItemButtonShowsHeldItem() {
		Main.moveTo(40.5, 64, 15.5, 0, 0);
		BlockPos pos = place(DisplayersModBlocks.ITEM_DISPLAYER, 40, 64, 20);
		ServerPlayer player = Main.player();
		try {
			// Gives the main hand an item, uses the block and presses the screen's set_item button
			// by its widget key; the next frame must draw that item at the block.
			player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42415_));
			Main.useBlock(pos);
			Button setItem = (Button) ((DisplayersModScreens.WidgetScreen) MC.f_91080_).getWidgets().get("button:set_item");
			setItem.m_5691_();
			MC.renderFrame(0);
			assertTrue(itemNear(Items.f_42415_, pos));
			// With the hand empty, a second press leaves nothing at all drawn within 1.5 units of
			// the block.
			player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
			setItem.m_5691_();
			MC.renderFrame(0);
			assertFalse(MC.m_91291_().rendered.stream().anyMatch(r -> r.pose().getTranslation(new Vector3f()).distance(rel(pos)) < 1.5f));
		} finally {
			// Empties the hand and clears the screen even on failure, so later tests start clean.
			player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
			MC.m_91152_(null);
		}
	}

	@Test
	void buttonMessageOnlyActsOnItemDisplayersWithButtonZero() {
		Main.moveTo(70.5, 64, 15.5, 0, 0);
		BlockPos item = place(DisplayersModBlocks.ITEM_DISPLAYER, 70, 64, 20);
		BlockPos text = place(DisplayersModBlocks.TEXT_DISPLAYER, 72, 64, 20);
		ServerPlayer player = Main.player();
		try {
			player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42415_));
			// Buttons 1 and −1 target the item displayer, and button 0 targets the text displayer
			// at x 72. Even with an item in hand, none of these may make the item displayer show
			// it.
			for (int button : new int[] { 1, -1 })
				DisplayersMod.PACKET_HANDLER.sendToServer(new ItemDisplayerUIButtonMessage(button, 70, 64, 20, new HashMap<>()));
			DisplayersMod.PACKET_HANDLER.sendToServer(new ItemDisplayerUIButtonMessage(0, 72, 64, 20, new HashMap<>()));
			MC.renderFrame(0);
			assertFalse(itemNear(Items.f_42415_, item));
		} finally {
			player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		}
	}

	@Test
	void setTextFillsTheOpenScreensBox() {
		Main.moveTo(60.5, 64, 15.5, 0, 0);
		BlockPos pos = place(DisplayersModBlocks.TEXT_DISPLAYER, 60, 64, 20);
		try {
			// Opens the text displayer's screen; setText must write into that open screen's
			// tag_text box.
			Main.useBlock(pos);
			Map<String, Object> widgets = ((DisplayersModScreens.WidgetScreen) MC.f_91080_).getWidgets();
			EditBox box = (EditBox) widgets.get("text:tag_text");
			DisplayersModMenus.setText("tag_text", "Hello", Main.player());
			assertEquals("Hello", box.m_94155_());
			// A null player also reaches the open box.
			DisplayersModMenus.setText("tag_text", "All", null);
			assertEquals("All", box.m_94155_());
			// Records every edit box's text, and "" for other widgets, so the check can show that
			// an unknown box name changes nothing.
			Map<Object, String> before = new HashMap<>();
			widgets.values().forEach(w -> before.put(w, w instanceof EditBox b ? b.m_94155_() : ""));
			DisplayersModMenus.setText("no_such_box", "X", Main.player());
			widgets.values().forEach(w -> assertEquals(before.get(w), w instanceof EditBox b ? b.m_94155_() : ""));
			// The box kept from the closed screen must stay at "All" after setText.
			MC.m_91152_(null);
			DisplayersModMenus.setText("tag_text", "Closed", Main.player());
			assertEquals("All", box.m_94155_());
		} finally {
			MC.m_91152_(null);
		}
	}
}
