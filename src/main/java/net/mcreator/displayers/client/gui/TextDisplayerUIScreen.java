/*
 * Builds the client screen for a text displayer. It adds the base geometry, rotation, light and
 * render sections, then its own text-settings and background sections, each of which creates,
 * places, hides and draws its widgets. initCustomWidgets stores those widgets, plus the inherited
 * save button, in the guistate map shared with TextDisplayerUIMenu and attaches hints. m_6574_
 * carries the three edit boxes' text across the base call, and the key override handles key 256
 * itself and otherwise routes keys to the focused edit box.
 */
package net.mcreator.displayers.client.gui;

import java.util.HashMap;

import net.mcreator.displayers.CoreDisplayerUIScreen;
import net.mcreator.displayers.world.inventory.TextDisplayerUIMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class TextDisplayerUIScreen extends CoreDisplayerUIScreen<TextDisplayerUIMenu> {

	/**
	 * The same static map object as TextDisplayerUIMenu.guistate, shared by every instance of this
	 * screen.
	 */
	private static final HashMap<String, Object> guistate = TextDisplayerUIMenu.guistate;

	/**
	 * These stay null until the section init methods run; the tick, m_6574_ and key overrides
	 * check for that.
	 */
	private EditBox tagTextField, textColorField, bgTransparencyField;
	private Checkbox onTopCheck, customOpacityCheck;

	public TextDisplayerUIScreen(TextDisplayerUIMenu container, Inventory inventory, Component text) {
		super(container, inventory, text, container.world, container.x, container.y, container.z, container.entity);
	}

	@Override
	protected void configureSections() {
		// The four base sections are added ahead of the two text sections.
		addGeometry();
		addRotation();
		addLight();
		addRender();

		addSection(
				new UISection("text_settings", "gui.displayers.section.text") {
					@Override public void init(CoreDisplayerUIScreen<?> screen) {
						TextDisplayerUIScreen self = (TextDisplayerUIScreen) screen;
						self.tagTextField = screen.makeEditBox(0, 0, "Lorem Ipsum");
						self.textColorField = screen.makeEditBox(0, 0, "255,255,255");
						self.onTopCheck = screen.makeCheckbox(0, 0, "gui.displayers.objdesc.onTopCheck", false);
						// The edit boxes go through registerWidget while the checkbox goes through
						// registerRenderableWidget; the edit boxes are instead passed to m_88315_
						// in this section's render method.
						screen.registerWidget(self.tagTextField);
						screen.registerWidget(self.textColorField);
						screen.registerRenderableWidget(self.onTopCheck);
						// Worked from updatePositions with y starting at 0: two rows of 22 place
						// the checkbox at 44, and 24 for the checkbox gives 68.
						sectionHeights.put(id, 68);
					}
					@Override public void updatePositions(CoreDisplayerUIScreen<?> screen, int y) {
						TextDisplayerUIScreen self = (TextDisplayerUIScreen) screen;
						int ax = PANEL_X + ITEM_PAD_X;
						showWidget(self.tagTextField, ax, y); y += 22;
						showWidget(self.textColorField, ax, y); y += 22;
						showWidget(self.onTopCheck, ax, y);
					}
					@Override public void banishWidgets(CoreDisplayerUIScreen<?> screen) {
						TextDisplayerUIScreen self = (TextDisplayerUIScreen) screen;
						hideWidget(self.tagTextField);
						hideWidget(self.textColorField);
						hideWidget(self.onTopCheck);
					}
					@Override public void render(CoreDisplayerUIScreen<?> screen, GuiGraphics guiGraphics, int mouseX, int mouseY) {
						TextDisplayerUIScreen self = (TextDisplayerUIScreen) screen;
						// Only the two edit boxes are handled here, with a fixed last argument of
						// 0; the checkbox is left to its renderable registration.
						self.tagTextField.m_88315_(guiGraphics, mouseX, mouseY, 0);
						self.textColorField.m_88315_(guiGraphics, mouseX, mouseY, 0);
					}
				});

		addSection(
				new UISection("text_background", "gui.displayers.section.text_bg") {
					@Override public void init(CoreDisplayerUIScreen<?> screen) {
						TextDisplayerUIScreen self = (TextDisplayerUIScreen) screen;
						self.bgTransparencyField = screen.makeEditBox(0, 0, "0");
						self.customOpacityCheck = screen.makeCheckbox(0, 0, "gui.displayers.objdesc.customOpacityCheck", false);
						screen.registerWidget(self.bgTransparencyField);
						screen.registerRenderableWidget(self.customOpacityCheck);
						// One edit-box row of 22 places the checkbox at 22, and 24 for the
						// checkbox gives 46.
						sectionHeights.put(id, 46);
					}
					@Override public void updatePositions(CoreDisplayerUIScreen<?> screen, int y) {
						TextDisplayerUIScreen self = (TextDisplayerUIScreen) screen;
						int ax = PANEL_X + ITEM_PAD_X;
						showWidget(self.bgTransparencyField, ax, y); y += 22;
						showWidget(self.customOpacityCheck, ax, y);
					}
					@Override public void banishWidgets(CoreDisplayerUIScreen<?> screen) {
						TextDisplayerUIScreen self = (TextDisplayerUIScreen) screen;
						hideWidget(self.bgTransparencyField);
						hideWidget(self.customOpacityCheck);
					}
					@Override public void render(CoreDisplayerUIScreen<?> screen, GuiGraphics guiGraphics, int mouseX, int mouseY) {
						((TextDisplayerUIScreen) screen).bgTransparencyField.m_88315_(guiGraphics, mouseX, mouseY, 0);
					}
				});
	}

	@Override
	protected void initCustomWidgets() {
		super.initCustomWidgets();

		guistate.put("text:tag_text", tagTextField);
		addHint(tagTextField, Hint.info("gui.displayers.objdesc.tag_text"));
		addHint(tagTextField, Hint.format("gui.displayers.hint.free"));

		guistate.put("text:text_color", textColorField);
		addHint(textColorField, Hint.info("gui.displayers.objdesc.text_color"));
		addHint(textColorField, Hint.format("gui.displayers.hint.RGBformat"));
		addHint(textColorField, Hint.limit("gui.displayers.hint.limit255"));

		guistate.put("text:bg_transparency", bgTransparencyField);
		addHint(bgTransparencyField, Hint.info("gui.displayers.objdesc.bg_transparency"));
		addHint(bgTransparencyField, Hint.format("gui.displayers.hint.limitInt"));
		addHint(bgTransparencyField, Hint.limit("gui.displayers.hint.limit255"));

		guistate.put("checkbox:on_top", onTopCheck);
		addHint(onTopCheck, Hint.info("gui.displayers.objdesc.on_top"));

		guistate.put("checkbox:custom_opacity", customOpacityCheck);
		addHint(customOpacityCheck, Hint.info("gui.displayers.objdesc.custom_opacity"));

		// The inherited saveButton is stored in guistate as well, under "button:button_save".
		guistate.put("button:button_save", saveButton);
	}

	@Override
	protected HashMap<String, Object> getGuiState() {
		return guistate;
	}

	@Override public void m_181908_() {
		super.m_181908_();
		if (tagTextField != null)      tagTextField.m_94120_();
		if (textColorField != null)     textColorField.m_94120_();
		if (bgTransparencyField != null) bgTransparencyField.m_94120_();
	}

	@Override
	public void m_6574_(Minecraft mc, int width, int height) {
		// Text is read before super and written back after it, so the three fields keep their
		// contents across the base call; a null field captures an empty string, and a field that
		// is null after super is skipped.
		String tagText = tagTextField != null ? tagTextField.m_94155_() : "";
		String textColor = textColorField != null ? textColorField.m_94155_() : "";
		String bgTransparency = bgTransparencyField != null ? bgTransparencyField.m_94155_() : "";
		super.m_6574_(mc, width, height);
		if (tagTextField != null) tagTextField.m_94144_(tagText);
		if (textColorField != null) textColorField.m_94144_(textColor);
		if (bgTransparencyField != null) bgTransparencyField.m_94144_(bgTransparency);
	}

	@Override
	public boolean m_7933_(int key, int scanCode, int modifiers) {
		// Key 256 is handled here without calling super: m_6915_ is called on f_91074_ and true is
		// returned, so the base screen never sees that key, unlike the particle screen, which
		// forwards it to super.
		if (key == 256) {
			f_96541_.f_91074_.m_6915_();
			return true;
		}
		// Otherwise the first focused edit box in this order takes the key, and its result is
		// returned even when false, so super only sees keys while none of the three is focused.
		if (tagTextField != null && tagTextField.m_93696_()) return tagTextField.m_7933_(key, scanCode, modifiers);
		if (textColorField != null && textColorField.m_93696_()) return textColorField.m_7933_(key, scanCode, modifiers);
		if (bgTransparencyField != null && bgTransparencyField.m_93696_()) return bgTransparencyField.m_7933_(key, scanCode, modifiers);
		return super.m_7933_(key, scanCode, modifiers);
	}
}
