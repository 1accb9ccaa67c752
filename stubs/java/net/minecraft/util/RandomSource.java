// Stand-in for Minecraft 1.20.1's net.minecraft.util.RandomSource: a random source backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
	static RandomSource m_216327_() {
		return new JavaRandom(new Random());
	}

	int m_188502_();

	int m_188503_(int bound);

	float m_188501_();

	double m_188500_();

	// Stand-in only: the single implementation.
	final class JavaRandom implements RandomSource {
		private final Random random;

		JavaRandom(Random random) {
			this.random = random;
		}

		public int m_188502_() {
			return random.nextInt();
		}

		public int m_188503_(int bound) {
			return random.nextInt(bound);
		}

		public float m_188501_() {
			return random.nextFloat();
		}

		public double m_188500_() {
			return random.nextDouble();
		}
	}
}
