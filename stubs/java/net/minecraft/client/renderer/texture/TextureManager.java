// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.texture.TextureManager: textures by location, closed when replaced or released (Forge).
package net.minecraft.client.renderer.texture;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
	private final Map<ResourceLocation, AbstractTexture> byPath = new LinkedHashMap<>();

	// register: a replaced texture is closed
	public void m_118495_(ResourceLocation location, AbstractTexture texture) {
		AbstractTexture old = byPath.put(location, texture);
		if (old != null && old != texture) safeClose(old);
	}

	// release: removed and closed
	public void m_118513_(ResourceLocation location) {
		AbstractTexture old = byPath.remove(location);
		if (old != null) safeClose(old);
	}

	// stand-in: every registered texture
	public Map<ResourceLocation, AbstractTexture> textures() {
		return Collections.unmodifiableMap(byPath);
	}

	private static void safeClose(AbstractTexture t) {
		try {
			t.close();
		} catch (Exception e) {
			System.err.println("[stand-in] failed to close texture: " + e);
		}
	}
}
