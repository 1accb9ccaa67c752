package net.mcreator.displayers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.displayers.block.entity.ParticleDisplayerBlockEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * BlockEntityRenderer for Particle Displayer.
 *
 * Controls how often particles spawn (BE Render event).
 */
@OnlyIn(Dist.CLIENT)
public class ParticleDisplayerRender implements BlockEntityRenderer<ParticleDisplayerBlockEntity> {

    // The minimum amount of time (in ticks) that must pass before particle can be spawned again
    private static final int MIN_DELAY_TICKS = 5;

    // ================================================================
    // Safety Helpers
    // ================================================================

    /*
     * Parse a float from a CompoundTag with a fallback if anything goes wrong
     */
    private static float safeFloat(CompoundTag nbt, String key, float def) {
        if (nbt == null || !nbt.m_128441_(key)) return def;
        String s = nbt.m_128461_(key).trim();
        if (s.isEmpty()) return def;
        try {
            return Float.parseFloat(s);
        }
        catch (Exception e) {
            return def;
        }
    }

    // Parse a double from an NBT value with a fallback if anything goes wrong
    private static double safeDouble(CompoundTag nbt, String key, double def) {
        if (nbt == null || !nbt.m_128441_(key)) return def;

        if (nbt.m_128425_(key, 8)) {
            String s = nbt.m_128461_(key).trim();
            if (s.isEmpty()) return def;
            try {
                return Double.parseDouble(s);
            }
            catch (Exception e) {
                return def;
            }
        }

        try {
            return nbt.m_128459_(key);
        }
        catch (Exception e) {
            return def;
        }
    }

    // Read a String from an NBT value and make sure we return "" instead of crashing if anything goes wrong
    private static String safeString(CompoundTag nbt, String key) {
        if (nbt == null || !nbt.m_128441_(key)) return "";
        try {
            return nbt.m_128461_(key);
        }
        catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads a boolean from an NBT value with a fallback if anything goes wrong
     */
    private static boolean safeBool(CompoundTag nbt, String key, boolean def) {
        if (nbt == null || !nbt.m_128441_(key)) return def;
        try {
            return nbt.m_128471_(key);
        }
        catch (Exception e) {
            return def;
        }
    }

    /**
     * Converts a comma seperated string into a float vector
     * If any value is missing or malformed, all values fall back to 0.0f
     * NOTE: Missing comma resets all values to (0, 0, 0)
     */
    private static float[] V3fromString(String str) {
        if (str == null || str.isEmpty()) return new float[] {0.0f, 0.0f, 0.0f};

        String[] parts = str.split(",");
        if (parts.length != 3) return new float[] {0.0f, 0.0f, 0.0f};

        try {
            return new float[] {Float.parseFloat(parts[0].trim()), Float.parseFloat(parts[1].trim()), Float.parseFloat(parts[2].trim())};
        }
        catch (Exception e) {
            return new float[] {0.0f, 0.0f, 0.0f};
        }
    }

    // ================================================================
    // Render Loop
    // ================================================================

    @Override
    public void m_6922_(ParticleDisplayerBlockEntity pBlockEntity, float pPartialTick, PoseStack pPoseStack, MultiBufferSource pBufferSource,
                        int pPackedLight, int pPackedOverlay) {
        try {
            // Render highlight override
            Highlighter.render(pPoseStack, pBufferSource, Highlighter.HighlightType.PARTICLE);

            // Safety check against undefined or missing things
            if (pBlockEntity == null) return;
            Level level = pBlockEntity.m_58904_();
            if (level == null) return;

            long gameTime = level.m_46467_();
            CompoundTag nbt = pBlockEntity.getPersistentData();

            // Read particle id, return if the string is empty
            String particleId = safeString(nbt, "particle");
            if (particleId.isEmpty()) return;

            // Clamp delay to between MIN_DELAY_TICKS and 6000 ticks
            int delayTicks = Mth.m_14045_((int) safeDouble(nbt, "delay", 20), MIN_DELAY_TICKS, 6000);

            // Read the tick of the last particle spawning, We also handle first time initialization
            long lastSpawnTime = nbt.m_128441_("_lastSpawn") ? nbt.m_128454_("_lastSpawn") : -1L;

            // Return: tick gap is less then spawning delay, particle was already spawned this tick
            if (gameTime - lastSpawnTime < delayTicks) return;

            // Set the last spawn tick before spawning, so that
            // if it errors we don't retry every frame
            nbt.m_128356_("_lastSpawn", gameTime);

            // Build Resource Location, If the resource location gets malformed, like some garbage characters, we catch

            ResourceLocation particleRL;
            try {
                particleRL = new ResourceLocation(particleId);
            }

            // Return if malformed ResourceLocation detected
            catch (Exception e) {
                return;
            }

            // Resolve ParticleType
            ParticleType<?> type = ForgeRegistries.PARTICLE_TYPES.getValue(particleRL);

            // Return if the particle ID is not registered or is not a simple particle
            if (type == null) return;
            if (!(type instanceof SimpleParticleType simpleType)) return;

            // Grab particle position nbt as a string
            String posStr = safeString(nbt, "position");

            // Parse the particle position, if missing or malformed, fall back to (0, 0, 0)
            float[] pos3 = V3fromString(posStr);

            // Get the block position
            BlockPos blockPos = pBlockEntity.m_58899_();
            
            // If no position is set, start at the center of the block
            double originX = posStr.isEmpty() ? blockPos.m_123341_() + 0.5 : pos3[0];
            double originY = posStr.isEmpty() ? blockPos.m_123342_() + 0.5 : pos3[1];
            double originZ = posStr.isEmpty() ? blockPos.m_123343_() + 0.5 : pos3[2];

            // Clamp speed to a sane range
            float speed = Mth.m_14036_(safeFloat(nbt, "speed", 0.05F), 0F, 10F);

            // Read the directional and force-visible flags
            boolean directional = safeBool(nbt, "directional", false);
            boolean force = safeBool(nbt, "force", false);

            // Directional spawning
            if (directional) {
                float[] dir = V3fromString(safeString(nbt, "dir"));

                // Normalize the direction, if the direction is basically zero then the length defaults to 1
                // and the particle will be spawned using the dir velocity directly
                float len = (float) Math.sqrt(dir[0] * dir[0] + dir[1] * dir[1] + dir[2] * dir[2]);
                if (len < 0.0001F) len = 1.0F;

                double dx = dir[0] / len * speed;
                double dy = dir[1] / len * speed;
                double dz = dir[2] / len * speed;

                // Spawn the particle (no spread)
                level.m_6493_(simpleType, force, originX, originY, originZ, dx, dy, dz);
            }

            // Non-directional spawning
            else {
                float[] spread = V3fromString(safeString(nbt, "spread"));

                double sx = originX + (level.f_46441_.m_188500_() * 2.0 - 1.0) * spread[0];
                double sy = originY + (level.f_46441_.m_188500_() * 2.0 - 1.0) * spread[1];
                double sz = originZ + (level.f_46441_.m_188500_() * 2.0 - 1.0) * spread[2];

                level.m_6493_(simpleType, force, sx, sy, sz, 0.0, speed, 0.0);
            }
        }

        // Silently catch anything. We can't crash the renderer over imported data
        catch (Exception ignored) {}
    }

    @Override
    public boolean m_5932_(ParticleDisplayerBlockEntity pBlockEntity) {
        try {
            return safeBool(pBlockEntity.getPersistentData(), "offscreen", false);
        }
        catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean m_142756_(ParticleDisplayerBlockEntity pBlockEntity, Vec3 cameraPos) {
        try {
            double dist = Mth.m_14008_(safeDouble(pBlockEntity.getPersistentData(), "render_dist", 64.0), 1.0, 1024.0);
            return Vec3.m_82512_(pBlockEntity.m_58899_()).m_82509_(cameraPos, dist);
        }
        catch (Exception e) {
            return true;
        }
    }
}
