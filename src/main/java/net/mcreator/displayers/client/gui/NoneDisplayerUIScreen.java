/*
 * Sets up the shared displayer screen with only the geometry section and no widgets of its own.
 * Its tick, key and widget-init overrides just call super, and getGuiState gives the base the
 * static map held by NoneDisplayerUIMenu.
 */
package net.mcreator.displayers.client.gui;

import java.util.HashMap;

import net.mcreator.displayers.CoreDisplayerUIScreen;
import net.mcreator.displayers.world.inventory.NoneDisplayerUIMenu;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * None Displayer UI — geometry section only.
 */
public class NoneDisplayerUIScreen extends CoreDisplayerUIScreen<NoneDisplayerUIMenu> {

    /**
     * Static and shared by every instance of this screen; this class never writes to it.
     */
    private static final HashMap<String, Object> guistate = NoneDisplayerUIMenu.guistate;

    // ── Constructor ────────────────────────────────────────────────────────────
    public NoneDisplayerUIScreen(NoneDisplayerUIMenu menu, Inventory inv,
                                 Component title) {
        super(menu, inv, title,
                menu.world, menu.x, menu.y, menu.z, menu.entity);
    }

    @Override protected HashMap<String, Object> getGuiState() { return guistate; }

    // ── UI sections ────────────────────────────────────────────────────────────
    @Override
    protected void configureSections() {
        // Only geometry is added; the rotation, light and render sections the other screens add
        // are left out.
        addGeometry();
    }

    // ── Widget init ────────────────────────────────────────────────────────────
    @Override
    protected void initCustomWidgets() {
        super.initCustomWidgets();
    }

    // ── Tick / key ─────────────────────────────────────────────────────────────
    @Override public void m_181908_() {
        super.m_181908_();
    }

    /**
     * Every key goes straight to super, with no field routing here.
     */
    @Override public boolean m_7933_(int key, int scanCode, int mods) {
        return super.m_7933_(key, scanCode, mods);
    }
}
