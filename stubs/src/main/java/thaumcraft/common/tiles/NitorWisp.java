// Stand-in for Thaumcraft's nitor wisp, not its code: the motion and size of one flame wisp of a nitor-like block, in block coordinates.
package thaumcraft.common.tiles;

import java.util.random.RandomGenerator;

public class NitorWisp {
    public double x, y, z, previousX, previousY, previousZ;
    private final double motionX, motionZ;
    private double motionY;
    private final float size, gravity;
    private final int life;
    private int age;

    /** A wisp rising from (x, 0.5, z) of the given size; it lives life times 10 to 19 ticks and falls by gravity each tick (negative rises). */
    public NitorWisp(RandomGenerator random, double x, double z, float size, int life, float gravity) {
        this.x = previousX = x;
        this.y = previousY = 0.5;
        this.z = previousZ = z;
        this.size = size;
        this.gravity = gravity;
        this.life = life * (10 + random.nextInt(10));
        motionX = (random.nextFloat() - 0.5f) * 0.01;
        motionZ = (random.nextFloat() - 0.5f) * 0.01;
    }

    /** Moves the wisp one tick; false once it has burnt out. */
    public boolean tick() {
        previousX = x;
        previousY = y;
        previousZ = z;
        motionY -= gravity;
        x += motionX;
        y += motionY;
        z += motionZ;
        return ++age < life;
    }

    /** Shrinks as the wisp ages. */
    public float radius() { return size * (1 - (float) age / life); }
}
