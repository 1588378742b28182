// Stand-in for Minecraft's Sheep, not Minecraft's code: a white sheep that shears give one to three wool.
package net.minecraft.world.entity.animal;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.IShearable;

/**
 * Extends PathfinderMob with a lone sheared flag here, unlike Minecraft's sheep, an Animal whose
 * synced byte also holds the wool colour that shearing drops.
 */
public class Sheep extends PathfinderMob implements IShearable {
    private static final EntityDataAccessor<Boolean> SHEARED = SynchedEntityData.defineId(Sheep.class, EntityDataSerializers.BOOLEAN);

    public Sheep(EntityType<? extends Sheep> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() { return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 8).add(Attributes.MOVEMENT_SPEED, 0.23); }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) { builder.define(SHEARED, false); }

    public boolean isSheared() { return entityData.get(SHEARED); }
    public void setSheared(boolean sheared) { entityData.set(SHEARED, sheared); }

    /**
     * A baby sheep counts as shearable here, since there is no age check as in Minecraft.
     */
    @Override public boolean isShearable(Player player, ItemStack item, Level level, BlockPos pos) { return isAlive() && !isSheared(); }

    @Override public List<ItemStack> onSheared(Player player, ItemStack item, Level level, BlockPos pos) {
        setSheared(true);
        List<ItemStack> wool = new ArrayList<>();
        for (int i = 1 + random.nextInt(3); i > 0; i--) wool.add(new ItemStack(Items.WHITE_WOOL));
        return wool;
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) { tag.putBoolean("Sheared", isSheared()); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { setSheared(tag.getBoolean("Sheared")); }
}
