// Stand-in for Minecraft 1.20.1's net.minecraft.core.Registry: only a type for registry keys (entries live in ForgeRegistries).
package net.minecraft.core;

public interface Registry<T> {
}
