// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.Tag: an NBT value with its type id.
package net.minecraft.nbt;

public interface Tag {
	int TAG_BYTE = 1, TAG_INT = 3, TAG_DOUBLE = 6;
	int TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_ANY_NUMERIC = 99;

	byte m_7060_();

	Tag m_6426_();

	String m_7916_();
}
