// Stand-in for Minecraft's AbstractArrow, not Minecraft's code: a shot arrow that hurts what it hits and sticks in blocks.
package net.minecraft.world.entity.projectile;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    private boolean inGround;
    private int life;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

    /** Leaves from just below the shooter's eyes; the host has no picking up, so the stacks are not kept. */
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickup, ItemStack weapon) {
        this(type, level);
        setOwner(owner);
        setPos(owner.getX(), owner.getEyePosition().y - 0.1, owner.getZ());
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    @Override protected double getDefaultGravity() { return 0.05; }

    /** Flies until it hits; stuck in a block it stays and is gone after a minute. */
    @Override public void tick() {
        super.tick();
        if (!inGround) fly();
        else if (++life >= 1200) discard();
    }

    /** Deals 2 damage per block a tick of speed, rounded up, and is used up. */
    @Override protected void onHitEntity(EntityHitResult result) {
        Entity owner = getOwner();
        result.getEntity().hurt(damageSources().arrow(this, owner == null ? this : owner), (float) Math.ceil(getDeltaMovement().length() * 2));
        discard();
    }

    @Override protected void onHitBlock(BlockHitResult result) {
        setPos(result.getLocation());
        setDeltaMovement(Vec3.ZERO);
        inGround = true;
    }
}
