/*
 * Kills mobs on a running server and counts the items of one kind dropped around each. A powered
 * creeper must drop one lightning summoner and an unpowered one none, and 40 taint chickens must
 * together show each feather count of 0, 1 and 2. Last, a drops event for a creeper in a level
 * made as a client one is posted directly, and its drop list must come back empty.
 */
package emt.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import emt.init.EMTItems;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

import org.junit.jupiter.api.Test;

/** J32: a charged creeper drops a lightning summoner, a taint chicken 0 to 2 tainted feathers; nothing on a client. */
class OriginalEventsTest {
    /**
     * Moves the mob to x at height 100, kills it, and sums the stack counts of matching items
     * within 2 blocks. Callers space their x values 10 apart, so each sum covers one death only.
     */
    static int dropped(ServerLevel level, LivingEntity mob, int x, Item item) {
        mob.moveTo(x, 100, 0, 0, 0);
        mob.kill();
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(new BlockPos(x, 100, 0)).inflate(2)).stream()
            .filter(e -> e.getItem().is(item)).mapToInt(e -> e.getItem().getCount()).sum();
    }

    @Test
    void deathsDropSummonersAndFeathers() {
        ServerLevel level = Main.startServer().overworld();
        Item summoner = EMTItems.material("lightning_summoner"), feather = EMTItems.material("tainted_feather");
        // An unpowered creeper at x 1000 must drop no summoner.
        assertEquals(0, dropped(level, new Creeper(EntityType.CREEPER, level), 1000, summoner));
        Creeper creeper = new Creeper(EntityType.CREEPER, level);
        creeper.setPowered(true);
        assertEquals(1, dropped(level, creeper, 1010, summoner));

        // The chicken type is looked up in the entity registry by its id.
        EntityType<?> chicken = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse("tc4modern:taint_chicken"));
        // Each of 0, 1 and 2 is missed by 40 chickens with a chance near 1 in 5 million.
        Set<Integer> counts = new TreeSet<>();
        // The chickens die at x 1100, 1110 and so on up to 1490, each counted alone, and the set
        // keeps only the distinct counts.
        for (int i = 0; i < 40; i++) counts.add(dropped(level, (LivingEntity) chicken.create(level), 1100 + 10 * i, feather));
        assertEquals(Set.of(0, 1, 2), counts);

        Level client = new Level(Level.OVERWORLD, level.dimensionType(), level.getBiome(BlockPos.ZERO), true) {};
        creeper = new Creeper(EntityType.CREEPER, client);
        creeper.setPowered(true);
        // The event is posted straight to the bus with an empty drop list, which must stay empty
        // for the client-side creeper.
        assertTrue(NeoForge.EVENT_BUS.post(new LivingDropsEvent(creeper, client.damageSources().genericKill(), new ArrayList<>(), false)).getDrops().isEmpty());
    }
}
