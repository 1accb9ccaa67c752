// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.EditBox: real text, cursor, max length (default 32), focus and key typing.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Edits one line clipped to a max length, but keeps no selection, filter or change responder,
 * unlike the game's EditBox; Ctrl shortcuts for select-all, copy, cut, paste and word moves are
 * ignored, tick does nothing and render draws no cursor.
 */
public class EditBox extends AbstractWidget {
	private final Font font;
	private String value = "";
	private int maxLength = 32;
	private boolean bordered = true;
	private boolean isEditable = true;
	private int displayPos;
	private int cursorPos;

	public EditBox(Font font, int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
		this.font = font;
	}

	// tick
	public void m_94120_() {
	}

	// getValue
	public String m_94155_() {
		return value;
	}

	// setValue: cut to the max length, cursor to the end
	public void m_94144_(String text) {
		value = text.length() > maxLength ? text.substring(0, maxLength) : text;
		m_94201_();
	}

	// setMaxLength
	public void m_94199_(int length) {
		maxLength = length;
		if (value.length() > length) value = value.substring(0, length);
		if (cursorPos > value.length()) m_94196_(value.length());
	}

	// setCursorPosition
	public void m_94196_(int pos) {
		cursorPos = Math.max(0, Math.min(pos, value.length()));
	}

	// moveCursorTo: also scrolls the visible part
	public void m_94192_(int pos) {
		m_94196_(pos);
		if (displayPos > value.length()) displayPos = value.length();
		if (cursorPos < displayPos) displayPos = cursorPos;
		int inner = innerWidth();
		while (font.m_92895_(value.substring(displayPos, cursorPos)) > inner && displayPos < cursorPos)
			displayPos++;
	}

	// moveCursorToStart
	public void m_94198_() {
		m_94192_(0);
	}

	// moveCursorToEnd
	public void m_94201_() {
		m_94192_(value.length());
	}

	// insertText at the cursor, as much as fits the max length
	public void m_94164_(String text) {
		StringBuilder clean = new StringBuilder();
		for (char c : text.toCharArray())
			if (allowed(c)) clean.append(c);
		String s = clean.toString();
		int room = maxLength - value.length();
		if (room < s.length()) s = s.substring(0, Math.max(0, room));
		value = new StringBuilder(value).insert(cursorPos, s).toString();
		m_94192_(cursorPos + s.length());
	}

	private static boolean allowed(char c) {
		return c != '\u00a7' && c >= ' ' && c != 127;
	}

	private void deleteChars(int offset) {
		if (value.isEmpty()) return;
		int to = Math.max(0, Math.min(value.length(), cursorPos + offset));
		int a = Math.min(to, cursorPos), b = Math.max(to, cursorPos);
		if (a == b) return;
		value = value.substring(0, a) + value.substring(b);
		m_94192_(a);
	}

	// canConsumeInput
	public boolean m_94204_() {
		return f_93624_ && m_93696_() && isEditable;
	}

	@Override public boolean m_5534_(char c, int modifiers) {
		if (!m_94204_()) return false;
		if (!allowed(c)) return false;
		if (isEditable) m_94164_(Character.toString(c));
		return true;
	}

	// keyPressed: Backspace 259, Delete 261, Right 262, Left 263, Home 268, End 269
	@Override public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		if (!m_94204_()) return false;
		switch (keyCode) {
			case 259 -> deleteChars(-1);
			case 261 -> deleteChars(1);
			case 262 -> m_94192_(cursorPos + 1);
			case 263 -> m_94192_(cursorPos - 1);
			case 268 -> m_94198_();
			case 269 -> m_94201_();
			default -> {
				return false;
			}
		}
		return true;
	}

	// onClick: cursor to the clicked character
	@Override public void m_5716_(double mouseX, double mouseY) {
		int i = (int) Math.floor(mouseX) - m_252754_();
		if (bordered) i -= 4;
		String s = font.m_92834_(value.substring(displayPos), innerWidth());
		m_94192_(font.m_92834_(s, i).length() + displayPos);
	}

	private int innerWidth() {
		return bordered ? f_93618_ - 8 : f_93618_;
	}

	// renderWidget: border, background, then the visible text at (x + 4, y + (h - 8) / 2)
	@Override public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		if (!f_93624_) return;
		int x = m_252754_(), y = m_252907_();
		if (bordered) {
			g.m_280509_(x - 1, y - 1, x + f_93618_ + 1, y + f_93619_ + 1, m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
			g.m_280509_(x, y, x + f_93618_, y + f_93619_, 0xFF000000);
		}
		String shown = font.m_92834_(value.substring(Math.min(displayPos, value.length())), innerWidth());
		if (!shown.isEmpty())
			g.m_280488_(font, shown, bordered ? x + 4 : x, bordered ? y + (f_93619_ - 8) / 2 : y, isEditable ? 0xE0E0E0 : 0x707070);
	}
}
