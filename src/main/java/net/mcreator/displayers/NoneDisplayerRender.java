/*
 * Draws only the NONE highlight for its block entity and no content of its own. Visibility
 * settings come from the same persistent-data keys as the item renderer: offscreen is read
 * directly, and render_dist defaults to 64 and goes through Mth.m_14008_ with 1 and 1024 before
 * the distance check against cameraPos.
 */
package net.mcreator.displayers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.displayers.block.entity.NoneDisplayerBlockEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class NoneDisplayerRender implements BlockEntityRenderer<NoneDisplayerBlockEntity> {
	//constructor
	public NoneDisplayerRender() {
	}
	//methods
	@Override
	public void m_6922_(NoneDisplayerBlockEntity pBlockEntity, float pPartialTick, PoseStack pPoseStack, MultiBufferSource pBufferSource, int pPackedLight, int pPackedOverlay) {
		Highlighter.render(pPoseStack, pBufferSource, Highlighter.HighlightType.NONE);
	}
	@Override
	public boolean m_5932_(NoneDisplayerBlockEntity pBlockEntity) {
		return pBlockEntity.getPersistentData().m_128471_("offscreen");
	}
	@Override
	public boolean m_142756_(NoneDisplayerBlockEntity pBlockEntity, Vec3 cameraPos) {
		double dist = Mth.m_14008_(ImageDisplayerRender.safeDouble(pBlockEntity.getPersistentData(), "render_dist", 64),
				1, 1024);
		return Vec3.m_82512_(pBlockEntity.m_58899_()).m_82509_(cameraPos, dist);
	}
}
