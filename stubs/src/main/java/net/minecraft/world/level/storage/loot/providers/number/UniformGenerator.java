// Stand-in for Minecraft's UniformGenerator, not Minecraft's code: a number drawn evenly between two bounds.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.util.RandomSource;

public record UniformGenerator(float min, float max) implements NumberProvider {
    public static UniformGenerator between(float min, float max) { return new UniformGenerator(min, max); }

    @Override public float getFloat(RandomSource random) { return min + random.nextFloat() * (max - min); }

    /** A whole number from the rounded bounds, both included. */
    @Override public int getInt(RandomSource random) {
        int lo = Math.round(min), hi = Math.round(max);
        return hi <= lo ? lo : random.nextIntBetweenInclusive(lo, hi);
    }
}
