package emt.block;

import com.mojang.serialization.MapCodec;

import emt.init.EMTBlocks;
import emt.tile.TileElectricCloud;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A nitor block charged with EU. Light, softness and no collision come from its properties; its
 * wisps live in TileElectricCloud.
 */
public class BlockElectricCloud extends BaseEntityBlock
{
	public static final MapCodec<BlockElectricCloud> CODEC = simpleCodec(BlockElectricCloud::new);

	public BlockElectricCloud(BlockBehaviour.Properties properties)
	{
		super(properties);
	}

	protected MapCodec<? extends BaseEntityBlock> codec()
	{
		return CODEC;
	}

	/**
	 * The block model draws nothing; CloudRenderer draws the wisps.
	 */
	protected RenderShape getRenderShape(BlockState state)
	{
		return RenderShape.INVISIBLE;
	}

	public BlockEntity newBlockEntity(BlockPos pos, BlockState state)
	{
		return new TileElectricCloud(pos, state);
	}

	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type)
	{
		return createTickerHelper(type, EMTBlocks.ELECTRIC_CLOUD_ENTITY.get(), TileElectricCloud::tick);
	}
}
