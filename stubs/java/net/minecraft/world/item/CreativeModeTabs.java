// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.CreativeModeTabs: some vanilla tab keys, plus stand-in views of the tabs.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

public class CreativeModeTabs {
	public static final ResourceKey<CreativeModeTab> f_256788_ = createKey("building_blocks");
	public static final ResourceKey<CreativeModeTab> f_256869_ = createKey("tools_and_utilities");
	public static final ResourceKey<CreativeModeTab> f_256839_ = createKey("food_and_drinks");
	public static final ResourceKey<CreativeModeTab> f_256731_ = createKey("spawn_eggs");
	public static final ResourceKey<CreativeModeTab> f_256837_ = createKey("op_blocks");

	private static ResourceKey<CreativeModeTab> createKey(String name) {
		return ResourceKey.m_135785_(Registries.f_279569_, new ResourceLocation(name));
	}

	// Stand-in: the vanilla tab keys above, in the game's tab order.
	public static List<ResourceKey<CreativeModeTab>> vanillaKeys() {
		return List.of(f_256788_, f_256869_, f_256839_, f_256731_, f_256837_);
	}

	// Stand-in: the tabs registered through DeferredRegister.create(Registries.CREATIVE_MODE_TAB, ...), in registration order.
	public static Map<ResourceKey<CreativeModeTab>, CreativeModeTab> modTabs() {
		IForgeRegistry<CreativeModeTab> registry = ForgeRegistries.byKey(Registries.f_279569_);
		Map<ResourceKey<CreativeModeTab>, CreativeModeTab> tabs = new LinkedHashMap<>();
		for (Map.Entry<ResourceKey<CreativeModeTab>, CreativeModeTab> e : registry.getEntries())
			tabs.put(e.getKey(), e.getValue());
		return tabs;
	}
}
