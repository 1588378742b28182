package emt.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import dev.eugheist.tc4modern.TC4Modern;

import emt.init.EMTItems;

import java.util.UUID;

import net.minecraft.server.Main;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** J10: a carried tainted feather sooner or later gives flux taint and is used up, one feather per taint. */
class ItemTaintedFeatherTest {
    @Test
    void taintsItsHolderAndIsUsedUp() {
        ServerLevel level = Main.startServer().overworld();
        ServerPlayer p = new ServerPlayer(level.getServer(), level, new GameProfile(UUID.randomUUID(), "Holder"), ClientInformation.createDefault());
        ItemStack feathers = new ItemStack(EMTItems.material("tainted_feather"), 64);
        // 65 chances in 4321 a tick: after 20000 ticks a miss is beyond belief.
        for (int tick = 0; tick < 20000 && !p.hasEffect(TC4Modern.FLUX_TAINT); tick++) feathers.getItem().inventoryTick(feathers, level, p, 0, false);
        assertTrue(p.hasEffect(TC4Modern.FLUX_TAINT));
        assertEquals(63, feathers.getCount());
        for (int tick = 0; tick < 100; tick++) feathers.getItem().inventoryTick(feathers, level, p, 0, false);
        assertEquals(63, feathers.getCount(), "no more feathers go while the taint lasts");
    }
}
