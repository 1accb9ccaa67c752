/*
 * Declares one integer game rule, maxDisplayersRenderDistance, in the MISC category, built by
 * passing 64 to m_46312_.
 */
package net.mcreator.displayers.init;

import net.minecraft.world.level.GameRules;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class DisplayersModGameRules {
	public static final GameRules.Key<GameRules.IntegerValue> MAX_DISPLAYERS_RENDER_DISTANCE = GameRules.m_46189_("maxDisplayersRenderDistance", GameRules.Category.MISC,
			GameRules.IntegerValue.m_46312_(64));
}
