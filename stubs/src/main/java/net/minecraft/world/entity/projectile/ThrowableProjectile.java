// Stand-in for Minecraft's ThrowableProjectile, not Minecraft's code: a projectile that flies by its motion until it hits.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }

    @Override protected double getDefaultGravity() { return 0.03; }

    @Override public void tick() {
        super.tick();
        fly();
    }
}
