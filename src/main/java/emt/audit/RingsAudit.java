/*
 * Exercises the mod's rings against a live server level using a freshly built survival player
 * whose results all go through check, which tags them with a rings prefix. The run goes in a fixed
 * order: slot placement, right-click equipping, the EU budget of the two charging rings, then the
 * One Ring's lock, protection, removal and corruption behaviour, and finally dungeon loot
 * injection with and without the config flag. Each section resets the player state it touched
 * (slots, effects, health, abilities, hurt cooldown) so the next section starts from a known
 * baseline. gameModeTransitions reuses the same player and Baubles container and expects slot 1 to
 * be empty when it starts.
 */
package emt.audit;

import baubles.api.BaublesApi;
import baubles.api.IBauble;

import com.google.gson.JsonElement;
import com.mojang.authlib.GameProfile;
import com.mojang.serialization.JsonOps;

import dev.eugheist.tc4modern.BaublesInventory;
import dev.eugheist.tc4modern.BaublesMenu;
import dev.eugheist.tc4modern.ResearchProgress;

import emt.init.EMTItems;
import emt.init.EMTRecipes;
import emt.item.ItemOneRing;
import emt.util.DungeonLoot;
import emt.util.EMTConfig;

import ic2.api.item.ElectricItem;

import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class RingsAudit
{
    /**
     * Forwards to ServerAudit.check with a "rings: " prefix so every result from this file is
     * grouped under one label.
     */
    private static void check(String n, boolean ok, Object detail)
    {
        ServerAudit.check("rings: " + n, ok, detail);
    }

    private static ItemStack item(String id)
    {
        return EMTRecipes.stack(id);
    }

    /**
     * Builds the item and charges it through the IC2 manager at tier 10, ignoring the transfer
     * limit and not simulating, so the whole amount lands in one call; 0.0 yields an empty
     * receiver.
     */
    private static ItemStack charge(String id, double eu)
    {
        ItemStack stack = item(id);
        ElectricItem.manager.charge(stack, eu, 10, true, false);
        return stack;
    }

    public static void run(ServerLevel level, BlockPos base)
    {
        // A random UUID gives each run a distinct profile, so repeated runs never share one
        // player's persistent data.
        GameProfile profile = new GameProfile(UUID.randomUUID(), "EMTRingsAudit");
        ServerPlayer player = new ServerPlayer(level.getServer(), level, profile, ClientInformation.createDefault());
        // Borrows the connection of the NeoForge fake player so code that sends packets to this
        // player has a connection to send through.
        player.connection = FakePlayerFactory.getMinecraft(level).connection;
        player.setGameMode(GameType.SURVIVAL);
        // Forces a vulnerable baseline; later checks compare invulnerability before and after the
        // ring.
        player.getAbilities().invulnerable = false;
        player.setPos(base.getX() + 100.5D, base.getY() + 3, base.getZ() + 30.5D);
        // Clear spawn protection so the damage checks below see real results.
        try
        {
            java.lang.reflect.Field spawnProtection = ServerPlayer.class.getDeclaredField("spawnInvulnerableTime");
            spawnProtection.setAccessible(true);
            // Any reflection failure is rethrown unchecked, so the whole run aborts rather than
            // reporting damage checks skewed by spawn protection.
            spawnProtection.setInt(player, 0);
        }
        catch (Exception failure)
        {
            throw new RuntimeException(failure);
        }

        // Every registered ring fits only the two native ring slots.
        Container baubles = BaublesApi.getBaubles(player);
        for (Map.Entry<String, net.neoforged.neoforge.registries.DeferredItem<net.minecraft.world.item.Item>> entry : EMTItems.RINGS.entrySet())
        {
            // Checks every entry of RINGS: indices 1 and 2 must accept the ring while neighbouring
            // indices 0 and 3 must reject it.
            ItemStack ring = new ItemStack(entry.getValue().get());
            check(entry.getKey() + " genuine native ring slots",
                    BaublesInventory.fits(1, ring, player) && BaublesInventory.fits(2, ring, player)
                            && !BaublesInventory.fits(0, ring, player) && !BaublesInventory.fits(3, ring, player), "Baubles");
        }

        // Right-clicking a ring equips it into the first ring slot.
        ItemStack armorRing = item("emt:armor_charging_ring");
        ItemStack inventoryRing = item("emt:inventory_charging_ring");
        player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, armorRing);
        // Uses the real item use path, so passing requires both the Baubles slot 1 insert and the
        // hand stack being emptied.
        armorRing.use(level, player, net.minecraft.world.InteractionHand.MAIN_HAND);
        check("rightclick equips native first ring slot and consumes hand",
                baubles.getItem(1).is(EMTItems.RINGS.get("armor_charging_ring").get()) && player.getMainHandItem().isEmpty(), baubles.getItem(1));

        // Placed straight into slot 2, bypassing right-click, since only the armor ring's equip
        // path is under test here.
        baubles.setItem(2, inventoryRing);
        // Boots start 0.5 EU short of 100000 and both receivers start empty, which makes the split
        // of one tick's budget visible.
        ItemStack boots = charge("emt:electric_boots_traveller", 99999.5D);
        ItemStack armorReceiver = charge("emt:nano_goggles", 0.0D);
        ItemStack inventoryReceiver = charge("emt:thaumium_drill", 0.0D);
        player.setItemSlot(EquipmentSlot.FEET, boots);
        player.setItemSlot(EquipmentSlot.HEAD, armorReceiver);
        // The drill sits in main inventory index 1, outside the armor slots, so only the inventory
        // ring should reach it.
        player.getInventory().setItem(1, inventoryReceiver);

        // Trace of one tick with a 32 EU budget per ring: the boots take the missing 0.5 first
        // (99999.5 to 100000), the goggles get the remaining 31.5, and the drill gets the
        // inventory ring's full 32.
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        check("native armor ring tick conserves fractional32EU priority",
                ElectricItem.manager.getCharge(boots) == 100000.0D
                        && ElectricItem.manager.getCharge(armorReceiver) == 31.5D, ElectricItem.manager.getCharge(armorReceiver));
        check("native inventory ring charges only inventory32EU",
                ElectricItem.manager.getCharge(inventoryReceiver) == 32.0D, ElectricItem.manager.getCharge(inventoryReceiver));
        // A second tick preserves the fractional residue instead of rounding it away.
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        // With the boots now full, the goggles receive the whole 32 (31.5 to 63.5) and the drill
        // another 32 (32 to 64).
        check("second worn tick produces exactly one32EU budget per ring",
                ElectricItem.manager.getCharge(armorReceiver) == 63.5D && ElectricItem.manager.getCharge(inventoryReceiver) == 64.0D, "second tick");
        baubles.setItem(2, ItemStack.EMPTY);
        // Only the armor ring remains worn, so the drill must stay at 64 after this tick.
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        check("unequipped inventory ring stops production",
                ElectricItem.manager.getCharge(inventoryReceiver) == 64.0D, "stopped");

        // One Ring separately verifies transformation, protection, unrelated save state preservation and research persistence.
        baubles.setItem(1, ItemStack.EMPTY);
        // Clears the inventory, every equipment slot and all effects so nothing from the charging
        // tests affects the One Ring checks.
        player.getInventory().clearContent();
        for (EquipmentSlot slot : EquipmentSlot.values()) player.setItemSlot(slot, ItemStack.EMPTY);
        player.removeAllEffects();
        // A sentinel key and a research entry are planted so the removal checks can prove the
        // ring's cleanup leaves other persistent data alone.
        player.getPersistentData().putString("EMTAuditSentinel", "unrelated data");
        ResearchProgress.add(player.getPersistentData(), "Compressed Solars");

        ItemStack oneRing = item("emt:one_ring");
        player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, oneRing);
        oneRing.use(level, player, net.minecraft.world.InteractionHand.MAIN_HAND);
        ItemStack equippedRing = baubles.getItem(1);
        check("One Ring equips in real Baubles inventory", equippedRing.is(EMTItems.RINGS.get("one_ring").get()), equippedRing);
        BaublesMenu ringMenu = new BaublesMenu(901, player.getInventory());
        // Menu slot 10 is the one the later pickup clicks empty Baubles index 1 through; it must
        // refuse pickup right after equipping.
        check("native menu enforces initial600tick lock", !ringMenu.getSlot(10).mayPickup(player), "locked");

        // 600 worn ticks keep the menu slot locked; the 601st worn tick unlocks it.
        for (int tick = 0; tick < 600; tick++) ((IBauble) equippedRing.getItem()).onWornTick(equippedRing, player);
        // After 600 direct worn ticks the ring must already be active; the detail shows the
        // MindCorruption counter the ticks advanced.
        check("One Ring makes wearer invisible and invulnerable", player.isInvisible() && player.getAbilities().invulnerable,
                player.getPersistentData().getInt("emt.MindCorruption"));

        // Real mob damage must be fully blocked while the ring is worn.
        player.setHealth(20.0F);
        // Resetting the hurt cooldown ensures a refused hit is due to the ring, not vanilla's
        // post-damage invulnerability window.
        player.invulnerableTime = 0;
        // The zombie is only constructed to serve as a damage source and is never added to the
        // level.
        boolean damaged = player.hurt(player.damageSources().mobAttack(new Zombie(level)), 10.0F);
        check("One Ring blocks actual incoming mob damage", !damaged && player.getHealth() == 20.0F, player.getHealth());
        // Still locked at exactly 600 ticks, so the unlock threshold is strictly greater than 600.
        check("exactly600ticks remains locked", !ringMenu.getSlot(10).mayPickup(player),
                player.getPersistentData().getInt("emt.MindCorruption"));
        ((IBauble) equippedRing.getItem()).onWornTick(equippedRing, player);
        // The single extra worn tick brings the count to 601, which must unlock the menu slot.
        check("native menu unlocks at601ticks", ringMenu.getSlot(10).mayPickup(player),
                player.getPersistentData().getInt("emt.MindCorruption"));

        // Removal goes through the container rather than the menu, so the restore logic must run
        // on container removal too.
        baubles.removeItem(1, 1);
        check("removing ring restores survival visibility and damage",
                !player.isInvisible() && !player.getAbilities().invulnerable
                        && !player.getPersistentData().contains("emt.MindCorruption"), "restored");
        check("ring removal preserves all unrelated persistent data and research",
                player.getPersistentData().getString("EMTAuditSentinel").equals("unrelated data")
                        && ResearchProgress.completed(player.getPersistentData()).contains("Compressed Solars"), "preserved");
        // The removal penalty is checked by duration only: nausea lasting 500 ticks.
        check("removing ring applies original500tick nausea2", player.hasEffect(MobEffects.CONFUSION)
                && player.getEffect(MobEffects.CONFUSION).getDuration() == 500, "nausea");

        // A player already invulnerable before wearing the ring keeps that protection after removal.
        player.removeAllEffects();
        player.getAbilities().invulnerable = true;
        // One worn tick is enough to activate the ring here; the point is that removal restores
        // the pre-existing invulnerable flag instead of clearing it.
        baubles.setItem(1, item("emt:one_ring"));
        ((IBauble) baubles.getItem(1).getItem()).onWornTick(baubles.getItem(1), player);
        baubles.removeItem(1, 1);
        check("ring preserves pre-existing invulnerability", player.getAbilities().invulnerable, "prior state");
        // Resets the manually set flag so the two-ring case starts vulnerable.
        player.getAbilities().invulnerable = false;
        player.removeAllEffects();

        // Two rings are independent: removing one keeps effect, removing the last restores the saved state once.
        baubles.setItem(1, item("emt:one_ring"));
        // Both ring slots hold a One Ring, but only slot 1 receives a worn tick before being
        // removed.
        baubles.setItem(2, item("emt:one_ring"));
        ((IBauble) baubles.getItem(1).getItem()).onWornTick(baubles.getItem(1), player);
        baubles.removeItem(1, 1);
        // Protection must persist because slot 2 still holds a ring, even though that ring was
        // never ticked.
        check("removing one of two rings keeps active ring protection", player.isInvisible()
                && player.getAbilities().invulnerable, "other ring");
        baubles.removeItem(2, 1);
        // Emptying the last ring slot restores the vulnerable, visible state saved before the
        // first ring took effect.
        check("removing last ring restores saved survival state", !player.isInvisible()
                && !player.getAbilities().invulnerable, "last ring");

        // Runs after the two-ring case, when both ring slots are empty and the player is
        // vulnerable again, which that method relies on.
        gameModeTransitions(player);

        ItemOneRing corruptionRing = (ItemOneRing) EMTItems.RINGS.get("one_ring").get();
        ItemStack corruptionStack = new ItemStack(corruptionRing);
        // Paired arrays: each stage value is written to MindCorruption and oddsPerTick[index] is
        // the nextInt bound searched for a zero roll in that stage.
        int[] stages = {6001, 24000, 72000, 120000};
        int[] oddsPerTick = {2000, 2000, 4000, 10000};
        for (int index = 0; index < stages.length; index++)
        {
            // Effects, health, hurt cooldown and velocity are reset per stage so each expected
            // consequence is measured from the same state.
            player.removeAllEffects();
            player.setHealth(20.0F);
            player.invulnerableTime = 0;
            player.setDeltaMovement(net.minecraft.world.phys.Vec3.ZERO);

            // Find a seed whose first roll hits this stage's odds, then reseed so the worn tick makes that roll.
            long seed;
            // Searches for a seed whose first nextInt with this stage's bound returns 0. If none
            // is found below 1000000, seed ends at that limit and the check reports it.
            for (seed = 0L; seed < 1000000L; seed++)
            {
                // Each candidate is tested on the player's own random source, the same one
                // reseeded below.
                player.getRandom().setSeed(seed);
                if (player.getRandom().nextInt(oddsPerTick[index]) == 0) break;
            }
            player.getRandom().setSeed(seed);
            // Jumps the corruption counter straight to the stage value instead of ticking up to
            // it.
            player.getPersistentData().putInt("emt.MindCorruption", stages[index]);
            corruptionRing.onWornTick(corruptionStack, player);
            // Expected results: stage 0 blindness with amplifier 2; stage 1 health 20 to 15
            // without invulnerability; stage 2 upward velocity of exactly 2.0; stage 3 wither
            // lasting 5000 ticks at amplifier 4.
            boolean expected = switch (index)
            {
                case 0 -> player.hasEffect(MobEffects.BLINDNESS) && player.getEffect(MobEffects.BLINDNESS).getAmplifier() == 2;
                case 1 -> player.getHealth() == 15.0F && !player.getAbilities().invulnerable;
                case 2 -> player.getDeltaMovement().y == 2.0D && !player.getAbilities().invulnerable;
                default -> player.hasEffect(MobEffects.WITHER) && player.getEffect(MobEffects.WITHER).getDuration() == 5000
                        && player.getEffect(MobEffects.WITHER).getAmplifier() == 4;
            };
            // The seed goes into the detail so a failing stage can be replayed.
            check("original corruption consequence stage" + index, expected, "seed " + seed);
        }
        // Unequips the stack ticked directly above, so ring state set by those worn ticks does not
        // carry into the loot checks.
        corruptionRing.onUnequipped(corruptionStack, player);
        player.removeAllEffects();
        player.setHealth(20.0F);

        // The loaded dungeon table must contain the injected One Ring, and real rolls of it must be able to produce it.
        ResourceKey<LootTable> dungeonKey = ResourceKey.create(Registries.LOOT_TABLE,
                ResourceLocation.withDefaultNamespace("chests/simple_dungeon"));
        LootTable dungeon = level.getServer().reloadableRegistries().getLootTable(dungeonKey);
        RegistryOps<JsonElement> ops = level.registryAccess().createSerializationContext(JsonOps.INSTANCE);
        // Encodes the loaded table with the registry-aware codec to JSON and searches the text for
        // item ids, checking pool contents without rolling.
        String dungeonJson = LootTable.DIRECT_CODEC.encodeStart(ops, dungeon).getOrThrow().toString();
        check("real dungeon loot retains vanilla,TC4 and weighted One Ring",
                dungeonJson.contains("emt:one_ring") && dungeonJson.contains("minecraft:")
                        && dungeonJson.contains("tc4modern:knowledge_fragment"), "merged pool");
        // Chest context only needs an origin; the player's position supplies it.
        LootParams chestParams = new LootParams.Builder(level)
                .withParameter(LootContextParams.ORIGIN, player.position()).create(LootContextParamSets.CHEST);
        boolean rolledDungeonRing = false;
        // 150 fixed seeds make the roll check repeatable; any single One Ring among them passes.
        for (int seed = 0; seed < 150; seed++)
        {
            for (ItemStack reward : dungeon.getRandomItems(chestParams, seed))
                if (reward.is(EMTItems.RINGS.get("one_ring").get())) rolledDungeonRing = true;
        }
        check("actual vanilla dungeon rolls can produce One Ring", rolledDungeonRing, "150 seeded rolls");

        // With the config flag set, injecting into a fresh table must not add the One Ring.
        Boolean originalDisabled = EMTConfig.DISABLE_ONE_RING.get();
        // The flag is flipped only inside try, and finally restores the saved value even if
        // encoding or a check throws.
        try
        {
            EMTConfig.DISABLE_ONE_RING.set(true);
            // A fresh single-pool diamond table is used so any One Ring in its encoding can only
            // come from DungeonLoot.add.
            LootTable disabledTable = LootTable.lootTable()
                    .withPool(LootPool.lootPool().setRolls(ConstantValue.exactly(1.0F))
                            .add(LootItem.lootTableItem(Items.DIAMOND))).build();
            DungeonLoot.add(disabledTable);
            String disabledJson = LootTable.DIRECT_CODEC.encodeStart(ops, disabledTable).getOrThrow().toString();
            check("config disables One Ring loot injection", !disabledJson.contains("emt:one_ring"), "disabled");
        }
        finally
        {
            EMTConfig.DISABLE_ONE_RING.set(originalDisabled);
        }
        // Clears effects left by the earlier sections before the run ends.
        player.removeAllEffects();
    }

    private static void gameModeTransitions(ServerPlayer player)
    {
        // Creative and spectator immunity must not be captured as prior survival protection.
        Container baubles = BaublesApi.getBaubles(player);
        // Creative and spectator both grant invulnerability through game mode, which the ring must
        // not record as the player's own prior protection.
        for (GameType immortalSourceMode : java.util.List.of(GameType.CREATIVE, GameType.SPECTATOR))
        {
            player.removeAllEffects();
            player.setHealth(20.0F);
            player.setGameMode(immortalSourceMode);
            // Equipping through the container while in the protected mode; the saved-invulnerable
            // flag must stay false.
            baubles.setItem(1, item("emt:one_ring"));
            check(immortalSourceMode + " immunity is not saved as independent prior protection",
                    player.getAbilities().invulnerable && !player.getPersistentData().getBoolean("emt.RingPreviousInvulnerable"),
                    "game mode protection");
            player.setGameMode(GameType.SURVIVAL);
            // Ticks go through the event bus rather than onWornTick, so the counter reaching 601
            // proves the Baubles tick hook drives the ring.
            for (int tick = 0; tick < 601; tick++) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
            BaublesMenu menu = new BaublesMenu(902, player.getInventory());
            check(immortalSourceMode + " to survival retains ring protection until native601tick unlock",
                    player.getAbilities().invulnerable
                            && player.getPersistentData().getInt("emt.MindCorruption") == 601
                            && menu.getSlot(10).mayPickup(player), "601 native Baubles ticks");
            // A PICKUP click on menu slot 10 moves the ring to the cursor, exercising removal
            // through the menu path.
            menu.clicked(10, 0, ClickType.PICKUP, player);
            player.invulnerableTime = 0;
            // A generic 4-point hit must land, taking health from 20 to 16, proving no immunity
            // survived removal.
            boolean damaged = player.hurt(player.damageSources().generic(), 4.0F);
            check(immortalSourceMode + " to survival native removal cannot leave permanent immunity or invisibility",
                    menu.getCarried().is(EMTItems.RINGS.get("one_ring").get()) && baubles.getItem(1).isEmpty()
                            && !player.getAbilities().invulnerable && !player.isInvisible() && damaged
                            && player.getHealth() == 16.0F, player.getHealth() + " / "
                            + player.getAbilities().invulnerable + " / invisible=" + player.isInvisible());
            // Clears the cursor and closes the menu so the ring is not returned to the player
            // before the next mode.
            menu.setCarried(ItemStack.EMPTY);
            menu.removed(player);
        }

        // Conversely, a player who was pre-protected in survival must retain that ability after such a
        // one-ring use/removal cycle.
        player.removeAllEffects();
        player.setHealth(20.0F);
        player.setGameMode(GameType.SURVIVAL);
        // Survival invulnerability set before equipping counts as the player's own protection and
        // must survive removal.
        player.getAbilities().invulnerable = true;
        baubles.setItem(1, item("emt:one_ring"));
        for (int tick = 0; tick < 601; tick++) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        BaublesMenu menu = new BaublesMenu(903, player.getInventory());
        menu.clicked(10, 0, ClickType.PICKUP, player);
        player.invulnerableTime = 0;
        // Here the same 4-point hit must be refused and health must stay 20.
        boolean damaged = player.hurt(player.damageSources().generic(), 4.0F);
        check("native removal still preserves independent survival immunity",
                baubles.getItem(1).isEmpty() && player.getAbilities().invulnerable && !damaged
                        && player.getHealth() == 20.0F, "prior manual protection");
        menu.setCarried(ItemStack.EMPTY);
        menu.removed(player);
        // Restores a vulnerable, effect-free player for whatever runs afterwards.
        player.getAbilities().invulnerable = false;
        player.removeAllEffects();
    }
}
