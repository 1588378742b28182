// Stand-in for Minecraft's Abilities, not Minecraft's code: what a player may do.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable, flying, mayfly, instabuild, mayBuild = true;
    private final float flyingSpeed = 0.05f;

    public float getFlyingSpeed() { return flyingSpeed; }
}
