// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.Font: 6 px per character, 9 px lines, records drawInBatch calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;

/**
 * Every code point counts 6 px, unlike the game's Font, which uses each glyph's width; drawInBatch
 * draws nothing, ignores the buffer source and adds the call to drawn.
 */
public class Font {
	public static final int CHAR_WIDTH = 6;

	// pose is a copy of the matrix passed in
	public record Drawn(String text, float x, float y, int color, boolean shadow, Matrix4f pose, Font.DisplayMode mode, int background, int light) {
	}

	public final List<Drawn> drawn = new ArrayList<>();

	// width(String)
	public int m_92895_(String text) {
		return text == null ? 0 : text.codePointCount(0, text.length()) * CHAR_WIDTH;
	}

	// width(FormattedText)
	public int m_92852_(FormattedText text) {
		return m_92895_(text.getString());
	}

	// plainSubstrByWidth: the longest prefix that fits
	public String m_92834_(String text, int maxWidth) {
		int n = Math.max(0, Math.min(text.length(), maxWidth / CHAR_WIDTH));
		return text.substring(0, n);
	}

	// split: word wrap to maxWidth, breaking on newlines and inside words longer than a line
	public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
		// One style, the Component's own, covers every line, so sibling parts lose their styles,
		// unlike the game's split.
		Style style = text instanceof Component c ? c.m_7383_() : Style.f_131099_;
		int perLine = Math.max(1, maxWidth / CHAR_WIDTH);
		List<FormattedCharSequence> lines = new ArrayList<>();
		for (String para : text.getString().split("\n", -1)) {
			StringBuilder line = new StringBuilder();
			for (String word : para.split(" ", -1)) {
				if (line.length() > 0 && line.length() + 1 + word.length() <= perLine) {
					line.append(' ').append(word);
					continue;
				}
				if (line.length() > 0) {
					lines.add(FormattedCharSequence.m_13714_(line.toString(), style));
					line.setLength(0);
				}
				while (word.length() > perLine) {
					lines.add(FormattedCharSequence.m_13714_(word.substring(0, perLine), style));
					word = word.substring(perLine);
				}
				line.append(word);
			}
			lines.add(FormattedCharSequence.m_13714_(line.toString(), style));
		}
		return lines;
	}

	// drawInBatch(Component, ...): returns the end x
	public int m_272077_(Component text, float x, float y, int color, boolean shadow, Matrix4f pose, MultiBufferSource buffers, Font.DisplayMode mode, int background, int light) {
		return m_272078_(text.getString(), x, y, color, shadow, pose, buffers, mode, background, light);
	}

	// drawInBatch(String, ...)
	public int m_272078_(String text, float x, float y, int color, boolean shadow, Matrix4f pose, MultiBufferSource buffers, Font.DisplayMode mode, int background, int light) {
		drawn.add(new Drawn(text, x, y, color, shadow, new Matrix4f(pose), mode, background, light));
		return (int) x + m_92895_(text) + (shadow ? 1 : 0);
	}

	// stand-in
	public void clearRecords() {
		drawn.clear();
	}

	public enum DisplayMode {
		SEE_THROUGH, POLYGON_OFFSET
	}
}
