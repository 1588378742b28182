/*
 * Exercises the infused quantum chestplate's module slot on one server shared by the class.
 * wearing spawns a fresh player wearing a given chest; chest builds one charged to a given EU;
 * attachJetpack puts an IC2 electric jetpack in the main hand and attaches it directly. Each test
 * ticks the server with sneak or Keyboard keys held, then reads the attachment code (0 none, 1
 * jetpack, 3 nano wings, 4 quantum wings, by the asserts), the hand, the chest's EU or the motion.
 * Each test ends with discard, so its player does not stay in the shared overworld.
 */
package emt.item.armor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import emt.init.EMTItems;
import emt.util.DetachPayload;

import ic2.api.item.ElectricItem;
import ic2.core.ref.Ic2Items;
import ic2.core.util.Keyboard;

import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** J22: the infused chestplate takes a module from the hand, gives the same stack back once, and flies on its own EU. */
class ItemInfusedChestplateTest {
    /**
     * One server serves every test in the class, so each test uses its own player and its own
     * chestplate stack.
     */
    static final MinecraftServer SERVER = Main.startServer();

    static ServerPlayer wearing(ItemStack chest) {
        ServerPlayer p = new ServerPlayer(SERVER, SERVER.overworld(), new GameProfile(UUID.randomUUID(), "Dev"), ClientInformation.createDefault());
        p.moveTo(0.5, 100, 0.5, 0, 0);
        SERVER.overworld().addNewPlayer(p);
        p.setItemSlot(EquipmentSlot.CHEST, chest);
        return p;
    }

    static void attachJetpack(ServerPlayer p, ItemStack chest) {
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Ic2Items.ELECTRIC_JETPACK.get()));
        // attach returns whether the module went on; the helper fails the test at once if it did
        // not.
        assertTrue(ItemInfusedChestplate.attach(p, chest));
    }

    static ItemStack chest(double eu) {
        ItemStack chest = new ItemStack(EMTItems.ARMOR.get("infused_quantum_chestplate").get());
        // Tier 10 with the transfer limit ignored puts the whole amount in at once.
        ElectricItem.manager.charge(chest, eu, 10, true, false);
        return chest;
    }

    @Test
    void sneakingAttachesTheHeldModuleWhichComesBackWholeOnce() {
        ItemStack chest = chest(0);
        ServerPlayer p = wearing(chest);
        ItemStack wings = new ItemStack(EMTItems.ARMOR.get("nano_wings").get());
        // An odd charge and a custom name mark this stack, so the item given back can be shown to
        // keep the same charge and name.
        ElectricItem.manager.charge(wings, 777.5, 10, true, false);
        wings.set(DataComponents.CUSTOM_NAME, Component.literal("mine"));
        p.setItemInHand(InteractionHand.MAIN_HAND, wings);
        // Sneaking with a module in the main hand attaches it on the next tick and empties the
        // hand.
        p.setShiftKeyDown(true);
        SERVER.tickServer();
        assertEquals(3, ItemInfusedChestplate.attachment(chest));
        assertTrue(p.getMainHandItem().isEmpty());
        // detach refuses straight after attaching because the cooldown is still running.
        assertFalse(ItemInfusedChestplate.detach(p, chest), "cooldown");

        // Once COOLDOWN ticks have run, detach gives the module back. A second detach then finds
        // nothing attached and returns false.
        for (int i = 0; i < ItemInfusedChestplate.COOLDOWN; i++) SERVER.tickServer();
        assertTrue(ItemInfusedChestplate.detach(p, chest));
        ItemStack back = p.getMainHandItem();
        assertTrue(back.is(wings.getItem()) && back.has(DataComponents.CUSTOM_NAME));
        assertEquals(777.5, ElectricItem.manager.getCharge(back));
        assertFalse(ItemInfusedChestplate.detach(p, chest));
        assertEquals(0, ItemInfusedChestplate.attachment(chest));
        p.discard();
    }

    @Test
    void anAttachedJetpackClimbsOnTheChestplatesEU() {
        ItemStack chest = chest(10_000);
        ServerPlayer p = wearing(chest);
        attachJetpack(p, chest);
        assertEquals(1, ItemInfusedChestplate.attachment(chest));

        // Holding jump climbs and costs 8 EU per tick; the next tick, with jump released, costs
        // nothing.
        Keyboard.processKeyUpdate(p, 1 << Keyboard.Key.jump.ordinal());
        SERVER.tickServer();
        assertTrue(p.getDeltaMovement().y > 0);
        assertEquals(10_000 - 8, ElectricItem.manager.getCharge(chest));
        Keyboard.processKeyUpdate(p, 0);
        SERVER.tickServer();
        assertEquals(10_000 - 8, ElectricItem.manager.getCharge(chest));
        p.discard();
    }

    @Test
    void modeSwitchAndJumpToggleHoverOnceWithAJetpackAndHoverBrakesAFall() {
        ItemStack chest = chest(10_000);
        ServerPlayer p = wearing(chest);
        // modeSwitch with jump does nothing while no jetpack is attached.
        Keyboard.processKeyUpdate(p, 1 << Keyboard.Key.modeSwitch.ordinal() | 1 << Keyboard.Key.jump.ordinal());
        SERVER.tickServer();
        assertFalse(EMTArmor.tag(chest).getBoolean("hoverMode"), "no jetpack attached");

        attachJetpack(p, chest);
        // The same keys stay held across the attach, and over five ticks they toggle hover only
        // once, with a single message.
        for (int i = 0; i < 5; i++) SERVER.tickServer();
        assertTrue(EMTArmor.tag(chest).getBoolean("hoverMode"), "held keys toggle once");
        assertEquals(1, p.messages.size());
        assertEquals("Hover mode on", p.messages.getLast().getString());

        Keyboard.processKeyUpdate(p, 0);
        // In hover a fall at -0.5 is braked to -0.1 in one tick, for 10 EU.
        p.setDeltaMovement(0, -0.5, 0);
        double before = ElectricItem.manager.getCharge(chest);
        SERVER.tickServer();
        assertEquals(-0.1, p.getDeltaMovement().y, 1e-9);
        assertEquals(before - 10, ElectricItem.manager.getCharge(chest));
        p.discard();
    }

    @Test
    void attachedWingsFlyOnChestEUAndTheDetachKeyGivesTheModuleBack() {
        ItemStack chest = chest(10_000);
        ServerPlayer p = wearing(chest);
        attachJetpack(p, chest);

        // Sneak stays held with the hand empty through the cooldown, which shows that sneaking
        // alone does not detach; the key payload does.
        p.setShiftKeyDown(true);
        for (int i = 0; i < ItemInfusedChestplate.COOLDOWN; i++) SERVER.tickServer();
        // localPlayer is set to p before sending, so the DetachPayload is handled for this player.
        PacketDistributor.localPlayer = p;
        PacketDistributor.sendToServer(new DetachPayload());
        SERVER.tickServer();
        assertTrue(p.getMainHandItem().is(Ic2Items.ELECTRIC_JETPACK.get()), "detached by the key");

        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(EMTItems.ARMOR.get("quantum_wings").get()));
        // The loop runs COOLDOWN + 1 ticks, so the cooldown started by the detach has passed
        // before the sneak attaches the quantum wings.
        for (int i = 0; i <= ItemInfusedChestplate.COOLDOWN; i++) SERVER.tickServer();
        assertEquals(4, ItemInfusedChestplate.attachment(chest));
        p.setShiftKeyDown(false);
        double before = ElectricItem.manager.getCharge(chest);
        Keyboard.processKeyUpdate(p, 1 << Keyboard.Key.jump.ordinal());
        for (int i = 0; i < 7; i++) SERVER.tickServer();
        Keyboard.processKeyUpdate(p, 0);
        SERVER.tickServer();
        // Seven held ticks store 0.33 lift each, released on the eighth tick. The EU cost is 161.7
        // = 7 x 23.1, taken from the chestplate.
        assertEquals(0.33 * 7, p.getDeltaMovement().y, 1e-5, "flies as quantum wings");
        assertEquals(before - 161.7, ElectricItem.manager.getCharge(chest), 1e-3);
        p.discard();
    }
}
