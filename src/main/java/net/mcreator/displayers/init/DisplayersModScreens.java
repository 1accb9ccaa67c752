/*
 * Pairs each of six menu types with the constructor of its client screen once client setup runs,
 * and lets a sync message write text into an edit box of whatever screen is open. The class
 * listens on the mod event bus on the client side only. The message handler works only with
 * screens that implement WidgetScreen and store edit boxes under keys of the form "text:" plus the
 * box name.
 */
package net.mcreator.displayers.init;

import java.util.HashMap;

import net.mcreator.displayers.client.gui.EntityDisplayerUIScreen;
import net.mcreator.displayers.client.gui.ImageDisplayerUIScreen;
import net.mcreator.displayers.client.gui.ItemDisplayerUIScreen;
import net.mcreator.displayers.client.gui.NoneDisplayerUIScreen;
import net.mcreator.displayers.client.gui.ParticleDisplayerUIScreen;
import net.mcreator.displayers.client.gui.TextDisplayerUIScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class DisplayersModScreens {
	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
		// The pairings run later on the main thread through enqueueWork, rather than on the thread
		// that delivered the setup event.
		event.enqueueWork(() -> {
			MenuScreens.m_96206_(DisplayersModMenus.IMAGE_DISPLAYER_UI.get(), ImageDisplayerUIScreen::new);
			MenuScreens.m_96206_(DisplayersModMenus.ITEM_DISPLAYER_UI.get(), ItemDisplayerUIScreen::new);
			MenuScreens.m_96206_(DisplayersModMenus.TEXT_DISPLAYER_UI.get(), TextDisplayerUIScreen::new);
			MenuScreens.m_96206_(DisplayersModMenus.PARTICLE_DISPLAYER_UI.get(), ParticleDisplayerUIScreen::new);
			MenuScreens.m_96206_(DisplayersModMenus.ENTITY_DISPLAYER_UI.get(), EntityDisplayerUIScreen::new);
			MenuScreens.m_96206_(DisplayersModMenus.NONE_DISPLAYER_UI.get(), NoneDisplayerUIScreen::new);
		});
	}

	/**
	 * Screens expose their widgets by string key so that the handler below can find an edit box by
	 * name without knowing the concrete screen class.
	 */
	public interface WidgetScreen {
		HashMap<String, Object> getWidgets();
	}

	// Sets the value of the named edit box on the currently open screen, if it has one
	static void handleTextBoxMessage(DisplayersModMenus.GuiSyncMessage message) {
		String editbox = message.editbox();
		String value = message.value();
		Screen currentScreen = Minecraft.m_91087_().f_91080_;
		// A null or unrelated screen fails this test, so the message is dropped when no matching
		// screen is open.
		if (currentScreen instanceof WidgetScreen widgetScreen) {
			HashMap<String, Object> widgets = widgetScreen.getWidgets();
			// With editbox "title", the lookup key is "text:title". A missing key yields null and
			// the value is ignored, as does a non-EditBox widget.
			Object widget = widgets.get("text:" + editbox);
			if (widget instanceof EditBox editBox) {
				editBox.m_94144_(value);
			}
		}
	}
}
