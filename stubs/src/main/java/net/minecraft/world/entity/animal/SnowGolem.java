// Stand-in for Minecraft's SnowGolem, not Minecraft's code: hunts hostile mobs with snowballs; shears lose its pumpkin.
package net.minecraft.world.entity.animal;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.IShearable;

/**
 * Unlike Minecraft's snow golem, it leaves no snow trail and takes no harm from heat or water
 * here.
 */
public class SnowGolem extends AbstractGolem implements RangedAttackMob, IShearable {
    private static final EntityDataAccessor<Boolean> PUMPKIN = SynchedEntityData.defineId(SnowGolem.class, EntityDataSerializers.BOOLEAN);

    public SnowGolem(EntityType<? extends SnowGolem> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() { return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 4).add(Attributes.MOVEMENT_SPEED, 0.2); }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) { builder.define(PUMPKIN, true); }

    public boolean hasPumpkin() { return entityData.get(PUMPKIN); }
    public void setPumpkin(boolean pumpkin) { entityData.set(PUMPKIN, pumpkin); }

    @Override protected boolean wantsToTarget(LivingEntity entity) { return entity instanceof Enemy; }

    /** Shoots once a second at a target within 10 blocks. */
    @Override protected void attackTarget(LivingEntity target) {
        if (tickCount % 20 == 0 && distanceToSqr(target.getX(), target.getY(), target.getZ()) < 100) performRangedAttack(target, 1);
    }

    /** Throws a snowball at the target's eyes. */
    @Override public void performRangedAttack(LivingEntity target, float power) {
        Snowball ball = new Snowball(level(), this);
        // Aims straight at the eyes here; Minecraft's golem aims a little below them and lifts the
        // shot by a fifth of the horizontal distance to arc it.
        ball.shoot(target.getX() - getX(), target.getEyePosition().y - ball.getY(), target.getZ() - getZ(), 1.6f, 12);
        level().addFreshEntity(ball);
    }

    @Override public boolean isShearable(Player player, ItemStack item, Level level, BlockPos pos) { return isAlive() && hasPumpkin(); }

    @Override public List<ItemStack> onSheared(Player player, ItemStack item, Level level, BlockPos pos) {
        setPumpkin(false);
        return List.of(new ItemStack(Items.CARVED_PUMPKIN));
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) { tag.putBoolean("Pumpkin", hasPumpkin()); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { if (tag.contains("Pumpkin")) setPumpkin(tag.getBoolean("Pumpkin")); }
}
