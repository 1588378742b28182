/*
 * Aims and spawns lightning on behalf of a living entity. trace casts a ray up to 5000 blocks
 * along the look direction but cuts it just short of the first unloaded chunk, so the block clip
 * only touches loaded terrain. strike spawns a bolt at a given point and credits a server player
 * as its cause.
 */
package emt.util;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class Lightning
{
    public static BlockHitResult trace( final LivingEntity entity )
    {
        final Level level = entity.level();
        final Vec3 from = entity.getEyePosition();
        final Vec3 to = from.add( entity.getLookAngle().scale( 5000.0 ) );
        // Distance along the ray to the first block whose chunk is not loaded
        final double distance = BlockGetter.traverseBlocks(
                from,
                to,
                level,
                ( world, pos ) ->
                {
                    if ( world.hasChunkAt( pos ) ) return null;
                    // Returning null keeps traversal going through loaded chunks. At the first
                    // unloaded one, the distance to where the ray enters that block, minus 0.001
                    // and floored at 0, becomes the new ray length. A ray that never reaches an
                    // unloaded chunk falls back to the full 5000.
                    return Math.max( 0.0, new AABB( pos ).clip( from, to )
                            .map( from::distanceTo )
                            .orElse( 0.0 ) - 0.001 );
                },
                world -> 5000.0 );
        // The clip uses block outlines and stops at any fluid, so water surfaces count as hits.
        return level.clip( new ClipContext(
                from,
                from.add( entity.getLookAngle().scale( distance ) ),
                ClipContext.Block.OUTLINE,
                ClipContext.Fluid.ANY,
                entity ) );
    }

    public static void strike( final Level level, final LivingEntity source, final Vec3 hit )
    {
        final LightningBolt bolt = EntityType.LIGHTNING_BOLT.create( level );
        // If bolt creation yields null, no strike happens.
        if ( bolt == null ) return;
        bolt.moveTo( hit );
        if ( source instanceof ServerPlayer player ) bolt.setCause( player );
        level.addFreshEntity( bolt );
    }
}
