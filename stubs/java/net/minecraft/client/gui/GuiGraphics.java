// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.GuiGraphics: records strings, fills, blits and tooltips; real PoseStack and scissor stack.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Vector3f;

/**
 * Recorded positions are screen positions: the arguments through the current pose (so a
 * translate applies; z is dropped). clip is the scissor rectangle in force at the call, or null.
 */
public class GuiGraphics {
	public record Scissor(int x1, int y1, int x2, int y2) {
	}

	public record DrawnString(String text, int x, int y, int color, boolean shadow, @Nullable Scissor clip) {
	}

	public record Fill(int x1, int y1, int x2, int y2, int color, @Nullable Scissor clip) {
	}

	public record Blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight, @Nullable Scissor clip) {
	}

	public record Tooltip(List<String> lines, int x, int y) {
	}

	public final List<DrawnString> strings = new ArrayList<>();
	public final List<Fill> fills = new ArrayList<>();
	public final List<Blit> blits = new ArrayList<>();
	public final List<Tooltip> tooltips = new ArrayList<>();

	private final PoseStack pose = new PoseStack();
	private final Deque<Scissor> scissorStack = new ArrayDeque<>();

	public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
	}

	// pose
	public PoseStack m_280168_() {
		return pose;
	}

	// stand-in: the scissor in force, or null
	@Nullable public Scissor scissor() {
		return scissorStack.peekLast();
	}

	private int[] toScreen(int x, int y) {
		Vector3f v = pose.m_85850_().m_252922_().transformPosition(new Vector3f(x, y, 0));
		return new int[] {Math.round(v.x), Math.round(v.y)};
	}

	// fill: corners are ordered as in the game
	public void m_280509_(int x1, int y1, int x2, int y2, int color) {
		if (x1 > x2) {
			int t = x1;
			x1 = x2;
			x2 = t;
		}
		if (y1 > y2) {
			int t = y1;
			y1 = y2;
			y2 = t;
		}
		int[] a = toScreen(x1, y1), b = toScreen(x2, y2);
		fills.add(new Fill(a[0], a[1], b[0], b[1], color, scissor()));
	}

	// enableScissor: pushes the intersection with the current one
	public void m_280588_(int x1, int y1, int x2, int y2) {
		Scissor s = new Scissor(x1, y1, x2, y2);
		Scissor top = scissorStack.peekLast();
		if (top != null) {
			int ax = Math.max(top.x1, x1), ay = Math.max(top.y1, y1);
			int bx = Math.min(top.x2, x2), by = Math.min(top.y2, y2);
			s = new Scissor(ax, ay, Math.max(ax, bx), Math.max(ay, by));
		}
		scissorStack.addLast(s);
	}

	// disableScissor
	public void m_280618_() {
		if (scissorStack.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
		scissorStack.removeLast();
	}

	// drawString(Font, String, x, y, color): with shadow
	public int m_280488_(Font font, @Nullable String text, int x, int y, int color) {
		return m_280056_(font, text, x, y, color, true);
	}

	// drawString(Font, String, x, y, color, shadow): returns the end x
	public int m_280056_(Font font, @Nullable String text, int x, int y, int color, boolean shadow) {
		if (text == null) return 0;
		int[] p = toScreen(x, y);
		strings.add(new DrawnString(text, p[0], p[1], color, shadow, scissor()));
		return x + font.m_92895_(text) + (shadow ? 1 : 0);
	}

	// drawString(Font, Component, x, y, color)
	public int m_280430_(Font font, Component text, int x, int y, int color) {
		return m_280614_(font, text, x, y, color, true);
	}

	// drawString(Font, Component, x, y, color, shadow)
	public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
		return m_280056_(font, text.getString(), x, y, color, shadow);
	}

	// drawCenteredString(Font, String, ...)
	public void m_280137_(Font font, String text, int x, int y, int color) {
		m_280488_(font, text, x - font.m_92895_(text) / 2, y, color);
	}

	// drawCenteredString(Font, Component, ...)
	public void m_280653_(Font font, Component text, int x, int y, int color) {
		m_280137_(font, text.getString(), x, y, color);
	}

	// blit(texture, x, y, u, v, w, h, texW, texH)
	public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
		int[] p = toScreen(x, y);
		blits.add(new Blit(texture, p[0], p[1], u, v, width, height, texWidth, texHeight, scissor()));
	}

	// renderTooltip(Font, List<FormattedCharSequence>, x, y)
	public void m_280245_(Font font, List<? extends FormattedCharSequence> lines, int x, int y) {
		if (lines.isEmpty()) return;
		List<String> text = new ArrayList<>();
		for (FormattedCharSequence l : lines)
			text.add(l.text());
		tooltips.add(new Tooltip(List.copyOf(text), x, y));
	}

	// stand-in: every string drawn, in order
	public List<String> texts() {
		List<String> out = new ArrayList<>();
		for (DrawnString s : strings)
			out.add(s.text());
		return out;
	}
}
