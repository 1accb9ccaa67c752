/*
 * Builds the image displayer's settings screen from the four shared sections, an image section and
 * an animation section. The image section holds the texture path, z offset, emissive and URL
 * checkboxes; the animation section holds the animate checkbox, speed and delay. Each section's
 * init creates and registers its widgets, its updatePositions stacks them down from the y it is
 * given, and its banishWidgets hides that same set. initCustomWidgets then stores each widget and
 * the base save button in the static guistate map from ImageDisplayerUIMenu and attaches info,
 * format and limit hints. The tick and key overrides cover only the four edit boxes declared here.
 */
package net.mcreator.displayers.client.gui;

import java.util.HashMap;

import net.mcreator.displayers.CoreDisplayerUIScreen;
import net.mcreator.displayers.world.inventory.ImageDisplayerUIMenu;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Image Displayer UI — texture, z_offset, emissive, url_image_check, animate,
 * speed, delay.
 */
public class ImageDisplayerUIScreen extends CoreDisplayerUIScreen<ImageDisplayerUIMenu> {

    // ── Widgets ────────────────────────────────────────────────────────────────
    private EditBox  urlField;
    private EditBox  zOffsetField;
    private Checkbox emissiveCheck;
    private Checkbox urlImageCheck;
    private Checkbox animateCheck;
    private EditBox  speedField;
    private EditBox  delayField;

    /**
     * Static, so all instances of this screen share the single map owned by ImageDisplayerUIMenu.
     */
    private static final HashMap<String, Object> guistate = ImageDisplayerUIMenu.guistate;

    // ── Constructor ────────────────────────────────────────────────────────────
    public ImageDisplayerUIScreen(ImageDisplayerUIMenu menu, Inventory inv,
                                  Component title) {
        super(menu, inv, title,
                menu.world, menu.x, menu.y, menu.z, menu.entity);
    }

    @Override protected HashMap<String, Object> getGuiState() { return guistate; }

    // ── UI sections ────────────────────────────────────────────────────────────
    @Override
    protected void configureSections() {
        addGeometry();
        addRotation();
        addLight();
        addRender();

        addSection(new UISection("image", "gui.displayers.section.image") {
            @Override public void init(CoreDisplayerUIScreen<?> s) {
                // The cast assumes s is this screen type; any other screen throws
                // ClassCastException.
                ImageDisplayerUIScreen self = (ImageDisplayerUIScreen) s;
                self.urlField       = s.makeEditBox(0, 0, "minecraft:textures/block/dirt.png");
                self.urlField      .m_94199_(512);
                self.zOffsetField   = s.makeEditBox(0, 0, "0");
                self.emissiveCheck  = s.makeCheckbox(0, 0, "gui.displayers.objdesc.emissiveCheck", false);
                self.urlImageCheck  = s.makeCheckbox(0, 0, "gui.displayers.objdesc.urlImageCheck", false);
                s.registerRenderableWidget(self.urlField);
                s.registerRenderableWidget(self.zOffsetField);
                s.registerRenderableWidget(self.emissiveCheck);
                s.registerRenderableWidget(self.urlImageCheck);
                // 92 covers rows at 0, 22, 44 and 68, plus 24 for the last row, a checkbox.
                sectionHeights.put(id, 92);
            }
            @Override public void updatePositions(CoreDisplayerUIScreen<?> s, int y) {
                ImageDisplayerUIScreen self = (ImageDisplayerUIScreen) s;
                int ax = PANEL_X + ITEM_PAD_X;
                // Each edit box row steps 22 and each checkbox row steps 24; the total has to
                // agree with the height given in init.
                showWidget(self.urlField,      ax, y); y += 22;
                showWidget(self.zOffsetField,  ax, y); y += 22;
                showWidget(self.emissiveCheck, ax, y); y += 24;
                showWidget(self.urlImageCheck, ax, y);
            }
            @Override public void banishWidgets(CoreDisplayerUIScreen<?> s) {
                ImageDisplayerUIScreen self = (ImageDisplayerUIScreen) s;
                hideWidget(self.urlField);
                hideWidget(self.zOffsetField);
                hideWidget(self.emissiveCheck);
                hideWidget(self.urlImageCheck);
            }
        });

        addSection(new UISection("animation", "gui.displayers.section.animation") {
            @Override public void init(CoreDisplayerUIScreen<?> s) {
                ImageDisplayerUIScreen self = (ImageDisplayerUIScreen) s;
                self.animateCheck = s.makeCheckbox(0, 0, "gui.displayers.objdesc.animateCheck", false);
                self.speedField   = s.makeEditBox(0, 0, "1");
                self.delayField   = s.makeEditBox(0, 0, "0");
                s.registerRenderableWidget(self.animateCheck);
                s.registerRenderableWidget(self.speedField);
                s.registerRenderableWidget(self.delayField);
                // 68 covers rows at 0, 24 and 46, plus 22 for the last row, an edit box.
                sectionHeights.put(id, 68);
            }
            @Override public void updatePositions(CoreDisplayerUIScreen<?> s, int y) {
                ImageDisplayerUIScreen self = (ImageDisplayerUIScreen) s;
                int ax = PANEL_X + ITEM_PAD_X;
                // The checkbox leads this section, so the first step is 24 and the next is 22.
                showWidget(self.animateCheck, ax, y); y += 24;
                showWidget(self.speedField,   ax, y); y += 22;
                showWidget(self.delayField,   ax, y);
            }
            @Override public void banishWidgets(CoreDisplayerUIScreen<?> s) {
                ImageDisplayerUIScreen self = (ImageDisplayerUIScreen) s;
                hideWidget(self.animateCheck);
                hideWidget(self.speedField);
                hideWidget(self.delayField);
            }
        });
    }

    // ── Widget init ────────────────────────────────────────────────────────────
    @Override
    protected void initCustomWidgets() {
        super.initCustomWidgets();

        // The texture field carries three hints, and the last one reuses the url_image_check key
        // that the URL checkbox also shows.
        guistate.put("text:texture",         urlField);
        addHint(urlField,                   Hint.info("gui.displayers.objdesc.texture"));
        addHint(urlField,                   Hint.format("gui.displayers.hint.namespace_format"));
        addHint(urlField,                   Hint.info("gui.displayers.objdesc.url_image_check"));

        guistate.put("text:z_offset",        zOffsetField);
        addHint(zOffsetField,               Hint.info("gui.displayers.objdesc.z_offset"));
        addHint(zOffsetField,               Hint.format("gui.displayers.hint.limitDouble"));
        // Only hint keys are attached here; no number parsing or range check happens in this
        // class.
        addHint(zOffsetField,               Hint.limit("gui.displayers.hint.limit10d"));

        guistate.put("text:speed",           speedField);
        addHint(speedField,                 Hint.info("gui.displayers.objdesc.speed"));
        addHint(speedField,                 Hint.format("gui.displayers.hint.limitInt"));
        addHint(speedField,                 Hint.limit("gui.displayers.hint.limit1to1024"));

        guistate.put("text:delay",           delayField);
        addHint(delayField,                 Hint.info("gui.displayers.objdesc.delay"));
        addHint(delayField,                 Hint.format("gui.displayers.hint.limitInt"));
        addHint(delayField,                 Hint.limit("gui.displayers.hint.limit0to1024"));

        guistate.put("checkbox:emissive",       emissiveCheck);
        addHint(emissiveCheck,              Hint.info("gui.displayers.objdesc.emissive"));

        guistate.put("checkbox:url_image_check", urlImageCheck);
        addHint(urlImageCheck,              Hint.info("gui.displayers.objdesc.url_image_check"));

        guistate.put("checkbox:animate",        animateCheck);
        addHint(animateCheck,               Hint.info("gui.displayers.objdesc.animate"));

        // saveButton comes from the base and is stored after super.initCustomWidgets has run.
        guistate.put("button:button_save",      saveButton);
    }

    // ── Tick / key ─────────────────────────────────────────────────────────────
    @Override public void m_181908_() {
        super.m_181908_();
        // Each box is null-checked because it is only assigned once its section init has run.
        if (urlField   != null) urlField.m_94120_();
        if (zOffsetField != null) zOffsetField.m_94120_();
        if (speedField != null) speedField.m_94120_();
        if (delayField != null) delayField.m_94120_();
    }

    /**
     * Unlike the entity screen, Escape is tested first, and only these four edit boxes are
     * checked; the checkboxes and any base fields are not checked here.
     */
    @Override public boolean m_7933_(int key, int scanCode, int mods) {
        // The first focused field consumes the key and its result is returned. super only sees
        // keys that no field here has taken, and Escape, which closes the screen.
        if (key == 256) return super.m_7933_(key, scanCode, mods);
        // Checked in this order, so if more than one box reports focus, the texture field gets the
        // key.
        if (urlField    != null && urlField.m_93696_())    return urlField.m_7933_(key, scanCode, mods);
        if (zOffsetField!= null && zOffsetField.m_93696_())return zOffsetField.m_7933_(key, scanCode, mods);
        if (speedField  != null && speedField.m_93696_())  return speedField.m_7933_(key, scanCode, mods);
        if (delayField  != null && delayField.m_93696_())  return delayField.m_7933_(key, scanCode, mods);
        return super.m_7933_(key, scanCode, mods);
    }
}
