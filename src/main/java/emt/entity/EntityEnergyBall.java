/*
 * A projectile that speeds up along the owner's look direction until it hits a block, then sticks
 * there. While stuck, the server hurts each nearby entity for 60 ticks and sends a zap packet per
 * target to players within 64 blocks. The stuck flag and the acceleration are synced entity data,
 * so clients can run the same movement code, and both are saved with the entity.
 */
package emt.entity;

import dev.eugheist.tc4modern.FociContent;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Vector3f;

public class EntityEnergyBall extends Projectile {
	/**
	 * True once the ball has stuck to a block, which switches tick from flight to damage.
	 */
	private static final EntityDataAccessor<Boolean> IN_TILE = SynchedEntityData.defineId(EntityEnergyBall.class, EntityDataSerializers.BOOLEAN);
	/**
	 * Fixed acceleration added to the velocity each flight tick.
	 */
	private static final EntityDataAccessor<Vector3f> ACCEL = SynchedEntityData.defineId(EntityEnergyBall.class, EntityDataSerializers.VECTOR3);

	private int activeTicks;

	public EntityEnergyBall(EntityType<? extends EntityEnergyBall> entityType, Level level) {
		super(entityType, level);
		noCulling = true;
	}

	public EntityEnergyBall(Level level, LivingEntity owner) {
		this(EMTEntities.ENERGY_BALL.get(), level);
		setOwner(owner);
		setPos(owner.getEyePosition());

		// Each axis gets Gaussian jitter of 0.004 before the vector is normalized and scaled to
		// 0.1 blocks per tick per tick.
		Vec3 shoot = owner.getLookAngle()
				.add(random.nextGaussian() * .004, random.nextGaussian() * .004, random.nextGaussian() * .004).normalize().scale(.1);

		entityData.set(ACCEL, shoot.toVector3f());
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		builder.define(IN_TILE, false);
		builder.define(ACCEL, new Vector3f());
	}

	public boolean inTile() {
		return entityData.get(IN_TILE);
	}

	public void activate() {
		entityData.set(IN_TILE, true);
		setDeltaMovement(Vec3.ZERO);
	}

	@Override
	public void tick() {
		super.tick();

		if (inTile()) {
			if (!level().isClientSide) {
				// Pre-increment, so the ball is discarded on its 60th stuck tick, three seconds at
				// 20 ticks per second.
				if (++activeTicks >= 60) {
					discard();
					return;
				}

				for (Entity target : level().getEntities(this, getBoundingBox().inflate(8))) {
					double dist = target.position().distanceTo(position());
					// The inflated box is a cube, so this drops entities in its corners that lie
					// beyond 8 blocks.
					if (dist > 8) continue;

					// Damage falls off linearly: a target 3 blocks away takes 5 magic damage, and
					// one at 8 blocks takes 0.
					target.hurt(damageSources().magic(), (float)(8 - dist));
					PacketDistributor.sendToPlayersNear((ServerLevel)level(), null, getX(), getY(), getZ(), 64, new FociContent.Zap(getId(), target.getId()));
				}
			}
		} else {
			Vec3 next = position().add(getDeltaMovement());

			// Tests only block collision shapes, ignoring fluids and entities, on the segment the
			// ball will travel this tick.
			BlockHitResult hit = level().clip(new ClipContext(position(), next, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
			if (hit.getType() != HitResult.Type.MISS) {
				setPos(hit.getLocation());
				activate();
			} else {
				setPos(next);
				// Velocity becomes (v + a) * 0.85, so it levels off where v = 0.85 (v + a); with
				// |a| = 0.1 that is about 0.567 blocks per tick.
				setDeltaMovement(getDeltaMovement().add(new Vec3(entityData.get(ACCEL))).scale(.85));
			}

			// A ball that never hits a block is removed after 1200 ticks, one minute.
			if (tickCount > 20 * 60) discard();
		}
	}

	@Override
	public boolean isPickable() {
		return true;
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);

		tag.putBoolean("inTile", inTile());
		tag.putInt("activeTicks", activeTicks);

		Vector3f accel = entityData.get(ACCEL);
		tag.putFloat("ax", accel.x);
		tag.putFloat("ay", accel.y);
		tag.putFloat("az", accel.z);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);

		entityData.set(IN_TILE, tag.getBoolean("inTile"));
		// Missing keys read as false and zero, so a tag without them loads as an unstuck ball with
		// no acceleration.
		entityData.set(ACCEL, new Vector3f(tag.getFloat("ax"), tag.getFloat("ay"), tag.getFloat("az")));
		activeTicks = tag.getInt("activeTicks");
	}
}
