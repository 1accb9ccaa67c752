/*
 * Registers six block entity types in the displayers namespace, each tying one block entity
 * constructor to the matching block from DisplayersModBlocks. Each entry is a supplier, so neither
 * the type nor the block it names is touched when this class loads. DeferredRegister runs the
 * suppliers only after REGISTRY is attached to an event bus and block entity types are being
 * registered, which comes after the blocks exist. Each type is built for exactly one block, and
 * every entry passes null to m_58966_.
 */
package net.mcreator.displayers.init;

import net.mcreator.displayers.block.entity.EntityDisplayerBlockEntity;
import net.mcreator.displayers.block.entity.ImageDisplayerBlockEntity;
import net.mcreator.displayers.block.entity.ItemDisplayerBlockEntity;
import net.mcreator.displayers.block.entity.NoneDisplayerBlockEntity;
import net.mcreator.displayers.block.entity.ParticleDisplayerBlockEntity;
import net.mcreator.displayers.block.entity.TextDisplayerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class DisplayersModBlockEntities {
	/**
	 * Must be declared before the fields below, because their initializers call REGISTRY.register
	 * while the class is being initialized.
	 */
	public static final DeferredRegister<BlockEntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "displayers");
	public static final RegistryObject<BlockEntityType<ImageDisplayerBlockEntity>> IMAGE_DISPLAYER = REGISTRY.register("image_displayer",
			() -> BlockEntityType.Builder.m_155273_(ImageDisplayerBlockEntity::new, DisplayersModBlocks.IMAGE_DISPLAYER.get()).m_58966_(null));
	public static final RegistryObject<BlockEntityType<ItemDisplayerBlockEntity>> ITEM_DISPLAYER = REGISTRY.register("item_displayer",
			() -> BlockEntityType.Builder.m_155273_(ItemDisplayerBlockEntity::new, DisplayersModBlocks.ITEM_DISPLAYER.get()).m_58966_(null));
	public static final RegistryObject<BlockEntityType<TextDisplayerBlockEntity>> TEXT_DISPLAYER = REGISTRY.register("text_displayer",
			() -> BlockEntityType.Builder.m_155273_(TextDisplayerBlockEntity::new, DisplayersModBlocks.TEXT_DISPLAYER.get()).m_58966_(null));
	public static final RegistryObject<BlockEntityType<ParticleDisplayerBlockEntity>> PARTICLE_DISPLAYER = REGISTRY.register("particle_displayer",
			() -> BlockEntityType.Builder.m_155273_(ParticleDisplayerBlockEntity::new, DisplayersModBlocks.PARTICLE_DISPLAYER.get()).m_58966_(null));
	public static final RegistryObject<BlockEntityType<EntityDisplayerBlockEntity>> ENTITY_DISPLAYER = REGISTRY.register("entity_displayer",
			() -> BlockEntityType.Builder.m_155273_(EntityDisplayerBlockEntity::new, DisplayersModBlocks.ENTITY_DISPLAYER.get()).m_58966_(null));
	public static final RegistryObject<BlockEntityType<NoneDisplayerBlockEntity>> NONE_DISPLAYER = REGISTRY.register("none_displayer",
			() -> BlockEntityType.Builder.m_155273_(NoneDisplayerBlockEntity::new, DisplayersModBlocks.NONE_DISPLAYER.get()).m_58966_(null));
}
