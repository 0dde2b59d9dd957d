// Stand-in for Minecraft 1.20.1 (not the real game): a source of random numbers over java.util.Random.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random;

    protected RandomSource(Random random) { this.random = random; }

    /** create(seed): a source that gives the same numbers for the same seed */
    public static RandomSource m_216335_(long seed) { return new RandomSource(new Random(seed)); }

    /** nextInt(bound): 0 (inclusive) to bound (exclusive) */
    public int m_188503_(int bound) { return random.nextInt(bound); }
    /** nextFloat: 0 to 1 */
    public float m_188501_() { return random.nextFloat(); }
    /** nextDouble: 0 to 1 */
    public double m_188500_() { return random.nextDouble(); }
}
