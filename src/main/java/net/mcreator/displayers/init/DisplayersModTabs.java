/*
 * Declares a deferred creative-tab register under the "displayers" namespace with one tab. The tab
 * has a translated title, uses the dummy item as its icon, and lists sixteen entries in a fixed
 * order. A separate mod-bus listener also adds the dummy item to one vanilla tab, but only when
 * the event reports permissions.
 */
package net.mcreator.displayers.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class DisplayersModTabs {
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_, "displayers");
	/**
	 * Item and block lookups sit inside lambdas, so their get() calls run when the tab's icon or
	 * contents are built rather than when the class loads.
	 */
	public static final RegistryObject<CreativeModeTab> DISPLAYERS_TAB = REGISTRY.register("displayers_tab",
			() -> CreativeModeTab.builder().m_257941_(Component.m_237115_("item_group.displayers.displayers_tab")).m_257737_(() -> new ItemStack(DisplayersModItems.DUMMY_ITEM.get())).m_257501_((parameters, tabData) -> {
						// Blocks are added through the item returned by m_5456_. Entries are added
						// in call order, so reordering these lines changes the tab layout.
						tabData.m_246326_(DisplayersModBlocks.IMAGE_DISPLAYER.get().m_5456_());
						tabData.m_246326_(DisplayersModBlocks.ITEM_DISPLAYER.get().m_5456_());
						tabData.m_246326_(DisplayersModItems.HOLOGRAPHIC_MODULE.get());
						tabData.m_246326_(DisplayersModItems.TEXTURE_MODULE.get());
						tabData.m_246326_(DisplayersModItems.ITEM_MODULE.get());
						tabData.m_246326_(DisplayersModItems.DIAMONDPRISM.get());
						tabData.m_246326_(DisplayersModItems.GLASSES_HELMET.get());
						tabData.m_246326_(DisplayersModItems.TEXT_MODULE.get());
						tabData.m_246326_(DisplayersModItems.PARTICLE_MODULE.get());
						tabData.m_246326_(DisplayersModBlocks.TEXT_DISPLAYER.get().m_5456_());
						tabData.m_246326_(DisplayersModBlocks.PARTICLE_DISPLAYER.get().m_5456_());
						tabData.m_246326_(DisplayersModItems.ENTITY_MODULE.get());
						tabData.m_246326_(DisplayersModBlocks.ENTITY_DISPLAYER.get().m_5456_());
						tabData.m_246326_(DisplayersModItems.SPAWNER_PIECE.get());
						tabData.m_246326_(DisplayersModItems.UPTIE_CHIP_1.get());
						tabData.m_246326_(DisplayersModItems.UPTIE_CHIP_2.get());
					}).m_257652_());

	@SubscribeEvent
	public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
		// The keys are compared with ==, which relies on both sides being the same key instance.
		if (tabData.getTabKey() == CreativeModeTabs.f_256837_) {
			// Without permissions the dummy item is left out of this tab entirely.
			if (tabData.hasPermissions()) {
				tabData.m_246326_(DisplayersModItems.DUMMY_ITEM.get());
			}
		}
	}
}
