/*
 * Builds the entity displayer's settings screen on top of the shared displayer screen.
 * configureSections adds the four shared sections and then two of its own. Each of those two is an
 * anonymous UISection: its init creates and registers widgets, its updatePositions stacks them
 * down from a given y, and its banishWidgets hides that same set. initCustomWidgets then stores
 * every widget, plus the base save button, in the static guistate map taken from
 * EntityDisplayerUIMenu and attaches hints. The widget fields are set only inside the section init
 * callbacks, so if those have not run, the map receives null under those keys.
 */
package net.mcreator.displayers.client.gui;

import java.util.HashMap;

import net.mcreator.displayers.CoreDisplayerUIScreen;
import net.mcreator.displayers.world.inventory.EntityDisplayerUIMenu;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Displayer UI for the Entity displayer type.
 */
public class EntityDisplayerUIScreen extends CoreDisplayerUIScreen<EntityDisplayerUIMenu> {

    // ── Widgets ────────────────────────────────────────────────────────────────
    private EditBox entityField;
    private EditBox lookDirection;
    private Checkbox useHeadCheck;
    private Checkbox useBodyCheck;
    private EditBox  eyeLevel;
    private EditBox  detectRange;
    private Checkbox useDetect;
    private Checkbox lookAround;

    /**
     * Static, so every instance of this screen shares the one map owned by EntityDisplayerUIMenu,
     * and a later screen's put replaces an earlier screen's entry under the same key.
     */
    private static final HashMap<String, Object> guistate = EntityDisplayerUIMenu.guistate;

    // ── Constructor ────────────────────────────────────────────────────────────
    public EntityDisplayerUIScreen(EntityDisplayerUIMenu menu, Inventory inv,
                                   Component title) {
        // Passes the menu's world, x, y, z and entity straight to the base constructor without
        // checking them.
        super(menu, inv, title,
                menu.world, menu.x, menu.y, menu.z, menu.entity);
    }

    /**
     * Lets the base class reach the same shared map that initCustomWidgets fills.
     */
    @Override protected HashMap<String, Object> getGuiState() { return guistate; }

    // ── UI sections ────────────────────────────────────────────────────────────
    @Override
    protected void configureSections() {
        // The shared sections are added first, so the entity and lai sections follow them in the
        // order they are added here.
        addGeometry();
        addRotation();
        addLight();
        addRender();

        addSection(new UISection("entity", "gui.displayers.section.entity") {
            @Override public void init(CoreDisplayerUIScreen<?> s) {
                // The cast assumes s is the screen that added this section; passing any other
                // screen type throws ClassCastException.
                EntityDisplayerUIScreen self = (EntityDisplayerUIScreen) s;
                // Widgets are made at 0,0 because updatePositions gives them their real place each
                // time the section is laid out.
                self.entityField   = s.makeEditBox(0, 0, "minecraft:pig");
                self.entityField  .m_94199_(256);
                self.useHeadCheck  = s.makeCheckbox(0, 0, "gui.displayers.objdesc.useHeadCheck", false);
                self.useBodyCheck  = s.makeCheckbox(0, 0, "gui.displayers.objdesc.useBodyCheck", false);
                self.eyeLevel      = s.makeEditBox(0, 0, "1");

                s.registerRenderableWidget(self.entityField);
                s.registerRenderableWidget(self.useHeadCheck);
                s.registerRenderableWidget(self.useBodyCheck);
                s.registerRenderableWidget(self.eyeLevel);
                // 94 is the last row's offset, 22 + 24 + 24 = 70, plus 24 for that row, so this
                // must change together with the steps in updatePositions.
                sectionHeights.put(id, 94);
            }
            @Override public void updatePositions(CoreDisplayerUIScreen<?> s, int y) {
                EntityDisplayerUIScreen self = (EntityDisplayerUIScreen) s;
                int ax = PANEL_X + ITEM_PAD_X;
                // Rows step 22 below an edit box and 24 below a checkbox, the same rule the lai
                // section and the image screen follow.
                showWidget(self.entityField,    ax, y); y += 22;
                showWidget(self.useHeadCheck,   ax, y); y += 24;
                showWidget(self.useBodyCheck,   ax, y); y += 24;
                showWidget(self.eyeLevel,       ax, y);
            }
            @Override public void banishWidgets(CoreDisplayerUIScreen<?> s) {
                EntityDisplayerUIScreen self = (EntityDisplayerUIScreen) s;
                // Hides exactly the four widgets that init registered, so none of this section's
                // widgets stay on screen.
                hideWidget(self.entityField);
                hideWidget(self.useHeadCheck);
                hideWidget(self.useBodyCheck);
                hideWidget(self.eyeLevel);
            }
        });

        addSection(new UISection("lai", "gui.displayers.section.lai") {
            @Override public void init(CoreDisplayerUIScreen<?> s) {
                EntityDisplayerUIScreen self = (EntityDisplayerUIScreen) s;
                self.detectRange   = s.makeEditBox(0, 0, "5");
                self.lookDirection = s.makeEditBox(0, 0, "1,0,0");
                self.useDetect     = s.makeCheckbox(0, 0, "gui.displayers.objdesc.useDetect", false);
                self.lookAround    = s.makeCheckbox(0, 0, "gui.displayers.objdesc.lookAround", false);

                s.registerRenderableWidget(self.detectRange);
                s.registerRenderableWidget(self.lookDirection);
                s.registerRenderableWidget(self.useDetect);
                s.registerRenderableWidget(self.lookAround);
                // 92 is the last row's offset, 22 + 22 + 24 = 68, plus 24 for that row.
                sectionHeights.put(id, 92);
            }
            @Override public void updatePositions(CoreDisplayerUIScreen<?> s, int y) {
                EntityDisplayerUIScreen self = (EntityDisplayerUIScreen) s;
                int ax = PANEL_X + ITEM_PAD_X;
                showWidget(self.detectRange,    ax, y); y += 22;
                showWidget(self.lookDirection,  ax, y); y += 22;
                showWidget(self.useDetect,      ax, y); y += 24;
                showWidget(self.lookAround,     ax, y);
            }
            @Override public void banishWidgets(CoreDisplayerUIScreen<?> s) {
                EntityDisplayerUIScreen self = (EntityDisplayerUIScreen) s;
                hideWidget(self.detectRange);
                hideWidget(self.lookDirection);
                hideWidget(self.useDetect);
                hideWidget(self.lookAround);
            }
        });
    }

    // ── Widget init ────────────────────────────────────────────────────────────
    @Override
    protected void initCustomWidgets() {
        super.initCustomWidgets();

        // Keys carry a text:, checkbox: or button: prefix that matches the widget kind, and each
        // field named here must already have been set by its section init.
        guistate.put("text:entity",        entityField);
        addHint(entityField,              Hint.info("gui.displayers.objdesc.entity"));
        addHint(entityField,              Hint.format("gui.displayers.hint.namespace_format"));

        guistate.put("checkbox:use_head",  useHeadCheck);
        addHint(useHeadCheck,              Hint.info("gui.displayers.objdesc.use_head"));

        guistate.put("checkbox:use_body",  useBodyCheck);
        addHint(useBodyCheck,              Hint.info("gui.displayers.objdesc.use_body"));

        guistate.put("text:direction",     lookDirection);
        addHint(lookDirection,            Hint.info("gui.displayers.objdesc.direction"));
        addHint(lookDirection,            Hint.format("gui.displayers.hint.XYZformat"));

        guistate.put("text:eye_level",     eyeLevel);
        addHint(eyeLevel,                 Hint.info("gui.displayers.objdesc.eye_level"));
        addHint(eyeLevel,                 Hint.format("gui.displayers.hint.limitDouble"));

        guistate.put("text:detect_range",  detectRange);
        addHint(detectRange,              Hint.info("gui.displayers.objdesc.detect_range"));
        addHint(detectRange,              Hint.format("gui.displayers.hint.limitDouble"));

        guistate.put("checkbox:use_detect",   useDetect);
        addHint(useDetect,                Hint.info("gui.displayers.objdesc.use_detect"));

        guistate.put("checkbox:look_around",  lookAround);
        addHint(lookAround,               Hint.info("gui.displayers.objdesc.look_around"));

        // saveButton is a base-class field, stored only after super.initCustomWidgets has run.
        guistate.put("button:button_save",    saveButton);
    }

    // ── Tick / key ─────────────────────────────────────────────────────────────
    @Override public void m_181908_() {
        super.m_181908_();
        // Only the entity field gets m_94120_ here; the other edit boxes on this screen get no
        // such call.
        if (entityField != null) entityField.m_94120_();
    }

    @Override public boolean m_7933_(int key, int scanCode, int modifiers) {
        // While the entity field reports focus, it takes every key but Escape and its result is
        // returned, so super does not see the key. Escape goes to super, which closes the screen.
        if (key != 256 && entityField != null && entityField.m_93696_())
            return entityField.m_7933_(key, scanCode, modifiers);
        return super.m_7933_(key, scanCode, modifiers);
    }
}
