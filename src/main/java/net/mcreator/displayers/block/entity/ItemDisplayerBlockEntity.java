/*
 * Keeps its slot in an ItemStackHandler, which is written under "Items" on save and read back on
 * load. The handler is handed out only through the item handler capability, and that is how
 * ItemDisplayerUIButtonMessage sets the shown item.
 */
package net.mcreator.displayers.block.entity;

import javax.annotation.Nullable;

import net.mcreator.displayers.init.DisplayersModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Holds the one item that ItemDisplayerRender draws, in slot 0.
 */
public class ItemDisplayerBlockEntity extends DisplayerBlockEntity {
	/**
	 * Capacity 1, so 0 is the only valid slot index.
	 */
	private final ItemStackHandler items = new ItemStackHandler(1);
	/**
	 * Every capability request gets this same wrapper around the same handler.
	 */
	private final LazyOptional<IItemHandler> itemHandler = LazyOptional.of(() -> items);

	public ItemDisplayerBlockEntity(BlockPos pos, BlockState state) {
		super(DisplayersModBlockEntities.ITEM_DISPLAYER.get(), pos, state);
	}

	@Override
	public void m_142466_(CompoundTag compound) {
		super.m_142466_(compound);
		// Reads the tag that the save method writes under the same "Items" key.
		items.deserializeNBT(compound.m_128469_("Items"));
	}

	@Override
	protected void m_183515_(CompoundTag compound) {
		super.m_183515_(compound);
		compound.m_128365_("Items", items.serializeNBT());
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction facing) {
		// Answers for any side, null included; every other capability goes to the superclass.
		if (capability == ForgeCapabilities.ITEM_HANDLER)
			return itemHandler.cast();
		return super.getCapability(capability, facing);
	}
}
