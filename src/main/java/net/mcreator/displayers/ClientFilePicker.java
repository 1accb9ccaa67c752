/*
 * Lets the player pick a PNG through a native dialog and upload it to the server. The dialog, the
 * checks and the file read run on a separate daemon thread so the game is not blocked. Every chat
 * message is handed back to the game thread through execute. A valid pick becomes an
 * UploadTexturePacket holding a sanitised name and the raw file bytes.
 */
package net.mcreator.displayers;

import java.io.File;
import java.nio.file.Files;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

@OnlyIn(Dist.CLIENT)
public class ClientFilePicker {
	public static final int MAX_UPLOAD_BYTES = 5_000_000; // 5 MB

	public static void open() {
		Thread thread = new Thread(() -> {
			try {
				String path;

				// The try block frees the stack allocation for the filter pattern once the dialog
				// returns.
				try (MemoryStack stack = MemoryStack.stackPush()) {
					PointerBuffer filters = stack.mallocPointer(1);
					filters.put(stack.UTF8("*.png")).flip();
					path = TinyFileDialogs.tinyfd_openFileDialog("Select a PNG texture", "", filters, "PNG Images (*.png)", false);
				}

				if (path == null) {
					// User cancelled the dialog.
					Minecraft.m_91087_().execute(() -> Minecraft.m_91087_().f_91074_.m_213846_(Component.m_237113_("  No texture uploaded — selection cancelled.").m_130940_(ChatFormatting.GRAY)));
					return;
				}

				File file = new File(path);

				if (!file.getName().toLowerCase().endsWith(".png")) {
					Minecraft.m_91087_().execute(() -> Minecraft.m_91087_().f_91074_.m_213846_(Component.m_237113_("  Upload failed — file must be a .png").m_130940_(ChatFormatting.RED)));
					return;
				}

				// E.g. "My Photo.PNG" becomes "my photo" and then "my_photo"; every ".png"
				// occurrence is removed, so "a.png.png" becomes "a".
				String name = file.getName().toLowerCase().replace(".png", "").replaceAll("[^a-z0-9._-]", "_");
				if (name.isEmpty()) {
					Minecraft.m_91087_().execute(() -> Minecraft.m_91087_().f_91074_.m_213846_(Component.m_237113_("  Upload failed — filename is empty after sanitising.").m_130940_(ChatFormatting.RED)));
					return;
				}
				byte[] bytes = Files.readAllBytes(file.toPath());

				if (bytes.length > MAX_UPLOAD_BYTES) {
					// Computed into a final local so the lambda can capture it; 6,000,000 bytes
					// shows as 5859 KB against a 4882 KB limit.
					int kb = bytes.length / 1024;
					Minecraft.m_91087_().execute(() -> Minecraft.m_91087_().f_91074_.m_213846_(Component.m_237113_("  Upload cancelled — file too large (" + kb + " KB, max " + (MAX_UPLOAD_BYTES / 1024) + " KB).").m_130940_(ChatFormatting.RED).m_7220_(Component.m_237113_(" Reduce the image resolution and try again.").m_130940_(ChatFormatting.GRAY))));
					return;
				}

				DisplayersMod.PACKET_HANDLER.sendToServer(new UploadTexturePacket(name, bytes));

				Minecraft.m_91087_().execute(() -> Minecraft.m_91087_().f_91074_.m_213846_(Component.m_237113_("  Uploading: " + name + " (" + bytes.length / 1024 + " KB)").m_130940_(ChatFormatting.YELLOW)));
			} catch (Exception e) {
				e.printStackTrace();
				String msg = e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
				Minecraft.m_91087_().execute(() -> Minecraft.m_91087_().f_91074_.m_213846_(Component.m_237113_("  Upload error: " + msg).m_130940_(ChatFormatting.RED)));
			}
		}, "displayers-filepicker");

		// A daemon thread does not keep the JVM running if the dialog is still open when the game
		// exits.
		thread.setDaemon(true);
		thread.start();
	}
}
