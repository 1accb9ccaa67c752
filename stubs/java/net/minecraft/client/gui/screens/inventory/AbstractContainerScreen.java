// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.inventory.AbstractContainerScreen: a centred screen over a menu (no slots).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
	private static final int INVENTORY_KEY = 69; // the default inventory key, E

	protected int f_97726_ = 176; // imageWidth
	protected int f_97727_ = 166; // imageHeight
	protected int f_97728_ = 8; // titleLabelX
	protected int f_97729_ = 6; // titleLabelY
	protected int f_97735_; // leftPos
	protected int f_97736_; // topPos

	public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
		super(title);
	}

	// init: centres the image
	@Override protected void m_7856_() {
		f_97735_ = (f_96543_ - f_97726_) / 2;
		f_97736_ = (f_96544_ - f_97727_) / 2;
	}

	// render: background, widgets, then labels translated to (leftPos, topPos)
	@Override public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		m_7286_(g, partialTick, mouseX, mouseY);
		super.m_88315_(g, mouseX, mouseY, partialTick);
		g.m_280168_().m_85836_();
		g.m_280168_().m_252880_((float) f_97735_, (float) f_97736_, 0.0F);
		m_280003_(g, mouseX, mouseY);
		g.m_280168_().m_85849_();
	}

	// renderBg
	protected abstract void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY);

	// renderLabels: the title
	protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
		g.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040, false);
	}

	// tick
	@Override public void m_86600_() {
		super.m_86600_();
		m_181908_();
	}

	// containerTick
	protected void m_181908_() {
	}

	// keyPressed: Escape or the inventory key close the screen
	@Override public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		if (super.m_7933_(keyCode, scanCode, modifiers)) return true;
		if (keyCode == INVENTORY_KEY) {
			m_7379_();
			return true;
		}
		return false;
	}
}
