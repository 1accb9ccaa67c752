/*
 * Draws a small marker icon facing the player at the centre of a displayer block, with one texture
 * per displayer kind. The six decals are built once at class load with the same size and no
 * offset. render checks the player's head slot, picks the decal for the given type, turns it
 * toward the player with DecalRender's angles, and restores the pose stack afterwards.
 */
package net.mcreator.displayers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.displayers.init.DisplayersModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Vector2f;
import org.joml.Vector3f;

@OnlyIn(Dist.CLIENT)
public class Highlighter {

    public enum HighlightType {
        IMAGE,
        ITEM,
        TEXT,
        PARTICLE,
        ENTITY,
        NONE
    }

    private static final DecalRender IMAGE = new DecalRender(
            "displayers:textures/item/displayer.png", false, 0.25f, new Vector3f(0f, 0f, 0f), 0f);
    private static final DecalRender ITEM = new DecalRender(
            "displayers:textures/item/displayer_item.png", false, 0.25f, new Vector3f(0f, 0f, 0f), 0f);
    private static final DecalRender TEXT = new DecalRender(
            "displayers:textures/item/displayer_text.png", false, 0.25f, new Vector3f(0f, 0f, 0f), 0f);
    private static final DecalRender PARTICLE = new DecalRender(
            "displayers:textures/item/displayer_particle.png", false, 0.25f, new Vector3f(0f, 0f, 0f), 0f);
    private static final DecalRender ENTITY = new DecalRender(
            "displayers:textures/item/displayer_entity.png", false, 0.25f, new Vector3f(0f, 0f, 0f), 0f);
    private static final DecalRender NONE = new DecalRender(
            "displayers:textures/item/displayer_none.png", false, 0.25f, new Vector3f(0f, 0f, 0f), 0f);
    /**
     * Fetched once when the class loads and reused for every call.
     */
    private static final Minecraft mc = Minecraft.m_91087_();

    public static void render(PoseStack poseStack, MultiBufferSource bufferSource, HighlightType type) {
        // Markers are only drawn while the player wears the glasses helmet
        if (!(((Object) mc.f_91074_) instanceof LivingEntity living ? living.m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).m_41720_().equals(DisplayersModItems.GLASSES_HELMET.get())) {
            return;
        }

        Vector2f baseRot = DecalRender.YawPitchFromPlayer();
        poseStack.m_85836_();
        // Moves to the block centre inside a pushed pose, so the caller's pose is unchanged after
        // the pop.
        poseStack.m_252880_(0.5f, 0.5f, 0.5f);

        // Every constant has its own branch and texture, so NONE also draws a marker.
        switch (type) {
            case IMAGE -> IMAGE.renderDecal(baseRot.x, baseRot.y, 0f, poseStack, bufferSource, -1);
            case ITEM -> ITEM.renderDecal(baseRot.x, baseRot.y, 0f, poseStack, bufferSource, -1);
            case TEXT -> TEXT.renderDecal(baseRot.x, baseRot.y, 0f, poseStack, bufferSource, -1);
            case PARTICLE -> PARTICLE.renderDecal(baseRot.x, baseRot.y, 0f, poseStack, bufferSource, -1);
            case ENTITY -> ENTITY.renderDecal(baseRot.x, baseRot.y, 0f, poseStack, bufferSource, -1);
            case NONE -> NONE.renderDecal(baseRot.x, baseRot.y, 0f, poseStack, bufferSource, -1);
        }

        poseStack.m_85849_();
    }
}
