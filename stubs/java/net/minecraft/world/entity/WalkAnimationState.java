// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.WalkAnimationState: limb swing speed and position.
package net.minecraft.world.entity;

public class WalkAnimationState {
	public void m_267771_(float speed) {
	}

	public void m_267566_(float targetSpeed, float factor) {
	}
}
