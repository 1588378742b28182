// Stand-in for tc4modern's node bolt particle, not its code: a bolt between two points, added to the client level's particles.
package dev.eugheist.tc4modern;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.SimpleParticleType;

public final class NodeBoltParticle {
    /** The bolt's kind; a client-side particle, not registered. */
    public static final SimpleParticleType BOLT = new SimpleParticleType();

    /** A bolt from (x, y, z) to (toX, toY, toZ): the particle's motion holds the end point. */
    public static void spawn(ClientLevel level, double x, double y, double z, double toX, double toY, double toZ) {
        level.addParticle(BOLT, x, y, z, toX, toY, toZ);
    }
}
