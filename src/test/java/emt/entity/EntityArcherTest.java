/*
 * Runs a server world to check the guardian archer. The first test spawns an archer with a zombie
 * 6 blocks away and ticks 40 times while watching for arrows it owns. It then checks that the
 * archer targeted the zombie, and that dying removes it and its blast clears a glass block placed
 * in its own cell. The second test uses a stack of two spawn eggs on stone far from the first
 * test's area. Exactly one archer must appear and one egg must be used up.
 */
package emt.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import emt.EMT;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** J5: the guardian archer fights hostile monsters with arrows and blows up when it dies; its spawn egg makes one. */
class EntityArcherTest {
    @Test
    void archerTargetsAMonsterShootsArrowsAndExplodesOnDeath() {
        MinecraftServer server = Main.startServer();
        ServerLevel level = server.overworld();
        EntityArcher archer = new EntityArcher(EMTEntities.ARCHER.get(), level);
        archer.setPos(0.5, 100, 0.5);
        level.addFreshEntity(archer);
        // Base stats: 40 health and 0.3 movement speed.
        assertEquals(40, archer.getHealth());
        assertEquals(0.3, archer.getAttributeValue(Attributes.MOVEMENT_SPEED));

        Zombie zombie = new Zombie(level);
        zombie.setPos(0.5, 100, 6.5);
        level.addFreshEntity(zombie);
        boolean shot = false;
        // An arrow can land or vanish between ticks, so each tick's sighting is OR-ed into shot
        // instead of looking only once at the end.
        for (int i = 0; i < 40; i++) {
            server.tickServer();
            // Only arrows owned by this archer within 16 blocks of it count.
            shot |= !level.getEntitiesOfClass(Arrow.class, archer.getBoundingBox().inflate(16), a -> a.getOwner() == archer).isEmpty();
        }
        assertEquals(zombie, archer.getTarget());
        assertTrue(shot);

        // The glass fills the archer's own block cell, so only its death explosion can clear it.
        BlockPos glass = BlockPos.containing(archer.position());
        level.setBlock(glass, Blocks.GLASS.defaultBlockState(), 3);
        archer.setHealth(0);
        // die is called directly so the death handling, explosion included, runs now rather than
        // on a later tick.
        archer.die(archer.damageSources().generic());
        assertTrue(archer.isRemoved());
        assertTrue(level.isEmptyBlock(glass));
    }

    @Test
    void spawnEggSpawnsOneArcher() {
        ServerLevel level = Main.startServer().overworld();
        // At x 9000 the spot is far from the first test's entities, so the 2-block search finds
        // only the archer from this egg.
        BlockPos floor = new BlockPos(9000, 99, 0);
        level.setBlock(floor, Blocks.STONE.defaultBlockState(), 3);
        ItemStack eggs = new ItemStack(BuiltInRegistries.ITEM.get(EMT.id("guardian_archer_spawn_egg")), 2);
        eggs.useOn(new UseOnContext(level, null, InteractionHand.MAIN_HAND, eggs, new BlockHitResult(Vec3.atCenterOf(floor), Direction.UP, floor, false)));
        assertEquals(1, level.getEntitiesOfClass(EntityArcher.class, new AABB(floor).inflate(2)).size());
        // One egg is used from the stack of two.
        assertEquals(1, eggs.getCount());
    }
}
