// Stand-in for Minecraft's ClientLevel, not Minecraft's code: the client's copy of a level; particles are recorded, not shown.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.dimension.DimensionType;

public class ClientLevel extends Level {
    public record Particle(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {}

    /** Particles added, oldest first, for reads. */
    public final List<Particle> particles = new ArrayList<>();

    public ClientLevel(ResourceKey<Level> dimension, DimensionType type, Holder<Biome> biome) { super(dimension, type, biome, true); }

    public void addParticle(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(type, x, y, z, dx, dy, dz));
    }
}
