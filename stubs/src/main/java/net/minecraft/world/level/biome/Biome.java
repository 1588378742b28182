// Stand-in for Minecraft's Biome, not Minecraft's code: whether it rains there.
package net.minecraft.world.level.biome;

public class Biome {
    private final boolean hasPrecipitation;

    public Biome(boolean hasPrecipitation) { this.hasPrecipitation = hasPrecipitation; }

    public boolean hasPrecipitation() { return hasPrecipitation; }
}
