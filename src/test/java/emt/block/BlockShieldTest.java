/*
 * Places a shield block in the overworld and sets off a power-4 block-breaking explosion at its
 * centre. It then checks that the block is still there and refuses zombie spawns. Finally a fake
 * player mines it, and the cell must be air with no dropped item nearby.
 */
package emt.block;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import emt.init.EMTBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.util.FakePlayerFactory;

import org.junit.jupiter.api.Test;

/** J29: the shield block withstands explosions, lets no mob spawn on it, and a player can mine it. */
class BlockShieldTest {
    @Test
    void shieldHoldsAgainstBlastsAndSpawnsButNotPlayers() {
        ServerLevel level = Main.startServer().overworld();
        BlockPos at = new BlockPos(0, 100, 0);
        // Flag 3 both updates neighbours and sends the change to clients, so the block is fully
        // placed before the blast.
        level.setBlock(at, EMTBlocks.SHIELD.get().defaultBlockState(), 3);
        // The 0.5 offsets put the blast at the block's centre, which is as close to the shield as
        // an explosion can be.
        level.explode(null, 0.5, 100.5, 0.5, 4, Level.ExplosionInteraction.BLOCK);
        var state = level.getBlockState(at);
        assertTrue(state.is(EMTBlocks.SHIELD.get()));
        assertFalse(state.isValidSpawn(level, at, EntityType.ZOMBIE));

        assertTrue(FakePlayerFactory.getMinecraft(level).gameMode.destroyBlock(at));
        // Both halves must hold: the cell is air, and no ItemEntity lies within 2 blocks, so
        // mining the shield drops nothing.
        assertTrue(level.isEmptyBlock(at) && level.getEntitiesOfClass(ItemEntity.class, new AABB(at).inflate(2)).isEmpty());
    }
}
