/*
 * Registers the six displayer blocks in the displayers namespace, one block class for each kind of
 * displayer. Each block is built lazily by its supplier during block registration.
 * DisplayersModItems reuses each block's id to name the matching item, and
 * DisplayersModBlockEntities calls get() on these entries inside its own suppliers.
 */
package net.mcreator.displayers.init;

import net.mcreator.displayers.block.EntityDisplayerBlock;
import net.mcreator.displayers.block.ImageDisplayerBlock;
import net.mcreator.displayers.block.ItemDisplayerBlock;
import net.mcreator.displayers.block.NoneDisplayerBlock;
import net.mcreator.displayers.block.ParticleDisplayerBlock;
import net.mcreator.displayers.block.TextDisplayerBlock;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class DisplayersModBlocks {
	/**
	 * Declared first so that it exists before the register calls below run.
	 */
	public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCKS, "displayers");
	public static final RegistryObject<Block> IMAGE_DISPLAYER = REGISTRY.register("image_displayer", () -> new ImageDisplayerBlock());
	public static final RegistryObject<Block> ITEM_DISPLAYER = REGISTRY.register("item_displayer", () -> new ItemDisplayerBlock());
	public static final RegistryObject<Block> TEXT_DISPLAYER = REGISTRY.register("text_displayer", () -> new TextDisplayerBlock());
	public static final RegistryObject<Block> PARTICLE_DISPLAYER = REGISTRY.register("particle_displayer", () -> new ParticleDisplayerBlock());
	public static final RegistryObject<Block> ENTITY_DISPLAYER = REGISTRY.register("entity_displayer", () -> new EntityDisplayerBlock());
	public static final RegistryObject<Block> NONE_DISPLAYER = REGISTRY.register("none_displayer", () -> new NoneDisplayerBlock());
}
