// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.MultiBufferSource: BufferSource records every vertex per RenderType.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
	// getBuffer
	VertexConsumer m_6299_(RenderType type);

	// stand-in: one finished vertex; position already through the pose matrix, overlay and light packed
	record Vertex(float x, float y, float z, int r, int g, int b, int a, float u, float v, int overlay, int light, float nx, float ny, float nz) {
	}

	/**
	 * Only stores vertices by type and never draws; the game's BufferSource is built from vertex
	 * builders and flushes them on endBatch, which this one lacks.
	 */
	class BufferSource implements MultiBufferSource {
		private final Map<RenderType, List<Vertex>> buffers = new LinkedHashMap<>();

		public BufferSource() {
		}

		@Override public VertexConsumer m_6299_(RenderType type) {
			return new Recorder(buffers.computeIfAbsent(type, k -> new ArrayList<>()));
		}

		// stand-in: every type asked for, in order, with its vertices
		public Map<RenderType, List<Vertex>> all() {
			return Collections.unmodifiableMap(buffers);
		}
	}

	final class Recorder implements VertexConsumer {
		private final List<Vertex> out;
		private float x, y, z, u, v, nx, ny, nz;
		private int r, g, b, a, overlay, light;

		Recorder(List<Vertex> out) {
			this.out = out;
		}

		@Override public VertexConsumer m_5483_(double x, double y, double z) {
			this.x = (float) x;
			this.y = (float) y;
			this.z = (float) z;
			return this;
		}

		@Override public VertexConsumer m_6122_(int r, int g, int b, int a) {
			this.r = r;
			this.g = g;
			this.b = b;
			this.a = a;
			return this;
		}

		@Override public VertexConsumer m_7421_(float u, float v) {
			this.u = u;
			this.v = v;
			return this;
		}

		@Override public VertexConsumer m_7122_(int u, int v) {
			this.overlay = (u & 0xFFFF) | (v & 0xFFFF) << 16;
			return this;
		}

		@Override public VertexConsumer m_7120_(int u, int v) {
			this.light = (u & 0xFFFF) | (v & 0xFFFF) << 16;
			return this;
		}

		@Override public VertexConsumer m_5601_(float x, float y, float z) {
			this.nx = x;
			this.ny = y;
			this.nz = z;
			return this;
		}

		@Override public void m_5752_() {
			out.add(new Vertex(x, y, z, r, g, b, a, u, v, overlay, light, nx, ny, nz));
			x = y = z = u = v = nx = ny = nz = 0;
			r = g = b = a = overlay = light = 0;
		}
	}
}
