// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.Screen: widgets, focus, and input forwarded to children as the game does.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable, GuiEventListener {
	protected final Component f_96539_; // title
	public int f_96543_; // width
	public int f_96544_; // height
	protected Minecraft f_96541_; // minecraft
	protected Font f_96547_; // font
	private final List<GuiEventListener> f_96540_ = new ArrayList<>(); // children
	private final List<Renderable> f_169369_ = new ArrayList<>(); // renderables
	@Nullable private GuiEventListener focused;

	protected Screen(Component title) {
		this.f_96539_ = title;
	}

	// init(Minecraft, width, height): sets the fields, clears widgets and focus, then init()
	public final void m_6575_(Minecraft minecraft, int width, int height) {
		this.f_96541_ = minecraft;
		this.f_96547_ = minecraft.f_91062_;
		this.f_96543_ = width;
		this.f_96544_ = height;
		m_169413_();
		m_7522_(null);
		m_7856_();
	}

	// init
	protected void m_7856_() {
	}

	// resize
	public void m_6574_(Minecraft minecraft, int width, int height) {
		m_6575_(minecraft, width, height);
	}

	// removed
	public void m_7861_() {
	}

	// tick
	public void m_86600_() {
	}

	// onClose
	public void m_7379_() {
		f_96541_.m_91152_(null);
	}

	// shouldCloseOnEsc
	public boolean m_6913_() {
		return true;
	}

	// addRenderableWidget
	protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) {
		f_169369_.add(widget);
		return m_7787_(widget);
	}

	// addWidget
	protected <T extends GuiEventListener & NarratableEntry> T m_7787_(T widget) {
		f_96540_.add(widget);
		return widget;
	}

	// clearWidgets
	protected void m_169413_() {
		f_169369_.clear();
		f_96540_.clear();
	}

	// setFocused(child): the old child loses focus, the new one gains it
	public void m_7522_(@Nullable GuiEventListener child) {
		if (focused != null) focused.m_93692_(false);
		if (child != null) child.m_93692_(true);
		focused = child;
	}

	@Override public void m_93692_(boolean f) {
	}

	@Override public boolean m_93696_() {
		return false;
	}

	// render: every renderable in order
	@Override public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		for (Renderable r : new ArrayList<>(f_169369_))
			r.m_88315_(g, mouseX, mouseY, partialTick);
	}

	// mouseClicked: the first child that takes it gets focus
	@Override public boolean m_6375_(double mouseX, double mouseY, int button) {
		for (GuiEventListener child : new ArrayList<>(f_96540_)) {
			if (child.m_6375_(mouseX, mouseY, button)) {
				m_7522_(child);
				return true;
			}
		}
		return false;
	}

	// mouseScrolled: the child under the mouse
	@Override public boolean m_6050_(double mouseX, double mouseY, double delta) {
		for (GuiEventListener child : f_96540_)
			if (child.m_5953_(mouseX, mouseY)) return child.m_6050_(mouseX, mouseY, delta);
		return false;
	}

	// keyPressed: Escape (256) closes when allowed, else the focused child
	@Override public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		if (keyCode == 256 && m_6913_()) {
			m_7379_();
			return true;
		}
		return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
	}

	// charTyped: the focused child
	@Override public boolean m_5534_(char c, int modifiers) {
		return focused != null && focused.m_5534_(c, modifiers);
	}
}
