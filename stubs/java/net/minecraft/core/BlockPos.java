// Stand-in for Minecraft 1.20.1's net.minecraft.core.BlockPos: block coordinates, packed to a long as the game does.
package net.minecraft.core;

public class BlockPos extends Vec3i {
	public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);
	private static final int XZ_BITS = 26, Y_BITS = 12;
	private static final long X_MASK = (1L << XZ_BITS) - 1, Y_MASK = (1L << Y_BITS) - 1, Z_MASK = (1L << XZ_BITS) - 1;
	private static final int X_OFFSET = Y_BITS + XZ_BITS, Z_OFFSET = Y_BITS;

	public BlockPos(int x, int y, int z) {
		super(x, y, z);
	}

	public static BlockPos m_274561_(double x, double y, double z) {
		return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public long m_121878_() {
		return m_121882_(m_123341_(), m_123342_(), m_123343_());
	}

	public static long m_121882_(int x, int y, int z) {
		return ((long) x & X_MASK) << X_OFFSET | ((long) y & Y_MASK) | ((long) z & Z_MASK) << Z_OFFSET;
	}

	public static BlockPos m_122022_(long packed) {
		return new BlockPos((int) (packed >> X_OFFSET), (int) (packed << 64 - Y_BITS >> 64 - Y_BITS), (int) (packed << 64 - X_OFFSET >> 64 - XZ_BITS));
	}

	public BlockPos m_7949_() {
		return this;
	}
}
