/*
 * A gravity-free projectile launched from just in front of its owner's eyes along their view. On
 * the server it explodes with its strength at the first hit and removes itself. A laser that hits
 * nothing expires after one minute.
 */
package emt.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class EntityLaser extends ThrowableProjectile {
	/**
	 * Explosion power, saved with the entity and defaulting to 1.
	 */
	public float strength = 1;

	public EntityLaser(EntityType<? extends EntityLaser> type, Level level) {
		super(type, level);
	}

	public EntityLaser(Level level, LivingEntity owner) {
		this(EMTEntities.LASER.get(), level);
		setOwner(owner);
		setPos(owner.getEyePosition().add(owner.getLookAngle().scale(.2)));

		// Speed 1 and inaccuracy 0 give a straight shot along the owner's view, with no spread.
		shootFromRotation(owner, owner.getXRot(), owner.getYRot(), 0, 1, 0);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {}

	@Override
	protected double getDefaultGravity() {
		return 0;
	}

	@Override
	protected void onHit(HitResult result) {
		super.onHit(result);

		// Explosions happen only on the server, and only when the hit is real.
		if (level().isClientSide || result.getType() == HitResult.Type.MISS) return;
		Vec3 pos = result.getLocation();

		// Fire is enabled, and TNT interaction makes block damage follow the same rules as TNT.
		level().explode(this, pos.x, pos.y, pos.z, strength, true, Level.ExplosionInteraction.TNT);
		discard();
	}

	@Override
	public void tick() {
		super.tick();

		if (tickCount >= 20 * 60) discard();
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putFloat("strength", strength);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		// Falls back to 1 when the tag has no strength key.
		strength = tag.contains("strength") ? tag.getFloat("strength") : 1;
	}
}
