// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Player: name, UUID, inventory-backed equipment and open menu.
package net.minecraft.world.entity.player;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
	private final String name;
	private final Inventory inventory = new Inventory(this);
	// Stand-in: null while no menu is open (the game keeps its inventory menu here then).
	@Nullable
	public AbstractContainerMenu f_36096_;

	protected Player(Level level, UUID uuid, String name) {
		super(EntityType.f_20532_, level);
		this.f_19820_ = uuid;
		this.name = name;
	}

	public Inventory m_150109_() {
		return inventory;
	}

	public void m_6915_() {
		f_36096_ = null;
	}

	/**
	 * Always 1.62 here; the game's player eye height drops when crouching, swimming or sleeping.
	 */
	@Override
	public float m_20192_() {
		return 1.62f;
	}

	public String m_6302_() {
		return name;
	}

	@Override
	public ItemStack m_6844_(EquipmentSlot slot) {
		return switch (slot) {
			case MAINHAND -> inventory.m_36056_();
			case OFFHAND -> inventory.f_35976_.get(0);
			default -> inventory.f_35975_.get(slot.m_20749_());
		};
	}

	@Override
	public void m_8061_(EquipmentSlot slot, ItemStack stack) {
		switch (slot) {
			case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
			case OFFHAND -> inventory.f_35976_.set(0, stack);
			default -> inventory.f_35975_.set(slot.m_20749_(), stack);
		}
	}
}
