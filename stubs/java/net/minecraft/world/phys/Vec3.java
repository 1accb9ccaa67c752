// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.Vec3: an immutable double vector with value equality.
package net.minecraft.world.phys;

import net.minecraft.core.Position;
import net.minecraft.core.Vec3i;

/**
 * An immutable vector of three doubles. closerThan compares the squared distance with the squared
 * limit, so from (0,0,0) to (3,4,0) it compares 25 with 25 for a limit of 5, which gives false.
 */
public class Vec3 implements Position {
	public final double f_82479_;
	public final double f_82480_;
	public final double f_82481_;

	public Vec3(double x, double y, double z) {
		this.f_82479_ = x;
		this.f_82480_ = y;
		this.f_82481_ = z;
	}

	public static Vec3 m_82512_(Vec3i pos) {
		return new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
	}

	public boolean m_82509_(Position pos, double distance) {
		return m_82531_(pos.m_7096_(), pos.m_7098_(), pos.m_7094_()) < distance * distance;
	}

	public double m_82531_(double x, double y, double z) {
		double dx = x - f_82479_, dy = y - f_82480_, dz = z - f_82481_;
		return dx * dx + dy * dy + dz * dz;
	}

	public Vec3 m_82520_(double x, double y, double z) {
		return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z);
	}

	@Override
	public double m_7096_() {
		return f_82479_;
	}

	@Override
	public double m_7098_() {
		return f_82480_;
	}

	@Override
	public double m_7094_() {
		return f_82481_;
	}

	@Override
	public boolean equals(Object o) {
		return this == o || o instanceof Vec3 v && Double.compare(v.f_82479_, f_82479_) == 0 && Double.compare(v.f_82480_, f_82480_) == 0 && Double.compare(v.f_82481_, f_82481_) == 0;
	}

	@Override
	public int hashCode() {
		long h = Double.doubleToLongBits(f_82479_);
		h = 31 * h + Double.doubleToLongBits(f_82480_);
		h = 31 * h + Double.doubleToLongBits(f_82481_);
		return (int) (h ^ h >>> 32);
	}

	@Override
	public String toString() {
		return "(" + f_82479_ + ", " + f_82480_ + ", " + f_82481_ + ")";
	}
}
