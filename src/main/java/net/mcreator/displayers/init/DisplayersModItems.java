/*
 * Registers the mod's items: plain items built from their own classes, plus a BlockItem for each
 * displayer block made through the block helper. Each item is created lazily by its supplier when
 * the item registry is filled, which relies on the blocks already being registered by then.
 */
package net.mcreator.displayers.init;

import net.mcreator.displayers.item.DiamondprismItem;
import net.mcreator.displayers.item.DummyItemItem;
import net.mcreator.displayers.item.EntityModuleItem;
import net.mcreator.displayers.item.GlassesItem;
import net.mcreator.displayers.item.HolographicModuleItem;
import net.mcreator.displayers.item.ItemModuleItem;
import net.mcreator.displayers.item.ParticleModuleItem;
import net.mcreator.displayers.item.SpawnerPieceItem;
import net.mcreator.displayers.item.TextModuleItem;
import net.mcreator.displayers.item.TextureModuleItem;
import net.mcreator.displayers.item.UptieChip1Item;
import net.mcreator.displayers.item.UptieChip2Item;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class DisplayersModItems {
	/**
	 * Declared first because the field initializers below, including those that call block, use it
	 * during class initialization; if it were moved lower, it would still be null when they run.
	 */
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "displayers");
	public static final RegistryObject<Item> IMAGE_DISPLAYER = block(DisplayersModBlocks.IMAGE_DISPLAYER);
	public static final RegistryObject<Item> ITEM_DISPLAYER = block(DisplayersModBlocks.ITEM_DISPLAYER);
	public static final RegistryObject<Item> HOLOGRAPHIC_MODULE = REGISTRY.register("holographic_module", () -> new HolographicModuleItem());
	public static final RegistryObject<Item> TEXTURE_MODULE = REGISTRY.register("texture_module", () -> new TextureModuleItem());
	public static final RegistryObject<Item> ITEM_MODULE = REGISTRY.register("item_module", () -> new ItemModuleItem());
	public static final RegistryObject<Item> DIAMONDPRISM = REGISTRY.register("diamondprism", () -> new DiamondprismItem());
	public static final RegistryObject<Item> GLASSES_HELMET = REGISTRY.register("glasses_helmet", () -> new GlassesItem.Helmet());
	public static final RegistryObject<Item> TEXT_MODULE = REGISTRY.register("text_module", () -> new TextModuleItem());
	public static final RegistryObject<Item> PARTICLE_MODULE = REGISTRY.register("particle_module", () -> new ParticleModuleItem());
	public static final RegistryObject<Item> TEXT_DISPLAYER = block(DisplayersModBlocks.TEXT_DISPLAYER);
	public static final RegistryObject<Item> PARTICLE_DISPLAYER = block(DisplayersModBlocks.PARTICLE_DISPLAYER);
	public static final RegistryObject<Item> ENTITY_MODULE = REGISTRY.register("entity_module", () -> new EntityModuleItem());
	public static final RegistryObject<Item> ENTITY_DISPLAYER = block(DisplayersModBlocks.ENTITY_DISPLAYER);
	public static final RegistryObject<Item> SPAWNER_PIECE = REGISTRY.register("spawner_piece", () -> new SpawnerPieceItem());
	public static final RegistryObject<Item> UPTIE_CHIP_1 = REGISTRY.register("uptie_chip_1", () -> new UptieChip1Item());
	public static final RegistryObject<Item> UPTIE_CHIP_2 = REGISTRY.register("uptie_chip_2", () -> new UptieChip2Item());
	public static final RegistryObject<Item> DUMMY_ITEM = REGISTRY.register("dummy_item", () -> new DummyItemItem());
	public static final RegistryObject<Item> NONE_DISPLAYER = block(DisplayersModBlocks.NONE_DISPLAYER);

	/**
	 * Registers a BlockItem named by m_135815_ on the block's registry id, so the item's name
	 * follows the block's id rather than a string written here. getId is read straight away, while
	 * block.get() stays inside the supplier and runs only when items are registered. The item uses
	 * default Item.Properties.
	 */
	private static RegistryObject<Item> block(RegistryObject<Block> block) {
		return REGISTRY.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), new Item.Properties()));
	}
}
