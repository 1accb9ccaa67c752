// Stand-in for Minecraft 1.20.1's net.minecraft.client.Minecraft: the client singleton (level, player, screen, renderers, task queue) and one frame of block entity rendering.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;

public class Minecraft implements Executor {
	public static final int FULL_BRIGHT = 0xF000F0;
	private static Minecraft instance;

	@Nullable
	public LocalPlayer f_91074_;
	@Nullable
	public ClientLevel f_91073_;
	@Nullable
	public Screen f_91080_;
	public final Font f_91062_ = new Font();
	public final Options f_91066_ = new Options();
	private final TextureManager textureManager = new TextureManager();
	private final ItemRenderer itemRenderer = new ItemRenderer();
	private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
	// Stand-in: the block entity renderers made at load, by type
	public final Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers = new LinkedHashMap<>();

	private Minecraft() {
	}

	public static synchronized Minecraft m_91087_() {
		if (instance == null)
			instance = new Minecraft();
		return instance;
	}

	public TextureManager m_91097_() {
		return textureManager;
	}

	public ItemRenderer m_91291_() {
		return itemRenderer;
	}

	public EntityRenderDispatcher m_91290_() {
		return entityRenderDispatcher;
	}

	public void m_91152_(@Nullable Screen screen) {
		if (f_91080_ != null)
			f_91080_.m_7861_();
		f_91080_ = screen;
		// Screens are always sized 427 by 240 here, whereas the game uses the window's GUI-scaled
		// size.
		if (screen != null)
			screen.m_6575_(this, 427, 240);
	}

	// Queued for the client thread; runTasks() drains the queue
	@Override
	public void execute(Runnable task) {
		// Always queued, even from the client thread, where the game would run the task at once.
		tasks.add(task);
	}

	// Stand-in: runs every queued client task, including ones queued meanwhile
	public void runTasks() {
		Runnable task;
		while ((task = tasks.poll()) != null)
			task.run();
	}

	// Stand-in: one frame; every client block entity with a renderer that is in view of the player's eye is rendered into a fresh recording buffer source
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public MultiBufferSource.BufferSource renderFrame(float partialTick) {
		f_91062_.clearRecords();
		itemRenderer.clearRecords();
		entityRenderDispatcher.clearRecords();
		MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
		if (f_91073_ == null || f_91074_ == null)
			return buffers;
		double cx = f_91074_.m_20185_(), cy = f_91074_.m_20188_(), cz = f_91074_.m_20189_();
		Vec3 camera = new Vec3(cx, cy, cz);
		Vec3 look = f_91074_.m_20154_();
		for (BlockEntity be : new ArrayList<>(f_91073_.blockEntities())) {
			BlockEntityRenderer renderer = blockEntityRenderers.get(be.m_58903_());
			if (renderer == null || !renderer.m_142756_(be, camera))
				continue;
			BlockPos pos = be.m_58899_();
			double dx = pos.m_123341_() - cx, dy = pos.m_123342_() - cy, dz = pos.m_123343_() - cz;
			// The only culling is this check of the block centre against the look direction,
			// whereas the game uses the view frustum.
			boolean behind = (dx + 0.5) * look.f_82479_ + (dy + 0.5) * look.f_82480_ + (dz + 0.5) * look.f_82481_ < 0;
			if (behind && !renderer.m_5932_(be))
				continue;
			PoseStack pose = new PoseStack();
			pose.m_85837_(dx, dy, dz);
			// Every block entity gets full-bright light, where the game passes the light level at
			// its position.
			renderer.m_6922_(be, partialTick, pose, buffers, FULL_BRIGHT, OverlayTexture.f_118083_);
		}
		return buffers;
	}
}
