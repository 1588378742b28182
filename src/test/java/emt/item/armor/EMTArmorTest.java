/*
 * Runs two armor scenarios on one server, started once for the class; WingLogicTest reuses that
 * server and the helpers here. player builds a survival player with spawn invulnerability cleared,
 * charged builds an emt stack and fills it with EU, eu reads the charge back, and keys packs IC2
 * Keyboard keys into the bit mask that processKeyUpdate takes. The first test stacks goggles,
 * boots and wings to check the vis discount, per-tick goggle effects, hit absorption, the
 * night-vision setting and solar charging. The second holds keys to drive traveller boots, then
 * the infused chestplate's fall payment.
 */
package emt.item.armor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import dev.eugheist.tc4modern.FociContent;
import dev.eugheist.tc4modern.WandData;

import emt.init.EMTRecipes;
import emt.util.EMTConfig;

import ic2.api.item.ElectricItem;
import ic2.core.util.Keyboard;
import ic2.core.util.Keyboard.Key;

import java.util.UUID;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;

/** J19, J20: goggles and traveller boots worn by a player on the ticking server, keys held through IC2's Keyboard. */
class EMTArmorTest {
    /**
     * These fields are static so both tests here and WingLogicTest run in the same server and
     * overworld.
     */
    static final MinecraftServer SERVER = Main.startServer();
    static final ServerLevel LEVEL = SERVER.overworld();

    /** A survival player past its spawn protection, so hits and falls land. */
    static ServerPlayer player(double x) throws ReflectiveOperationException {
        ServerPlayer p = new ServerPlayer(SERVER, LEVEL, new GameProfile(UUID.randomUUID(), "Dev"), ClientInformation.createDefault());
        p.moveTo(x, 100, 0.5, 0, 0);
        LEVEL.addNewPlayer(p);
        // spawnInvulnerableTime is private, so reflection opens it; setting it to 0 lets the hits
        // and fall damage in the tests land at once instead of being ignored.
        var spawn = ServerPlayer.class.getDeclaredField("spawnInvulnerableTime");
        spawn.setAccessible(true);
        spawn.setInt(p, 0);
        return p;
    }

    /**
     * In IC2's charge(stack, amount, tier, ignoreTransferLimit, simulate), tier 10 and
     * ignoreTransferLimit true let the whole amount go in at once, up to capacity, so
     * Double.MAX_VALUE simply fills the item.
     */
    static ItemStack charged(String id, double eu) {
        ItemStack s = EMTRecipes.stack("emt:" + id);
        ElectricItem.manager.charge(s, eu, 10, true, false);
        return s;
    }

    static double eu(ItemStack s) { return ElectricItem.manager.getCharge(s); }

    /**
     * Each key sets the bit at its ordinal; for example, keys with ordinals 0 and 2 give 0b101, or
     * 5. A repeated key changes nothing, and no keys give 0, which releases everything.
     */
    static int keys(Key... held) {
        int mask = 0;
        for (Key k : held) mask |= 1 << k.ordinal();
        return mask;
    }

    @Test
    void gogglesDiscountVisGiveNightVisionRefillAirCureAbsorbHitsAndChargeFromTheSun() throws Exception {
        ServerPlayer p = player(0.5);
        ItemStack quantum = charged("quantum_goggles", 50_000);
        p.setItemSlot(EquipmentSlot.HEAD, quantum);
        p.setItemSlot(EquipmentSlot.FEET, charged("quantum_boots_traveller", 1));
        p.setItemSlot(EquipmentSlot.CHEST, EMTRecipes.stack("emt:thaumium_wings"));
        ItemStack wand = EMTRecipes.stack("tc4modern:wand");
        for (Aspect a : Aspect.getPrimalAspects()) WandData.add(wand, a, 10, true);
        assertTrue(FociContent.consumeAllVis(wand, p, new AspectList().add(Aspect.AIR, 500), true));
        // The discounts of 8%, 5% and 4% add to 17% of 500, which is 85, so 415 vis is spent out
        // of the 1000 AIR the wand holds.
        assertEquals(1000 - 415, WandData.get(wand, Aspect.AIR), "500 less 8% + 5% + 4%");

        // Low air and a poison effect are set up so that one tick can show the refill to 280 and
        // the cure.
        p.setAirSupply(80);
        p.addEffect(new MobEffectInstance(MobEffects.POISON, 200, 1));
        SERVER.tickServer();
        assertTrue(p.hasEffect(MobEffects.NIGHT_VISION));
        assertEquals(280, p.getAirSupply());
        assertFalse(p.hasEffect(MobEffects.POISON));
        // One tick costs the quantum goggles 1000 EU plus two times 10,000, which is 21,000 in
        // all, leaving 29,000.
        assertEquals(50_000 - 1000 - 2 * 10_000, eu(quantum));

        ItemStack electric = charged("electric_goggles", 10_000);
        p.setItemSlot(EquipmentSlot.HEAD, electric);
        p.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        p.removeAllEffects();
        SERVER.tickServer();
        assertFalse(p.hasEffect(MobEffects.NIGHT_VISION), "the electric goggles give none");
        // A 10-point zombie hit that leaves 11.65 health means 1.65 was absorbed, because 20 - 10
        // + 1.65 = 11.65. The absorption costs 200 EU.
        p.hurt(p.damageSources().mobAttack(new Zombie(LEVEL)), 10);
        assertEquals(11.65, p.getHealth(), 1e-3);
        assertEquals(10_000 - 200, eu(electric), "1.65 absorbed, 2 x 100 EU");
        // The setting is switched on for only one tick and reset to defaults before the assert, so
        // other tests sharing the server see the default.
        EMTConfig.NIGHTVISION_OFF.set(true);
        p.setItemSlot(EquipmentSlot.HEAD, charged("nano_goggles", 0));
        SERVER.tickServer();
        EMTConfig.SPEC.loadDefaults();
        assertFalse(p.hasEffect(MobEffects.NIGHT_VISION), "nightVisionOff");

        // Full solar goggles: the sun's budget goes to the other worn armor, then the inventory, then the offhand.
        p.setItemSlot(EquipmentSlot.HEAD, charged("solar_goggles", Double.MAX_VALUE));
        // All three targets start empty and the solar goggles are full, so the whole solar output
        // is passed on and its order can be observed.
        ItemStack boots = charged("quantum_boots_traveller", 0), carried = charged("electric_goggles", 0), off = charged("electric_goggles", 0);
        p.setItemSlot(EquipmentSlot.FEET, boots);
        p.getInventory().items.set(5, carried);
        p.setItemInHand(InteractionHand.OFF_HAND, off);
        LEVEL.setDayTime(1000);
        SERVER.tickServer();
        // With the worn boots able to take it, all 256 EU goes to them and none reaches the
        // inventory or the offhand.
        assertEquals(256, eu(boots), "clear day");
        assertEquals(0, eu(carried) + eu(off));
        // With the boots removed, the carried and offhand goggles each get 10 EU, which is the
        // electric goggles' transfer limit rather than the sun's budget.
        p.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        SERVER.tickServer();
        assertEquals(10, eu(carried), "transfer limit 10");
        assertEquals(10, eu(off));
        p.setItemSlot(EquipmentSlot.FEET, boots);
        // Time 14000 is night, and it adds only 128 EU.
        LEVEL.setDayTime(14000);
        SERVER.tickServer();
        assertEquals(256 + 128, eu(boots), "night");
        // A stone block three above the player's feet shuts out the sky, so the boots gain nothing
        // more.
        LEVEL.setBlock(p.blockPosition().above(3), Blocks.STONE.defaultBlockState(), 3);
        SERVER.tickServer();
        assertEquals(256 + 128, eu(boots), "under a roof");
        // Morning is restored for the other tests in the shared overworld.
        LEVEL.setDayTime(1000);
    }

    @Test
    void travellerBootsToggleBoostStepJumpFlyFasterAndPayForFalls() throws Exception {
        // x 100.5 keeps this player apart from the first test's player at x 0.5.
        ServerPlayer p = player(100.5);
        ItemStack boots = charged("electric_boots_traveller", 5000);
        p.setItemSlot(EquipmentSlot.FEET, boots);
        p.setOnGround(true);
        // boost with modeSwitch toggles the speed boost; forward, held with it, gives the 0.055
        // forward push on the same tick.
        Keyboard.processKeyUpdate(p, keys(Key.boost, Key.modeSwitch, Key.forward));
        SERVER.tickServer();
        assertEquals("Speed boost on", p.messages.getLast().getString());
        assertEquals(0.055, p.getDeltaMovement().z, 1e-6, "boosted forward on the ground");
        assertEquals(1.0, p.getAttributeValue(Attributes.STEP_HEIGHT), 1e-9);
        // The same keys stay held for five more ticks, but the message count stays at 1, because
        // the toggle fires once per press, not once per tick held.
        for (int i = 0; i < 5; i++) SERVER.tickServer();
        assertEquals(1, p.messages.size(), "debounced");

        // In the air, forward with the boost on: the woven air speed is the boots' speed bonus.
        Keyboard.processKeyUpdate(p, keys(Key.forward));
        // zza = 1 is the forward movement input, which the air boost reads together with the
        // forward key.
        p.setOnGround(false);
        p.setDeltaMovement(0, 0, 0);
        p.zza = 1;
        SERVER.tickServer();
        assertEquals(0.055, p.getDeltaMovement().z, 1e-6, "boosted forward in the air");
        // With every key released the air speed falls back to 0.02, and the step height falls from
        // 1.0 back to 0.6.
        Keyboard.processKeyUpdate(p, 0);
        p.setDeltaMovement(0, 0, 0);
        SERVER.tickServer();
        assertEquals(0.02, p.getDeltaMovement().z, 1e-6, "normal speed without the forward key");
        assertEquals(0.6, p.getAttributeValue(Attributes.STEP_HEIGHT), 1e-6);
        p.zza = 0;

        p.setOnGround(true);
        p.setJumping(true);
        p.setDeltaMovement(0, 0, 0);
        SERVER.tickServer();
        // A jump from the ground gives the normal 0.42 plus 0.3 from the boots.
        assertEquals(0.42 + 0.3, p.getDeltaMovement().y, 1e-6);
        p.setJumping(false);
        p.setOnGround(true);
        // Landing from 20 blocks costs no health, only a flat 100 EU from the boots.
        p.fallDistance = 20;
        SERVER.tickServer();
        assertEquals(20, p.getHealth());
        assertEquals(5000 - 100, eu(boots), "a flat 100 EU");

        // Without boots the infused chestplate pays for whole blocks beyond 10, when it can.
        p.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        // A fall of 14.7 blocks is 4 whole blocks beyond 10, and 4000 EU is due for them. The
        // chestplate holds 3999, so it pays nothing and the player takes the full 12 damage.
        ItemStack chest = charged("infused_quantum_chestplate", 3999);
        p.setItemSlot(EquipmentSlot.CHEST, chest);
        p.fallDistance = 14.7f;
        SERVER.tickServer();
        assertEquals(20 - 12, p.getHealth(), "4000 EU due, not enough");
        // The top-up fills the chestplate to 10,000. The same fall then costs exactly 4000,
        // leaving 6000, and health stays at 8.
        ElectricItem.manager.charge(chest, 6001, 10, true, false);
        p.fallDistance = 14.7f;
        SERVER.tickServer();
        assertEquals(6000, eu(chest));
        assertEquals(8, p.getHealth());
    }
}
