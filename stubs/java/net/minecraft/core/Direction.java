// Stand-in for Minecraft 1.20.1's net.minecraft.core.Direction: the block faces the code names.
package net.minecraft.core;

public enum Direction {
	UP;
}
