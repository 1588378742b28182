// Stand-in for Minecraft's WorldGenLevel, not Minecraft's code: a level that features are placed into.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface WorldGenLevel extends BlockGetter {
    boolean setBlock(BlockPos pos, BlockState state, int flags);

    boolean isEmptyBlock(BlockPos pos);
}
