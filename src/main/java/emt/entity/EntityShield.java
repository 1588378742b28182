/*
 * An entity bound to one player that stays centered on them while they keep using a shield-kind
 * focus, shoving other entities outward. The owner is held as a synced UUID and resolved to a
 * Player on demand, so the client can find the owner too. The server removes the shield once the
 * owner is gone or stops using the focus.
 */
package emt.entity;

import dev.eugheist.tc4modern.FociContent;

import emt.item.focus.EMTFocus;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class EntityShield extends Entity {
	/**
	 * Cache for the owner lookup; it is rebuilt from the synced UUID when stale.
	 */
	private Player cachedOwner;

	private static final EntityDataAccessor<Optional<UUID>> OWNER = SynchedEntityData.defineId(EntityShield.class, EntityDataSerializers.OPTIONAL_UUID);

	public EntityShield(EntityType<? extends EntityShield> type, Level level) {
		super(type, level);
		noCulling = true;
	}

	public EntityShield(Level level, Player owner) {
		this(EMTEntities.SHIELD.get(), level);
		cachedOwner = owner;
		entityData.set(OWNER, Optional.of(owner.getUUID()));

		follow(owner);
	}

	public Player owner() {
		// Re-resolves when nothing is cached, the cached player was removed, or the player is in
		// another level, such as after a dimension change.
		if (cachedOwner == null || cachedOwner.isRemoved() || cachedOwner.level() != level()) {
			cachedOwner = entityData.get(OWNER).map(level()::getPlayerByUUID).orElse(null);
		}

		return cachedOwner;
	}

	private void follow(Player owner) {
		setPos(owner.getX(), owner.getY() + .5, owner.getZ());
		// The box spans 2 blocks on each side of the owner's feet, while the entity position is
		// raised half a block.
		setBoundingBox(new AABB(owner.getX() - 2, owner.getY() - 2, owner.getZ() - 2, owner.getX() + 2, owner.getY() + 2, owner.getZ() + 2));
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		builder.define(OWNER, Optional.empty());
	}

	@Override
	public void tick() {
		super.tick();

		Player owner = owner();
		if (owner == null) {
			if (!level().isClientSide) discard();
			return;
		}

		// The server removes the shield as soon as the owner stops using an item or the held focus
		// is not of the shield kind.
		if (!level().isClientSide && (!owner.isUsingItem() || !(FociContent.getFocus(owner.getUseItem()) instanceof EMTFocus focus) || focus.kind != EMTFocus.Kind.SHIELD)) {
			discard();
			return;
		}

		follow(owner);
		if (!level().isClientSide) {
			for (Entity e : level().getEntities(this, getBoundingBox())) {
				// Pushes each entity horizontally by a fifth of its offset; one 2 blocks east gets
				// a push of 0.4. Other shields are skipped, so overlapping shields do not push
				// each other.
				if (e != owner && !(e instanceof EntityShield)) e.push((e.getX() - getX()) / 5, 0, (e.getZ() - getZ()) / 5);
			}
		}
	}

	@Override
	public boolean isPickable() {
		return true;
	}

	@Override
	public boolean isPushable() {
		return true;
	}

	@Override
	public boolean canBeCollidedWith() {
		return true;
	}

	@Override
	public boolean canCollideWith(Entity e) {
		// Keeps the shield from blocking its own owner.
		return e != owner() && super.canCollideWith(e);
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		entityData.get(OWNER).ifPresent(owner -> tag.putUUID("owner", owner));
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		// With no saved owner, OWNER stays empty, and the first tick then discards the shield on
		// the server.
		if (tag.hasUUID("owner")) entityData.set(OWNER, Optional.of(tag.getUUID("owner")));
	}
}
