/*
 * Runs live checks of the mod's armor on a server level and reports each result through
 * ServerAudit.check. run builds a survival player with no spawn protection and works through
 * groups in turn: capacities, goggle effects, solar output and vis discount, boots events, wing
 * flaps and fall damage, chestplate modules and hover, IC2 damage absorption and enchanting, the
 * shield block, and wing material and anvil repair. Each group equips charged stacks, drives them
 * through onArmorTick or posted events, and compares charge, motion or health with expected
 * numbers. clear runs between groups so that slots, effects and held keys do not carry over. night
 * repeats the solar check on the shared fake player and expects an output of 128 EU.
 */
package emt.audit;

import com.mojang.authlib.GameProfile;

import emt.init.EMTBlocks;
import emt.init.EMTItems;
import emt.init.EMTRecipes;
import emt.item.armor.ArmorEvents;
import emt.item.armor.EMTArmor;
import emt.item.armor.ItemInfusedChestplate;
import emt.item.armor.WingLogic;
import emt.util.EMTConfig;

import ic2.api.item.ElectricItem;
import ic2.core.item.armor.ItemArmorIC2;
import ic2.core.ref.Ic2Items;
import ic2.core.util.Keyboard;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.common.lib.vis.VisGearDiscount;

public final class ArmorAudit {

    /**
     * Adds the "armor: " prefix so every result from this class is grouped together. ok is the
     * pass condition, and info is the diagnostic value reported with it.
     */
    private static void check(String name, boolean ok, Object info) {
        ServerAudit.check("armor: " + name, ok, info);
    }

    /**
     * Builds a fresh stack of the armor registered under id and charges it at tier 10 with the
     * transfer limit ignored and no simulation. The whole eu amount is stored up to the item's
     * capacity, and an eu of 0 leaves the item empty.
     */
    private static ItemStack charged(String id, double eu) {
        ItemStack s = new ItemStack(EMTItems.ARMOR.get(id).get());
        ElectricItem.manager.charge(s, eu, 10, true, false);
        return s;
    }

    /**
     * Resets everything a check can depend on. Absorption goes to 0 so damage checks start from
     * plain health. The key update with mask 0 releases every held key, so boost, jump or
     * mode-switch state from one group cannot trigger the next.
     */
    private static void clear(Player p) {
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST,
                EquipmentSlot.LEGS, EquipmentSlot.FEET}) p.setItemSlot(slot, ItemStack.EMPTY);
        p.getInventory().clearContent();
        p.removeAllEffects();
        p.setAbsorptionAmount(0);
        p.setShiftKeyDown(false);
        Keyboard.processKeyUpdate(p, 0);
    }

    /**
     * Calls onArmorTick directly, so each call is exactly one armor update and no server tick is
     * needed. The cast throws if the stack's item is not an ItemArmorIC2.
     */
    private static void tick(Player p, ItemStack s) {
        ((ItemArmorIC2) s.getItem()).onArmorTick(p.level(), p, s);
    }

    public static void run(ServerLevel l, BlockPos base) {
        // A real ServerPlayer with a random UUID is used here. It borrows the fake player's
        // connection so that anything sent to it has a connection to go through.
        ServerPlayer p = new ServerPlayer(l.getServer(), l, new GameProfile(java.util.UUID.randomUUID(),
                "EMTArmorAudit"), net.minecraft.server.level.ClientInformation.createDefault());
        p.connection = FakePlayerFactory.getMinecraft(l).connection;
        p.setGameMode(GameType.SURVIVAL);
        p.getAbilities().invulnerable = false;
        // spawnInvulnerableTime is set to 0 by reflection so that the hurt calls below land at
        // once. If the field cannot be reached, the whole run stops with a RuntimeException.
        try {
            java.lang.reflect.Field spawn = ServerPlayer.class.getDeclaredField("spawnInvulnerableTime");
            spawn.setAccessible(true);
            spawn.setInt(p, 0);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        clear(p);
        p.setPos(base.getX() + 64.5, base.getY() + 3, base.getZ() + 20.5);

        int i = 0;
        // Expected capacities are listed in the declaration order of EMTArmor.Kind, and i advances
        // once per kind. If a kind had no matching entry here, the loop would throw an
        // ArrayIndexOutOfBoundsException.
        double[] caps = {10_000, 100_000, 10_000_000, 10_000_000, 100_000, 1_000_000, 10_000_000,
                100_000, 1_000_000};
        for (EMTArmor.Kind kind : EMTArmor.Kind.values()) {
            ItemStack s = charged(kind.name().toLowerCase(java.util.Locale.ROOT), 2_000);
            EMTArmor a = (EMTArmor) s.getItem();
            check(kind + " original capacity", a.getMaxCharge(s) == caps[i++], a.getMaxCharge(s));
            // Only goggle kinds must reveal nodes and show in-game popups. The discount is printed
            // as the diagnostic.
            if (a.goggles()) check(kind + " real revealing interfaces",
                    a.showNodes(s, p) && a.showIngamePopups(s, p), a.discount);
        }

        // The goggles start with 0 EU, so the check passes only if night vision is granted while
        // the charge stays at 0.
        ItemStack nano = charged("nano_goggles", 0);
        p.setItemSlot(EquipmentSlot.HEAD, nano);
        tick(p, nano);
        check("reference nano night vision costs zero EU", p.hasEffect(MobEffects.NIGHT_VISION)
                        && ElectricItem.manager.getCharge(nano) == 0,
                "night vision");
        // The config value is saved here and restored in finally, so a throwing check cannot leave
        // night vision switched off for the rest of the server.
        boolean nv = EMTConfig.NIGHTVISION_OFF.get();
        try {
            EMTConfig.NIGHTVISION_OFF.set(true);
            // The effect is removed first, so the check sees only what the second tick applies.
            p.removeEffect(MobEffects.NIGHT_VISION);
            tick(p, nano);
            check("night vision disabling config", !p.hasEffect(MobEffects.NIGHT_VISION),
                    "disabled");
        } finally {
            EMTConfig.NIGHTVISION_OFF.set(nv);
        }
        clear(p);
        ItemStack quantum = charged("quantum_goggles", 50_000);
        p.setItemSlot(EquipmentSlot.HEAD, quantum);
        // Air goes from 80 to 280 and charge from 50000 to 49000, which is 200 air for 1000 EU.
        p.setAirSupply(80);
        tick(p, quantum);
        check("quantum goggles refill200air for1000EU", p.getAirSupply() == 280
                && ElectricItem.manager.getCharge(quantum) == 49_000, p.getAirSupply());
        // Full air means the next tick pays for no refill. The whole drop from 49000 to 29000,
        // which is 20000 EU, is charged to clearing poison together with regeneration.
        p.setAirSupply(300);
        p.addEffect(new MobEffectInstance(MobEffects.POISON, 200, 1));
        p.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 200, 0));
        tick(p, quantum);
        check("quantum goggles use reference amplified milk cure", !p.hasEffect(MobEffects.POISON)
                        && !p.hasEffect(MobEffects.REGENERATION)
                        && ElectricItem.manager.getCharge(quantum) == 29_000,
                ElectricItem.manager.getCharge(quantum));
        p.removeAllEffects();
        // Wither alone takes the charge from 29000 to 14000, a drop of 15000.
        p.addEffect(new MobEffectInstance(MobEffects.WITHER, 200, 0));
        tick(p, quantum);
        check("quantum wither cure costs15000EU", !p.hasEffect(MobEffects.WITHER)
                        && ElectricItem.manager.getCharge(quantum) == 14_000,
                ElectricItem.manager.getCharge(quantum));
        p.removeAllEffects();
        // Nausea alone takes the charge from 14000 to 9000, a drop of 5000.
        p.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 200, 0));
        tick(p, quantum);
        check("quantum nausea cure costs5000EU", !p.hasEffect(MobEffects.CONFUSION)
                        && ElectricItem.manager.getCharge(quantum) == 9_000,
                ElectricItem.manager.getCharge(quantum));
        clear(p);

        // The goggles start empty, so after one tick the charge equals one tick of daytime output:
        // 256 EU.
        ItemStack solar = charged("solar_goggles", 0);
        p.setItemSlot(EquipmentSlot.HEAD, solar);
        tick(p, solar);
        check("solar goggles reference generation is256EU clear day", ElectricItem.manager
                        .getCharge(solar) == 256,
                ElectricItem.manager.getCharge(solar));
        // The boots lack only 0.5 EU of the 100000 the check expects. Of the next 256 EU, 0.5
        // fills the boots and the goggles keep 255.5, so no fraction is lost.
        ItemStack boots = charged("electric_boots_traveller", 99_999.5);
        p.setItemSlot(EquipmentSlot.FEET, boots);
        double before = ElectricItem.manager.getCharge(solar);
        tick(p, solar);
        check("solar goggles prioritize armor with fractional EU conserved", ElectricItem.manager
                        .getCharge(boots) == 100_000
                        && ElectricItem.manager.getCharge(solar) == before + 255.5,
                ElectricItem.manager.getCharge(solar) - before);
        // Quantum boots and nano wings, each charged with 1 EU, join the solar goggles. The total
        // Thaumcraft discount for the AIR aspect must come to 0.17.
        p.setItemSlot(EquipmentSlot.FEET, charged("quantum_boots_traveller", 1));
        p.setItemSlot(EquipmentSlot.CHEST, charged("nano_wings", 1));
        check("real Thaumcraft vis discount includes mixed EMT equipment",
                Math.abs(VisGearDiscount.armor(p, Aspect.AIR) - .17f) < 1.0e-6,
                VisGearDiscount.armor(p, Aspect.AIR));
        clear(p);

        // Each pair of boots starts at 5000 EU. The jump event must add exactly jumpBonus to a
        // base jump of 0.42. A fall of 20 with multiplier 1 must be canceled for a flat perDamage
        // charge, whatever the distance.
        for (String id : List.of("electric_boots_traveller", "nano_boots_traveller",
                "quantum_boots_traveller")) {
            ItemStack s = charged(id, 5000);
            EMTArmor a = (EMTArmor) s.getItem();
            p.setItemSlot(EquipmentSlot.FEET, s);
            p.setDeltaMovement(0, .42, 0);
            NeoForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(p));
            check(id + " actual jump event adds original bonus",
                    Math.abs(p.getDeltaMovement().y - (.42 + a.jumpBonus())) < 1.0e-6,
                    p.getDeltaMovement().y);
            LivingFallEvent fall = new LivingFallEvent(p, 20, 1);
            NeoForge.EVENT_BUS.post(fall);
            check(id + " cancels fall for flat EU payment", fall.isCanceled()
                            && ElectricItem.manager.getCharge(s) == 5000 - a.perDamage,
                    ElectricItem.manager.getCharge(s));
        }
        // After the loop the quantum boots, the last in the list, are still on the feet. Pressing
        // boost and modeSwitch together must set speedBoostActive in that stack's own tag.
        ItemStack activeBoots = p.getItemBySlot(EquipmentSlot.FEET);
        Keyboard.processKeyUpdate(p, 1 << Keyboard.Key.boost.ordinal()
                | 1 << Keyboard.Key.modeSwitch.ordinal());
        tick(p, activeBoots);
        check("boots boost toggle stored per stack",
                EMTArmor.tag(activeBoots).getBoolean("speedBoostActive"), EMTArmor.tag(activeBoots));
        // The keys stay held for four more ticks. If the toggle fired each tick the flag would
        // flip, so it must still be true.
        for (int n = 0; n < 4; n++) tick(p, activeBoots);
        check("held boost keys are debounced",
                EMTArmor.tag(activeBoots).getBoolean("speedBoostActive"), "still enabled");
        // With only forward held, posting PlayerTickEvent.Pre lets the event handlers raise the
        // step height to at least one block.
        Keyboard.processKeyUpdate(p, 1 << Keyboard.Key.forward.ordinal());
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(p));
        check("traveller step height reaches one block",
                p.getAttributeValue(net.minecraft.world.entity.ai.attributes.Attributes.STEP_HEIGHT)
                        >= 1.0, "step");
        // With no boots, the next player tick must remove the ArmorEvents.STEP modifier from the
        // step height attribute.
        p.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(p));
        check("unequipping boots restores step modifier", !p.getAttribute(
                net.minecraft.world.entity.ai.attributes.Attributes.STEP_HEIGHT)
                .hasModifier(ArmorEvents.STEP), "restored");
        clear(p);

        // kind indexes expectedY, cost and WingLogic.FALL in list order: feather, thaumium, nano,
        // quantum.
        int kind = 0;
        for (String id : List.of("feather_wings", "thaumium_wings", "nano_wings",
                "quantum_wings")) {
            ItemStack s = charged(id, 1000);
            p.setItemSlot(EquipmentSlot.CHEST, s);
            p.setOnGround(false);
            p.setDeltaMovement(.2, -.4, .2);
            Keyboard.processKeyUpdate(p, 1 << Keyboard.Key.jump.ordinal());
            // Jump is held for seven ticks while airborne, and the measured flap happens on the
            // single tick after release. The velocity is reset just before that tick so each wing
            // starts from the same motion of .2, -.4, .2.
            for (int n = 0; n < 7; n++) tick(p, s);
            p.setDeltaMovement(.2, -.4, .2);
            before = ElectricItem.manager.getCharge(s);
            Keyboard.processKeyUpdate(p, 0);
            tick(p, s);
            double expectedY = new double[]{.77, 1.05, 1.75, 2.31}[kind];
            // Feather and thaumium wings flap for free; nano wings cost 87.5 EU and quantum wings
            // 161.7 EU per release.
            double cost = kind < 2 ? 0 : kind == 2 ? 87.5 : 161.7;
            check(id + " release flap follows original force",
                    Math.abs(p.getDeltaMovement().y - expectedY) < 1.0e-5, p.getDeltaMovement().y);
            check(id + " flap EU budget", Math.abs(ElectricItem.manager.getCharge(s) - (before - cost))
                            < 1.0e-4,
                    ElectricItem.manager.getCharge(s));
            // Health is set to 20 and invulnerableTime to 0 so the hurt call lands. Fall damage of
            // 4 must be scaled by FALL[kind], leaving health at 20 - 4 * FALL[kind].
            p.setHealth(20);
            p.invulnerableTime = 0;
            p.removeAllEffects();
            p.hurt(p.damageSources().fall(), 4);
            check(id + " original fall damage multiplier", Math.abs(p.getHealth() - (20f - 4f * WingLogic.FALL[kind]))
                            < .001,
                    p.getHealth());
            kind++;
        }
        clear(p);
        // The same hold-and-release sequence is run on nano wings with 0 EU. Vertical speed must
        // stay at -0.4 and the charge at 0.
        ItemStack empty = charged("nano_wings", 0);
        p.setItemSlot(EquipmentSlot.CHEST, empty);
        p.setDeltaMovement(0, -.4, 0);
        Keyboard.processKeyUpdate(p, 1 << Keyboard.Key.jump.ordinal());
        for (int n = 0; n < 7; n++) tick(p, empty);
        Keyboard.processKeyUpdate(p, 0);
        tick(p, empty);
        check("empty electric wings cannot flap for free", p.getDeltaMovement().y == -.4
                        && ElectricItem.manager.getCharge(empty) == 0,
                p.getDeltaMovement().y);

        clear(p);
        // Modules are attached in list order, so type runs from 1 to 4 and must match what
        // attachment reports for each one.
        ItemStack chest = charged("infused_quantum_chestplate", 10_000);
        p.setItemSlot(EquipmentSlot.CHEST, chest);
        int type = 0;
        for (Item item : List.of(Ic2Items.ELECTRIC_JETPACK.get(),
                EMTItems.ARMOR.get("thaumium_wings").get(), EMTItems.ARMOR.get("nano_wings").get(),
                EMTItems.ARMOR.get("quantum_wings").get())) {
            type++;
            ItemStack attachment = new ItemStack(item);
            // The charge of 777.5 and the custom name mark each module, so detach can be shown to
            // return the same components. Type 2, the thaumium wings, is checked by its damage of
            // 17 instead of its charge.
            ElectricItem.manager.charge(attachment, 777.5, 10, true, false);
            attachment.set(net.minecraft.core.component.DataComponents.CUSTOM_NAME,
                    net.minecraft.network.chat.Component.literal("attachment audit"));
            if (type == 2) attachment.setDamageValue(17);
            // attach reads sneaking and the module in the main hand. On success the hand must end
            // up empty.
            p.setShiftKeyDown(true);
            p.setItemInHand(InteractionHand.MAIN_HAND, attachment);
            check("attach module " + type, ItemInfusedChestplate.attach(p, chest)
                            && ItemInfusedChestplate.attachment(chest) == type
                            && p.getMainHandItem().isEmpty(),
                    ItemInfusedChestplate.attachment(chest));
            // Detaching at once must fail, and the 30 ticks that follow let the cooldown run out
            // before detach is tried again.
            check("attachment cooldown prevents immediate detach " + type,
                    !ItemInfusedChestplate.detach(p, chest), "cooldown");
            for (int n = 0; n < 30; n++) tick(p, chest);
            check("detach module returns original components " + type, ItemInfusedChestplate
                            .detach(p, chest) && p.getMainHandItem().is(item)
                            && p.getMainHandItem().has(net.minecraft.core.component
                            .DataComponents.CUSTOM_NAME)
                            && (type == 2 ? p.getMainHandItem().getDamageValue() == 17
                            : ElectricItem.manager.getCharge(p.getMainHandItem()) == 777.5),
                    p.getMainHandItem());
            // A second detach must return false and leave attachment at 0, so a module cannot be
            // taken out twice.
            check("detachment cannot duplicate module " + type, !ItemInfusedChestplate.detach(p,
                            chest)
                            && ItemInfusedChestplate.attachment(chest) == 0,
                    "once");
            p.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
            for (int n = 0; n < 30; n++) tick(p, chest);
        }
        p.setShiftKeyDown(false);
        // The loop ends with no module attached. With hover turned on in the stack data, a tick
        // must change neither the velocity of -0.1 nor the chest's charge.
        CompoundTag data = EMTArmor.tag(chest);
        data.putBoolean("hoverMode", true);
        EMTArmor.save(chest, data);
        p.setDeltaMovement(0, -.1, 0);
        before = ElectricItem.manager.getCharge(chest);
        tick(p, chest);
        check("hover cannot fly without an attached jetpack", p.getDeltaMovement().y == -.1
                        && ElectricItem.manager.getCharge(chest) == before,
                "no module");
        // A fresh jetpack is attached, and one call to jetpack must give upward motion while
        // drawing exactly 8 EU from the chestplate, not from the module.
        p.setItemInHand(InteractionHand.MAIN_HAND,
                new ItemStack(Ic2Items.ELECTRIC_JETPACK.get()));
        ItemInfusedChestplate.attach(p, chest);
        p.setDeltaMovement(Vec3.ZERO);
        before = ElectricItem.manager.getCharge(chest);
        ((ItemInfusedChestplate) chest.getItem()).jetpack(p, chest, false);
        check("attached jetpack uses chest EU and original thrust", p.getDeltaMovement().y > 0
                        && ElectricItem.manager.getCharge(chest) == before - 8,
                p.getDeltaMovement().y);

        clear(p);
        ItemStack electric = charged("electric_goggles", 10_000);
        p.setItemSlot(EquipmentSlot.HEAD, electric);
        p.setHealth(20);
        p.invulnerableTime = 0;
        p.hurt(p.damageSources().mobAttack(new Zombie(l)), 10);
        // Vanilla scales mob damage to players by difficulty: 10 becomes 0, 6, 10 or 15. On
        // NORMAL, 16.5% absorbs 1.65, health ends at 11.65, and EU drops by max(1, round(1.65)) *
        // 100 = 200, to 9800. On PEACEFUL nothing lands and no EU is drawn.
        double incoming = switch (l.getDifficulty()) {
            case PEACEFUL -> 0;
            case EASY -> 6;
            case NORMAL -> 10;
            case HARD -> 15;
        };
        double absorbed = incoming * .165;
        check("IC2 electric armor absorbs EMT goggles damage",
                Math.abs(p.getHealth() - (20 - incoming + absorbed)) < .001
                        && ElectricItem.manager
                        .getCharge(electric)
                        == 10_000L - (incoming > 0 ? Math.max(1L, Math.round(absorbed)) * 100L : 0L),
                p.getHealth() + " / " + ElectricItem.manager.getCharge(electric));
        // The config value is saved and restored in finally, so toggling it for these checks
        // cannot persist.
        boolean enchanting = EMTConfig.ENCHANTING.get();
        try {
            EMTConfig.ENCHANTING.set(false);
            check("electric armor enchantability disabled by default",
                    !electric.isEnchantable() && !chest.isEnchantable(), "disabled");
            EMTConfig.ENCHANTING.set(true);
            check("config enables goggles and infused chest enchanting",
                    electric.isEnchantable() && chest.isEnchantable()
                            && electric.getEnchantmentValue() == 4
                            && chest.getEnchantmentValue() == 4,
                    "enabled");
            // This is the vanilla enchantable/armor item tag, and every registered armor variant
            // must carry it.
            net.minecraft.tags.TagKey<Item> armorTag = net.minecraft.tags.TagKey.create(
                    net.minecraft.core.registries.Registries.ITEM,
                    net.minecraft.resources.ResourceLocation.withDefaultNamespace(
                            "enchantable/armor"));
            check("native armor enchantments accept all twelve variants",
                    EMTItems.ARMOR.values().stream().allMatch(item ->
                            new ItemStack(item.get()).is(armorTag)), "armor tag");
        } finally {
            EMTConfig.ENCHANTING.set(enchanting);
        }

        // The shield block must not drop anything nor be destroyed by entities or explosions.
        BlockPos shieldPos = base.offset(40, 0, 60);
        // UPDATE_ALL sends a block update and syncs to clients.
        l.setBlock(shieldPos, EMTBlocks.SHIELD.get().defaultBlockState(), Block.UPDATE_ALL);
        // Drops and entity destruction are checked on a fresh default state. The explosion check
        // then reads back the block that was placed in the world.
        BlockState shield = EMTBlocks.SHIELD.get().defaultBlockState();
        check("shield has no mining or silk drops", Block.getDrops(shield, l, shieldPos, null, p,
                new ItemStack(Items.DIAMOND_PICKAXE)).isEmpty(), "no drops");
        check("shield rejects entity destruction",
                !shield.getBlock().canEntityDestroy(shield, l, shieldPos, p),
                "protected");
        // A power 1.5 explosion centred on the block, with BLOCK interaction so it is allowed to
        // break blocks.
        l.explode(null, shieldPos.getX() + .5, shieldPos.getY() + .5, shieldPos.getZ() + .5, 1.5f,
                Level.ExplosionInteraction.BLOCK);
        check("shield survives actual explosion",
                l.getBlockState(shieldPos).is(EMTBlocks.SHIELD.get()), "blast resistant");

        clear(p);
        durableWingMaterial(l, p);
        clear(p);
    }

    /**
     * A zombie wearing the wings shows the armor attribute they grant after a tick. bare is the
     * zombie's own armor, so the wings must add exactly 2 or 6 points on top of it.
     */
    private static void durableWingMaterial(ServerLevel l, Player p) {
        Zombie target = new Zombie(l);
        target.setNoAi(true);
        target.setPos(p.position());
        double bare = target.getAttributeValue(
                net.minecraft.world.entity.ai.attributes.Attributes.ARMOR);
        ItemStack feather = new ItemStack(EMTItems.ARMOR.get("feather_wings").get());
        target.setItemSlot(EquipmentSlot.CHEST, feather);
        target.tick();
        check("feather wings retain two native armor points and enchantability six",
                target.getAttributeValue(net.minecraft.world.entity.ai.attributes.Attributes.ARMOR)
                        == bare + 2 && feather.getEnchantmentValue() == 6,
                target.getAttributeValue(
                        net.minecraft.world.entity.ai.attributes.Attributes.ARMOR));
        ItemStack reinforced = new ItemStack(EMTItems.ARMOR.get("thaumium_wings").get());
        target.setItemSlot(EquipmentSlot.CHEST, reinforced);
        target.tick();
        check("reinforced wings use original six native armor points and enchantability twenty-five",
                target.getAttributeValue(net.minecraft.world.entity.ai.attributes.Attributes.ARMOR)
                        == bare + 6 && reinforced.getEnchantmentValue() == 25
                        && reinforced.getMaxDamage() == 250,
                target.getAttributeValue(
                        net.minecraft.world.entity.ai.attributes.Attributes.ARMOR));
        target.discard();

        // Half of the 250 durability is used. One ingot repairs min(125, 250 / 4) = 62 points in a
        // vanilla anvil, so the result must have a damage of 125 - 62 = 63.
        reinforced.setDamageValue(125);
        // The menu has container id 71 and no world access. The result in slot 2 is read after
        // both inputs are set.
        AnvilMenu anvil = new AnvilMenu(71, p.getInventory(), ContainerLevelAccess.NULL);
        anvil.getSlot(0).set(reinforced);
        anvil.getSlot(1).set(EMTRecipes.stack("tc4modern:thaumium_ingot"));
        ItemStack repaired = anvil.getSlot(2).getItem();
        check("real native anvil repairs reinforced wings with a thaumium ingot",
                repaired.is(reinforced.getItem()) && repaired.getDamageValue() == 63, repaired);
        anvil.removed(p);
    }

    /**
     * Uses the shared fake player instead of building a new one. One tick from empty must store
     * the night output of 128 EU.
     */
    public static void night(ServerLevel l, BlockPos base) {
        FakePlayer p = FakePlayerFactory.getMinecraft(l);
        clear(p);
        p.setPos(base.getX() + .5, base.getY() + 3, base.getZ() + .5);
        ItemStack s = charged("solar_goggles", 0);
        p.setItemSlot(EquipmentSlot.HEAD, s);
        tick(p, s);
        check("solar goggles original night output128EU", ElectricItem.manager.getCharge(s) == 128,
                ElectricItem.manager.getCharge(s));
        clear(p);
    }
}
