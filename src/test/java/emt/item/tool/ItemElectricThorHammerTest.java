/*
 * Tests the electric Mjolnir on one player: charged() charges a fresh hammer, hands it over and
 * right-clicks it at once, after which the level is searched around the player for lightning bolts
 * and archers. The first test moves the player between far-apart x positions so one case's bolts
 * aren't counted in the next; the second calls the hit and charge-bar methods directly, without
 * adding the player to the level.
 */
package emt.item.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.authlib.GameProfile;

import emt.entity.EntityArcher;
import emt.init.EMTItems;

import ic2.api.item.ElectricItem;

import java.util.UUID;

import net.minecraft.server.Main;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

/** J4: the electric Mjolnir's storm for 75000 EU, its backlash below that, its paid hits and its charge bar. */
class ItemElectricThorHammerTest {
    /**
     * Each test instance starts its own server.
     */
    final ServerLevel level = Main.startServer().overworld();
    final ServerPlayer p = new ServerPlayer(level.getServer(), level, new GameProfile(UUID.randomUUID(), "Storm"), ClientInformation.createDefault());

    ItemStack charged(double eu) {
        ItemStack hammer = new ItemStack(EMTItems.HAMMERS.get("electric_mjolnir").get());
        ElectricItem.manager.charge(hammer, eu, 10, true, false);
        p.setItemInHand(InteractionHand.MAIN_HAND, hammer);
        // The right-click happens here, so every call both charges and fires.
        p.gameMode.useItem(p, level, hammer, InteractionHand.MAIN_HAND);
        return hammer;
    }

    /**
     * Counts bolts in the player's box grown by radius on each side.
     */
    int bolts(double radius) { return level.getEntitiesOfClass(LightningBolt.class, p.getBoundingBox().inflate(radius)).size(); }

    @Test
    void stormCostsSeventyFiveThousandElseTheUserIsStruck() {
        p.moveTo(6000.5, 100, 0.5, 0, 0);
        level.addNewPlayer(p);
        // With 100000 EU the storm brings 24 bolts and 4 archers within 12 blocks and costs 75000:
        // 100000 − 75000 = 25000.
        ItemStack hammer = charged(100000);
        assertEquals(24, bolts(12));
        assertEquals(4, level.getEntitiesOfClass(EntityArcher.class, p.getBoundingBox().inflate(12)).size());
        assertEquals(25000, ElectricItem.manager.getCharge(hammer));

        p.moveTo(6100.5, 100, 0.5, 0, 0);
        // One EU short of 75000: a single bolt strikes the user, Harm amplifier 1 is applied and
        // no charge is spent.
        hammer = charged(74999);
        assertEquals(1, bolts(2), "the bolt falls on the user");
        assertEquals(1, p.getEffect(MobEffects.HARM).getAmplifier());
        assertEquals(74999, ElectricItem.manager.getCharge(hammer));

        p.moveTo(6200.5, 100, 0.5, 0, 0);
        // In creative the right-click neither strikes nor spends.
        p.setGameMode(GameType.CREATIVE);
        hammer = charged(100000);
        assertEquals(0, bolts(12), "creative does nothing");
        assertEquals(100000, ElectricItem.manager.getCharge(hammer));
    }

    @Test
    void hitsSpendFiveThousandForNineteenAndTheBarFollowsCharge() {
        ItemStack hammer = new ItemStack(EMTItems.HAMMERS.get("electric_mjolnir").get());
        // 9999 EU pays for one 5000 EU hit but not a second: 9999 − 5000 = 4999.
        ElectricItem.manager.charge(hammer, 9999, 10, true, false);
        for (float expected : new float[] { 19, 0 }) {
            Creeper target = new Creeper(EntityType.CREEPER, level);
            float before = target.getHealth();
            hammer.getItem().hurtEnemy(hammer, target, p);
            assertEquals(expected, before - target.getHealth());
        }
        assertEquals(4999, ElectricItem.manager.getCharge(hammer), "a hit it can't pay takes nothing");

        ItemStack empty = new ItemStack(hammer.getItem());
        assertEquals(0, empty.getItem().getBarWidth(empty));
        // Masks off the alpha bits so only the RGB is compared.
        assertEquals(0xFF0000, empty.getItem().getBarColor(empty) & 0xFFFFFF, "red when empty");
        ElectricItem.manager.charge(hammer, 1000000, 10, true, false);
        // Width 13 is a full vanilla item bar.
        assertEquals(13, hammer.getItem().getBarWidth(hammer));
        assertEquals(0x00FF00, hammer.getItem().getBarColor(hammer) & 0xFFFFFF, "green when full");
    }
}
