/*
 * Draws the stack in slot 0 of a block entity's item-handler capability as a FIXED-context item,
 * and reuses ImageDisplayerRender.genericItemRendering for placement, rotation, scale and light.
 * The ITEM highlight is drawn on every frame, before the empty check, so it appears even with no
 * item. The offscreen flag and render distance come from the same persistent-data keys as the
 * image renderer.
 */
package net.mcreator.displayers;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.concurrent.atomic.AtomicReference;

import net.mcreator.displayers.block.entity.ItemDisplayerBlockEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

@OnlyIn(Dist.CLIENT)
public class ItemDisplayerRender implements BlockEntityRenderer<ItemDisplayerBlockEntity> {
	//world vars
	private final ItemRenderer renderer;
    //constructor
	public ItemDisplayerRender() {
		// The item renderer is fetched once when this renderer is built and reused for every
		// frame.
		this.renderer = Minecraft.m_91087_().m_91291_();
	}
	//methods
	public ItemStack getItemStack(LevelAccessor world, BlockEntity entity) {
		// Starts as ItemStack.f_41583_, which is returned unchanged when the capability is absent;
		// the AtomicReference lets the lambda hand its stack back out.
		AtomicReference<ItemStack> result = new AtomicReference<>(ItemStack.f_41583_);
		entity.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent((IItemHandler handler) -> result.set(handler.getStackInSlot(0).m_41777_()));

		return result.get();
	}
	@Override
	public void m_6922_(ItemDisplayerBlockEntity pBlockEntity, float pPartialTick, PoseStack pPoseStack, MultiBufferSource pBufferSource, int pPackedLight, int pPackedOverlay) {
		Level level = pBlockEntity.m_58904_();
		ItemStack itemStack = getItemStack(level, pBlockEntity);
		Highlighter.render(pPoseStack, pBufferSource, Highlighter.HighlightType.ITEM);
		if (itemStack.m_41619_()) {
			return;
		}
		// genericItemRendering changes the pose in place, so it runs only between m_85836_ and
		// m_85849_.
		pPoseStack.m_85836_();
		{
			int light = ImageDisplayerRender.genericItemRendering(pPoseStack, pBlockEntity, pPackedLight);
			this.renderer.m_269128_(itemStack, ItemDisplayContext.FIXED, light, pPackedOverlay, pPoseStack, pBufferSource, level, 0);
		}
		pPoseStack.m_85849_();
	}
	@Override
	public boolean m_5932_(ItemDisplayerBlockEntity pBlockEntity) {
		// Unlike the image renderer, this reads the flag directly, with no null or exception
		// guard.
		return pBlockEntity.getPersistentData().m_128471_("offscreen");
	}
	@Override
	public boolean m_142756_(ItemDisplayerBlockEntity pBlockEntity, Vec3 cameraPos) {
		// There is no try here, so an exception from the tag or the position reaches the caller
		// instead of defaulting to in range.
		double dist = Mth.m_14008_(ImageDisplayerRender.safeDouble(pBlockEntity.getPersistentData(), "render_dist", 64),
				1, 1024);
		return Vec3.m_82512_(pBlockEntity.m_58899_()).m_82509_(cameraPos, dist);
	}
}
