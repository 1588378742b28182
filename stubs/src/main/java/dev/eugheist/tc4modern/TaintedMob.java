// Stand-in for tc4modern's tainted mob, not its code: a monster whose bite, once a second, hurts its target and gives it flux taint.
package dev.eugheist.tc4modern;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class TaintedMob extends PathfinderMob {
    public TaintedMob(EntityType<? extends TaintedMob> type, Level level) { super(type, level); }

    @Override public void tick() {
        super.tick();
        LivingEntity target = getTarget();
        if (level().isClientSide || target == null || !target.isAlive() || tickCount % 20 != 0 || target.distanceToSqr(getX(), getY(), getZ()) > 4) return;
        if (target.hurt(damageSources().mobAttack(this), 2)) target.addEffect(new MobEffectInstance(TC4Modern.FLUX_TAINT, 100));
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    @Override protected void addAdditionalSaveData(CompoundTag tag) {}
    @Override protected void readAdditionalSaveData(CompoundTag tag) {}
}
