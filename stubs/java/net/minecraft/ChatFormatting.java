// Stand-in for Minecraft 1.20.1's net.minecraft.ChatFormatting: the colour and format codes.
package net.minecraft;

public enum ChatFormatting {
	GOLD, GRAY, DARK_GRAY, GREEN, AQUA, RED, YELLOW, WHITE,
	OBFUSCATED(true), BOLD(true), STRIKETHROUGH(true), UNDERLINE(true), ITALIC(true),
	RESET(false);

	private final boolean isFormat;

	ChatFormatting() {
		this(false);
	}

	ChatFormatting(boolean isFormat) {
		this.isFormat = isFormat;
	}

	// isColor
	public boolean m_126664_() {
		return !isFormat && this != RESET;
	}
}
