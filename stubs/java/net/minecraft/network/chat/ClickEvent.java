// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.ClickEvent: the command a chat link runs.
package net.minecraft.network.chat;

public class ClickEvent {
	private final String value;

	public ClickEvent(Action action, String value) {
		this.value = value;
	}

	// getValue
	public String m_130623_() {
		return value;
	}

	public enum Action {
		RUN_COMMAND
	}
}
