// Stand-in for Minecraft's Creeper, not Minecraft's code: explodes by its target; lightning charges it.
package net.minecraft.world.entity.monster;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    private static final EntityDataAccessor<Boolean> POWERED = SynchedEntityData.defineId(Creeper.class, EntityDataSerializers.BOOLEAN);

    public Creeper(EntityType<? extends Creeper> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() { return Mob.createMobAttributes().add(Attributes.MOVEMENT_SPEED, 0.25); }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) { builder.define(POWERED, false); }

    /** Charged, as after a lightning strike. */
    public boolean isPowered() { return entityData.get(POWERED); }
    public void setPowered(boolean powered) { entityData.set(POWERED, powered); }

    @Override public void thunderHit(ServerLevel level, LightningBolt bolt) {
        super.thunderHit(level, bolt);
        setPowered(true);
    }

    /** Within 3 blocks of its target it blows up (twice as big when charged) and is gone. */
    @Override protected void attackTarget(LivingEntity target) {
        if (distanceToSqr(target.getX(), target.getY(), target.getZ()) >= 9) return;
        // Blows up at once here; Minecraft's creeper first swells through a fuse, 30 ticks by
        // default, and leaves a cloud of its active effects.
        level().explode(this, getX(), getY(), getZ(), isPowered() ? 6 : 3, Level.ExplosionInteraction.MOB);
        discard();
    }

    /**
     * Only the charge is saved here; Minecraft also saves fuse, explosion radius and ignition.
     */
    @Override protected void addAdditionalSaveData(CompoundTag tag) { tag.putBoolean("powered", isPowered()); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { setPowered(tag.getBoolean("powered")); }
}
