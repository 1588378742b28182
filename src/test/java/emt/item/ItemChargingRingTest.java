/*
 * Creates a server player at x 4000 and equips both rings by using each from the main hand,
 * checking they land in bauble slots 1 and 2. It then gives the player electric leggings and a
 * jetpack chestplate plus a battery in inventory slot 5. After one server tick it checks the
 * charge each one received.
 */
package emt.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import baubles.api.BaublesApi;

import com.mojang.authlib.GameProfile;

import emt.init.EMTItems;

import ic2.api.item.ElectricItem;
import ic2.core.ref.Ic2Items;

import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** J11: right-clicked rings go on, and each worn ring charges 32 EU a tick: armor from the boots up, or the main inventory. */
class ItemChargingRingTest {
    @Test
    void wornRingsChargeArmorOrInventory() {
        MinecraftServer server = Main.startServer();
        ServerLevel level = server.overworld();
        ServerPlayer p = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Wearer"), ClientInformation.createDefault());
        p.moveTo(4000, 100, 0, 0, 0);
        level.addNewPlayer(p);
        // Using a ring from the main hand must move it out of the hand, leaving the hand empty.
        for (String ring : new String[] { "armor_charging_ring", "inventory_charging_ring" }) {
            ItemStack stack = new ItemStack(EMTItems.RINGS.get(ring).get());
            p.setItemInHand(InteractionHand.MAIN_HAND, stack);
            stack.use(level, p, InteractionHand.MAIN_HAND);
            assertTrue(p.getMainHandItem().isEmpty(), ring + " left the hand");
        }
        // The rings take bauble slots 1 and 2 in the order they were used.
        assertTrue(BaublesApi.getBaubles(p).getItem(1).is(EMTItems.RINGS.get("armor_charging_ring").get()));
        assertTrue(BaublesApi.getBaubles(p).getItem(2).is(EMTItems.RINGS.get("inventory_charging_ring").get()));

        ItemStack legs = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("ic2:quantum_leggings")));
        ItemStack chest = new ItemStack(Ic2Items.ELECTRIC_JETPACK.get());
        ItemStack battery = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("ic2:re_battery")));
        p.setItemSlot(EquipmentSlot.LEGS, legs);
        p.setItemSlot(EquipmentSlot.CHEST, chest);
        p.getInventory().items.set(5, battery);
        // One tick gives each worn ring one round of 32 EU.
        server.tickServer();
        // The armor ring starts at the boots; with no boots, the leggings take all 32 EU and the
        // chestplate gets 0.
        assertEquals(32, ElectricItem.manager.getCharge(legs));
        assertEquals(0, ElectricItem.manager.getCharge(chest), "the lower slot takes the whole budget first");
        // The inventory ring's own 32 EU go to the battery, apart from the armor ring's 32.
        assertEquals(32, ElectricItem.manager.getCharge(battery));
    }
}
