/*
 * Renders an image on a block from settings kept in the block entity's persistent data, and offers
 * static helpers that the other displayer renderers here reuse. The tag readers turn missing,
 * blank or unparsable keys into defaults, so settings are read without throwing.
 * genericItemRendering reads offset, rotation, locks and size, moves and turns the pose, and
 * returns the light to draw with. The render method builds a DecalRender from the texture key,
 * works out and caches a frame count for animated images through getImage, and draws between
 * m_85836_ and m_85849_ before the IMAGE highlight.
 */
package net.mcreator.displayers;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.InputStream;

import net.mcreator.displayers.block.entity.ImageDisplayerBlockEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Quaternionf;
import org.joml.Vector2f;
import org.joml.Vector3f;

@OnlyIn(Dist.CLIENT)
public class ImageDisplayerRender implements BlockEntityRenderer<ImageDisplayerBlockEntity> {
	//sus/safety methods
	public static float safeFloat(CompoundTag nbt, String key, float def) {
		// A null tag or missing key gives def; otherwise the value is read with m_128461_, trimmed
		// and parsed, so " 2.5 " gives 2.5, while a blank string or "abc" gives def.
		if (nbt == null || !nbt.m_128441_(key)) return def;
		String s = nbt.m_128461_(key).trim();
		if (s.isEmpty()) {
			return def;
		}
		try {
			return Float.parseFloat(s);
		} catch (Exception e) {
			return def;
		}
	}
	/**
	 * String-typed values are trimmed and parsed the same way as in safeFloat; every other type
	 * goes through m_128459_, and any exception gives def.
	 */
	public static double safeDouble(CompoundTag nbt, String key, double def) {
		if (nbt == null || !nbt.m_128441_(key)) return def;
		if (nbt.m_128425_(key, 8)) { // 8 == TAG_String
			String s = nbt.m_128461_(key).trim();
			if (s.isEmpty()) {
				return def;
			}
			try {
				return Double.parseDouble(s);
			} catch (Exception e) {
				return def;
			}
		} else {
			try {
				return nbt.m_128459_(key);
			} catch (Exception e) {
				return def;
			}
		}
	}
	public static int safeInt(CompoundTag nbt, String key, int def) {
		// Truncates toward zero through the cast, so "3.9" gives 3 and "-1.5" gives -1; def is
		// widened to double and cast back, so it returns unchanged.
		return (int) safeDouble(nbt, key, def);
	}
	public static String safeString(CompoundTag nbt, String key) {
		// Returns "" rather than null for a null tag, a missing key or a failed read, so callers
		// can test isEmpty without a null check.
		if (nbt == null || !nbt.m_128441_(key)) return "";
		try {
			return nbt.m_128461_(key);
		} catch (Exception e) {
			return "";
		}
	}
	public static boolean safeBool(CompoundTag nbt, String key, boolean def) {
		if (nbt == null || !nbt.m_128441_(key)) return def;
		try {
			return nbt.m_128471_(key);
		} catch (Exception e) {
			return def;
		}
	}
	/**
	 * Needs exactly three comma-separated numbers; anything else, such as "1,2" or "1,2,x", gives
	 * the zero vector. Each parsed component is then passed through Mth.m_14036_ with -clamp and
	 * clamp.
	 */
	public static Vector3f V3fromString(String str, int clamp) {
		if (str == null || str.isEmpty()) {
			return new Vector3f(0,0,0);
		}
		String[] parts = str.split(",");
		if (parts.length != 3) {
			return new Vector3f(0,0,0);
		}
		float x,y,z;
		try {
			x = Float.parseFloat(parts[0].trim());
			y = Float.parseFloat(parts[1].trim());
			z = Float.parseFloat(parts[2].trim());
		} catch (Exception e){
			return new Vector3f(0,0,0);
		}

		x = Mth.m_14036_(x, -clamp, clamp);
		y = Mth.m_14036_(y, -clamp, clamp);
		z = Mth.m_14036_(z, -clamp, clamp);
		return  new Vector3f(x, y, z);
	}
	/**
	 * Parses the same way as V3fromString but returns the raw values in a new array, with no
	 * bounds applied.
	 */
	public static float[] V3fromStringRaw(String str) {
		if (str == null || str.isEmpty()) {
			return new float[]{0f,0f,0f};
		}
		String[] parts = str.split(",");
		if (parts.length != 3) {
			return new float[]{0f,0f,0f};
		}
		try {
			float x = Float.parseFloat(parts[0].trim());
			float y = Float.parseFloat(parts[1].trim());
			float z = Float.parseFloat(parts[2].trim());
			return new float[]{x, y, z};
		} catch (Exception e){
			return new float[]{0f,0f,0f};
		}
	}
	/**
	 * Values outside 0..15 give 0xF000F0. Otherwise the nibble is written at bits 20, 16, 4 and 0:
	 * n = 5 gives 0x500000 | 0x050000 | 0x50 | 0x5 = 0x550055, and n = 15 gives 0xFF00FF.
	 */
	public static int numberToColorHex(int n) {
		if (n < 0 || n > 15) return 0xF000F0;

		n = n & 0xF;

		return (n << 20) | (n << 16) | (n << 4) | n;
	}
	/**
	 * A single number applies to all three axes, and three or more parts use only the first three:
	 * "2" passes 2,2,2 and "1,2,3,4" passes 1,2,3. Null, empty or unparsable input passes 0.25 on
	 * each axis; parsed values first go through Mth.m_14036_ with 0.1 and 25.
	 */
	public static void scalePose(String size, PoseStack pPoseStack) {
		if (size == null || size.isEmpty()) {
			pPoseStack.m_85841_(0.25f, 0.25f, 0.25f);
			return;
		}
		float xSize;
		float ySize;
		float zSize;
		try {
			String[] len = size.split(",");
			if (len.length >= 3) {
				xSize = Float.parseFloat(len[0].trim());
				ySize = Float.parseFloat(len[1].trim());
				zSize = Float.parseFloat(len[2].trim());
			} else {
				float s = Float.parseFloat(len[0].trim());
				xSize = s;
				ySize = s;
				zSize = s;
			}
		} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
			pPoseStack.m_85841_(0.25f, 0.25f, 0.25f);
			return;
		}
		xSize = Mth.m_14036_(xSize, 0.1f, 25f);
		ySize = Mth.m_14036_(ySize, 0.1f, 25f);
		zSize = Mth.m_14036_(zSize, 0.1f, 25f);
		pPoseStack.m_85841_(xSize, ySize, zSize);
	}
	/**
	 * Changes pPoseStack in place and does not restore it, so both renderers in this document call
	 * it only between m_85836_ and m_85849_. A null block entity leaves the pose untouched and
	 * returns pPackedLight.
	 */
	public static int genericItemRendering(PoseStack pPoseStack, BlockEntity pBlockEntity, int pPackedLight) {
		if (pBlockEntity == null) return pPackedLight;
		CompoundTag data = pBlockEntity.getPersistentData();
		boolean lock_x = safeBool(data, "x_lock", false);
		boolean lock_y = safeBool(data, "y_lock", false);
		boolean use_pos = safeBool(data, "use_pos", false);
		boolean env_glow = safeBool(data, "env_glow", false);
		boolean offsetCenter = safeBool(data, "offsetCenter", false);
		// A missing brightness key reads as -1, which numberToColorHex maps to its out-of-range
		// value; env_glow sets this value aside and uses the incoming pPackedLight.
		int rawBrightness = Mth.m_14045_(safeInt(data, "brightness", -1), -1, 15);
		int glow = numberToColorHex(rawBrightness);
		int light = env_glow ? pPackedLight : glow;
		// Offsets are bounded by 15 and rotations by 360 through V3fromString, and a bad string
		// gives zero on all three axes.
		Vector3f offset = V3fromString(safeString(data, "offset"), 15);
		Vector3f rotate = V3fromString(safeString(data, "rotate"), 360);
		BlockPos pos = pBlockEntity.m_58899_();

		Vector2f playerV2F;
		// use_pos picks a block-based direction, aimed at the offset point when offsetCenter is
		// set; otherwise the player direction is used. Any exception or null result becomes (0,0),
		// leaving only the fixed rotation.
		try {
			playerV2F = use_pos
					? (offsetCenter
					? DecalRender.YawPitchCalc(pos.m_123341_() + offset.x(), pos.m_123342_() + offset.y(), pos.m_123343_() + offset.z())
					: DecalRender.YawPitchFromBlockPos(pos))
					: DecalRender.YawPitchFromPlayer();
		} catch (Exception e) {
			playerV2F = new Vector2f(0,0);
		}

		if (playerV2F == null) {
			playerV2F = new Vector2f(0,0);
		}

		// rotate.x turns the yaw about the Y axis and rotate.y the pitch about the X axis.
		float pitch = lock_y
				? playerV2F.y + rotate.y()
				: rotate.y();

		// Without the lock, rotate.x alone sets the yaw; with it, the negated first component of
		// playerV2F is added.
		float yaw = lock_x
				? (-playerV2F.x) + rotate.x()
				: rotate.x();

		// The 0.5 on each axis starts from the block's centre before adding offset. The turns then
		// go Y, X, Z, and each acts in the frame left by the one before, so swapping them changes
		// the final facing; scalePose runs last, so it scales in the turned frame.
		pPoseStack.m_252880_(offset.x() + 0.5f, offset.y() + 0.5f, offset.z() + 0.5f);
		pPoseStack.m_252781_(new Quaternionf().fromAxisAngleDeg(0f, 1f, 0f, yaw));
		pPoseStack.m_252781_(new Quaternionf().fromAxisAngleDeg(1f, 0f, 0f, pitch));
		pPoseStack.m_252781_(new Quaternionf().fromAxisAngleDeg(0f, 0f, 1f, rotate.z()));

		String size = safeString(data, "size");
		scalePose(size, pPoseStack);
		return light;
	}
	//image handling methods
	//image handling vars
	private final DecalRender.PNGImageHandler imageHandler = DecalRender.getPNGImageHandler();
	//methods
	public String identifierFromString(String raw) {
		// This works by getting the last element of the string. (after "/")
		if (raw == null || raw.isEmpty()){
			return "";
		}
		// Keeps the text after the last slash: "textures/imported/cat.png" gives "cat.png", and
		// text with no slash comes back whole.
		String[] parts = raw.split("/");
		return parts[parts.length - 1];
	}
	/**
	 * Looks the image up on the classpath under "assets/<namespace>/<sanitized path>" and decodes
	 * it with NativeImage.m_85058_; try-with-resources closes the stream either way. When nothing
	 * is found, only paths containing "imported" fall back to imageHandler, keyed by the last path
	 * segment. Any exception gives null.
	 */
	public NativeImage getImage(ResourceLocation imageLocation) {
		if (imageLocation == null) {
			return null;
		}
		String namespace = imageLocation.m_135827_();
		String resourcePath = "assets/" + namespace + "/" + sanitizePath(imageLocation.m_135815_());
		try (InputStream is = this.getClass().getClassLoader().getResourceAsStream(resourcePath)) {
			if (is != null) {
				return NativeImage.m_85058_(is);
			}
			if (!resourcePath.contains("imported")) {
				return null;
			}
			String identifier = identifierFromString(sanitizePath(imageLocation.m_135815_()));
			if (imageHandler == null) {
				return null;
			}
			return imageHandler.getNat(identifier);

		} catch (Exception ignored) {

		}
		return null;
	}
	private String sanitizePath(String path) {
		if (path == null) {
			return "";
		}
		// Lowercases first, then turns every character outside a-z, 0-9, slash, dot, underscore
		// and hyphen into an underscore: "Imported/My Cat.PNG" becomes "imported/my_cat.png".
		return path.toLowerCase().replaceAll("[^a-z0-9/._-]", "_");
	}
	@Override
	public void m_6922_(ImageDisplayerBlockEntity pBlockEntity, float pPartialTick, PoseStack pPoseStack, MultiBufferSource pBufferSource, int pPackedLight, int pPackedOverlay) {
		// Every exception while drawing is swallowed, so a failure skips the rest of this block's
		// frame, including the highlight.
		try {
			if (pBlockEntity == null || pBlockEntity.m_58904_() == null) return;
			//note: world == pBlockEntity.getLevel()
			/* variables */
			// data
			CompoundTag nbt = pBlockEntity.getPersistentData();
			String texture = safeString(nbt, "texture");

			// local vars
			boolean image_check = safeBool(nbt,"url_image_check", false);
			boolean animate = safeBool(nbt,"animate", false);
			boolean emissive = safeBool(nbt,"emissive", false);
			float offsetZ = Mth.m_14036_(safeFloat(nbt,"z_offset", 0), 0, 10);
			int delay = Mth.m_14045_(safeInt(nbt,"delay", 0), 0, 1024);
			int speed = Mth.m_14045_(safeInt(nbt,"speed", 1), 1, 1024);
			// With url_image_check the texture key is taken as a file name under
			// displayers:textures/imported/, so url is never empty. Without the check the key is
			// used as given, and an empty key draws nothing, not even the highlight.
			String url = image_check
					? "displayers:textures/imported/" + texture
					: texture;
			if (url.isEmpty()) {
				return;
			}

			pPoseStack.m_85836_();
			try {
				int light = genericItemRendering(pPoseStack, pBlockEntity, pPackedLight);

				DecalRender base = new DecalRender(
						url,
						emissive,
						1f,
						new Vector3f(0,0,0),
						offsetZ
				);

				if (animate) {
					// The frame count is cached in the tag, and once a positive value is stored
					// the image is not read again. It is m_85084_() divided by m_84982_(), at
					// least 1, so 256 over 16 gives 16 frames; an unreadable image stores 1.
					int count = (int) safeDouble(nbt,"local_frameCount",0);
					if (count <= 0) {
						NativeImage img = getImage(base.getResourceLocation());
						count = (img != null && img.m_84982_() > 0) ? Math.max(1, img.m_85084_() / img.m_84982_()) : 1;
						// A newly read classpath image is closed; the handler's own image stays open.
						if (img != null && (imageHandler == null || img != imageHandler.getNat(identifierFromString(base.getResourceLocation().m_135815_())))) img.close();
						nbt.m_128347_("local_frameCount", count);
					}
					int frame = base.getFrameFromGameTime(pBlockEntity.m_58904_().m_46467_(), count, speed, delay);
					base.rawRenderDecal(0,0,0,pPoseStack,pBufferSource,light,frame, count);
				} else {
					base.renderDecal(0,0,0,pPoseStack,pBufferSource, light);
				}

			} finally {
				// Runs even when drawing throws, so the m_85836_ call above is always paired with
				// this one before the outer catch sees the exception.
				pPoseStack.m_85849_();
			}

			Highlighter.render(pPoseStack, pBufferSource, Highlighter.HighlightType.IMAGE);
		} catch (Exception ignored) { }

	}
	@Override
	public boolean m_5932_(ImageDisplayerBlockEntity pBlockEntity) {
		try {
			// Any exception, such as one from a null block entity, gives false.
			return safeBool(pBlockEntity.getPersistentData(), "offscreen", false);
		} catch (Exception ignored) {
			return false;
		}
	}
	@Override
	public boolean m_142756_(ImageDisplayerBlockEntity pBlockEntity, Vec3 cameraPos) {
		try {
			// render_dist defaults to 64 and goes through Mth.m_14008_ with 1 and 1024; on any
			// exception the block counts as in range.
			double dist = Mth.m_14008_(safeDouble(pBlockEntity.getPersistentData(), "render_dist", 64),
					1, 1024);
			return Vec3.m_82512_(pBlockEntity.m_58899_()).m_82509_(cameraPos, dist);
		} catch (Exception ignored) {
			return true;
		}
	}
}
