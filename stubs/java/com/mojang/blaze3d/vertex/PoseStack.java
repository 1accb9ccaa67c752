// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.PoseStack: a real matrix stack over JOML.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
	private final Deque<Pose> poseStack = new ArrayDeque<>();

	public PoseStack() {
		poseStack.add(new Pose(new Matrix4f(), new Matrix3f()));
	}

	// translate(double...)
	public void m_85837_(double x, double y, double z) {
		m_252880_((float) x, (float) y, (float) z);
	}

	// translate(float...)
	public void m_252880_(float x, float y, float z) {
		poseStack.getLast().pose.translate(x, y, z);
	}

	// scale
	public void m_85841_(float x, float y, float z) {
		Pose p = poseStack.getLast();
		p.pose.scale(x, y, z);
		if (x == y && y == z) {
			if (x < 0.0F) p.normal.scale(-1.0F);
			return;
		}
		float fx = 1.0F / x, fy = 1.0F / y, fz = 1.0F / z;
		float k = (float) (1.0 / Math.cbrt(fx * fy * fz));
		p.normal.scale(k * fx, k * fy, k * fz);
	}

	// mulPose
	public void m_252781_(Quaternionf q) {
		Pose p = poseStack.getLast();
		p.pose.rotate(q);
		p.normal.rotate(q);
	}

	// pushPose
	public void m_85836_() {
		Pose p = poseStack.getLast();
		poseStack.addLast(new Pose(new Matrix4f(p.pose), new Matrix3f(p.normal)));
	}

	// popPose (throws on the root, as the game's deque does)
	public void m_85849_() {
		// Popping the last remaining pose throws here. The game's popPose removes it and fails
		// only on a later pop from the empty deque.
		if (poseStack.size() <= 1) throw new java.util.NoSuchElementException("PoseStack underflow");
		poseStack.removeLast();
	}

	// last
	public Pose m_85850_() {
		return poseStack.getLast();
	}

	public static final class Pose {
		final Matrix4f pose;
		final Matrix3f normal;

		Pose(Matrix4f pose, Matrix3f normal) {
			this.pose = pose;
			this.normal = normal;
		}

		// pose
		public Matrix4f m_252922_() {
			return pose;
		}
	}
}
