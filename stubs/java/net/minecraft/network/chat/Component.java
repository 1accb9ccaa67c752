// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.Component: literal/translatable text with a style and siblings.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

import java.util.List;

public interface Component extends Message, FormattedText {
	// getStyle
	Style m_7383_();

	// getSiblings
	List<Component> m_7360_();

	// stand-in: this component's own text (translation resolved), without siblings
	String contents();

	// text and then every sibling's text, depth first
	@Override default String getString() {
		StringBuilder sb = new StringBuilder(contents());
		for (Component c : m_7360_())
			sb.append(c.getString());
		return sb.toString();
	}

	// literal
	static MutableComponent m_237113_(String text) {
		return new MutableComponent(text, null, new Object[0]);
	}

	// translatable
	static MutableComponent m_237115_(String key) {
		return new MutableComponent(null, key, new Object[0]);
	}
}
