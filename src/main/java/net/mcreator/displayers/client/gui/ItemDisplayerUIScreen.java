/*
 * Builds the item displayer's settings screen from the four shared sections and one section
 * holding a single button. Pressing the button sends an ItemDisplayerUIButtonMessage to the server
 * through DisplayersMod.PACKET_HANDLER. The message carries id 0, the screen's getBX, getBY and
 * getBZ values and an empty map. Because this screen declares no edit boxes of its own, its tick
 * and key overrides work on the inherited offset, size, rotate, render distance and glow fields.
 */
package net.mcreator.displayers.client.gui;

import java.util.HashMap;

import net.mcreator.displayers.CoreDisplayerUIScreen;
import net.mcreator.displayers.DisplayersMod;
import net.mcreator.displayers.network.ItemDisplayerUIButtonMessage;
import net.mcreator.displayers.world.inventory.ItemDisplayerUIMenu;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Item Displayer UI — shared sections plus a "Set Item" button.
 */
public class ItemDisplayerUIScreen extends CoreDisplayerUIScreen<ItemDisplayerUIMenu> {

    private static final HashMap<String, Object> guistate = ItemDisplayerUIMenu.guistate;
    /**
     * Assigned only by the item section's init and null before it runs.
     */
    private Button setItemButton;

    // ── Constructor ────────────────────────────────────────────────────────────
    public ItemDisplayerUIScreen(ItemDisplayerUIMenu menu, Inventory inv,
                                 Component title) {
        super(menu, inv, title,
                menu.world, menu.x, menu.y, menu.z, menu.entity);
    }

    @Override protected HashMap<String, Object> getGuiState() { return guistate; }

    // ── UI sections ────────────────────────────────────────────────────────────
    @Override
    protected void configureSections() {
        // Geometry / Rotation / Light / Render are provided by the shared base.
        // We only need to add the item-specific "SET ITEM" button.

        addGeometry();
        addRotation();
        addLight();
        addRender();

        addSection(new UISection("item", "gui.displayers.section.item") {
            @Override public void init(CoreDisplayerUIScreen<?> s) {
                ItemDisplayerUIScreen self = (ItemDisplayerUIScreen) s;
                // The label is a literal string rather than a gui.displayers key; the button is
                // FIELD_W by FIELD_H and sits at 0,0 until updatePositions places it.
                self.setItemButton = Button.m_253074_(
                        Component.m_237113_("Set Item"),
                        button -> DisplayersMod.PACKET_HANDLER.sendToServer(
                                new ItemDisplayerUIButtonMessage(0, s.getBX(), s.getBY(),
                                        s.getBZ(), new HashMap<>())))
                        .m_252987_(0, 0, FIELD_W, FIELD_H).m_253136_();
                s.registerRenderableWidget(self.setItemButton);
                // 24 covers the single button row.
                sectionHeights.put(id, 24);
            }
            @Override public void updatePositions(CoreDisplayerUIScreen<?> s, int y) {
                showWidget(((ItemDisplayerUIScreen) s).setItemButton, PANEL_X + ITEM_PAD_X, y);
            }
            @Override public void banishWidgets(CoreDisplayerUIScreen<?> s) {
                hideWidget(((ItemDisplayerUIScreen) s).setItemButton);
            }
        });
    }

    // ── Widget init ────────────────────────────────────────────────────────────
    @Override
    protected void initCustomWidgets() {
        super.initCustomWidgets();
        // set_item is stored beside the base save button, and both use the button: prefix.
        guistate.put("button:set_item",    setItemButton);
        guistate.put("button:button_save", saveButton);
    }

    // ── Tick / key ─────────────────────────────────────────────────────────────
    @Override public void m_181908_() {
        super.m_181908_();
        // Each inherited field is null-checked before the call, in the same order the key routing
        // uses.
        if (offsetField     != null) offsetField.m_94120_();
        if (sizeField       != null) sizeField.m_94120_();
        if (rotateField     != null) rotateField.m_94120_();
        if (renderDistField != null) renderDistField.m_94120_();
        if (glowField       != null) glowField.m_94120_();
    }

    @Override public boolean m_7933_(int key, int scanCode, int mods) {
        // Focus routing covers the base fields in this order. A focused field takes the key, and
        // super is skipped. Escape always goes to super, which closes the screen.
        if (key == 256) return super.m_7933_(key, scanCode, mods);
        // The first field in this list that reports focus takes the key, even when a later one
        // also does.
        if (offsetField     != null && offsetField.m_93696_())     return offsetField.m_7933_(key, scanCode, mods);
        if (sizeField       != null && sizeField.m_93696_())       return sizeField.m_7933_(key, scanCode, mods);
        if (rotateField     != null && rotateField.m_93696_())     return rotateField.m_7933_(key, scanCode, mods);
        if (renderDistField != null && renderDistField.m_93696_()) return renderDistField.m_7933_(key, scanCode, mods);
        if (glowField       != null && glowField.m_93696_())       return glowField.m_7933_(key, scanCode, mods);
        return super.m_7933_(key, scanCode, mods);
    }
}
