/*
 * Puts the One Ring on a player by using it from the main hand. After one tick it checks that the
 * player is invulnerable and invisible, and that a creeper's setTarget on them is refused. A
 * BaublesMenu on the player's inventory then tries to take the ring back out of menu slot 10. With
 * the tick after use, 600 ticks have passed at the first try, which still finds the ring locked.
 * One more tick frees it, and taking it off undoes the protection, adds nausea and lets the
 * creeper target the player again.
 */
package emt.item;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import baubles.api.BaublesApi;

import com.mojang.authlib.GameProfile;

import dev.eugheist.tc4modern.BaublesMenu;

import emt.init.EMTItems;

import java.util.UUID;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** J12: the worn One Ring makes its wearer invulnerable, invisible and untargeted; it comes off only after 600 ticks, which undoes it all. */
class ItemOneRingTest {
    @Test
    void wornRingProtectsThenComesOffAfterSixHundredTicks() {
        MinecraftServer server = Main.startServer();
        ServerLevel level = server.overworld();
        ServerPlayer p = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Bearer"), ClientInformation.createDefault());
        p.moveTo(5000, 100, 0, 0, 0);
        level.addNewPlayer(p);
        ItemStack ring = new ItemStack(EMTItems.RINGS.get("one_ring").get());
        p.setItemInHand(InteractionHand.MAIN_HAND, ring);
        // Using the ring from the hand is what puts it on; the later checks find it worn in bauble
        // slot 1.
        ring.use(level, p, InteractionHand.MAIN_HAND);
        server.tickServer();
        assertTrue(p.getAbilities().invulnerable && p.isInvisible());
        Creeper creeper = new Creeper(EntityType.CREEPER, level);
        creeper.setTarget(p);
        assertNull(creeper.getTarget(), "mobs leave the wearer alone");

        // Clicking menu slot 10 is how the test reaches bauble slot 1: after a successful pickup
        // the ring is on the cursor and bauble slot 1 is empty.
        BaublesMenu menu = new BaublesMenu(1, p.getInventory());
        // Together with the tick after use, this brings the count to 600 ticks before the first
        // click.
        for (int tick = 1; tick < 600; tick++) server.tickServer();
        menu.clicked(10, 0, ClickType.PICKUP, p);
        assertTrue(menu.getCarried().isEmpty(), "locked for 600 ticks");
        server.tickServer();
        menu.clicked(10, 0, ClickType.PICKUP, p);
        Container worn = BaublesApi.getBaubles(p);
        assertSame(EMTItems.RINGS.get("one_ring").get(), menu.getCarried().getItem());
        assertTrue(worn.getItem(1).isEmpty());
        assertFalse(p.getAbilities().invulnerable || p.isInvisible());
        // CONFUSION is the nausea effect that removing the ring leaves behind.
        assertTrue(p.hasEffect(MobEffects.CONFUSION));
        creeper.setTarget(p);
        assertSame(p, creeper.getTarget());
    }
}
