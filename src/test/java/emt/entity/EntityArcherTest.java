package emt.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** J5: the guardian archer fights hostile monsters with arrows and blows up when it dies. */
class EntityArcherTest {
    @Test
    void archerTargetsAMonsterShootsArrowsAndExplodesOnDeath() {
        MinecraftServer server = Main.startServer();
        ServerLevel level = server.overworld();
        EntityArcher archer = new EntityArcher(EMTEntities.ARCHER.get(), level);
        archer.setPos(0.5, 100, 0.5);
        level.addFreshEntity(archer);
        assertEquals(40, archer.getHealth());
        assertEquals(0.3, archer.getAttributeValue(Attributes.MOVEMENT_SPEED));

        Zombie zombie = new Zombie(level);
        zombie.setPos(0.5, 100, 6.5);
        level.addFreshEntity(zombie);
        boolean shot = false;
        for (int i = 0; i < 40; i++) {
            server.tickServer();
            shot |= !level.getEntitiesOfClass(Arrow.class, archer.getBoundingBox().inflate(16), a -> a.getOwner() == archer).isEmpty();
        }
        assertEquals(zombie, archer.getTarget());
        assertTrue(shot);

        BlockPos glass = BlockPos.containing(archer.position());
        level.setBlock(glass, Blocks.GLASS.defaultBlockState(), 3);
        archer.setHealth(0);
        archer.die(archer.damageSources().generic());
        assertTrue(archer.isRemoved());
        assertTrue(level.isEmptyBlock(glass));
    }
}
