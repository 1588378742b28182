// Stand-in for Minecraft's RandomSource, not Minecraft's code: java.util.Random behind the calls emt makes.
package net.minecraft.util;

import java.util.Random;

/**
 * Only the calls used here are declared, while Minecraft's RandomSource also offers fork,
 * nextBoolean and others.
 */
public interface RandomSource {
    static RandomSource create() { return create(new Random().nextLong()); }

    static RandomSource create(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            @Override public void setSeed(long seed) { r.setSeed(seed); }
            @Override public int nextInt(int bound) { return r.nextInt(bound); }
            @Override public long nextLong() { return r.nextLong(); }
            @Override public float nextFloat() { return r.nextFloat(); }
            @Override public double nextDouble() { return r.nextDouble(); }
            @Override public double nextGaussian() { return r.nextGaussian(); }
        };
    }

    void setSeed(long seed);
    int nextInt(int bound);
    long nextLong();
    float nextFloat();
    double nextDouble();
    double nextGaussian();

    default int nextIntBetweenInclusive(int min, int max) { return min + nextInt(max - min + 1); }
}
