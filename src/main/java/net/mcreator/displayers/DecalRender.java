/*
 * Draws a textured square (a decal) at a posed position and holds a client-side registry of
 * textures built from PNG bytes. Each `DecalRender` instance keeps a texture location and a render
 * type chosen by `hasAlpha`. `rawRenderDecal` translates and rotates the pose, then emits one
 * four-vertex quad whose V range selects one animation frame. The static `PNGImageHandler`
 * (created once in `init`) decodes Base64 `id=data` lists, registers each image with the texture
 * manager under `displayers:textures/imported/<id>`, and keeps the decoded images so that
 * `getImage` can return them. `getPNGImageHandler` returns null until `init` has run.
 */
package net.mcreator.displayers;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.network.PacketDistributor;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector2f;
import org.joml.Vector3f;

/**
 * Registration on the MOD bus is what delivers `FMLClientSetupEvent` to `init`.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class DecalRender {

    /**
     * Ensures `init` creates the handler only once, even if the setup event fires again.
     */
    private static boolean initedClient = false;
    private static PNGImageHandler pngHandler;
    /**
     * Classpath resource that `loadFallbackImage` reads when `getImage` cannot find an image.
     */
    private static String dummyTexture = "assets/minecraft/textures/block/jigsaw_top.png";
    private static String modId = "displayers";
    /**
     * Path prefix under the `modId` namespace for handler textures; `getImage` recognises these
     * paths by the substring "imported".
     */
    private static String URLImagesSaveTo = "textures/imported";
    /**
     * Caps how many distinct identifiers the handler holds at once; rebinding an identifier that
     * is already present does not count against it.
     */
    private static final int imgLoadedLimit = 64;

    /**
     * Packed light value that `rawRenderDecal` substitutes when it is given -1.
     */
    private static final int FULL_BRIGHT = 15728880;

    @SubscribeEvent
    public static void init(FMLClientSetupEvent event) {
        if (!initedClient) {
            initedClient = true;
            pngHandler = new PNGImageHandler(imgLoadedLimit);
        }
    }

    private static final int URL_CONNECT_TIMEOUT_MS = 5000;
    private static final int URL_READ_TIMEOUT_MS = 10000;

    @OnlyIn(Dist.CLIENT)
    public static class PNGImageHandler {
        /**
         * Both maps are keyed by the same identifier and are changed together in `bindPNG`,
         * `unbind` and `unbindAll`. `textureMap` holds the registered location and `natMap` holds
         * the decoded image that backs it.
         */
        private final Map<String, ResourceLocation> textureMap = new HashMap<>();
        private final Map<String, NativeImage> natMap = new HashMap<>();
        private final int max;
        private static final String savePath = URLImagesSaveTo;

        public PNGImageHandler(int maxAmount) {
            this.max = maxAmount;
        }

        /**
         * The identifier is not sanitized here, so it must already contain only characters that
         * `ResourceLocation` accepts; for example, "sign_vip" gives
         * `displayers:textures/imported/sign_vip`.
         */
        public ResourceLocation location(String identifier) {
            return new ResourceLocation(modId, savePath + "/" + identifier);
        }

        /**
         * Returns true only when the image was registered. Rebinding a known identifier first
         * releases the old texture and closes the old image; a new identifier is refused once
         * `max` is reached.
         */
        public boolean bindPNG(byte[] pngBytes, String identifier) {
            try {
                NativeImage nat = NativeImage.m_85058_(new ByteArrayInputStream(pngBytes));

                // A rejected image is closed here because no texture will own it. Either image
                // dimension above 10000 counts as too large.
                if (nat == null || nat.m_84982_() > 10000 || nat.m_85084_() > 10000) {
                    System.err.println("[Displayers] PNG too large or null for: " + identifier);
                    if (nat != null) nat.close();
                    return false;
                }

                TextureManager manager = Minecraft.m_91087_().m_91097_();
                ResourceLocation loc = location(identifier);

                // Replacing an existing identifier skips the limit check, so a full handler can
                // still refresh the textures it already has.
                ResourceLocation existing = textureMap.get(identifier);
                if (existing != null) {
                    manager.m_118513_(existing);
                    NativeImage oldNat = natMap.remove(identifier);
                    if (oldNat != null) oldNat.close();
                } else if (textureMap.size() >= max) {
                    System.err.println("[Displayers] Texture limit reached, cannot bind: " + identifier);
                    nat.close();
                    return false;
                }

                // The same image object goes into the `DynamicTexture` and into `natMap`, so
                // `getNat` returns the image that is actually being drawn.
                manager.m_118495_(loc, new DynamicTexture(nat));
                textureMap.put(identifier, loc);
                natMap.put(identifier, nat);
                return true;

            } catch (IOException e) {
                System.err.println("[Displayers] Failed to decode PNG for: " + identifier);
                e.printStackTrace();
                return false;
            }
        }

        /**
         * Input is a comma-separated list of `id=Base64` pairs.
         */
        public void loadFromBase64String(String list) {
            if (list == null || list.isEmpty()) return;

            // Splits only at commas that are followed by an id and an '='. For example,
            // "a=QUJD,b.x=" becomes "a=QUJD" and "b.x=", so '=' padding inside the Base64 data
            // never starts a new pair.
            String[] pairs = list.split(",(?=[A-Za-z0-9._-]+=)");

            for (String pair : pairs) {
                // The first '=' ends the id, so any padding '=' characters at the end of the data
                // stay in the value.
                int eq = pair.indexOf('=');
                // Fragments with no '=' or with an empty id are skipped; an empty value removes the
                // texture. Bad Base64 or a failed bind only logs, and the remaining pairs still load.
                if (eq < 0) continue;

                String identifier = pair.substring(0, eq).trim();
                String b64 = pair.substring(eq + 1).trim();

                if (identifier.isEmpty()) continue;
                if (b64.isEmpty()) {
                    unbind(identifier);
                    continue;
                }

                try {
                    // The basic decoder throws `IllegalArgumentException` on characters outside
                    // the Base64 alphabet; that exception is caught below.
                    byte[] bytes = Base64.getDecoder().decode(b64);
                    if (!bindPNG(bytes, identifier)) {
                        System.err.println("[Displayers] Failed to bind: " + identifier);
                    }
                } catch (IllegalArgumentException e) {
                    System.err.println("[Displayers] Bad Base64 for: " + identifier);
                }
            }
        }

        /**
         * Unregisters every texture first, then closes every kept image and empties both maps.
         */
        public void unbindAll() {
            TextureManager manager = Minecraft.m_91087_().m_91097_();
            for (ResourceLocation loc : new ArrayList<>(textureMap.values())) {
                manager.m_118513_(loc);
            }
            textureMap.clear();
            for (NativeImage nat : natMap.values()) {
                nat.close();
            }
            natMap.clear();
        }

        /**
         * Returns false and changes nothing when the identifier is unknown. Otherwise the image is
         * closed only after its texture has been released.
         */
        public boolean unbind(String identifier) {
            ResourceLocation loc = textureMap.remove(identifier);
            if (loc == null) return false;
            Minecraft.m_91087_().m_91097_().m_118513_(loc);
            NativeImage nat = natMap.remove(identifier);
            if (nat != null) nat.close();
            return true;
        }

        public ResourceLocation get(String identifier) {
            return textureMap.get(identifier);
        }

        /**
         * The returned image stays owned by the handler and is closed when the same identifier is
         * unbound or rebound, so callers must not hold it past that point.
         */
        public NativeImage getNat(String identifier) {
            return natMap.get(identifier);
        }

        public int getMax() {
            return max;
        }

        public int getCurrent() {
            return textureMap.size();
        }

        public boolean isFull() {
            return getCurrent() >= getMax();
        }

        /**
         * The names come out in HashMap iteration order, not bind order.
         */
        public String getAsString() {
            return String.join(" | ", textureMap.keySet());
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static PNGImageHandler getPNGImageHandler() {
        return pngHandler;
    }

    /**
     * The data is handed unchanged to `ChunkedTexturePacket`, addressed to this one player;
     * `player` must be a `ServerPlayer` for the cast in the supplier.
     */
    public static void updateAllClientTextures(String data, Entity player) {
        ChunkedTexturePacket.sendChunked(data, PacketDistributor.PLAYER.with(() -> (ServerPlayer) player));
    }

    /**
     * Half the side length: the quad spans from -size to +size on both local axes.
     */
    private float size;

    private RenderType decalBase;

    private ResourceLocation textureLocation;
    private Vector3f offset;
    /**
     * Placed as the z coordinate of every vertex, after all rotations have been applied.
     */
    private float ZOffset;

    /**
     * Holds two U coordinates: `y` is used at the -s edge and `x` at the +s edge. The default is
     * (0, 1).
     */
    private Vector2f uRange;

    @OnlyIn(Dist.CLIENT)
    public DecalRender(String _texture, boolean hasAlpha, float _size, Vector3f _offset, float _ZOffset) {
        ResourceLocation _decal = fromString(_texture);
        this.textureLocation = _decal;
        this.decalBase = decalRenderType(_decal, hasAlpha);
        this.size = _size;
        this.offset = _offset;
        this.ZOffset = _ZOffset;
        this.uRange = new Vector2f(0f, 1f);
    }

    public void setSize(float _size) {
        this.size = _size;
    }

    public void setOffset(Vector3f offset) {
        this.offset = offset;
    }

    public void setZOffset(float offset) {
        this.ZOffset = offset;
    }

    /**
     * Splits at the first colon only. For example, "Displayers:Tex/Sign VIP" keeps the namespace
     * "Displayers" as it is and sanitizes the path to "tex/sign_vip". Without a colon, the
     * namespace is "minecraft".
     */
    public ResourceLocation fromString(String texLoc) {
        String[] parts = texLoc.split(":", 2);
        if (parts.length > 1) {
            return new ResourceLocation(parts[0], sanitizePath(parts[1]));
        }
        return new ResourceLocation("minecraft", sanitizePath(parts[0]));
    }

    public boolean locationEquals(ResourceLocation givenLoc) {
        return this.textureLocation.equals(givenLoc);
    }

    public void setNewTextureLocation(String _decalLoc, boolean hasAlpha) {
        this.setNewTextureLocation(fromString(_decalLoc), hasAlpha);
    }

    /**
     * The render type is rebuilt because it is tied to one texture; changing only the location
     * would keep drawing the old texture.
     */
    public void setNewTextureLocation(ResourceLocation iLoc, boolean hasAlpha) {
        this.textureLocation = iLoc;
        this.decalBase = decalRenderType(iLoc, hasAlpha);
    }

    public ResourceLocation getResourceLocation() {
        return this.textureLocation;
    }

    /**
     * Returns a 1-based frame number, where `framesToPlay` is the number of ticks per frame. For
     * example, with 4 frames, 5 ticks and an extra delay of 10, the cycle is 30 ticks long. At
     * tick 47 the remainder is 17, giving frame 17/5+1 = 4. At tick 55 the remainder is 25, which
     * falls in the delay, so the result is frame 1. Non-positive frame counts or tick counts also
     * give 1.
     */
    public int getFrameFromGameTime(long gameTime, int frameAmount, int framesToPlay, int extraDelay) {
        if (frameAmount <= 0 || framesToPlay <= 0) return 1;

        int animationCycleTime = frameAmount * framesToPlay;

        // A negative delay counts as zero.
        long cycleTimeWithDelay = animationCycleTime + Math.max(extraDelay, 0);

        long timeInCycle = gameTime % Math.max(cycleTimeWithDelay, 1);

        if (timeInCycle < animationCycleTime) {
            return (int) (timeInCycle / framesToPlay) + 1;
        }

        return 1;
    }

    @OnlyIn(Dist.CLIENT)
    public void renderDecal(float yaw, float pitch, float rotation, PoseStack pPoseStack, MultiBufferSource pBufferSource, int pPackedLight) {
        this.rawRenderDecal(yaw, pitch, rotation, pPoseStack, pBufferSource, pPackedLight, 1f, 1f);
    }

    /**
     * Returns this so calls can be chained. Passing (1, 0) puts U=0 on the -s edge and U=1 on the
     * +s edge, which mirrors the default horizontally.
     */
    public DecalRender setXScale(Vector2f uRange) {
        this.uRange = uRange;
        return this;
    }

    @OnlyIn(Dist.CLIENT)
    public void rawRenderDecal(float yaw, float pitch, float rotation, PoseStack pPoseStack, MultiBufferSource pBufferSource, int pPackedLight, float frame, float yTiles) {
        pPoseStack.m_85836_();
        {
            pPoseStack.m_252880_(this.offset.x, this.offset.y, this.offset.z);

            Quaternionf yawQuat = new Quaternionf().fromAxisAngleDeg(0, 1, 0, -yaw + 180);
            pPoseStack.m_252781_(yawQuat);

            Quaternionf pitchQuat = new Quaternionf().fromAxisAngleDeg(1, 0, 0, -pitch);
            pPoseStack.m_252781_(pitchQuat);

            Quaternionf rotationQuat = new Quaternionf().fromAxisAngleDeg(0, 0, 1, 180 + rotation);
            pPoseStack.m_252781_(rotationQuat);

            VertexConsumer vertexBuilder = pBufferSource.m_6299_(this.decalBase);
            Matrix4f matrix4f = pPoseStack.m_85850_().m_252922_();

            float s = this.size;
            float V0 = (frame - 1f) / yTiles;
            float V1 = frame / yTiles;
            Vector2f UV = this.uRange;

            // -1 means full brightness
            pPackedLight = pPackedLight == -1 ? FULL_BRIGHT : pPackedLight;

            // The four vertices go around the square in order (-s,-s), (s,-s), (s,s), (-s,s). Each
            // is opaque white, uses the default overlay, and has the normal (0,0,1). Bottom
            // vertices take V0, top vertices take V1, left vertices take `UV.y` and right vertices
            // take `UV.x`.
            vertexBuilder.m_252986_(matrix4f, -s, -s, this.ZOffset).m_6122_(255, 255, 255, 255).m_7421_(UV.y, V0)
                    .m_86008_(OverlayTexture.f_118083_).m_85969_(pPackedLight).m_5601_(0, 0, 1).m_5752_();

            vertexBuilder.m_252986_(matrix4f, s, -s, this.ZOffset).m_6122_(255, 255, 255, 255).m_7421_(UV.x, V0)
                    .m_86008_(OverlayTexture.f_118083_).m_85969_(pPackedLight).m_5601_(0, 0, 1).m_5752_();

            vertexBuilder.m_252986_(matrix4f, s, s, this.ZOffset).m_6122_(255, 255, 255, 255).m_7421_(UV.x, V1)
                    .m_86008_(OverlayTexture.f_118083_).m_85969_(pPackedLight).m_5601_(0, 0, 1).m_5752_();

            vertexBuilder.m_252986_(matrix4f, -s, s, this.ZOffset).m_6122_(255, 255, 255, 255).m_7421_(UV.y, V1)
                    .m_86008_(OverlayTexture.f_118083_).m_85969_(pPackedLight).m_5601_(0, 0, 1).m_5752_();
        }
        pPoseStack.m_85849_();
    }

    private RenderType decalRenderType(ResourceLocation tex, boolean hasAlpha) {
        return !hasAlpha ? RenderType.m_110476_(tex) : RenderType.m_110488_(tex);
    }

    @OnlyIn(Dist.CLIENT)
    public NativeImage getImage(ResourceLocation imageLocation) {
        String resourcePath = "assets/" + imageLocation.m_135827_() + "/" + sanitizePath(imageLocation.m_135815_());

        try {
            try (InputStream inputStream = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
                if (inputStream != null) {
                    return NativeImage.m_85058_(inputStream);
                } else {
                    // The handler is looked up by the last part of the sanitized location path,
                    // the identifier the texture was bound under.
                    if (resourcePath.contains("imported")) {
                        PNGImageHandler handler = getPNGImageHandler();
                        String identifier = resourcePath.substring(resourcePath.lastIndexOf('/') + 1);
                        return handler == null ? loadFallbackImage()
                                : (handler.getNat(identifier) == null
                                ? loadFallbackImage()
                                : handler.getNat(identifier));
                    }
                    System.err.println("[Displayers] Resource not found: " + resourcePath);
                }
            }
        } catch (IOException e) {
            System.err.println("[Displayers] Error reading image from: " + resourcePath);
            e.printStackTrace();
        }

        return loadFallbackImage();
    }

    /**
     * Lowercases the path and replaces every character outside a-z, 0-9, '/', '.', '_' and '-'
     * with '_'; for example, "My Tex!.png" becomes "my_tex_.png".
     */
    private String sanitizePath(String path) {
        return path.toLowerCase().replaceAll("[^a-z0-9/._-]", "_");
    }

    @OnlyIn(Dist.CLIENT)
    private NativeImage loadFallbackImage() {
        try {
            try (InputStream fallbackStream = getClass().getClassLoader().getResourceAsStream(dummyTexture)) {
                if (fallbackStream != null) {
                    return NativeImage.m_85058_(fallbackStream);
                } else {
                    System.err.println("Fallback image not found.");
                }
            }
        } catch (IOException e) {
            System.err.println("Error loading fallback image.");
            e.printStackTrace();
        }
        return null;
    }

    @OnlyIn(Dist.CLIENT)
    public static NativeImage getImageFromURL(String urlString) {
        try {
            URL url = new URL(urlString);
            URLConnection connection = url.openConnection();
            connection.setConnectTimeout(URL_CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(URL_READ_TIMEOUT_MS);
            connection.setRequestProperty("User-Agent", "Mozilla/5.0");
            connection.setRequestProperty("Accept", "image/png,image/*;q=0.8,*/*;q=0.5");

            try (InputStream inputStream = connection.getInputStream()) {
                return NativeImage.m_85058_(inputStream);
            }
        } catch (MalformedURLException e) {
            System.err.println("Invalid URL format: " + urlString);
        } catch (IOException e) {
            System.err.println("IOException while loading image from URL: " + urlString);
        } catch (Exception e) {
            System.err.println("Unexpected error while loading image from URL: " + urlString);
        }

        return null;
    }

    @OnlyIn(Dist.CLIENT)
    public static Vector2f YawPitchFromBlockPos(BlockPos blockPos) {
        // Uses the block's integer coordinates; `YawPitchCalc` adds the half-block offset on x and
        // z.
        return YawPitchCalc(blockPos.m_123341_(), blockPos.m_123342_(), blockPos.m_123343_());
    }

    @OnlyIn(Dist.CLIENT)
    public static Vector2f YawPitchCalc(double pX, double pY, double pZ) {
        LocalPlayer plr = Minecraft.m_91087_().f_91074_;
        double x = plr.m_20185_();
        double y = plr.m_20188_();
        double z = plr.m_20189_();

        double deltaX = pX + 0.5 - x;
        double deltaY = pY - y;
        double deltaZ = pZ + 0.5 - z;
        double horizontalDistance = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);

        float yaw = (float) (Mth.m_14136_(deltaZ, deltaX) * (180D / Math.PI)) - 90.0F;
        float pitch = (float) -(Mth.m_14136_(deltaY, horizontalDistance) * (180D / Math.PI));

        return new Vector2f(yaw, pitch);
    }

    @OnlyIn(Dist.CLIENT)
    public static Vector2f YawPitchFromPlayer() {
        // Returns the local player's current yaw and pitch.
        return new Vector2f(Minecraft.m_91087_().f_91074_.m_146908_(), Minecraft.m_91087_().f_91074_.m_146909_());
    }

}
