// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.HoverEvent: only the SHOW_TEXT action.
package net.minecraft.network.chat;

import java.util.Objects;

import javax.annotation.Nullable;

public class HoverEvent {
	private final Action<?> action;
	private final Object value;

	public <T> HoverEvent(Action<T> action, T value) {
		this.action = action;
		this.value = value;
	}

	// getAction
	public Action<?> m_130820_() {
		return action;
	}

	// getValue: the value when the action matches, else null
	@Nullable @SuppressWarnings("unchecked")
	public <T> T m_130823_(Action<T> a) {
		return action == a ? (T) value : null;
	}

	@Override public boolean equals(Object o) {
		return o instanceof HoverEvent e && action == e.action && Objects.equals(value, e.value);
	}

	@Override public int hashCode() {
		return Objects.hash(action, value);
	}

	@Override public String toString() {
		return "HoverEvent{action=" + action + ", value='" + value + "'}";
	}

	public static class Action<T> {
		public static final Action<Component> f_130831_ = new Action<>("show_text");

		private final String name;

		private Action(String name) {
			this.name = name;
		}

		@Override public String toString() {
			return "<action " + name + ">";
		}
	}
}
