/*
 * Draws a line of text stored in the block entity's persistent data, reading its look (shadow,
 * colour, size, depth mode, background alpha) through the ImageDisplayerRender helpers, then
 * drawing the centred text between a pose push and pop. The highlighter is drawn after the pop,
 * and whether the entity renders at all depends on the offscreen flag and a render distance
 * clamped to 1..1024 blocks.
 */
package net.mcreator.displayers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.displayers.block.entity.TextDisplayerBlockEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix4f;
import org.joml.Vector3f;

@OnlyIn(Dist.CLIENT)
public class TextDisplayerRender implements BlockEntityRenderer<TextDisplayerBlockEntity> {
    /**
     * Packs three 0..255 components into 0xRRGGBB, truncating fractions; for example (255, 128, 0)
     * gives 0xFF8000.
     */
    public int getColorInt(Vector3f rgb) {
        return ((int) rgb.x()) << 16 | ((int) rgb.y()) << 8 | (int) rgb.z();
    }
    
    @Override
    public void m_6922_(TextDisplayerBlockEntity pBlockEntity, float pPartialTick, PoseStack pPoseStack, MultiBufferSource pBufferSource,
        int pPackedLight, int pPackedOverlay) {
        if (pBlockEntity == null || pBlockEntity.m_58904_() == null) return;
        
        // Read display settings from the block entity NBT (these change how the text looks)
        CompoundTag nbt = pBlockEntity.getPersistentData();
        boolean shadowed = ImageDisplayerRender.safeBool(nbt, "shadow_text", false);
        boolean custom_opacity = ImageDisplayerRender.safeBool(nbt, "custom_opacity", false);
        boolean on_top = ImageDisplayerRender.safeBool(nbt, "on_top", false);

        // The clamped value is shifted into the alpha byte; 128 gives 0x80000000, and the default
        // -1 gives 0xFF000000.
        int bgAlpha = Mth.m_14045_(ImageDisplayerRender.safeInt(nbt, "bg_transparency", -1), -1, 255) << 24;

        float size = Mth.m_14036_(ImageDisplayerRender.safeFloat(nbt, "size", 1.0f), 0.1f, 5.0f);

        Vector3f color_raw = ImageDisplayerRender.V3fromString(ImageDisplayerRender.safeString(nbt, "text_color"), 255);
        int color = getColorInt(color_raw);
        
        // Background opacity, only used when custom opacity is enabled
        int bg_opacity = custom_opacity ? bgAlpha : -1;
        
        // Text to display and depth mode
        String tag_text = ImageDisplayerRender.safeString(nbt, "tag_text");
        // SEE_THROUGH lets the text show through blocks; POLYGON_OFFSET draws it normally with
        // depth testing.
        Font.DisplayMode mode = on_top ? Font.DisplayMode.SEE_THROUGH : Font.DisplayMode.POLYGON_OFFSET;

        // Start rendering text
        pPoseStack.m_85836_();
        // The returned light value is used for the text instead of the packed light passed in.
        int light = ImageDisplayerRender.genericItemRendering(pPoseStack, pBlockEntity, pPackedLight);
    
        // The negative X and Y flip the font's screen axes into world orientation; a size of 2
        // gives 0.05 blocks per font unit.
        pPoseStack.m_85841_(-0.025f * size, -0.025f * size, 0.025f * size);
        
        renderNameTag(Component.m_237113_(tag_text), color, mode, bg_opacity, shadowed, pPoseStack, pBufferSource, light);
        // Popping here keeps the scale from leaking into the highlighter drawn next.
        pPoseStack.m_85849_();

        //render displayer highlighter override and return
        Highlighter.render(pPoseStack, pBufferSource, Highlighter.HighlightType.TEXT);
    }
    
    protected void renderNameTag(Component text, int color, Font.DisplayMode mode, int opacity, boolean shadows, PoseStack pPoseStack,
        MultiBufferSource pBufferSource, int pPackedLight) {
        Matrix4f matrix4f = pPoseStack.m_85850_().m_252922_();
        float alpha = Minecraft.m_91087_().f_91066_.m_92141_(0.25f);
        // Without a custom opacity, the background alpha comes from client options, with 0.25
        // passed as the fallback; 0.25 gives 63 << 24 = 0x3F000000.
        int textOpacity = opacity != -1 ? opacity : (int) (alpha * 255.0f) << 24;
        Font font = Minecraft.m_91087_().f_91062_;
        // The integer width is halved before negation, so a width of 41 gives an offset of -20.
        float offsetX = -font.m_92852_(text) / 2;
    
        font.m_272077_(text, offsetX, 0.0F, color, shadows, matrix4f, pBufferSource, mode, textOpacity, pPackedLight);
    }
    
    @Override
    public boolean m_5932_(TextDisplayerBlockEntity pBlockEntity) {
        // A missing entity is never drawn offscreen.
        if (pBlockEntity == null) return false;
        return ImageDisplayerRender.safeBool(pBlockEntity.getPersistentData(), "offscreen", false);
    }
    
    @Override
    public boolean m_142756_(TextDisplayerBlockEntity pBlockEntity, Vec3 cameraPos) {
        // Missing input counts as out of range, so nothing is drawn.
        if (pBlockEntity == null || cameraPos == null) return false;
        
        // 1 -> 1024
        double dist = Mth.m_14008_(ImageDisplayerRender.safeDouble(pBlockEntity.getPersistentData(), "render_dist", 64.0D), 1.0D, 1024.0D);
        // True when the block's centre lies within dist of the camera.
        return Vec3.m_82512_(pBlockEntity.m_58899_()).m_82509_(cameraPos, dist);
    }
}
