// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.EntityRenderDispatcher: records render calls and the shadow flag.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

import org.joml.Matrix4f;

public class EntityRenderDispatcher {
	// pose is a copy of the pose matrix at the call; shadow is the setRenderShadow state then
	public record Rendered(Entity entity, double x, double y, double z, float yRot, float partial, Matrix4f pose, int light, boolean shadow) {
	}

	public final List<Rendered> rendered = new ArrayList<>();
	private boolean shouldRenderShadow = true;

	// setRenderShadow
	public void m_114468_(boolean b) {
		shouldRenderShadow = b;
	}

	// stand-in
	public boolean renderShadow() {
		return shouldRenderShadow;
	}

	// render
	public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yRot, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
		rendered.add(new Rendered(entity, x, y, z, yRot, partialTick, new Matrix4f(poseStack.m_85850_().m_252922_()), light, shouldRenderShadow));
	}

	// stand-in
	public void clearRecords() {
		rendered.clear();
	}
}
