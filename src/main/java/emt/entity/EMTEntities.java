/*
 * Registers four entity types under the "emt" namespace through a deferred register. Each holder
 * builds its type lazily from a supplier.
 */
package emt.entity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class EMTEntities {
	public static final DeferredRegister<EntityType<?>> TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, "emt");

	/**
	 * Archer is sized 0.7 by 1.9, tracked within 5 chunks and updated every 3 ticks, where the
	 * projectiles below use 8 chunks and every tick.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<EntityArcher>> ARCHER = TYPES.register("guardian_archer",
			() -> EntityType.Builder.of(EntityArcher::new, MobCategory.MISC).sized(0.7f, 1.9f).clientTrackingRange(5).updateInterval(3).build("emt:guardian_archer"));
	public static final DeferredHolder<EntityType<?>, EntityType<EntityLaser>> LASER = TYPES.register("laser",
			() -> EntityType.Builder.<EntityLaser>of(EntityLaser::new, MobCategory.MISC).sized(0.5f, 0.5f).clientTrackingRange(8).updateInterval(1).build("emt:laser"));

	public static final DeferredHolder<EntityType<?>, EntityType<EntityEnergyBall>> ENERGY_BALL = TYPES.register("energy_ball",
			() -> EntityType.Builder.<EntityEnergyBall>of(EntityEnergyBall::new, MobCategory.MISC).sized(1f, 1f).clientTrackingRange(8).updateInterval(1).build("emt:energy_ball"));
	/**
	 * The 4 by 4 size matches the 4-block box that EntityShield sets around its owner each tick.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<EntityShield>> SHIELD = TYPES.register("shield",
			() -> EntityType.Builder.<EntityShield>of(EntityShield::new, MobCategory.MISC).sized(4f, 4f).clientTrackingRange(8).updateInterval(1).build("emt:shield"));
}
