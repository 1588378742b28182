// Stand-in for Minecraft's Snowball, not Minecraft's code: hits for no damage and breaks.
package net.minecraft.world.entity.projectile;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class Snowball extends ThrowableProjectile {
    public Snowball(EntityType<? extends Snowball> type, Level level) { super(type, level); }

    public Snowball(Level level, LivingEntity owner) {
        this(EntityType.SNOWBALL, level);
        setOwner(owner);
        setPos(owner.getX(), owner.getEyePosition().y - 0.1, owner.getZ());
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    /**
     * Always zero damage here, where Minecraft's Snowball deals 3 to a blaze.
     */
    @Override protected void onHitEntity(EntityHitResult result) { result.getEntity().hurt(damageSources().thrown(this, getOwner()), 0); }

    /**
     * Discarded on both sides; Minecraft's discards it only on the server.
     */
    @Override protected void onHit(HitResult result) {
        super.onHit(result);
        discard();
    }
}
