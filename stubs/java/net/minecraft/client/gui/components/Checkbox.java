// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.Checkbox: toggles when pressed.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class Checkbox extends AbstractButton {
	private static final ResourceLocation TEXTURE = new ResourceLocation("minecraft", "textures/gui/checkbox.png");
	private boolean selected;
	private final boolean showLabel;

	public Checkbox(int x, int y, int width, int height, Component message, boolean selected) {
		this(x, y, width, height, message, selected, true);
	}

	public Checkbox(int x, int y, int width, int height, Component message, boolean selected, boolean showLabel) {
		super(x, y, width, height, message);
		this.selected = selected;
		this.showLabel = showLabel;
	}

	@Override public void m_5691_() {
		selected = !selected;
	}

	// selected
	public boolean m_93840_() {
		return selected;
	}

	// renderWidget: the box (u by focus, v by state) and the label 24 px to the right
	@Override protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		// The box is blitted without the widget's alpha (f_93625_). The game sets that alpha as
		// the colour around this blit, so a faded checkbox also fades its box. In this stub only
		// the label carries the alpha.
		g.m_280163_(TEXTURE, m_252754_(), m_252907_(), m_93696_() ? 20.0F : 0.0F, selected ? 20.0F : 0.0F, 20, f_93619_, 64, 64);
		if (showLabel)
			g.m_280430_(Minecraft.m_91087_().f_91062_, m_6035_(), m_252754_() + 24, m_252907_() + (f_93619_ - 8) / 2, 0xE0E0E0 | (int) Math.ceil(f_93625_ * 255.0F) << 24);
	}
}
