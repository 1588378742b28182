/*
 * Places an invisible block of fixed cube size whose block entity is a TilePortableNode, ticked
 * through the shared PORTABLE_NODE_ENTITY ticker. Its visuals come from the block entity renderer,
 * not from a block model. When placed on the server it seeds an aura node at its position and then
 * calls two methods on the new block entity. A sneaking, empty-handed player who may build there
 * removes it by using it. Entities cannot destroy it, and explosions leave it in place.
 */
package emt.block;

import com.mojang.serialization.MapCodec;

import dev.eugheist.tc4modern.AuraNodeFeature;

import emt.init.EMTBlocks;
import emt.tile.TilePortableNode;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockPortableNode extends BaseEntityBlock
{
	/**
	 * simpleCodec builds the codec from the block properties alone, so no extra fields are
	 * serialized; codec() hands back this shared instance.
	 */
	public static final MapCodec<BlockPortableNode> CODEC = simpleCodec(BlockPortableNode::new);

	public BlockPortableNode(BlockBehaviour.Properties properties)
	{
		super(properties);
	}

	protected MapCodec<? extends BaseEntityBlock> codec()
	{
		return CODEC;
	}

	protected RenderShape getRenderShape(BlockState state)
	{
		// INVISIBLE skips the block model entirely; CloudRenderer registers AuraNodeRenderer for
		// this block entity type.
		return RenderShape.INVISIBLE;
	}

	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context)
	{
		// Box units are sixteenths of a block, so 4.8 to 11.2 is a centred cube spanning 0.3 to
		// 0.7 of the block on each axis, about 0.4 blocks wide.
		return Block.box(4.8D, 4.8D, 4.8D, 11.2D, 11.2D, 11.2D);
	}

	public BlockEntity newBlockEntity(BlockPos pos, BlockState state)
	{
		return new TilePortableNode(pos, state);
	}

	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type)
	{
		// createTickerHelper returns null unless the requested type is PORTABLE_NODE_ENTITY, so
		// only that block entity ticks. Level is not checked, so the ticker runs on both client
		// and server.
		return createTickerHelper(type, EMTBlocks.PORTABLE_NODE_ENTITY.get(),
			(world, tickPos, tickState, entity) -> TilePortableNode.tick(world, tickPos, tickState, entity));
	}

	public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity actor, ItemStack stack)
	{
		super.setPlacedBy(level, pos, state, actor, stack);

		// Node creation runs on the server only; the pattern match also supplies the ServerLevel
		// that createRandomNodeAt needs.
		if(!level.isClientSide && level instanceof ServerLevel world)
		{
			AuraNodeFeature.createRandomNodeAt(world, pos, level.random, false, false, false);

			// This runs after createRandomNodeAt, and only if the block entity at pos is still a
			// TilePortableNode; otherwise placement stays as the node call left it.
			if(level.getBlockEntity(pos) instanceof TilePortableNode node)
			{
				node.forceNature();
				node.changed();
			}
		}
	}

	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit)
	{
		// All five checks must pass: server side, sneaking, empty main hand, build permission and
		// interaction permission at pos.
		if(!level.isClientSide && player.isShiftKeyDown() && player.getMainHandItem().isEmpty() && player.mayBuild() && level.mayInteract(player, pos))
		{
			// removeBlock puts the fluid state's block at pos (air if there is none) and spawns no
			// drops. The false argument marks the change as not caused by piston movement.
			level.removeBlock(pos, false);
		}

		// The result is returned whether or not the block was removed, so every use is reported as
		// success on the client and consume on the server.
		return InteractionResult.sidedSuccess(level.isClientSide);
	}

	public boolean canEntityDestroy(BlockState state, BlockGetter level, BlockPos pos, Entity entity)
	{
		// Returns false for every entity, whatever its kind.
		return false;
	}

	/**
	 * Leaving this empty stops the default behaviour, which would destroy the block and run its
	 * explosion hooks, so the node survives blasts.
	 */
	public void onBlockExploded(BlockState state, Level level, BlockPos pos, Explosion explosion)
	{
	}
}
