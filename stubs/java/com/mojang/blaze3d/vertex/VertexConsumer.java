// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.VertexConsumer: the chained vertex builder.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public interface VertexConsumer {
	// vertex
	VertexConsumer m_5483_(double x, double y, double z);

	// color
	VertexConsumer m_6122_(int r, int g, int b, int a);

	// uv
	VertexConsumer m_7421_(float u, float v);

	// overlayCoords(int, int)
	VertexConsumer m_7122_(int u, int v);

	// uv2(int, int)
	VertexConsumer m_7120_(int u, int v);

	// normal
	VertexConsumer m_5601_(float x, float y, float z);

	// endVertex
	void m_5752_();

	// overlayCoords(packed)
	default VertexConsumer m_86008_(int packed) {
		return m_7122_(packed & 0xFFFF, packed >> 16 & 0xFFFF);
	}

	// uv2(packed light)
	default VertexConsumer m_85969_(int packed) {
		return m_7120_(packed & 0xFFFF, packed >> 16 & 0xFFFF);
	}

	// vertex(Matrix4f, ...): the position through the matrix
	default VertexConsumer m_252986_(Matrix4f m, float x, float y, float z) {
		Vector4f v = m.transform(new Vector4f(x, y, z, 1.0F));
		return m_5483_(v.x(), v.y(), v.z());
	}
}
