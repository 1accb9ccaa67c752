// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.RenderType: named, textured types, cached so equal calls give the same one.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/**
 * Keeps only a name and texture; the game's type also carries shader, blending and vertex format
 * state.
 */
public class RenderType {
	private static final Map<String, RenderType> CACHE = new HashMap<>();

	private final String name;
	@Nullable private final ResourceLocation texture;

	private RenderType(String name, @Nullable ResourceLocation texture) {
		this.name = name;
		this.texture = texture;
	}

	private static synchronized RenderType of(String name, @Nullable ResourceLocation texture) {
		return CACHE.computeIfAbsent(name + "[" + texture + "]", k -> new RenderType(name, texture));
	}

	// entitySmoothCutout
	public static RenderType m_110476_(ResourceLocation texture) {
		return of("entity_smooth_cutout", texture);
	}

	// eyes
	public static RenderType m_110488_(ResourceLocation texture) {
		return of("eyes", texture);
	}

	// stand-in
	public String name() {
		return name;
	}

	// stand-in
	@Nullable public ResourceLocation texture() {
		return texture;
	}

	@Override public String toString() {
		return "RenderType[" + name + ":" + texture + "]";
	}
}
