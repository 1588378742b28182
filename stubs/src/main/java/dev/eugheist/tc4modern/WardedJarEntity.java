// Stand-in for tc4modern's warded jar, not its code: holds up to 64 essentia of one aspect, saved with the block.
package dev.eugheist.tc4modern;

import dev.eugheist.tc4modern.api.AspectContainers;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import thaumcraft.api.aspects.Aspect;

/**
 * Holds one aspect at a time: adding a different aspect is refused while any is held, and taking
 * the last unit clears the aspect so any aspect can enter.
 */
public class WardedJarEntity extends BlockEntity implements AspectContainers.Container {
    public static final int CAPACITY = 64;
    private Aspect aspect;
    private int amount;

    public WardedJarEntity(BlockPos pos, BlockState state) { super(EssentiaDevices.JAR_ENTITY.get(), pos, state); }

    @Override public boolean canExtract() { return true; }
    @Override public int stored() { return amount; }

    @Override public boolean take(Aspect aspect, int amount) {
        if (aspect != this.aspect || this.amount < amount) return false;
        this.amount -= amount;
        if (this.amount == 0) this.aspect = null;
        setChanged();
        return true;
    }

    @Override public int add(Aspect aspect, int amount) {
        if (this.aspect != null && aspect != this.aspect) return amount;
        int added = Math.min(amount, CAPACITY - this.amount);
        if (added > 0) {
            this.aspect = aspect;
            this.amount += added;
            setChanged();
        }
        return amount - added;
    }

    @Override protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        if (aspect != null) tag.putString("aspect", aspect.getTag());
        tag.putInt("amount", amount);
    }

    @Override protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        aspect = Aspect.getAspect(tag.getString("aspect"));
        amount = aspect == null ? 0 : tag.getInt("amount");
    }
}
