// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.animal.Pig: a plain living entity, no AI.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Pig extends LivingEntity {
	public Pig(EntityType<? extends Pig> type, Level level) {
		super(type, level);
	}
}
