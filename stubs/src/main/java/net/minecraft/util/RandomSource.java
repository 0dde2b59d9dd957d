// Stand-in for Minecraft 1.20.1 (not the real game): a source of random numbers over java.util.Random.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random;

    protected RandomSource(Random random) { this.random = random; }

    /** Plain: a randomly seeded source. */
    public static RandomSource create() { return new RandomSource(new Random()); }
    /** create(seed): a source that gives the same numbers for the same seed */
    public static RandomSource m_216335_(long seed) { return new RandomSource(new Random(seed)); }
    public static RandomSource create(long seed) { return m_216335_(seed); }

    /** nextInt(bound): 0 (inclusive) to bound (exclusive) */
    public int m_188503_(int bound) { return random.nextInt(bound); }
    /** nextFloat: 0 to 1 */
    public float m_188501_() { return random.nextFloat(); }
    /** nextDouble: 0 to 1 */
    public double m_188500_() { return random.nextDouble(); }

    public int nextInt() { return random.nextInt(); }
    public int nextInt(int bound) { return random.nextInt(bound); }
    public long nextLong() { return random.nextLong(); }
    public boolean nextBoolean() { return random.nextBoolean(); }
    public float nextFloat() { return random.nextFloat(); }
    public double nextDouble() { return random.nextDouble(); }
    public double nextGaussian() { return random.nextGaussian(); }
    public void setSeed(long seed) { random.setSeed(seed); }
}
