// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.ByteTag: an immutable byte tag (id 1).
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
	private final byte value;

	private ByteTag(byte value) {
		this.value = value;
	}

	public static ByteTag m_128266_(byte value) {
		return new ByteTag(value);
	}

	@Override
	public byte m_7060_() {
		return 1;
	}

	@Override
	public Number m_8103_() {
		return value;
	}

	@Override
	public String m_7916_() {
		return value + "b";
	}
}
