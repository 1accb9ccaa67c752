// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.systems.RenderSystem: remembers shader textures, runs fancy blocks at once.
package com.mojang.blaze3d.systems;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public final class RenderSystem {
	private static final ResourceLocation[] shaderTextures = new ResourceLocation[12];

	private RenderSystem() {
	}

	public static void setShaderTexture(int unit, ResourceLocation texture) {
		if (unit >= 0 && unit < shaderTextures.length) shaderTextures[unit] = texture;
	}

	// stand-in: the last texture set on a unit
	@Nullable public static ResourceLocation shaderTexture(int unit) {
		return unit >= 0 && unit < shaderTextures.length ? shaderTextures[unit] : null;
	}

	public static void runAsFancy(Runnable r) {
		r.run();
	}
}
