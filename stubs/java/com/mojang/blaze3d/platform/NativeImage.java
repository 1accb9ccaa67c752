// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.platform.NativeImage: a PNG decoded with javax.imageio into ABGR pixels.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public final class NativeImage implements AutoCloseable {
	private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};

	private final int width;
	private final int height;
	private int[] pixels;

	/**
	 * useCalloc is ignored and the pixels always start zeroed. In the game, false allocates native
	 * memory that is not cleared.
	 */
	public NativeImage(int width, int height, boolean useCalloc) {
		if (width <= 0 || height <= 0) throw new IllegalArgumentException("Invalid texture size: " + width + "x" + height);
		this.width = width;
		this.height = height;
		this.pixels = new int[width * height];
	}

	// read(InputStream): only PNG, as the game's loader
	public static NativeImage m_85058_(InputStream in) throws IOException {
		byte[] bytes = in.readAllBytes();
		for (int i = 0; i < PNG_SIGNATURE.length; i++)
			if (i >= bytes.length || bytes[i] != PNG_SIGNATURE[i]) throw new IOException("Bad PNG Signature");
		BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
		if (img == null) throw new IOException("Could not load image");
		NativeImage n = new NativeImage(img.getWidth(), img.getHeight(), false);
		for (int y = 0; y < n.height; y++)
			for (int x = 0; x < n.width; x++) {
				int argb = img.getRGB(x, y);
				n.pixels[x + y * n.width] = (argb & 0xFF00FF00) | (argb >> 16 & 0xFF) | (argb & 0xFF) << 16;
			}
		return n;
	}

	// getWidth
	public int m_84982_() {
		return width;
	}

	// getHeight
	public int m_85084_() {
		return height;
	}

	// getPixelRGBA: ABGR packed, as the game
	public int m_84985_(int x, int y) {
		return pixels()[index(x, y)];
	}

	private int index(int x, int y) {
		if (x < 0 || y < 0 || x >= width || y >= height) throw new IllegalArgumentException(String.format("(%s, %s) outside of image bounds (%s, %s)", x, y, width, height));
		return x + y * width;
	}

	private int[] pixels() {
		if (pixels == null) throw new IllegalStateException("Image is not allocated.");
		return pixels;
	}

	@Override public void close() {
		// Only the array is dropped here, whereas the game frees native memory.
		pixels = null;
	}
}
