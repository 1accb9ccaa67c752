// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.ClickEvent: an action and its value.
package net.minecraft.network.chat;

import java.util.Objects;

public class ClickEvent {
	private final Action action;
	private final String value;

	public ClickEvent(Action action, String value) {
		this.action = action;
		this.value = value;
	}

	// getAction
	public Action m_130622_() {
		return action;
	}

	// getValue
	public String m_130623_() {
		return value;
	}

	@Override public boolean equals(Object o) {
		return o instanceof ClickEvent e && action == e.action && Objects.equals(value, e.value);
	}

	@Override public int hashCode() {
		return Objects.hash(action, value);
	}

	@Override public String toString() {
		return "ClickEvent{action=" + action + ", value='" + value + "'}";
	}

	public enum Action {
		OPEN_URL, OPEN_FILE, RUN_COMMAND, SUGGEST_COMMAND, CHANGE_PAGE, COPY_TO_CLIPBOARD
	}
}
