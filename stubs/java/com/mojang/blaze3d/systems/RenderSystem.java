// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.systems.RenderSystem: no shader state; runs fancy blocks at once.
package com.mojang.blaze3d.systems;

import net.minecraft.resources.ResourceLocation;

public final class RenderSystem {
	private RenderSystem() {
	}

	public static void setShaderTexture(int unit, ResourceLocation texture) {
	}

	public static void runAsFancy(Runnable r) {
		r.run();
	}
}
