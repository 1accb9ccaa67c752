/*
 * Draws a living entity on top of each entity displayer block, using settings read from the block
 * entity's persistent data. Each block position keeps one cached entity and its animation state,
 * so frame timing, eased angles and body yaw carry over between frames. Each frame the render
 * method reads the settings and advances idle and walk animation by real elapsed time. It then
 * works out a target yaw and pitch from a fixed rotation, a direction, the player or a look-around
 * wander, eases toward them, splits the result into body and head yaw, and passes the entity to
 * the render dispatcher inside a pushed pose. The last two methods decide offscreen drawing and
 * view distance from the same data.
 */
package net.mcreator.displayers;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.mcreator.displayers.block.entity.EntityDisplayerBlockEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Quaternionf;
import org.joml.Vector2f;

@OnlyIn(Dist.CLIENT)
public class EntityDisplayerRender implements BlockEntityRenderer<EntityDisplayerBlockEntity> {

    /**
     * One entry per displayer block, read and written only through getOrCreateCached.
     */
    private final Map<BlockPos, CachedEntity> entityCache = new HashMap<>();
    private static final Random RNG = new Random();

    /**
     * Per-block state that must outlive a frame: the entity, the last eased angles, the idle
     * targets and timers, the rotations last written to the entity, and the lagging body yaw.
     */
    private static class CachedEntity {
        final LivingEntity entity;
        final String entityId;

        float currentYaw = 0.0f;
        float currentPitch = 0.0f;
        /**
         * Starts at creation, so the first frame's time step is measured from when the entry was
         * built; the render method caps it at 0.1 s.
         */
        long lastFrameNs = System.nanoTime();

        float idleYawOffset = 0.0f;
        float idlePitchOffset = 0.0f;
        float idleTargetYaw = 0.0f;
        float idleTargetPitch = 0.0f;
        /**
         * Seconds until tickLookAround picks a new idle target; the first pick comes 2 s after
         * creation.
         */
        float idleNextChange = 2.0f;

        /**
         * Random start between 0 and 200 seconds, so displayers showing the same entity do not
         * animate in step.
         */
        float animTime = (float)(RNG.nextDouble() * 200.0);
        float walkCycleTime = 0.0f;
        float prevYaw = 0.0f;
        float prevHeadYaw = 0.0f;
        float prevBodyYaw = 0.0f;
        float prevPitch = 0.0f;

        /**
         * False at creation, so the upward glance also plays on the first frame in range,
         * including the first frame when detection is off.
         */
        boolean wasInRange = false;
        float perkTimer = 0.0f;
        float bodyYaw = 0.0f;
        /**
         * Set on the first render so the body starts at the base yaw instead of swinging in from
         * 0.
         */
        boolean bodyYawSeeded = false;
        float bodyDriftTarget = 0.0f;

        CachedEntity(LivingEntity entity, String entityId) {
            this.entity = entity;
            this.entityId = entityId;
        }
    }

    /**
     * Float settings are stored as text: a missing key, blank text or unparsable text gives def,
     * e.g. " 2.5 " gives 2.5 and "abc" gives def.
     */
    private static float safeFloat(CompoundTag nbt, String key, float def) {
        if (nbt == null || !nbt.m_128441_(key)) return def;
        String s = nbt.m_128461_(key).trim();
        if (s.isEmpty()) return def;
        try { return Float.parseFloat(s); } catch (Exception e) { return def; }
    }

    /**
     * Accepts the value either as text, parsed like safeFloat, or through the numeric getter when
     * the type test on the key fails; any exception yields def.
     */
    private static double safeDouble(CompoundTag nbt, String key, double def) {
        if (nbt == null || !nbt.m_128441_(key)) return def;
        if (nbt.m_128425_(key, 8)) {
            String s = nbt.m_128461_(key).trim();
            if (s.isEmpty()) return def;
            try { return Double.parseDouble(s); } catch (Exception e) { return def; }
        }
        try { return nbt.m_128459_(key); } catch (Exception e) { return def; }
    }

    /**
     * Returns the empty string for a missing key or a failed read, and callers treat empty as
     * unset.
     */
    private static String safeString(CompoundTag nbt, String key) {
        if (nbt == null || !nbt.m_128441_(key)) return "";
        try { return nbt.m_128461_(key); } catch (Exception e) { return ""; }
    }

    private static boolean safeBool(CompoundTag nbt, String key, boolean def) {
        if (nbt == null || !nbt.m_128441_(key)) return def;
        try { return nbt.m_128471_(key); } catch (Exception e) { return def; }
    }

    /**
     * Parses "x,y,z", e.g. "0.5, 1, -2" gives {0.5, 1, -2}; null, empty, a count other than three,
     * or any bad number gives all zeros, so callers always get three values.
     */
    private static float[] V3fromString(String str) {
        if (str == null || str.isEmpty()) return new float[]{0f, 0f, 0f};
        String[] parts = str.split(",");
        if (parts.length != 3) return new float[]{0f, 0f, 0f};
        try {
            return new float[]{
                    Float.parseFloat(parts[0].trim()),
                    Float.parseFloat(parts[1].trim()),
                    Float.parseFloat(parts[2].trim())
            };
        } catch (Exception e) {
            return new float[]{0f, 0f, 0f};
        }
    }

    /**
     * Returns null when the id is not a valid resource location, names no registered type, or
     * creates something that is not a LivingEntity; such failures are not cached, so the lookup
     * runs again on every frame.
     */
    private CachedEntity getOrCreateCached(BlockPos pos, String entityId, Level level) {
        CachedEntity cached = entityCache.get(pos);
        // The cache is keyed by block position and rebuilt when the entity id or the level there
        // changes. Entries of other levels or of displayers that are gone are dropped on a rebuild.
        if (cached != null && cached.entityId.equals(entityId) && cached.entity.m_9236_() == level) return cached;
        entityCache.entrySet().removeIf(e -> e.getValue().entity.m_9236_() != level
                || !(level.m_7702_(e.getKey()) instanceof EntityDisplayerBlockEntity));
        ResourceLocation rl;
        try { rl = new ResourceLocation(entityId); } catch (Exception e) { return null; }
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(rl);
        if (type == null) return null;
        Entity created = type.m_20615_(level);
        if (created instanceof LivingEntity living) {
            // Placed at the horizontal centre of the block's base; the render method draws it
            // relative to the pose stack.
            living.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            CachedEntity ce = new CachedEntity(living, entityId);
            entityCache.put(pos, ce);
            return ce;
        }
        return null;
    }

    private static float wrap(float deg) {
        return Mth.m_14177_(deg);
    }

    /**
     * Moves current toward target along the shorter arc by at most speed*dt degrees, snapping when
     * within one step. Example: current 170, target -170 gives delta wrap(-340) = 20; with speed
     * 90 and dt 0.1 the step is 9, so the result is 179, crossing ±180 instead of turning 340
     * degrees back.
     */
    private static float smoothAngle(float current, float target, float speed, float dt) {
        float delta = wrap(target - current);
        float maxStep = speed * dt;
        if (Math.abs(delta) <= maxStep) return target;
        return wrap(current + Math.copySign(maxStep, delta));
    }

    /**
     * When the idle timer expires a new target yaw within ±150 and pitch within ±25 degrees is
     * drawn; with 35% chance it is replaced by straight ahead held 0.5–2 s, otherwise it is held
     * 1.5–5 s.
     */
    private static void tickLookAround(CachedEntity ce, float dt, float smoothSpeed) {
        ce.idleNextChange -= dt;
        if (ce.idleNextChange <= 0.0f) {
            ce.idleTargetYaw = (RNG.nextFloat() * 2.0f - 1.0f) * 150.0f;
            ce.idleTargetPitch = (RNG.nextFloat() * 2.0f - 1.0f) * 25.0f;
            if (RNG.nextFloat() < 0.35f) {
                ce.idleTargetYaw = 0.0f;
                ce.idleTargetPitch = 0.0f;
                ce.idleNextChange = 0.5f + RNG.nextFloat() * 1.5f;
            } else {
                ce.idleNextChange = 1.5f + RNG.nextFloat() * 3.5f;
            }
        }
        // Idle turning is never slower than 45 deg/s; the caller passes at least 60, so with no
        // smoothing set this is max(36, 45) = 45.
        float idleSpeed = Math.max(smoothSpeed * 0.6f, 45.0f);
        ce.idleYawOffset   = smoothAngle(ce.idleYawOffset,   ce.idleTargetYaw,   idleSpeed,         dt);
        ce.idlePitchOffset = smoothAngle(ce.idlePitchOffset, ce.idleTargetPitch, idleSpeed * 0.7f,  dt);
    }

    private static void tickOrganic(CachedEntity ce, float dt, boolean animateWalk, float walkSpeed) {
        ce.animTime += dt;
        // The tick count follows animation time at 20 per second and is never below 1, e.g. 3.2 s
        // gives 64.
        ce.entity.f_19797_ = Math.max(1, (int)(ce.animTime * 20.0f));
        if (animateWalk) {
            ce.walkCycleTime += dt * walkSpeed;
            // One unit of walkCycleTime equals 2π. walkSpeed is in cycles per second, clamped to
            // 0.1–5. The limb position grows by the speed passed each frame, so this frame's step
            // is passed.
            ce.entity.f_267362_.m_267566_(dt * walkSpeed * 2.0f * (float) Math.PI, 1.0f);
        } else {
            // With walking off, the walk state is set to zero each frame so the limbs stand still.
            ce.entity.f_267362_.m_267771_(0.0f);
            ce.entity.f_267362_.m_267566_(0.0f, 0.0f);
        }
    }

    /**
     * Writes the values saved by the previous call into the entity before the new ones, then saves
     * the new ones, so each frame's old and new rotations differ by only one frame's change. The
     * caller passes the body yaw as both yaw and body yaw.
     */
    private static void applyRotations(CachedEntity ce, float yaw, float pitch, float headYaw, float bodyYaw) {
        LivingEntity entity = ce.entity;
        entity.f_19859_ = ce.prevYaw;
        entity.f_19860_ = ce.prevPitch;
        entity.f_20886_ = ce.prevHeadYaw;
        entity.f_20884_ = ce.prevBodyYaw;
        entity.m_146922_(yaw);
        entity.m_146926_(pitch);
        entity.f_20885_ = headYaw;
        entity.f_20883_ = bodyYaw;
        ce.prevYaw = yaw;
        ce.prevPitch = pitch;
        ce.prevHeadYaw = headYaw;
        ce.prevBodyYaw = bodyYaw;
    }

    @Override
    public void m_6922_(EntityDisplayerBlockEntity pBlockEntity, float pPartialTick,
                        PoseStack pPoseStack, MultiBufferSource pBufferSource,
                        int pPackedLight, int pPackedOverlay) {
        try {
            // The marker is drawn before any data checks, so it shows even for a block with no
            // entity set.
            Highlighter.render(pPoseStack, pBufferSource, Highlighter.HighlightType.ENTITY);

            if (pBlockEntity == null) return;
            Level level = pBlockEntity.m_58904_();
            if (level == null) return;

            CompoundTag nbt = pBlockEntity.getPersistentData();
            String entityId = safeString(nbt, "entity");
            // With no entity id nothing is drawn and no cache entry is made.
            if (entityId.isEmpty()) return;

            float[] offset  = V3fromString(safeString(nbt, "offset"));
            boolean offsetCenter = safeBool(nbt, "offsetCenter", false);
            float[] rotate  = V3fromString(safeString(nbt, "rotate"));

            boolean lock_x      = safeBool(nbt, "x_lock",    false);
            boolean lock_y      = safeBool(nbt, "y_lock",    false);
            boolean use_pos     = safeBool(nbt, "use_pos",   false);
            boolean useHead     = safeBool(nbt, "use_head",  false);
            boolean useBody     = safeBool(nbt, "use_body",  false);
            boolean env_glow    = safeBool(nbt, "env_glow",  false);
            float  eyeLevel     = safeFloat(nbt, "eye_level", 0.0f);

            float   smoothSpeed = safeFloat(nbt, "smooth", 0.0f);
            boolean useSmooth   = smoothSpeed > 0.0f;

            boolean useDetect   = safeBool(nbt, "use_detect",  false);
            float   detectRange = safeFloat(nbt, "detect_range", 8.0f);

            boolean lookAround  = safeBool(nbt, "look_around",   false);

            boolean  animateWalk = safeBool(nbt, "animate_walk", false);
            float    walkSpeed   = Mth.m_14036_(safeFloat(nbt, "walk_speed", 0.8f), 0.1f, 5.0f);

            // Fixed brightness is packed into both the sky and block light channels
            int brightness = Mth.m_14045_((int) safeDouble(nbt, "brightness", -1.0), -1, 15);
            // env_glow and the default brightness of -1 both keep the world light; otherwise the
            // value is truncated and clamped to 0–15, e.g. 15 packs to 15<<20 | 15<<4 = 15728880.
            int light = env_glow ? pPackedLight
                    : (brightness < 0) ? pPackedLight
                    : (brightness << 20 | brightness << 4);

            BlockPos blockPos = pBlockEntity.m_58899_();

            CachedEntity ce = getOrCreateCached(blockPos, entityId, level);
            if (ce == null) return;
            LivingEntity entity = ce.entity;

            long nowNs = System.nanoTime();
            // Capped at 0.1 s so a pause or a new cache entry does not make angles and animation
            // jump; a 2 s gap still advances only 0.1 s.
            float dt = Math.min((nowNs - ce.lastFrameNs) / 1_000_000_000f, 0.1f);
            ce.lastFrameNs = nowNs;

            tickOrganic(ce, dt, animateWalk, walkSpeed);

            // Counts as in range when detection is off or there is no local player.
            boolean playerInRange = true;
            if (useDetect) {
                if (Minecraft.m_91087_().f_91074_ != null) {
                    double distSq = Minecraft.m_91087_().f_91074_
                            .m_20238_(Vec3.m_82512_(blockPos));
                    // Compares squared distances; the default range 8 allows up to 64.
                    playerInRange = distSq <= (detectRange * detectRange);
                }
            }
            // Brief upward glance when the player first comes into range
            if (playerInRange && !ce.wasInRange) ce.perkTimer = 0.25f;
            ce.wasInRange = playerInRange;
            if (ce.perkTimer > 0.0f) ce.perkTimer -= dt;

            // The fixed rotation is the base yaw unless a direction vector with horizontal length
            // replaces it below.
            float baseYaw   = wrap(rotate[0]);
            float basePitch = rotate[1];

            String dirStr = safeString(nbt, "direction");
            if (!dirStr.isEmpty()) {
                float[] dir = V3fromString(dirStr);
                float dx = dir[0], dz = dir[2];
                if (dx * dx + dz * dz > 0.0001f) {
                    // Yaw of the horizontal direction: (0,0,1) gives 0 degrees and (1,0,0) gives
                    // -90; vectors with almost no horizontal length are ignored.
                    float dirYaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
                    baseYaw = wrap(dirYaw);
                }
            }

            float targetYaw, targetPitch;
            // Tracking needs the player in range and at least one of the two locks or use_pos.
            boolean shouldTrack = playerInRange && (lock_x || lock_y || use_pos);

            if (shouldTrack) {
                Vector2f playerAngles;
                // Angles are measured from a chosen point toward the player: with use_pos the
                // block corner plus eye level, plus the offset when offsetCenter is set; with
                // lock_y and a non-zero eye level the block corner plus eye level; otherwise
                // DecalRender.YawPitchFromPlayer.
                if (use_pos) {
                    if (offsetCenter) {
                        playerAngles = DecalRender.YawPitchCalc(
                                blockPos.m_123341_() + offset[0],
                                blockPos.m_123342_() + offset[1] + eyeLevel,
                                blockPos.m_123343_() + offset[2]
                        );
                    } else {
                        playerAngles = DecalRender.YawPitchCalc(
                                blockPos.m_123341_(), blockPos.m_123342_() + eyeLevel, blockPos.m_123343_());
                    }
                } else if (lock_y && eyeLevel != 0.0f) {
                    playerAngles = DecalRender.YawPitchCalc(
                            blockPos.m_123341_(), blockPos.m_123342_() + eyeLevel, blockPos.m_123343_());
                } else {
                    playerAngles = DecalRender.YawPitchFromPlayer();
                }

                // Each lock takes one axis from the player and adds the configured rotation, with
                // pitch negated; an unlocked axis keeps the configured value.
                targetYaw   = wrap(lock_x ? (playerAngles.x + rotate[0]) : rotate[0]);
                targetPitch = lock_y ? (-playerAngles.y + rotate[1]) : rotate[1];

                if (ce.perkTimer > 0.0f) {
                    // The glance fades linearly: 8 degrees when it starts, 4 with 0.125 s left,
                    // none at 0.
                    float perkFrac = ce.perkTimer / 0.25f;
                    targetPitch -= 8.0f * perkFrac;
                }
            } else {
                targetYaw   = baseYaw;
                targetPitch = basePitch;
            }
            targetPitch = Mth.m_14036_(targetPitch, -90.0f, 90.0f);

            // Looking around applies only when not tracking, and its pitch is limited to ±45
            // around the base pitch.
            if (lookAround && !shouldTrack) {
                tickLookAround(ce, dt, Math.max(smoothSpeed, 60.0f));
                targetYaw   = wrap(baseYaw + ce.idleYawOffset);
                targetPitch = Mth.m_14036_(basePitch + ce.idlePitchOffset, -45.0f, 45.0f);
            } else {
                // Idle offsets fade back to zero at 90 deg/s, so turning look-around off or
                // starting to track does not snap.
                ce.idleYawOffset   = smoothAngle(ce.idleYawOffset,   0.0f, 90.0f, dt);
                ce.idlePitchOffset = smoothAngle(ce.idlePitchOffset, 0.0f, 90.0f, dt);
            }

            float renderYaw, renderPitch;
            // smooth is a turn rate in degrees per second; 0 or less snaps straight to the target.
            if (useSmooth) {
                ce.currentYaw   = smoothAngle(ce.currentYaw,   targetYaw,   smoothSpeed, dt);
                ce.currentPitch = smoothAngle(ce.currentPitch, targetPitch, smoothSpeed, dt);
                renderYaw   = ce.currentYaw;
                renderPitch = ce.currentPitch;
            } else {
                ce.currentYaw   = targetYaw;
                ce.currentPitch = targetPitch;
                renderYaw   = targetYaw;
                renderPitch = targetPitch;
            }

            final float MAX_HEAD_YAW = 75.0f;
            // The entity's own pitch is limited to ±45, while the pose rotation used when neither
            // head nor body is set keeps the full ±90.
            float clampedPitch = Mth.m_14036_(renderPitch, -45.0f, 45.0f);

            boolean useBodyLag     = safeBool(nbt, "body_lag",   true);
            float   bodyDriftSpeed = Mth.m_14036_(safeFloat(nbt, "body_speed", 40.0f), 1.0f, 360.0f);

            // On the first frame the body starts at the base yaw and, with smoothing, the eased
            // angles jump to the target so the entity does not turn in from 0.
            if (!ce.bodyYawSeeded) {
                ce.bodyYaw          = baseYaw;
                ce.bodyDriftTarget  = baseYaw;
                ce.bodyYawSeeded    = true;
                if (useSmooth) {
                    ce.currentYaw   = targetYaw;
                    ce.currentPitch = targetPitch;
                    renderYaw   = targetYaw;
                    renderPitch = targetPitch;
                }
            }

            float finalBodyYaw, finalHeadYaw;

            // Neither head nor body: the entity's rotations stay 0 and the whole model is turned
            // through the pose stack below, while the cached body yaw still follows the base yaw
            // for later mode changes.
            if (!useHead && !useBody) {
                ce.bodyYaw = smoothAngle(ce.bodyYaw, baseYaw, bodyDriftSpeed, dt);
                finalBodyYaw = 0.0f;
                finalHeadYaw = 0.0f;

            } else if (useBodyLag && useBody) {
                float headOffsetFromBody = wrap(renderYaw - ce.bodyYaw);

                // The head may lead the body by at most 75 degrees, beyond which the body is
                // dragged along. Example: body 0 and render yaw 100 give an offset of 100, so the
                // body moves to 25.
                if (headOffsetFromBody > MAX_HEAD_YAW) {
                    ce.bodyYaw = wrap(renderYaw - MAX_HEAD_YAW);
                } else if (headOffsetFromBody < -MAX_HEAD_YAW) {
                    ce.bodyYaw = wrap(renderYaw + MAX_HEAD_YAW);
                }

                // The body follows the head while tracking or while the idle offset exceeds 2
                // degrees, and otherwise returns to the base yaw at half speed; its target eases
                // too, so direction changes are softened twice.
                boolean headIsActive = shouldTrack || (lookAround && Math.abs(ce.idleYawOffset) > 2.0f);
                float rawDriftTarget = headIsActive ? renderYaw : baseYaw;
                ce.bodyDriftTarget = smoothAngle(ce.bodyDriftTarget, rawDriftTarget, bodyDriftSpeed, dt);
                float driftSpeed = headIsActive ? bodyDriftSpeed : (bodyDriftSpeed * 0.5f);
                ce.bodyYaw = smoothAngle(ce.bodyYaw, ce.bodyDriftTarget, driftSpeed, dt);

                finalBodyYaw = wrap(ce.bodyYaw);
                float headFinal = wrap(renderYaw - ce.bodyYaw);
                headFinal = Mth.m_14036_(headFinal, -MAX_HEAD_YAW, MAX_HEAD_YAW);
                finalHeadYaw = wrap(ce.bodyYaw + headFinal);

            } else if (!useBody) {
                // Head only: there is no push, so the body turns only at its drift speed and the
                // head offset is clamped to ±75.
                boolean headIsActive = shouldTrack || (lookAround && Math.abs(ce.idleYawOffset) > 2.0f);
                float bodyTarget = headIsActive ? renderYaw : baseYaw;
                float bodySpeed  = headIsActive ? bodyDriftSpeed : (bodyDriftSpeed * 0.5f);
                ce.bodyYaw = smoothAngle(ce.bodyYaw, bodyTarget, bodySpeed, dt);

                finalBodyYaw = wrap(ce.bodyYaw);
                float headOff = wrap(renderYaw - ce.bodyYaw);
                headOff = Mth.m_14036_(headOff, -MAX_HEAD_YAW, MAX_HEAD_YAW);
                finalHeadYaw = wrap(ce.bodyYaw + headOff);

            } else {
                // Body without lag: body and head face the eased yaw together.
                ce.bodyYaw   = renderYaw;
                finalBodyYaw = wrap(renderYaw);
                finalHeadYaw = wrap(renderYaw);
            }

            applyRotations(ce, finalBodyYaw, clampedPitch, finalHeadYaw, finalBodyYaw);

            pPoseStack.m_85836_();
            // The model origin sits at the block's horizontal centre plus the offset.
            pPoseStack.m_85837_(0.5 + offset[0], offset[1], 0.5 + offset[2]);

            ImageDisplayerRender.scalePose(safeString(nbt, "size"), pPoseStack);

            // Only in this mode does the pose carry yaw and pitch; in the other modes the entity's
            // own rotations carry them.
            if (!useHead && !useBody) {
                pPoseStack.m_252781_(new Quaternionf().rotateY((float) Math.toRadians(-renderYaw)));
                if (renderPitch != 0.0f)
                    pPoseStack.m_252781_(new Quaternionf().rotateX((float) Math.toRadians(renderPitch)));
            }

            // Roll is applied in every mode.
            if (rotate[2] != 0.0f)
                pPoseStack.m_252781_(new Quaternionf().rotateZ((float) Math.toRadians(rotate[2])));

            EntityRenderDispatcher dispatcher = Minecraft.m_91087_().m_91290_();
            // Turned off for this draw only; the finally block turns it back on.
            dispatcher.m_114468_(false);
            try {
                RenderSystem.runAsFancy(() ->
                        dispatcher.m_114384_(entity, 0.0, 0.0, 0.0, 0.0f, pPartialTick, pPoseStack, pBufferSource, light)
                );
            } finally {
                // Restored even when the draw throws, so no later rendering inherits either.
                dispatcher.m_114468_(true);
                pPoseStack.m_85849_();
            }

        } catch (Exception e) {

        }
    }

    @Override
    public boolean m_5932_(EntityDisplayerBlockEntity pBlockEntity) {
        // Missing or unreadable data gives false.
        try { return safeBool(pBlockEntity.getPersistentData(), "offscreen", false); }
        catch (Exception e) { return false; }
    }

    @Override
    public boolean m_142756_(EntityDisplayerBlockEntity pBlockEntity, Vec3 cameraPos) {
        try {
            // The distance defaults to 64 blocks and is clamped to 1–1024, and is measured from
            // the camera to a point computed from the block position; any failure keeps the block
            // visible.
            double dist = Mth.m_14008_(
                    safeDouble(pBlockEntity.getPersistentData(), "render_dist", 64.0),
                    1.0, 1024.0);
            return Vec3.m_82512_(pBlockEntity.m_58899_()).m_82509_(cameraPos, dist);
        } catch (Exception e) { return true; }
    }
}
