// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.AbstractWidget: position, size, visibility, focus and click handling.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

/**
 * A click runs onClick without the button sound the game's mouseClicked plays, and render sets
 * isHovered but, unlike the game, updates no tooltip.
 */
public abstract class AbstractWidget implements Renderable, GuiEventListener, NarratableEntry {
	protected int f_93618_; // width
	protected int f_93619_; // height
	private int f_93620_; // x
	private int f_93621_; // y
	private Component f_93614_; // message
	protected boolean f_93622_; // isHovered
	public boolean f_93623_ = true; // active
	public boolean f_93624_ = true; // visible
	protected float f_93625_ = 1.0F; // alpha
	private boolean f_93616_; // focused

	public AbstractWidget(int x, int y, int width, int height, Component message) {
		this.f_93620_ = x;
		this.f_93621_ = y;
		this.f_93618_ = width;
		this.f_93619_ = height;
		this.f_93614_ = message;
	}

	// render: only while visible
	@Override public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		if (!f_93624_) return;
		f_93622_ = mouseX >= m_252754_() && mouseY >= m_252907_() && mouseX < m_252754_() + f_93618_ && mouseY < m_252907_() + f_93619_;
		m_87963_(g, mouseX, mouseY, partialTick);
	}

	// renderWidget
	protected abstract void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick);

	public int m_252754_() { return f_93620_; }
	public int m_252907_() { return f_93621_; }
	public void m_252865_(int x) { f_93620_ = x; }
	public void m_253211_(int y) { f_93621_ = y; }
	// getMessage
	public Component m_6035_() { return f_93614_; }

	// onClick
	public void m_5716_(double mouseX, double mouseY) {
	}

	// isValidClickButton
	protected boolean m_7972_(int button) {
		return button == 0;
	}

	// clicked
	protected boolean m_93680_(double mouseX, double mouseY) {
		return f_93623_ && f_93624_ && mouseX >= m_252754_() && mouseY >= m_252907_() && mouseX < m_252754_() + f_93618_ && mouseY < m_252907_() + f_93619_;
	}

	@Override public boolean m_6375_(double mouseX, double mouseY, int button) {
		if (f_93623_ && f_93624_ && m_7972_(button) && m_93680_(mouseX, mouseY)) {
			m_5716_(mouseX, mouseY);
			return true;
		}
		return false;
	}

	@Override public boolean m_5953_(double mouseX, double mouseY) {
		return m_93680_(mouseX, mouseY);
	}

	@Override public void m_93692_(boolean focused) {
		f_93616_ = focused;
	}

	@Override public boolean m_93696_() {
		return f_93616_;
	}
}
