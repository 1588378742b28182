/*
 * Runs the electric drills, chainsaws and omnitools through a live server and one player, checking
 * dig speed, drops, area mining, ore scans, ignition, felling, shearing, torch placing and work
 * inside the bore, each against the EU left in the tool. hold() charges a fresh tool and puts it
 * in the main hand, eu() reads the charge back, and join() adds the player to the level at its own
 * x, so every test calls join() first and works a separate patch of the overworld.
 */
package emt.item.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import dev.eugheist.tc4modern.ArcaneBore;
import dev.eugheist.tc4modern.api.TC4Addons;

import emt.init.EMTItems;
import emt.util.OreScanPayload;

import ic2.api.item.ElectricItem;
import ic2.core.util.Keyboard;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** J7: the electric drills, chainsaws and omnitools, used by a player and by the bore. */
class EMTElectricToolTest {
    /**
     * Each test instance starts its own server; the level and player fields below are built from
     * it in declaration order.
     */
    final MinecraftServer server = Main.startServer();
    final ServerLevel level = server.overworld();
    /**
     * The player is not in the level yet; join() adds it.
     */
    final ServerPlayer p = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Miner"), ClientInformation.createDefault());

    ItemStack hold(String tool, double eu) {
        ItemStack stack = new ItemStack(EMTItems.TOOLS.get(tool).get());
        // Charges at tier 10 with the transfer limit ignored and without simulating, so the tool
        // takes the requested EU in one call, up to its capacity; 0 leaves it empty.
        ElectricItem.manager.charge(stack, eu, 10, true, false);
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    /**
     * Flag 3 updates neighbours and sends the change to clients.
     */
    void place(BlockPos pos) { level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3); }
    double eu(ItemStack stack) { return ElectricItem.manager.getCharge(stack); }
    /**
     * A hit on the top face at the block's centre, as if clicked from above.
     */
    BlockHitResult top(BlockPos pos) { return new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false); }
    /**
     * Yaw 0 and pitch 0 look level along +Z; the x values 8000 to 8300 keep the tests' blocks and
     * entities apart.
     */
    void join(int x) { p.moveTo(x + 0.5, 100, 0.5, 0, 0); level.addNewPlayer(p); }

    @Test
    void digSpeedAndDropsNeedChargeAndEachBlockIsPaid() {
        join(8000);
        BlockPos stone = new BlockPos(8000, 99, 3);
        ItemStack omni = hold("iron_omnitool", 0);
        // Uncharged, the omnitool digs stone at speed 1, no faster than a bare hand.
        assertEquals(1, omni.getItem().getDestroySpeed(omni, Blocks.STONE.defaultBlockState()));
        place(stone);
        p.gameMode.destroyBlock(stone);
        // Searches a box two blocks around the broken stone for dropped items.
        assertTrue(level.getEntitiesOfClass(ItemEntity.class, new AABB(stone).inflate(2)).isEmpty(), "an empty tool breaks without drops");

        omni = hold("iron_omnitool", 1000);
        // Charged, the speed rises to 13 and the break costs 100 EU: 1000 − 100 = 900.
        assertEquals(13, omni.getItem().getDestroySpeed(omni, Blocks.STONE.defaultBlockState()));
        place(stone);
        p.gameMode.destroyBlock(stone);
        assertFalse(level.getEntitiesOfClass(ItemEntity.class, new AABB(stone).inflate(2)).isEmpty());
        assertEquals(900, eu(omni));
    }

    @Test
    void rockbreakerMinesThePlaneOfTheStruckFaceScansOresAndPaysForAnIgnitingHit() {
        join(8100);
        // A wall two deep across the look (+Z); the eyes meet the middle of its front layer.
        for (int x = -1; x <= 1; x++) for (int y = 100; y <= 102; y++) for (int z = 3; z <= 4; z++) place(new BlockPos(8100 + x, y, z));
        // Enough for nine face blocks, one sneaking block, a scan and a hit.
        ItemStack drill = hold("rockbreaker_drill", 900000);
        // Striking the centre of the front layer clears the whole 3x3 plane facing the player but
        // not the layer behind it.
        p.gameMode.destroyBlock(new BlockPos(8100, 101, 3));
        for (int x = -1; x <= 1; x++) for (int y = 100; y <= 102; y++) {
            assertTrue(level.isEmptyBlock(new BlockPos(8100 + x, y, 3)));
            assertFalse(level.isEmptyBlock(new BlockPos(8100 + x, y, 4)));
        }
        // 350 EU per block: 900000 − 9 × 350 = 896850.
        assertEquals(900000 - 9 * 350, eu(drill));

        p.setShiftKeyDown(true);
        // With sneaking on, only the struck block goes.
        p.gameMode.destroyBlock(new BlockPos(8100, 101, 4));
        assertTrue(level.isEmptyBlock(new BlockPos(8100, 101, 4)));
        assertFalse(level.isEmptyBlock(new BlockPos(8100, 102, 4)), "sneaking mines one block");

        BlockPos ground = new BlockPos(8100, 99, 0);
        place(ground);
        // Right-clicking ground sends one scan payload for that block and costs 1000 EU on top of
        // the ten blocks mined: 900000 − 3500 − 1000 = 895500.
        p.gameMode.useItemOn(p, level, drill, InteractionHand.MAIN_HAND, top(ground));
        assertEquals(List.of(new OreScanPayload(ground)), p.payloads);
        assertEquals(900000 - 10 * 350 - 1000, eu(drill));

        p.setShiftKeyDown(false);
        // The zombie is never added to the level; it only takes the attack.
        Zombie zombie = new Zombie(level);
        zombie.setPos(8100.5, 100, 2);
        // An attack without sneaking sets the target on fire for 400 EU more.
        p.attack(zombie);
        assertTrue(zombie.isOnFire());
        assertEquals(900000 - 10 * 350 - 1000 - 400, eu(drill));
    }

    @Test
    void chainsawsFellTheFurthestLogAndShearUntilTheModeKeyTurnsItOff() {
        join(8200);
        BlockPos tree = new BlockPos(8200, 100, 5);
        // A column of seven logs from y 100 to 106.
        for (int y = 0; y < 7; y++) level.setBlock(tree.above(y), Blocks.OAK_LOG.defaultBlockState(), 3);
        ItemStack stream = hold("stream_chainsaw", 900000);
        // Breaking the bottom log removes the top one instead for 400 EU: 900000 − 400 = 899600.
        p.gameMode.destroyBlock(tree);
        assertTrue(level.isEmptyBlock(tree.above(6)));
        assertTrue(level.getBlockState(tree).is(Blocks.OAK_LOG), "the clicked log stays");
        assertEquals(899600, eu(stream));
        // Through the hook the next furthest log, y 105, goes as well.
        assertTrue(TC4Addons.blockBreak(stream, tree, p), "tc4modern's break hook reaches the saw");
        assertTrue(level.isEmptyBlock(tree.above(5)));

        ItemStack saw = hold("diamond_chainsaw", 1000);
        Sheep sheep = EntityType.SHEEP.create(level);
        sheep.moveTo(8200.5, 100, 2.5);
        level.addFreshEntity(sheep);
        // Shearing costs 200 EU: 1000 − 200 = 800.
        p.interactOn(sheep, InteractionHand.MAIN_HAND);
        assertTrue(sheep.isSheared());
        assertEquals(800, eu(saw));
        // The key state is a bit mask by key ordinal; this presses only the mode-switch key while
        // the saw is used.
        Keyboard.processKeyUpdate(p, 1 << Keyboard.Key.modeSwitch.ordinal());
        p.gameMode.useItem(p, level, saw, InteractionHand.MAIN_HAND);
        // Clears the mask so no key stays down afterwards.
        Keyboard.processKeyUpdate(p, 0);
        // Resets the wool so the next interaction shows whether shearing still happens.
        sheep.setSheared(false);
        p.interactOn(sheep, InteractionHand.MAIN_HAND);
        assertFalse(sheep.isSheared(), "shearing is off");
        // Switching the mode and the refused shear leave the charge unchanged.
        assertEquals(800, eu(saw));
    }

    @Test
    void rightClickPlacesATorchAndTheBoreDigsOnCharge() {
        join(8300);
        BlockPos floor = new BlockPos(8300, 99, 2);
        place(floor);
        ItemStack omni = hold("diamond_omnitool", 1000);
        // Slot 5 holds four torches for the omnitool to take one from.
        p.getInventory().items.set(5, new ItemStack(Items.TORCH, 4));
        p.gameMode.useItemOn(p, level, omni, InteractionHand.MAIN_HAND, top(floor));
        assertTrue(level.getBlockState(floor.above()).is(Blocks.TORCH));
        assertEquals(3, p.getInventory().items.get(5).getCount());

        BlockPos bore = new BlockPos(8300, 100, 20);
        // The bore stands on its base block.
        level.setBlock(bore.below(), ArcaneBore.BASE.get().defaultBlockState(), 3);
        level.setBlock(bore, ArcaneBore.BORE.get().defaultBlockState(), 3);
        ArcaneBore.BoreEntity entity = (ArcaneBore.BoreEntity) level.getBlockEntity(bore);
        // Slot 0 takes the focus and slot 1 the tool it digs with.
        entity.setItem(0, new ItemStack(ArcaneBore.EXCAVATION_FOCUS.get()));
        ItemStack drill = hold("thaumium_drill", 1000);
        entity.setItem(1, drill);
        // The target stone sits three blocks above the bore.
        place(bore.above(3));
        for (int tick = 0; tick < 20; tick++) server.tickServer();
        assertTrue(level.isEmptyBlock(bore.above(3)));
        // Twenty ticks dig it for 250 EU: 1000 − 250 = 750.
        assertEquals(750, eu(drill));
    }
}
