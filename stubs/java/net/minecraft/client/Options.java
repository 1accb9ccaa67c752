// Stand-in for Minecraft 1.20.1's net.minecraft.client.Options: only the text background opacity.
package net.minecraft.client;

public class Options {
	// stand-in plain fields for the game's OptionInstances, with their defaults
	public boolean backgroundForChatOnly = true;
	public double textBackgroundOpacity = 0.5D;

	// getBackgroundOpacity: the given default unless the background is set for all text
	public float m_92141_(float defaultOpacity) {
		return backgroundForChatOnly ? defaultOpacity : (float) textBackgroundOpacity;
	}
}
