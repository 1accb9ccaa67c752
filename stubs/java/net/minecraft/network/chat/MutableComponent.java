// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.MutableComponent: a literal or translatable component with siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
	@Nullable private final String text;
	@Nullable private final String key;
	private final Object[] args;
	private final List<Component> siblings = new ArrayList<>();
	private Style style = Style.f_131099_;

	MutableComponent(@Nullable String text, @Nullable String key, Object[] args) {
		this.text = text;
		this.key = key;
		this.args = args;
	}

	@Override public String contents() {
		if (key == null) return text;
		String format = Language.m_128107_().m_6834_(key);
		if (args.length == 0) return format;
		StringBuilder sb = new StringBuilder();
		int next = 0;
		// A missing argument gives an empty string here and an unknown code such as %d stays as
		// text, while the game shows the whole unformatted translation for such a bad format; an
		// index of two digits such as %10$s is also misread here.
		for (int i = 0; i < format.length(); i++) {
			char c = format.charAt(i);
			if (c != '%' || i + 1 >= format.length()) {
				sb.append(c);
				continue;
			}
			char d = format.charAt(++i);
			if (d == '%') sb.append('%');
			else if (d == 's') sb.append(arg(next++));
			else if (Character.isDigit(d) && format.startsWith("$s", i + 1)) {
				sb.append(arg(d - '1'));
				i += 2;
			} else sb.append('%').append(d);
		}
		return sb.toString();
	}

	private String arg(int i) {
		if (i < 0 || i >= args.length) return "";
		Object a = args[i];
		return a instanceof Component c ? c.getString() : String.valueOf(a);
	}

	@Override public Style m_7383_() {
		return style;
	}

	@Override public List<Component> m_7360_() {
		return siblings;
	}

	// setStyle
	public MutableComponent m_6270_(Style style) {
		this.style = style;
		return this;
	}

	// append
	public MutableComponent m_7220_(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	// withStyle(UnaryOperator<Style>)
	public MutableComponent m_130938_(UnaryOperator<Style> op) {
		return m_6270_(op.apply(style));
	}

	// withStyle(ChatFormatting...)
	public MutableComponent m_130944_(ChatFormatting... formats) {
		return m_6270_(style.m_131152_(formats));
	}

	// withStyle(ChatFormatting)
	public MutableComponent m_130940_(ChatFormatting format) {
		return m_6270_(style.m_131157_(format));
	}
}
