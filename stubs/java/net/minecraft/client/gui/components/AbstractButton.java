// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.AbstractButton: pressed by a click or Enter/Space.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Presses play no click sound, unlike the game's keyPressed, and the face is one blit of the
 * widgets texture, not the game's nine-sliced one.
 */
public abstract class AbstractButton extends AbstractWidget {
	protected static final ResourceLocation WIDGETS_LOCATION = new ResourceLocation("minecraft", "textures/gui/widgets.png");

	public AbstractButton(int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
	}

	// onPress
	public abstract void m_5691_();

	@Override public void m_5716_(double mouseX, double mouseY) {
		m_5691_();
	}

	// keyPressed: Enter, Space or keypad Enter press it
	@Override public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		if (!f_93623_ || !f_93624_) return false;
		if (keyCode == 257 || keyCode == 32 || keyCode == 335) {
			m_5691_();
			return true;
		}
		return false;
	}

	// renderWidget: the button face and its centred label
	@Override protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		int state = !f_93623_ ? 0 : (f_93622_ || m_93696_() ? 2 : 1);
		g.m_280163_(WIDGETS_LOCATION, m_252754_(), m_252907_(), 0, 46 + state * 20, f_93618_, f_93619_, 256, 256);
		int color = (f_93623_ ? 0xFFFFFF : 0xA0A0A0) | (int) Math.ceil(f_93625_ * 255.0F) << 24;
		g.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(), m_252754_() + f_93618_ / 2, m_252907_() + (f_93619_ - 8) / 2, color);
	}
}
