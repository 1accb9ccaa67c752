/*
 * Builds a scrollable settings panel on the left of the screen for the block at bx, by, bz, made
 * of sections with headers that collapse on click. Init runs the parent init, recalcLayout,
 * configureSections and each enabled section's init, then registers state keys and hints, places
 * widgets and loads saved values. Rendering, header clicks and widget placement each walk
 * sectionOrder with the same header, height and gap arithmetic, so a change to one walk must be
 * made in all three. Widgets are shared through the getGuiState map under "text:" and "checkbox:"
 * keys. onSave flattens that map into a SaveDisplayerDataPacket, and loadFromBlockEntity fills it
 * back from the block entity's persistent data.
 */
package net.mcreator.displayers;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import net.mcreator.displayers.init.DisplayersModScreens;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * configureSections is empty here, so no section appears unless a subclass calls addSection,
 * insertSectionBefore or the add* helpers from its own configureSections.
 */
public abstract class CoreDisplayerUIScreen<M extends AbstractContainerMenu> extends AbstractContainerScreen<M> implements DisplayersModScreens.WidgetScreen {
	/**
	 * Serves both as the coordinate hidden widgets are moved to and as the marker renderHints and
	 * renderHintTooltip check to skip them.
	 */
	protected static final int OFF_SCREEN = -9999;

	// Panel rect — driven by recalcLayout()
	protected int PANEL_X, PANEL_Y, PANEL_W, PANEL_H;

	// Layout metrics
	protected static final int HEADER_H = 18;
	protected static final int SECTION_GAP = 8;
	protected static final int SECTION_PADDING_TOP = 5;
	protected static final int WIDGET_SPACING = 10;
	protected static final int ITEM_PAD_X = 14;
	protected static final int FIELD_H = 20;
	protected int FIELD_W; // panelWidth - 2*ITEM_PAD_X, computed in recalcLayout()

	protected static final int HINT_ICON_SZ = 10;
	protected static final int HINT_ICON_GAP = 2;

	// Core section widgets
	protected EditBox offsetField;
	protected EditBox sizeField;
	protected Checkbox offsetAsCenter;
	protected EditBox rotateField;
	protected Checkbox xLockCheck;
	protected Checkbox yLockCheck;
	protected Checkbox playerPosCheck;
	protected EditBox glowField;
	protected Checkbox envGlowCheck;
	protected Checkbox offscreenCheck;
	protected EditBox renderDistField;

	//==============Hints==================================================
	public enum HintType {
		INFO("displayers:textures/screens/hint_info.png"),
		WARNING("displayers:textures/screens/note.png"),
		FORMAT("displayers:textures/screens/hint_format.png"),
		LIMIT("displayers:textures/screens/hint_limit.png"),
		ADMIN("displayers:textures/screens/hint_admin.png");
		public final String texturePath;
		HintType(String texturePath) { this.texturePath = texturePath; }
	}
	public record Hint(HintType type, String message) {
		public static Hint info(String msg) { return new Hint(HintType.INFO, msg); }
		public static Hint warning(String msg) { return new Hint(HintType.WARNING, msg); }
		public static Hint format(String msg) { return new Hint(HintType.FORMAT, msg); }
		public static Hint limit(String msg) { return new Hint(HintType.LIMIT, msg); }
		public static Hint admin(String msg) { return new Hint(HintType.ADMIN, msg); }
	}

	// Hint system
	private final LinkedHashMap<AbstractWidget, List<Hint>> widgetHints = new LinkedHashMap<>();

	/**
	 * Appends each hint both to the widget's list and to hintEntries, so calling this twice for
	 * one widget stacks the icons rather than replacing them.
	 */
	protected void addHint(AbstractWidget widget, Hint... hints) {
		List<Hint> list = widgetHints.computeIfAbsent(widget, k -> new ArrayList<>());
		for (Hint h : hints) {
			list.add(h);
			hintEntries.add(new HintEntry(widget, h));
		}
	}

	// Hint entries: (widget, hint) pairs with the last drawn icon position
	private final List<HintEntry> hintEntries = new ArrayList<>();
	/**
	 * iconX and iconY stay 0 until renderHints has run for this entry's widget, and
	 * renderHintTooltip hit-tests against whatever was last stored.
	 */
	private static final class HintEntry {
		final AbstractWidget widget;
		final Hint hint;
		int iconX, iconY;
		HintEntry(AbstractWidget w, Hint h) { widget = w; hint = h; }
	}

	// Section system
	protected final List<String> sectionOrder = new ArrayList<>();
	/**
	 * Holds the section objects by id, while sectionOrder alone decides the order of drawing,
	 * hit-testing and placement.
	 */
	protected final Map<String, UISection> sections = new LinkedHashMap<>();
	protected final Set<String> disabledSections = new HashSet<>();
	/**
	 * Missing ids count as expanded; init adds false only for ids not yet present, so collapse
	 * state survives a re-init.
	 */
	protected final Map<String, Boolean> collapsed = new HashMap<>();
	/**
	 * Filled by each section's own init; any lookup without an entry uses 60.
	 */
	protected final Map<String, Integer> sectionHeights = new HashMap<>();
	/**
	 * maxScroll is computed in init from the expanded heights and is not recomputed when a header
	 * is toggled.
	 */
	protected int scrollOffset = 0, maxScroll = 0;

	protected Button saveButton;
	protected final List<TipEntry> tips = new ArrayList<>();


	protected final Level world;
	protected final int bx, by, bz;
	protected final Player entity;

	protected CoreDisplayerUIScreen(M menu, Inventory inv, Component title, Level world, int bx, int by, int bz, Player entity) {
		super(menu, inv, title);
		this.world = world;
		this.bx = bx;
		this.by = by;
		this.bz = bz;
		this.entity = entity;
		this.f_97726_ = 176;
		this.f_97727_ = 166;
	}

	// Panel layout — single source of truth, called at top of init()
	private void recalcLayout() {
		// Panel is 40% of f_96543_ at the top-left corner; with f_96543_ = 480, PANEL_W = 192 and
		// FIELD_W = 192 - 28 = 164.
		PANEL_X = 0;
		PANEL_Y = 0;
		PANEL_W = (int) (this.f_96543_ * 0.4);
		PANEL_H = this.f_96544_;
		// getLeftPos and getTopPos return these fields, so after layout they both report 0.
		this.f_97735_ = 0;
		this.f_97736_ = 0;
		FIELD_W = PANEL_W - 2 * ITEM_PAD_X;
	}

	// Backgrounds & labels — left empty, the panel is drawn in render()
	@Override protected void m_280003_(GuiGraphics g, int mx, int my) {
	}

	@Override protected void m_7286_(GuiGraphics g, float partial, int mx, int my) {
	}

	public int getLeftPos() {
		return this.f_97735_;
	}

	public int getTopPos() {
		return this.f_97736_;
	}

	public Level getWorld() {
		return world;
	}

	public int getBX() {
		return bx;
	}

	public int getBY() {
		return by;
	}

	public int getBZ() {
		return bz;
	}

	/**
	 * An id never set or toggled reads as expanded.
	 */
	protected boolean isCollapsed(String id) {
		return collapsed.getOrDefault(id, false);
	}

	protected void toggleCollapsed(String id) {
		collapsed.put(id, !isCollapsed(id));
	}

	protected void disableSection(String id) {
		disabledSections.add(id);
	}

	/**
	 * Re-adding an id replaces the section object but keeps its slot in sectionOrder, so
	 * configureSections running again on re-init does not reorder or duplicate the list.
	 */
	protected void addSection(UISection s) {
		sections.put(s.id, s);
		if (!sectionOrder.contains(s.id)) sectionOrder.add(s.id);
	}

	/**
	 * When `before` is not in sectionOrder, the new id is appended at the end, as addSection would
	 * do.
	 */
	protected void insertSectionBefore(String before, UISection s) {
		int idx = sectionOrder.indexOf(before);
		sections.put(s.id, s);
		if (idx >= 0) sectionOrder.add(idx, s.id);
		else sectionOrder.add(s.id);
	}

	protected boolean tooltipsEnabled() {
		return false;
	}

	// Widget visibility helpers — hidden widgets are parked off screen
	public static void hideWidget(AbstractWidget w) {
		// A hidden widget is also dropped from hint drawing, because both hint methods skip
		// widgets with f_93624_ false or m_252754_() equal to OFF_SCREEN.
		w.f_93624_ = false;
		w.m_252865_(OFF_SCREEN);
		w.m_253211_(OFF_SCREEN);
	}

	public static void showWidget(AbstractWidget w, int x, int y) {
		w.f_93624_ = true;
		w.m_252865_(x);
		w.m_253211_(y);
	}

	protected boolean insidePanel(int y, int h) {
		return y >= PANEL_Y - 4 && y + h <= PANEL_Y + PANEL_H;
	}

	/**
	 * FIELD_W is read when the box is created, so a box made before recalcLayout would keep the
	 * old width.
	 */
	public EditBox makeEditBox(int x, int y, String placeholder) {
		return new EditBox(this.f_96547_, x, y, FIELD_W, FIELD_H, Component.m_237113_("")) {
			@Override public void m_87963_(GuiGraphics g, int mx, int my, float pt) {
				super.m_87963_(g, mx, my, pt);
				// The placeholder shows only while m_94155_() is empty and m_93696_() is false;
				// its vertical offset is (f_93619_ - 8) / 2, which is 6 for a height of 20.
				if (m_94155_().isEmpty() && !m_93696_())
					g.m_280056_(CoreDisplayerUIScreen.this.f_96547_, placeholder, m_252754_() + 4, m_252907_() + (f_93619_ - 8) / 2, 0x888888, false);
			}
		};
	}

	public Checkbox makeCheckbox(int x, int y, String text, boolean val) {
		return new Checkbox(x, y, FIELD_H, FIELD_H, Component.m_237115_(text), val);
	}

	public <T extends GuiEventListener & NarratableEntry> T registerWidget(T w) {
		return this.m_7787_(w);
	}

	public <T extends GuiEventListener & Renderable & NarratableEntry> T registerRenderableWidget(T w) {
		return this.m_142416_(w);
	}

	// init — parent init, recalcLayout() + configureSections() first, then everything else
	@Override public void m_7856_() {
		// Layout must run before the sections' init, because makeEditBox reads FIELD_W when each
		// box is created, and after the parent init, which centres leftPos and topPos.
		super.m_7856_();
		recalcLayout();
		configureSections();
		// The section's init must run before its height is read, because init is what puts the
		// height into sectionHeights.
		int total = 0;
		for (String id : sectionOrder) {
			UISection s = sections.get(id);
			if (s == null || disabledSections.contains(id)) continue;
			s.init(this);
			collapsed.putIfAbsent(id, false);
			total += HEADER_H + SECTION_GAP;
			if (!isCollapsed(id)) total += sectionHeights.getOrDefault(id, 60);
		}
		// Example with all four built-in sections expanded: 4 × (18 + 8) + 68 + 94 + 46 + 46 =
		// 358, so PANEL_H = 240 gives maxScroll = 118; a total below PANEL_H gives 0.
		maxScroll = Math.max(0, total - PANEL_H);

		saveButton = Button.m_253074_(Component.m_237113_("Save"), b -> onSave()).m_252987_(this.f_96543_ / 2 - 50, this.f_96544_ - 28, 100, 20).m_253136_();
		this.m_142416_(saveButton);
		// Order matters. Hints and state keys need the section widgets to exist, positions need
		// the hints registered, and loading needs the widgets in the state map. A resize runs init
		// again with new widgets, so the old widgets' hints are dropped first.
		widgetHints.clear();
		hintEntries.clear();
		initCustomWidgets();
		updateWidgetPositions();
		loadFromBlockEntity();
	}

	// render — background → scrolled frame → super → hint icons + tooltips on top
	@Override public void m_88315_(GuiGraphics g, int mx, int my, float partial) {
		// The panel fill and header bars are drawn by walking the sections here, while each
		// section draws its own body in sec.render, which receives no y.
		int px = PANEL_X, py = PANEL_Y;
		g.m_280509_(px, py, px + PANEL_W, py + PANEL_H, 0xCC111111);
		g.m_280588_(px, py, px + PANEL_W, py + PANEL_H);
		// Starting at PANEL_Y + 2 - scrollOffset matches the starting value in m_6375_ and
		// updateWidgetPositions, so headers line up with their click areas and widgets.
		int y = py + 2 - scrollOffset;
		for (String id : sectionOrder) {
			if (disabledSections.contains(id)) continue;
			UISection sec = sections.get(id);
			if (sec == null) continue;
			int h = sectionHeights.getOrDefault(id, 60);
			g.m_280509_(px + 2, y, px + PANEL_W - 2, y + HEADER_H, 0xDD1A1A1A);
			g.m_280488_(f_96547_, (isCollapsed(id) ? "▶ " : "▼ ") + Component.m_237115_(sec.headerLabel).getString(), px + 6, y + 5, 0xFFFFFF);
			y += HEADER_H;
			if (!isCollapsed(id)) {
				sec.render(this, g, mx, my);
				y += h;
			}
			y += SECTION_GAP;
		}
		// === LAYER 1: hint icons BEFORE super (so they go under elements) ===
		renderHints(g);

		// === LAYER 2: super (buttons, text, everything vanilla) ===
		g.m_280618_();
		// Each m_85836_ is matched by m_85849_, so the offset passed in between applies only to
		// the parent's drawing and does not carry into later layers.
		g.m_280168_().m_85836_();
		g.m_280168_().m_252880_(0.0F, 0.0F, 200.0F);
		super.m_88315_(g, mx, my, partial);
		g.m_280168_().m_85849_();
		// Clip the top hint layer to the panel again
		g.m_280588_(PANEL_X, PANEL_Y, PANEL_X + PANEL_W, PANEL_Y + PANEL_H);

		// === LAYER 3: hint icons AFTER super (so they go over elements) ===
		g.m_280168_().m_85836_();
		g.m_280168_().m_252880_(0.0F, 0.0F, 400.0F);
		renderHints(g);
		g.m_280168_().m_85849_();
		g.m_280618_();

		// === LAYER 4: tooltip (absolute last — on top of everything) ===
		renderHintTooltip(g, mx, my);
	}

	/**
	 * Runs twice per frame. Both passes compute the same positions, and the second redraws the
	 * icons with a larger offset than the parent's widgets received.
	 */
	private void renderHints(GuiGraphics g) {
		for (Map.Entry<AbstractWidget, List<Hint>> entry : widgetHints.entrySet()) {
			AbstractWidget widget = entry.getKey();
			if (!widget.f_93624_ || widget.m_252754_() == OFF_SCREEN) continue;
			List<Hint> hints = entry.getValue();
			// Icons start 5 pixels up and left of the widget and step 12 pixels right. For
			// offsetField at x = 14 with four hints, they land at x = 9, 21, 33 and 45.
			int ix = widget.m_252754_() - 5;
			int iy = widget.m_252907_() - 5;
			for (Hint hint : hints) {
				// Matching uses reference equality, so two equal Hint records on one widget still
				// map to their own entries and get separate positions.
				for (HintEntry he : hintEntries) {
					if (he.widget == widget && he.hint == hint) {
						he.iconX = ix;
						he.iconY = iy;
						break;
					}
				}
				ResourceLocation tex = ResourceLocation.m_135820_(hint.type().texturePath);
				// Without a ResourceLocation, INFO hints get one fill colour and every other type
				// a second one.
				if (tex != null) {
					RenderSystem.setShaderTexture(0, tex);
					g.m_280163_(tex, ix, iy, 0.0F, 0.0F, HINT_ICON_SZ, HINT_ICON_SZ, HINT_ICON_SZ, HINT_ICON_SZ);
				} else {
					int color = hint.type() == HintType.INFO ? 0xFF4A90D9 : 0xFFE8A838;
					g.m_280509_(ix, iy, ix + HINT_ICON_SZ, iy + HINT_ICON_SZ, color);
				}
				ix += HINT_ICON_SZ + HINT_ICON_GAP;
			}
		}
	}

	/**
	 * The first entry whose 10×10 icon contains the pointer, edges included, wins; only one
	 * tooltip is drawn per frame.
	 */
	private void renderHintTooltip(GuiGraphics g, int mx, int my) {
		for (HintEntry entry : hintEntries) {
			if (!entry.widget.f_93624_ || entry.widget.m_252754_() == OFF_SCREEN) continue;
			if (mx >= entry.iconX && mx <= entry.iconX + HINT_ICON_SZ && my >= entry.iconY && my <= entry.iconY + HINT_ICON_SZ) {
				// The type key is built from the enum name, e.g. LIMIT gives
				// "gui.displayers.hint_type.limit", followed by a space and the hint's message
				// key.
				MutableComponent text = Component.m_237115_("gui.displayers.hint_type." + entry.hint.type().name().toLowerCase()).m_7220_(Component.m_237113_(" ")).m_7220_(Component.m_237115_(entry.hint.message()));
				int tx = entry.iconX + HINT_ICON_SZ / 2;
				int ty = entry.iconY + HINT_ICON_SZ / 2;
				g.m_280245_(this.f_96547_, this.f_96547_.m_92923_(text, 220), tx, ty);
				return;
			}
		}
	}

	// Input — scroll wheel + section header clicks
	@Override public boolean m_6050_(double mx, double my, double delta) {
		// The wheel only scrolls when the pointer is over the panel's width; each unit of delta
		// moves 14 pixels, so delta 1.0 lowers scrollOffset by 14, passed along with 0 and
		// maxScroll as bounds.
		if (mx < PANEL_W) {
			scrollOffset = Mth.m_14045_(scrollOffset - (int) (delta * 14.0), 0, maxScroll);
			updateWidgetPositions();
			return true;
		}
		return super.m_6050_(mx, my, delta);
	}

	/**
	 * A header's hit area spans x 0 to PANEL_W and its 18-pixel band with both edges included; a
	 * hit toggles the section and re-places widgets before the click reaches any widget.
	 */
	@Override public boolean m_6375_(double mx, double my, int btn) {
		int y = PANEL_Y + 2 - scrollOffset;
		for (String id : sectionOrder) {
			if (disabledSections.contains(id)) continue;
			UISection sec = sections.get(id);
			if (sec == null) continue;
			if (mx >= 0 && mx <= PANEL_W && my >= y && my <= y + HEADER_H) {
				toggleCollapsed(id);
				updateWidgetPositions();
				return true;
			}
			y += HEADER_H;
			if (!isCollapsed(id)) y += sectionHeights.getOrDefault(id, 60);
			y += SECTION_GAP;
		}
		return super.m_6375_(mx, my, btn);
	}

	//  Scroll widget placement
	protected void updateWidgetPositions() {
		// Runs after init, every scroll and every header toggle, since widget positions are only
		// ever set here.
		int y = PANEL_Y + 2 - scrollOffset;
		for (String id : sectionOrder) {
			UISection sec = sections.get(id);
			if (sec == null || disabledSections.contains(id)) continue;
			y += HEADER_H;
			if (!isCollapsed(id)) {
				// Section widgets start SECTION_PADDING_TOP below the header, while the space
				// reserved for the section is only its recorded height.
				sec.updatePositions(this, y + SECTION_PADDING_TOP);
				y += sectionHeights.getOrDefault(id, 60);
			} else sec.banishWidgets(this);
			y += SECTION_GAP;
		}
	}

	// Tip entry: relative position, text and visibility condition
	public static class TipEntry {
		public final int rx, ry;
		public final String text;
		public final BooleanSupplier show;
		public TipEntry(int rx, int ry, String text, BooleanSupplier show) {
			this.rx = rx;
			this.ry = ry;
			this.text = text;
			this.show = show;
		}
	}

	// Section base class
	public static abstract class UISection {
		/**
		 * id is the key for sections, collapsed, sectionHeights and disabledSections; headerLabel
		 * is rendered as a translation key.
		 */
		public final String id, headerLabel;
		public UISection(String id, String label) {
			this.id = id;
			this.headerLabel = label;
		}

		/**
		 * All four hooks do nothing by default, so a section that overrides none keeps a header
		 * and a default height of 60 but has no widgets.
		 */
		public void init(CoreDisplayerUIScreen<?> s) {
		}

		public void render(CoreDisplayerUIScreen<?> s, GuiGraphics g, int mx, int my) {
		}

		public void updatePositions(CoreDisplayerUIScreen<?> s, int y) {
		}

		public void banishWidgets(CoreDisplayerUIScreen<?> s) {
		}
	}

	// Section management
	protected void addGeometry(){
		// Widgets are created at 0,0 and only placed later by updatePositions; init also registers
		// them and records the section's height.
		addSection(new CoreDisplayerUIScreen.UISection("geometry", "gui.displayers.section.geometry") {
			@Override
			public void init(CoreDisplayerUIScreen<?> self) {
				offsetField = makeEditBox(0, 0, "0,0,0");
				sizeField = makeEditBox(0, 0, "1");
				offsetAsCenter = makeCheckbox(0, 0, "gui.displayers.objdesc.offsetAsCenter", false);
				registerRenderableWidget(offsetField);
				registerRenderableWidget(sizeField);
				registerRenderableWidget(offsetAsCenter);
				sectionHeights.put(id, 68);
			}
			@Override public void updatePositions(CoreDisplayerUIScreen<?> self, int y) {
				// Rows are 22 pixels apart, so in a section starting at y = 30 the three widgets
				// sit at 30, 52 and 74.
				int ax = PANEL_X + ITEM_PAD_X;
				showWidget(offsetField, ax, y);
				y += 22;
				showWidget(sizeField, ax, y);
				y += 22;
				showWidget(offsetAsCenter, ax, y);
			}
			@Override
			public void banishWidgets(CoreDisplayerUIScreen<?> self) {
				hideWidget(offsetField);
				hideWidget(sizeField);
				hideWidget(offsetAsCenter);
			}
		});
	}

	protected void addRotation(){
		addSection(new CoreDisplayerUIScreen.UISection("rotation", "gui.displayers.section.rotation") {
			@Override
			public void init(CoreDisplayerUIScreen<?> self) {
				rotateField = makeEditBox(0, 0, "0,0,0");
				xLockCheck = makeCheckbox(0, 0, "gui.displayers.objdesc.xLockCheck", false);
				yLockCheck = makeCheckbox(0, 0, "gui.displayers.objdesc.yLockCheck", false);
				playerPosCheck = makeCheckbox(0, 0, "gui.displayers.objdesc.playerPosCheck", false);
				registerRenderableWidget(rotateField);
				registerRenderableWidget(xLockCheck);
				registerRenderableWidget(yLockCheck);
				registerRenderableWidget(playerPosCheck);
				// The checkbox rows here step by 24 instead of 22, and 94 is the space reserved
				// for all four rows.
				sectionHeights.put(id, 94);
			}
			@Override public void updatePositions(CoreDisplayerUIScreen<?> self, int y) {
				int ax = PANEL_X + ITEM_PAD_X;
				showWidget(rotateField, ax, y);
				y += 22;
				showWidget(xLockCheck, ax, y);
				y += 24;
				showWidget(yLockCheck, ax, y);
				y += 24;
				showWidget(playerPosCheck, ax, y);
			}
			@Override
			public void banishWidgets(CoreDisplayerUIScreen<?> self) {
				hideWidget(rotateField);
				hideWidget(xLockCheck);
				hideWidget(yLockCheck);
				hideWidget(playerPosCheck);
			}
		});
	}

	protected void addLight(){
		addSection(new CoreDisplayerUIScreen.UISection("light", "gui.displayers.section.light") {
			@Override
			public void init(CoreDisplayerUIScreen<?> self) {
				glowField = makeEditBox(0, 0, "5");
				envGlowCheck = makeCheckbox(0, 0, "gui.displayers.objdesc.envGlowCheck", false);
				registerRenderableWidget(glowField);
				registerRenderableWidget(envGlowCheck);
				sectionHeights.put(id, 46);
			}
			@Override public void updatePositions(CoreDisplayerUIScreen<?> self, int y) {
				int ax = PANEL_X + ITEM_PAD_X;
				showWidget(glowField, ax, y);
				y += 22;
				showWidget(envGlowCheck, ax, y);
			}
			@Override
			public void banishWidgets(CoreDisplayerUIScreen<?> self) {
				hideWidget(glowField);
				hideWidget(envGlowCheck);
			}
		});
	}

	protected void addRender(){
		addSection(new CoreDisplayerUIScreen.UISection("render", "gui.displayers.section.render") {
			@Override
			public void init(CoreDisplayerUIScreen<?> self) {
				renderDistField = makeEditBox(0, 0, "15");
				offscreenCheck = makeCheckbox(0, 0, "gui.displayers.objdesc.offscreenCheck", false);
				registerRenderableWidget(renderDistField);
				registerRenderableWidget(offscreenCheck);
				sectionHeights.put(id, 46);
			}
			@Override public void updatePositions(CoreDisplayerUIScreen<?> self, int y) {
				int ax = PANEL_X + ITEM_PAD_X;
				showWidget(renderDistField, ax, y);
				y += 22;
				showWidget(offscreenCheck, ax, y);
			}
			@Override
			public void banishWidgets(CoreDisplayerUIScreen<?> self) {
				hideWidget(renderDistField);
				hideWidget(offscreenCheck);
			}
		});
	}
	//to override
	protected abstract HashMap<String, Object> getGuiState();

	@Override
	public HashMap<String, Object> getWidgets() {
		// The interface method hands out the same map getGuiState returns; the subclass decides
		// what that map is.
		return getGuiState();
	}

	protected void initCustomWidgets() {
		// Relies on getGuiState returning a map that keeps these entries, since onSave and
		// loadFromBlockEntity read them back. A widget field is null until its section's init has
		// run, so sections that are absent or disabled get neither a state key nor hints.
		HashMap<String, Object> gs = getGuiState();
		if (offsetField != null) {
			gs.put("text:offset", offsetField);
			addHint(offsetField, Hint.info("gui.displayers.objdesc.offset"));
			addHint(offsetField, Hint.format("gui.displayers.hint.XYZformat"));
			addHint(offsetField, Hint.limit("gui.displayers.hint.limitInt"));
			addHint(offsetField, Hint.limit("gui.displayers.hint.limit15double"));
		}
		if (sizeField != null) {
			gs.put("text:size", sizeField);
			addHint(sizeField, Hint.info("gui.displayers.objdesc.size"));
			addHint(sizeField, Hint.format("gui.displayers.hint.SingleXYZformat"));
			addHint(sizeField, Hint.limit("gui.displayers.hint.limit25d"));
		}
		if (offsetAsCenter != null) {
			gs.put("checkbox:offsetCenter", offsetAsCenter);
			addHint(offsetAsCenter, Hint.info("gui.displayers.objdesc.offsetCenter"));
		}
		if (rotateField != null) {
			gs.put("text:rotate", rotateField);
			addHint(rotateField, Hint.info("gui.displayers.objdesc.rotation"));
			addHint(rotateField, Hint.format("gui.displayers.hint.XYZformat"));
			addHint(rotateField, Hint.limit("gui.displayers.hint.limit360"));
		}
		if (xLockCheck != null) {
			gs.put("checkbox:x_lock", xLockCheck);
			addHint(xLockCheck, Hint.info("gui.displayers.objdesc.x_lock"));
		}
		if (yLockCheck != null) {
			gs.put("checkbox:y_lock", yLockCheck);
			addHint(yLockCheck, Hint.info("gui.displayers.objdesc.y_lock"));
		}
		if (playerPosCheck != null) {
			gs.put("checkbox:use_pos", playerPosCheck);
			addHint(playerPosCheck, Hint.info("gui.displayers.objdesc.use_pos"));
		}
		if (renderDistField != null) {
			gs.put("text:render_dist", renderDistField);
			addHint(renderDistField, Hint.info("gui.displayers.objdesc.render_dist"));
			addHint(renderDistField, Hint.format("gui.displayers.hint.limitInt"));
			addHint(renderDistField, Hint.limit("gui.displayers.hint.limit128"));
			addHint(renderDistField, Hint.admin("gui.displayers.hint.admin_only_render"));
		}
		if (offscreenCheck != null) {
			gs.put("checkbox:offscreen", offscreenCheck);
			addHint(offscreenCheck, Hint.info("gui.displayers.objdesc.offscreenCheck"));
			addHint(offscreenCheck, Hint.admin("gui.displayers.hint.admin_only"));
		}
		if (glowField != null) {
			gs.put("text:brightness", glowField);
			addHint(glowField, Hint.info("gui.displayers.objdesc.brightness"));
			addHint(glowField, Hint.format("gui.displayers.hint.limitInt"));
			addHint(glowField, Hint.limit("gui.displayers.hint.limit15"));
		}
		if (envGlowCheck != null) {
			gs.put("checkbox:env_glow", envGlowCheck);
			addHint(envGlowCheck, Hint.info("gui.displayers.objdesc.env_glow"));
		}
	}

	protected void configureSections() {
	}

	// save / load
	protected void onSave() {
		// Only "text:" keys holding an EditBox and "checkbox:" keys holding a Checkbox are copied;
		// any other entry is left out of the packet.
		HashMap<String, Object> gs = getGuiState();
		Map<String, String> flat = new HashMap<>();
		for (Map.Entry<String, Object> e : gs.entrySet()) {
			String key = e.getKey();
			Object w = e.getValue();
			if (key.startsWith("text:") && w instanceof EditBox box) {
				flat.put(key, box.m_94155_());
			} else if (key.startsWith("checkbox:") && w instanceof Checkbox cb) {
				// Checkbox state is sent as the string "true" or "false".
				flat.put(key, String.valueOf(cb.m_93840_()));
			}
		}
		// Keys go out with their prefix, e.g. "text:offset" mapped to the field's text.
		DisplayersMod.PACKET_HANDLER.sendToServer(new SaveDisplayerDataPacket(new BlockPos(bx, by, bz), flat));
		this.m_7379_();
	}

	protected void loadFromBlockEntity() {
		// Stops without changes when there is no block entity at the position or its persistent
		// data is empty, leaving widgets at their defaults.
		BlockEntity be = world.m_7702_(new BlockPos(bx, by, bz));
		if (be == null) return;
		CompoundTag nbt = be.getPersistentData();
		if (nbt.m_128456_()) return;
		HashMap<String, Object> gs = getGuiState();
		for (Map.Entry<String, Object> e : gs.entrySet()) {
			String key = e.getKey();
			Object w = e.getValue();
			// GUI state keys are "type:nbtKey"
			int colon = key.indexOf(':');
			if (colon < 0) continue;
			// Strips the prefix, so "text:render_dist" reads the tag "render_dist" and
			// "checkbox:x_lock" reads "x_lock".
			String nbtKey = key.substring(colon + 1);
			if (w instanceof EditBox box && nbt.m_128441_(nbtKey)) {
				box.m_94144_(nbt.m_128461_(nbtKey));
			} else if (w instanceof Checkbox cb && nbt.m_128441_(nbtKey)) {
				boolean want = nbt.m_128471_(nbtKey);
				// m_5691_ is called only when m_93840_() differs from the stored value, so the box
				// ends up matching it without flipping an already correct state.
				if (cb.m_93840_() != want) cb.m_5691_();
			}
		}
	}
}
