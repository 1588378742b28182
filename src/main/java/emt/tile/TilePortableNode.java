/*
 * Keeps an aura node block entity fixed as an unstable node with the fading modifier. The
 * constructor, the NBT load and each tick all force those two fields back, so saved data and the
 * inherited tick logic cannot leave the node in another state. A tick forces them both before and
 * after the parent tick. On the server, the second call's result decides whether the entity is
 * marked changed.
 */
package emt.tile;

import dev.eugheist.tc4modern.AuraNodeEntity;

import emt.init.EMTBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import thaumcraft.api.nodes.NodeModifier;
import thaumcraft.api.nodes.NodeType;

public class TilePortableNode extends AuraNodeEntity
{
    public TilePortableNode( final BlockPos pos, final BlockState state )
    {
        super( (BlockEntityType) EMTBlocks.PORTABLE_NODE_ENTITY.get(), pos, state );
        forceNature();
    }

    /**
     * Returns true only when either field held something else before the reset, which tells the
     * caller whether state actually moved.
     */
    public boolean forceNature()
    {
        boolean corrected = nodeType != NodeType.UNSTABLE || reservoir.modifier != NodeModifier.FADING;
        nodeType = NodeType.UNSTABLE;
        reservoir.modifier = NodeModifier.FADING;
        return corrected;
    }

    @Override
    protected void loadAdditional( final CompoundTag nbt, final HolderLookup.Provider registries )
    {
        super.loadAdditional( nbt, registries );
        forceNature(); // Should literally never have anything else, but just in case.
    }

    public static void tick( final Level level, final BlockPos blockPos, final BlockState blockState, final TilePortableNode blockEntity )
    {
        blockEntity.forceNature();
        AuraNodeEntity.tick( level, blockPos, blockState, blockEntity );
        // Because the fields were forced just before the parent tick, a true result here means the
        // parent tick itself altered them.
        if ( blockEntity.forceNature() && !level.isClientSide() ) blockEntity.changed();
    }
}
