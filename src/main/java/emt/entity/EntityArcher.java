package emt.entity;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Guardian archer: a snow golem that keeps the golem's own targeting of hostile mobs but shoots
 * arrows, and explodes when it dies.
 */
public class EntityArcher extends SnowGolem {
	public EntityArcher(EntityType<? extends EntityArcher> type, Level level) {
		super(type, level);
	}

	/** 40 health and speed 0.3 on top of the snow golem's attributes. */
	public static AttributeSupplier.Builder attributes() {
		return SnowGolem.createAttributes().add(Attributes.MAX_HEALTH, 40).add(Attributes.MOVEMENT_SPEED, 0.3);
	}

	@Override
	public void performRangedAttack(LivingEntity target, float power) {
		Arrow arrow = new Arrow(level(), this, new ItemStack(Items.ARROW), null);
		double dx = target.getX() - getX();
		double dz = target.getZ() - getZ();
		// Aims a third of the way up the target, raised by a fifth of the distance for the drop.
		double dy = target.getY(1.0 / 3.0) - arrow.getY() + Math.sqrt(dx * dx + dz * dz) * 0.2;
		arrow.shoot(dx, dy, dz, 1.6F, 12.0F);
		playSound(SoundEvents.SKELETON_SHOOT, 1.0F, 1.0F / (getRandom().nextFloat() * 0.4F + 0.8F));
		level().addFreshEntity(arrow);
	}

	@Override
	public void die(DamageSource source) {
		super.die(source);
		// On the server the archer goes off like a small creeper and is gone at once.
		if (level().isClientSide) return;
		level().explode(this, getX(), getY(), getZ(), 2.0F, Level.ExplosionInteraction.MOB);
		discard();
	}
}
