// Stand-in for Minecraft's LightningBolt, not Minecraft's code: on its first tick it strikes what is within 3 blocks across and 6 up or down; its flash is gone after 5 ticks.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    private ServerPlayer cause;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); }

    /** The player credited with the strike. */
    public void setCause(ServerPlayer cause) { this.cause = cause; }

    @Override public void tick() {
        super.tick();
        if (tickCount == 1 && level() instanceof ServerLevel level)
            for (Entity e : level.getEntities(this, getBoundingBox().inflate(3, 6, 3))) e.thunderHit(level, this);
        if (tickCount >= 5) discard();
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    @Override protected void readAdditionalSaveData(CompoundTag tag) {}
    @Override protected void addAdditionalSaveData(CompoundTag tag) {}
}
