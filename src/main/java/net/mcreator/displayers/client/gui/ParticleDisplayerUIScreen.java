/*
 * Builds the client screen for a particle displayer. Besides the base render section, it adds
 * three sections: particle, position and emission. Each section's init creates its edit boxes and
 * checkboxes, updatePositions places them from a given top y, and banishWidgets hides them.
 * initCustomWidgets then stores every widget in the guistate map shared with
 * ParticleDisplayerUIMenu and attaches hints. The tick and key overrides reach the six edit boxes
 * directly and check each for null, because the fields are assigned only when the section init
 * methods run.
 */
package net.mcreator.displayers.client.gui;

import java.util.HashMap;

import net.mcreator.displayers.CoreDisplayerUIScreen;
import net.mcreator.displayers.world.inventory.ParticleDisplayerUIMenu;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class ParticleDisplayerUIScreen extends CoreDisplayerUIScreen<ParticleDisplayerUIMenu> {

    /**
     * Each of these is assigned only inside a section's init method, so it stays null until that
     * section has been initialised; the tick and key overrides below rely on that null check.
     */
    private EditBox particleField, positionField, spreadField, dirField, speedField, delayField;
    private Checkbox directionalCheck, forceCheck;

    /**
     * The same static map object as ParticleDisplayerUIMenu.guistate, so every instance of this
     * screen writes its widgets into the one map the menu holds, under keys of the form
     * "kind:name" such as "text:particle".
     */
    private static final HashMap<String, Object> guistate = ParticleDisplayerUIMenu.guistate;

    public ParticleDisplayerUIScreen(ParticleDisplayerUIMenu container, Inventory inventory, Component text) {
        super(container, inventory, text, container.world, container.x, container.y, container.z, container.entity);
    }

    @Override
    protected HashMap<String, Object> getGuiState() {
        return guistate;
    }

    @Override
    protected void configureSections() {
        // The base render section is added before the three particle-specific sections.
        addRender();

        addSection(new UISection("particle", "gui.displayers.section.particle") {
            @Override
            public void init(CoreDisplayerUIScreen<?> screen) {
                // The section receives the base screen type and casts it back to reach this
                // class's private fields; the cast only succeeds when the section is added to a
                // ParticleDisplayerUIScreen.
                ParticleDisplayerUIScreen self = (ParticleDisplayerUIScreen) screen;
                // Created at 0,0; updatePositions gives the real coordinates later.
                self.particleField = screen.makeEditBox(0, 0, "minecraft:flame");
                self.particleField.m_94199_(256);
                screen.registerRenderableWidget(self.particleField);
                // 22 matches the step used between edit-box rows in the emission section, so this
                // single-field section takes one row.
                sectionHeights.put(id, 22);
            }

            @Override
            public void updatePositions(CoreDisplayerUIScreen<?> screen, int y) {
                ParticleDisplayerUIScreen self = (ParticleDisplayerUIScreen) screen;
                // Only x is fixed here; y comes from the caller, so the section's vertical place
                // depends on whatever is laid out before it.
                showWidget(self.particleField, PANEL_X + ITEM_PAD_X, y);
            }

            @Override
            public void banishWidgets(CoreDisplayerUIScreen<?> screen) {
                ParticleDisplayerUIScreen self = (ParticleDisplayerUIScreen) screen;
                hideWidget(self.particleField);
            }
        });

        addSection(new UISection("position", "gui.displayers.section.particle_position") {
            @Override
            public void init(CoreDisplayerUIScreen<?> screen) {
                ParticleDisplayerUIScreen self = (ParticleDisplayerUIScreen) screen;
                // The default "0,0,0" is already in the X,Y,Z form named by this field's format
                // hint.
                self.positionField = screen.makeEditBox(0, 0, "0,0,0");
                screen.registerRenderableWidget(self.positionField);
                sectionHeights.put(id, 22);
            }

            @Override
            public void updatePositions(CoreDisplayerUIScreen<?> screen, int y) {
                ParticleDisplayerUIScreen self = (ParticleDisplayerUIScreen) screen;
                showWidget(self.positionField, PANEL_X + ITEM_PAD_X, y);
            }

            @Override
            public void banishWidgets(CoreDisplayerUIScreen<?> screen) {
                ParticleDisplayerUIScreen self = (ParticleDisplayerUIScreen) screen;
                hideWidget(self.positionField);
            }
        });

        addSection(new UISection("emission", "gui.displayers.section.particle_emission") {
            @Override
            public void init(CoreDisplayerUIScreen<?> screen) {
                ParticleDisplayerUIScreen self = (ParticleDisplayerUIScreen) screen;
                self.spreadField = screen.makeEditBox(0, 0, "1,1,1");
                self.dirField = screen.makeEditBox(0, 0, "1,0,0");
                self.speedField = screen.makeEditBox(0, 0, "1");
                self.delayField = screen.makeEditBox(0, 0, "5");
                self.directionalCheck = screen.makeCheckbox(0, 0, "gui.displayers.objdesc.directionalCheck", false);
                self.forceCheck = screen.makeCheckbox(0, 0, "gui.displayers.objdesc.forceCheck", false);
                screen.registerRenderableWidget(self.spreadField);
                screen.registerRenderableWidget(self.dirField);
                screen.registerRenderableWidget(self.speedField);
                screen.registerRenderableWidget(self.delayField);
                screen.registerRenderableWidget(self.directionalCheck);
                screen.registerRenderableWidget(self.forceCheck);
                // Worked from updatePositions with y starting at 0: four edit-box rows of 22 bring
                // y to 88, a step of 24 places the second checkbox at 112, and 24 more for that
                // checkbox gives 136.
                sectionHeights.put(id, 136);
            }

            @Override
            public void updatePositions(CoreDisplayerUIScreen<?> screen, int y) {
                ParticleDisplayerUIScreen self = (ParticleDisplayerUIScreen) screen;
                // All widgets in this section share one x column; only y advances.
                int ax = PANEL_X + ITEM_PAD_X;
                showWidget(self.spreadField, ax, y);
                y += 22;
                showWidget(self.dirField, ax, y);
                y += 22;
                showWidget(self.speedField, ax, y);
                y += 22;
                showWidget(self.delayField, ax, y);
                y += 22;
                showWidget(self.directionalCheck, ax, y);
                // The step after the first checkbox is 24 rather than 22, so the two checkboxes
                // sit further apart than the edit-box rows.
                y += 24;
                showWidget(self.forceCheck, ax, y);
            }

            @Override
            public void banishWidgets(CoreDisplayerUIScreen<?> screen) {
                ParticleDisplayerUIScreen self = (ParticleDisplayerUIScreen) screen;
                // Every widget shown in updatePositions is hidden here as well; a widget placed in
                // one method but left out of the other would stay visible after the section is
                // hidden, or never appear.
                hideWidget(self.spreadField);
                hideWidget(self.dirField);
                hideWidget(self.speedField);
                hideWidget(self.delayField);
                hideWidget(self.directionalCheck);
                hideWidget(self.forceCheck);
            }
        });
    }

    @Override
    protected void initCustomWidgets() {
        // super runs first, then each widget is stored in guistate and given hints; the fields
        // must already be set by the sections' init methods, otherwise null is stored under the
        // key.
        super.initCustomWidgets();

        guistate.put("text:particle", particleField);
        // Each edit box gets an info hint and a format hint, speed and delay also get a limit
        // hint, and the two checkboxes get only an info hint.
        addHint(particleField, Hint.info("gui.displayers.objdesc.particle"));
        addHint(particleField, Hint.format("gui.displayers.hint.namespace_format"));

        guistate.put("text:position", positionField);
        addHint(positionField, Hint.info("gui.displayers.objdesc.position"));
        addHint(positionField, Hint.format("gui.displayers.hint.XYZformat"));

        guistate.put("text:spread", spreadField);
        addHint(spreadField, Hint.info("gui.displayers.objdesc.spread"));
        addHint(spreadField, Hint.format("gui.displayers.hint.XYZformat"));

        guistate.put("text:dir", dirField);
        addHint(dirField, Hint.info("gui.displayers.objdesc.dir"));
        addHint(dirField, Hint.format("gui.displayers.hint.XYZformat"));

        guistate.put("text:speed", speedField);
        addHint(speedField, Hint.info("gui.displayers.objdesc.speed_particle"));
        addHint(speedField, Hint.format("gui.displayers.hint.limitFloat"));
        addHint(speedField, Hint.limit("gui.displayers.hint.limit10f"));

        guistate.put("text:delay", delayField);
        addHint(delayField, Hint.info("gui.displayers.objdesc.delay_particle"));
        addHint(delayField, Hint.format("gui.displayers.hint.limitInt"));
        addHint(delayField, Hint.limit("gui.displayers.hint.limit5to6000"));

        guistate.put("checkbox:directional", directionalCheck);
        addHint(directionalCheck, Hint.info("gui.displayers.objdesc.direction_particle"));

        guistate.put("checkbox:force", forceCheck);
        addHint(forceCheck, Hint.info("gui.displayers.objdesc.forceCheck"));
    }

    @Override
    public void m_181908_() {
        // After the base tick, m_94120_ is called on each of the six edit boxes that exists; the
        // checkboxes are not included.
        super.m_181908_();
        if (particleField != null)
            particleField.m_94120_();
        if (positionField != null)
            positionField.m_94120_();
        if (spreadField != null)
            spreadField.m_94120_();
        if (dirField != null)
            dirField.m_94120_();
        if (speedField != null)
            speedField.m_94120_();
        if (delayField != null)
            delayField.m_94120_();
    }

    /**
     * The first focused field in this order gets the key, and its result is returned even when
     * false, so super only sees keys while no field is focused, and Escape, which closes the screen.
     */
    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (key == 256)
            return super.m_7933_(key, scanCode, modifiers);
        if (particleField != null && particleField.m_93696_())
            return particleField.m_7933_(key, scanCode, modifiers);
        if (positionField != null && positionField.m_93696_())
            return positionField.m_7933_(key, scanCode, modifiers);
        if (spreadField != null && spreadField.m_93696_())
            return spreadField.m_7933_(key, scanCode, modifiers);
        if (dirField != null && dirField.m_93696_())
            return dirField.m_7933_(key, scanCode, modifiers);
        if (speedField != null && speedField.m_93696_())
            return speedField.m_7933_(key, scanCode, modifiers);
        if (delayField != null && delayField.m_93696_())
            return delayField.m_7933_(key, scanCode, modifiers);
        return super.m_7933_(key, scanCode, modifiers);
    }
}
