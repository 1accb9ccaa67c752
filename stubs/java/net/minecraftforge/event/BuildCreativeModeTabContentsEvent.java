// Stand-in for Forge's net.minecraftforge.event.BuildCreativeModeTabContentsEvent: collects what mods add to one creative tab.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event implements CreativeModeTab.Output {
	private final ResourceKey<CreativeModeTab> tabKey;
	private final boolean hasPermissions;
	private final List<ItemStack> entries = new ArrayList<>();

	public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey, boolean hasPermissions) {
		this.tabKey = tabKey;
		this.hasPermissions = hasPermissions;
	}

	public ResourceKey<CreativeModeTab> getTabKey() {
		return tabKey;
	}

	public boolean hasPermissions() {
		return hasPermissions;
	}

	@Override
	public void m_246342_(ItemStack stack) {
		// Stacks go into a plain list without tab visibility; Forge's getEntries gives a map from
		// stack to visibility.
		entries.add(stack);
	}

	// Stand-in: the stacks added so far, in order
	public List<ItemStack> getEntries() {
		return entries;
	}
}
