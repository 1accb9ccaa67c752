// Stand-in for Minecraft 1.20.1's net.minecraft.util.Mth: the math helpers the mod uses.
package net.minecraft.util;

public class Mth {
	public static final float f_13994_ = (float) Math.PI;

	public static double m_14008_(double value, double min, double max) {
		return value < min ? min : Math.min(value, max);
	}

	public static float m_14036_(float value, float min, float max) {
		return value < min ? min : Math.min(value, max);
	}

	public static int m_14045_(int value, int min, int max) {
		return Math.min(Math.max(value, min), max);
	}

	public static double m_14136_(double y, double x) {
		return Math.atan2(y, x);
	}

	public static float m_14177_(float degrees) {
		float f = degrees % 360f;
		if (f >= 180f)
			f -= 360f;
		if (f < -180f)
			f += 360f;
		return f;
	}

	/**
	 * Exact here; the game's Mth.sin and cos read a lookup table, giving slightly different
	 * values.
	 */
	public static float m_14031_(float radians) {
		return (float) Math.sin(radians);
	}

	public static float m_14089_(float radians) {
		return (float) Math.cos(radians);
	}
}
