// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.texture.DynamicTexture: holds a NativeImage, closes it on close.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import javax.annotation.Nullable;

public class DynamicTexture extends AbstractTexture {
	@Nullable private NativeImage pixels;

	public DynamicTexture(NativeImage pixels) {
		this.pixels = pixels;
	}

	// getPixels
	@Nullable public NativeImage m_117991_() {
		return pixels;
	}

	@Override public void close() {
		if (pixels != null) {
			pixels.close();
			pixels = null;
		}
	}
}
