/*
 * Builds a barrier block with hardness 1 but blast resistance of 1E37. It does not occlude
 * neighbouring faces and allows no mob spawns. Entities cannot destroy it, and the empty explosion
 * override keeps it in place.
 */
package emt.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class BlockShield extends Block
{
	public BlockShield()
	{
		super(BlockBehaviour.Properties.of()
			.strength(1.0F, 1E37F)
			.noOcclusion()
			.isValidSpawn((state, level, pos, entityType) -> false));
	}

	public boolean canEntityDestroy(BlockState state, BlockGetter level, BlockPos pos, Entity entity)
	{
		return false;
	}

	public void onBlockExploded(BlockState state, Level level, BlockPos pos, Explosion explosion)
	{
	}
}
