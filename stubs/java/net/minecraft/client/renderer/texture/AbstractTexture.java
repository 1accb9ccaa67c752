// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.texture.AbstractTexture: a texture with an id.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture implements AutoCloseable {
	private static int nextId = 1;
	protected int f_117950_ = -1;

	// getId
	public int m_117963_() {
		if (f_117950_ == -1) f_117950_ = nextId++;
		return f_117950_;
	}

	// releaseId
	public void m_117964_() {
		f_117950_ = -1;
	}

	@Override public void close() {
	}
}
