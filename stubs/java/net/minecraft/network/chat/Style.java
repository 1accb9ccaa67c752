// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.Style: colour, formats, click and hover events (immutable).
package net.minecraft.network.chat;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;

/**
 * No equals or hashCode is defined, so two styles with the same fields compare unequal, unlike the
 * game's Style, which compares its fields; this stub also has no insertion or font fields.
 */
public class Style {
	public static final Style f_131099_ = new Style(null, null, null, null, null, null, null, null);

	@Nullable private final ChatFormatting color;
	@Nullable private final Boolean bold, italic, underlined, strikethrough, obfuscated;
	@Nullable private final ClickEvent clickEvent;
	@Nullable private final HoverEvent hoverEvent;

	private Style(ChatFormatting color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough, Boolean obfuscated, ClickEvent click, HoverEvent hover) {
		this.color = color;
		this.bold = bold;
		this.italic = italic;
		this.underlined = underlined;
		this.strikethrough = strikethrough;
		this.obfuscated = obfuscated;
		this.clickEvent = click;
		this.hoverEvent = hover;
	}

	@Nullable public ClickEvent m_131182_() { return clickEvent; }

	// withColor(ChatFormatting): a colour format sets the colour, anything else is ignored here
	public Style m_131140_(@Nullable ChatFormatting c) {
		ChatFormatting col = c != null && c.m_126664_() ? c : null;
		return new Style(col, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent);
	}

	// withUnderlined
	public Style m_131162_(@Nullable Boolean u) {
		return new Style(color, bold, italic, u, strikethrough, obfuscated, clickEvent, hoverEvent);
	}

	// withClickEvent
	public Style m_131142_(@Nullable ClickEvent e) {
		return new Style(color, bold, italic, underlined, strikethrough, obfuscated, e, hoverEvent);
	}

	// withHoverEvent
	public Style m_131144_(@Nullable HoverEvent e) {
		return new Style(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, e);
	}

	// applyFormat: RESET clears everything, a format sets its flag, a colour sets the colour
	public Style m_131157_(ChatFormatting f) {
		ChatFormatting c = color;
		Boolean b = bold, i = italic, u = underlined, s = strikethrough, o = obfuscated;
		switch (f) {
			case OBFUSCATED -> o = true;
			case BOLD -> b = true;
			case STRIKETHROUGH -> s = true;
			case UNDERLINE -> u = true;
			case ITALIC -> i = true;
			case RESET -> { return f_131099_; }
			default -> c = f;
		}
		return new Style(c, b, i, u, s, o, clickEvent, hoverEvent);
	}

	// applyFormats
	public Style m_131152_(ChatFormatting... formats) {
		Style s = this;
		for (ChatFormatting f : formats)
			s = s.m_131157_(f);
		return s;
	}
}
