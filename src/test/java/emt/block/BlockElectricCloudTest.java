/*
 * Drives the nitor-to-cloud conversion through a posted right-click event from a real server
 * player who holds an advanced RE battery. The first click, with 255 EU in the battery, must leave
 * the event uncanceled, the nitor in place and the charge untouched. After one more EU brings the
 * battery to 256, a second click must be canceled, drain the battery to 0 and replace the nitor
 * with an electric cloud. The light level, collision shape and pickaxe drop of the new block state
 * are then checked.
 */
package emt.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import dev.eugheist.tc4modern.TC4Modern;

import emt.init.EMTBlocks;
import emt.tile.TileElectricCloud;

import ic2.api.item.ElectricItem;
import ic2.core.ref.Ic2Items;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

/** J28: right-clicking nitor with 256 EU to give makes an electric cloud. */
class BlockElectricCloudTest {
    @Test
    void nitorAnd256EUMakeACloud() {
        MinecraftServer server = Main.startServer();
        ServerLevel level = server.overworld();
        ServerPlayer p = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Dev"), ClientInformation.createDefault());
        p.moveTo(0.5, 100, -1.5, 0, 0);
        // Adding the player to the level puts it in the world that the interaction works on.
        level.addNewPlayer(p);
        BlockPos at = new BlockPos(0, 100, 0);
        level.setBlock(at, TC4Modern.NITOR_BLOCK.get().defaultBlockState(), 3);
        ItemStack battery = new ItemStack(Ic2Items.get("advanced_re_battery"));
        // 255 EU is one short of the 256 the conversion needs, so this first click must change
        // nothing.
        ElectricItem.manager.charge(battery, 255, 10, true, false);
        p.setItemInHand(InteractionHand.MAIN_HAND, battery);
        // The hit lands on the centre of the nitor's top face.
        var click = new PlayerInteractEvent.RightClickBlock(p, InteractionHand.MAIN_HAND, at, new BlockHitResult(Vec3.atCenterOf(at), Direction.UP, at, false));
        NeoForge.EVENT_BUS.post(click);
        assertFalse(click.isCanceled());
        assertTrue(level.getBlockState(at).is(TC4Modern.NITOR_BLOCK.get()));
        assertEquals(255, ElectricItem.manager.getCharge(battery));

        // One more EU brings the charge to exactly 256.
        ElectricItem.manager.charge(battery, 1, 10, true, false);
        // A fresh event is built for the second click instead of posting the one already handled.
        click = new PlayerInteractEvent.RightClickBlock(p, InteractionHand.MAIN_HAND, at, new BlockHitResult(Vec3.atCenterOf(at), Direction.UP, at, false));
        NeoForge.EVENT_BUS.post(click);
        assertTrue(click.isCanceled());
        // The conversion spends the whole 256 EU and leaves the battery empty.
        assertEquals(0, ElectricItem.manager.getCharge(battery));
        var cloud = level.getBlockState(at);
        assertTrue(cloud.is(EMTBlocks.ELECTRIC_CLOUD.get()) && level.getBlockEntity(at) instanceof TileElectricCloud);
        // 15 is the highest light level a block can give.
        assertEquals(15, cloud.getLightEmission(level, at));
        assertTrue(cloud.getCollisionShape(level, at).isEmpty());
        // Broken with an iron pickaxe, the cloud must drop its own block item; anyMatch lets other
        // drops come along with it.
        assertTrue(Block.getDrops(cloud, level, at, level.getBlockEntity(at), p, new ItemStack(Items.IRON_PICKAXE)).stream().anyMatch(s -> s.is(EMTBlocks.ELECTRIC_CLOUD.get().asItem())));
    }
}
