// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.ItemRenderer: records renderStatic calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.joml.Matrix4f;

public class ItemRenderer {
	// pose is a copy of the pose matrix at the call
	public record Rendered(ItemStack stack, ItemDisplayContext context, int light, int overlay, Matrix4f pose, int seed) {
	}

	public final List<Rendered> rendered = new ArrayList<>();

	// renderStatic: an empty stack draws nothing, as in the game
	public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack, MultiBufferSource buffers, @Nullable Level level, int seed) {
		if (stack.m_41619_()) return;
		rendered.add(new Rendered(stack, context, light, overlay, new Matrix4f(poseStack.m_85850_().m_252922_()), seed));
	}

	// stand-in
	public void clearRecords() {
		rendered.clear();
	}
}
