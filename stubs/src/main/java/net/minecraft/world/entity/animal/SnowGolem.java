// Stand-in for Minecraft's SnowGolem, not Minecraft's code: the members emt calls or extends.
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class SnowGolem extends AbstractGolem {
    private static final EntityDataAccessor<Boolean> PUMPKIN = SynchedEntityData.defineId(SnowGolem.class, EntityDataSerializers.BOOLEAN);

    public SnowGolem(EntityType<? extends SnowGolem> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() { return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 4).add(Attributes.MOVEMENT_SPEED, 0.2); }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) { builder.define(PUMPKIN, true); }

    public boolean hasPumpkin() { return entityData.get(PUMPKIN); }
    public void setPumpkin(boolean pumpkin) { entityData.set(PUMPKIN, pumpkin); }

    @Override protected void addAdditionalSaveData(CompoundTag tag) { tag.putBoolean("Pumpkin", hasPumpkin()); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { if (tag.contains("Pumpkin")) setPumpkin(tag.getBoolean("Pumpkin")); }
}
