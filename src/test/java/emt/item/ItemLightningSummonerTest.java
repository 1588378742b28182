/*
 * Drives a lightning summoner through the server's item-use loop and counts bolts around a stone
 * block in front of the player. hold starts a use, ticks the server until the use ends, and
 * returns the tick count and the bolt count. The test calls hold three times on the same stack of
 * three, so each call starts from what the previous one left: the count, the pitch and the game
 * mode.
 */
package emt.item;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.authlib.GameProfile;

import emt.init.EMTItems;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** J6: a summoner held in use for 40 ticks strikes the block looked at and is used up; at the sky it only stops. */
class ItemLightningSummonerTest {
    final MinecraftServer server = Main.startServer();
    final ServerLevel level = server.overworld();
    final ServerPlayer p = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Caller"), ClientInformation.createDefault());
    /**
     * The target sits 10 blocks south of the player, who stands at x 7000.5 and y 100, and it is
     * at eye height, so a pitch of 0 looks straight at it.
     */
    final BlockPos block = new BlockPos(7000, 101, 10);

    /** Holds the summoner in use until the use stops; the ticks it took, and the bolts at the block then. */
    int[] hold(ItemStack summoners) {
        p.gameMode.useItem(p, level, summoners, InteractionHand.MAIN_HAND);
        int ticks = 0;
        // The 100-tick cap ends the loop if the use never stops; every case here expects the loop
        // to end after 41 ticks.
        while (p.isUsingItem() && ticks < 100) { server.tickServer(); ticks++; }
        // Bolts are counted in the target's block grown by one block on every side, so a strike on
        // or beside the stone counts.
        return new int[] { ticks, level.getEntitiesOfClass(LightningBolt.class, new AABB(block).inflate(1)).size() };
    }

    @Test
    void strikesAfterFortyTicksAndIsUsedUpUnlessItMissesOrTheUserIsCreative() {
        p.moveTo(7000.5, 100, 0.5, 0, 0);
        level.addNewPlayer(p);
        level.setBlock(block, Blocks.STONE.defaultBlockState(), 3);
        ItemStack summoners = new ItemStack(EMTItems.material("lightning_summoner"), 3);
        p.setItemInHand(InteractionHand.MAIN_HAND, summoners);
        // The first use strikes once and consumes one of the three summoners.
        assertArrayEquals(new int[] { 41, 1 }, hold(summoners));
        assertEquals(2, summoners.getCount());
        // With pitch -90 the player looks straight up, so there is no block to strike.
        p.setXRot(-90);
        assertArrayEquals(new int[] { 41, 0 }, hold(summoners), "at the sky the use stops, and nothing strikes");
        assertEquals(2, summoners.getCount());
        p.setXRot(0);
        p.setGameMode(GameType.CREATIVE);
        // In creative the strike still happens, but the count stays at 2.
        assertArrayEquals(new int[] { 41, 1 }, hold(summoners));
        assertEquals(2, summoners.getCount(), "creative keeps it");
    }
}
