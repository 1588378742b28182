// Stand-in for Minecraft's SimpleParticleType, not Minecraft's code: a particle kind with no options.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {}
