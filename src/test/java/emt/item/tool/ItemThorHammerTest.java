/*
 * Tests the plain and tainted Mjolnir by calling use and hurtEnemy on real stacks: right-clicks
 * are judged by the lightning bolts or alumentum orbs found in the level and by the stack's damage
 * value, hits by the health a fresh creeper loses. Each test has its own player at its own x so
 * their entities stay apart, and the tainted test also reads back the tooltip's translation keys.
 */
package emt.item.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.authlib.GameProfile;

import emt.init.EMTItems;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.Main;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

import thaumcraft.common.entities.projectile.EntityAlumentum;

/** J2 and J3: the hammers' right-click, hit and tooltip, through the loaded mod. */
class ItemThorHammerTest {
    /**
     * Each test instance starts its own server.
     */
    final ServerLevel level = Main.startServer().overworld();

    /**
     * Places the player at y 100 looking level along +Z before adding it to the level.
     */
    ServerPlayer player(int x) {
        ServerPlayer p = new ServerPlayer(level.getServer(), level, new GameProfile(UUID.randomUUID(), "Thor"), ClientInformation.createDefault());
        p.moveTo(x + 0.5, 100, 0.5, 0, 0);
        level.addNewPlayer(p);
        return p;
    }

    /** Damage the hammer's hit deals on top of nothing else. */
    float hit(ItemStack hammer, ServerPlayer p) {
        // A creeper left out of the level, so only the hammer's hit changes its health.
        Creeper target = new Creeper(EntityType.CREEPER, level);
        float before = target.getHealth();
        hammer.getItem().hurtEnemy(hammer, target, p);
        return before - target.getHealth();
    }

    @Test
    void mjolnirStrikesTheBlockLookedAtForTwentyDurabilityAndHitsForTwelve() {
        ServerPlayer p = player(1000);
        // Ten blocks ahead at y 101, level with the player's eyes, so the look ray meets it.
        BlockPos block = new BlockPos(1000, 101, 10);
        level.setBlock(block, Blocks.STONE.defaultBlockState(), 3);
        ItemStack hammer = new ItemStack(EMTItems.HAMMERS.get("mjolnir").get());
        p.setItemInHand(InteractionHand.MAIN_HAND, hammer);
        hammer.use(level, p, InteractionHand.MAIN_HAND);
        // One bolt within a block of the stone, and the strike costs 20 durability.
        assertEquals(1, level.getEntitiesOfClass(LightningBolt.class, new AABB(block).inflate(1)).size());
        assertEquals(20, hammer.getDamageValue());
        // Pitch −90 looks straight up, so no block is found.
        p.setXRot(-90);
        hammer.use(level, p, InteractionHand.MAIN_HAND);
        assertEquals(20, hammer.getDamageValue(), "a miss costs nothing");
        p.setXRot(0);
        p.setGameMode(GameType.CREATIVE);
        hammer.use(level, p, InteractionHand.MAIN_HAND);
        assertEquals(20, hammer.getDamageValue(), "creative pays nothing");
        // The hit deals 12.
        assertEquals(12, hit(hammer, p));
    }

    @Test
    void taintedMjolnirThrowsSixAlumentumOrbsAndHitsForTwo() {
        ServerPlayer p = player(2000);
        ItemStack hammer = new ItemStack(EMTItems.HAMMERS.get("tainted_mjolnir").get());
        p.setItemInHand(InteractionHand.MAIN_HAND, hammer);
        hammer.use(level, p, InteractionHand.MAIN_HAND);
        // Six orbs land within 12 blocks of the player, again for 20 durability.
        assertEquals(6, level.getEntitiesOfClass(EntityAlumentum.class, p.getBoundingBox().inflate(12)).size());
        assertEquals(20, hammer.getDamageValue());
        assertEquals(2, hit(hammer, p));
        List<Component> lines = new ArrayList<>();
        hammer.getItem().appendHoverText(hammer, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        // The three tooltip lines are compared by key, in order.
        assertEquals(List.of("tooltip.EMT.hammer.broken.thor", "tooltip.EMT.hammer.broken.danger", "tooltip.EMT.hammer.broken.plsNoRightClick"),
                lines.stream().map(line -> ((MutableComponent) line).getKey()).toList());
    }
}
