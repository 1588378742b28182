// Stand-in for IC2's TileEntityBlock, not IC2's code: a block entity ticked on the server, with load, unload and save hooks.
package ic2.core.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityBlock extends BlockEntity {
    /** Whether the machine worked on its last tick. */
    private boolean active;

    public TileEntityBlock(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    /** Runs each server tick (BlockTileEntity's ticker). */
    protected void updateEntityServer() {}

    public void setActive(boolean active) {
        if (this.active == active) return;
        this.active = active;
        setChanged();
    }

    /** The tile joined its level. */
    public void onLoaded() {}
    /** The tile left its level: removed, or its chunk unloaded. */
    public void onUnloaded() {}

    @Override public void onLoad() { onLoaded(); }

    @Override
    public void setRemoved() {
        super.setRemoved();
        onUnloaded();
    }

    public void readFromNBT(CompoundTag tag, HolderLookup.Provider registries) { active = tag.getBoolean("active"); }
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider registries) { tag.putBoolean("active", active); }

    @Override protected final void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) { readFromNBT(tag, registries); }
    @Override protected final void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) { writeToNBT(tag, registries); }
}
