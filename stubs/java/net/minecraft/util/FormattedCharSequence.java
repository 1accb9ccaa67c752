// Stand-in for Minecraft 1.20.1's net.minecraft.util.FormattedCharSequence: a run of styled characters, kept as plain text.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

public interface FormattedCharSequence {
	// stand-in: the characters as a string
	String text();

	// forward
	static FormattedCharSequence m_13714_(String text, Style style) {
		return new Plain(text);
	}

	record Plain(String text) implements FormattedCharSequence {
	}
}
