/*
 * One electric armor item class covers nine variants: goggles worn as helmets, traveller boots,
 * and wings worn as chestplates. Capacity, transfer rate, tier, vis discount, energy per damage
 * and texture come from parallel arrays indexed by the Kind ordinal. onArmorTick branches by
 * variant. Wings go to WingLogic, and boots toggle and apply a speed boost stored in the stack's
 * custom data. On the server, goggles refill air, cure effects, give night vision and, for the
 * solar kind, charge the player's items. tag returns a copy of the custom data that callers must
 * pass to save, and ArmorEvents reads boots() and jumpBonus.
 */
package emt.item.armor;

import emt.EMT;
import emt.init.EMTArmorMaterials;
import emt.tile.TileSolar;
import emt.util.EMTConfig;

import ic2.api.item.ElectricItem;
import ic2.core.item.armor.ItemArmorElectric;
import ic2.core.util.Keyboard;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.EffectCures;

import thaumcraft.api.IGoggles;
import thaumcraft.api.IVisDiscountGear;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.nodes.IRevealer;

public class EMTArmor extends ItemArmorElectric implements IVisDiscountGear, IGoggles, IRevealer {

    /**
     * Declaration order matters. Ordinals index every table below and define the ranges goggles
     * 0–3, boots 4–6 and wings 7–8, so inserting or reordering constants shifts all of them.
     */
    public enum Kind {
        ELECTRIC_GOGGLES,
        NANO_GOGGLES,
        QUANTUM_GOGGLES,
        SOLAR_GOGGLES,

        ELECTRIC_BOOTS_TRAVELLER,
        NANO_BOOTS_TRAVELLER,
        QUANTUM_BOOTS_TRAVELLER,

        NANO_WINGS,
        QUANTUM_WINGS,
    }

    public final Kind kind;
    public final int discount;
    public final int perDamage;
    private final String texture;

    /**
     * Each array has one entry per Kind in declaration order. For example, NANO_BOOTS_TRAVELLER
     * (ordinal 5) gets capacity 1000000, transfer 1000, tier 2, discount 4 and perDamage 500.
     */
    private static final double[] CAP = {10000, 100000, 10000000, 10000000, 100000, 1000000, 10000000, 100000, 1000000};
    private static final double[] TRANSFER = {10, 100, 10000, 10000, 100, 1000, 10000, 1000, 10000};
    private static final int[] TIERS = {2, 3, 3, 3, 2, 2, 2, 2, 2};
    private static final int[] DISCOUNT = {5, 6, 8, 7, 2, 4, 5, 5, 6};
    private static final int[] DAMAGE = {100, 1000, 1000, 10000, 100, 500, 1000, 100, 1000};
    private static final String[] TEXTURES = {
            "electricgoggles",
            "thaumicnanohelmet",
            "thaumicquantumhelmet",
            "solarrevealinghelmet",
            "electricboots",
            "nanobootstravel",
            "quantumbootstravel",
            "nanowing",
            "quantumwing",
    };

    public EMTArmor(Kind kind) {
        // The armor slot comes from the same ordinal ranges that goggles(), boots() and wings()
        // test.
        super(
                EMTArmorMaterials.ELECTRIC,
                kind.ordinal() < 4 ? ArmorItem.Type.HELMET : kind.ordinal() < 7 ? ArmorItem.Type.BOOTS : ArmorItem.Type.CHESTPLATE,
                new Item.Properties().rarity(Rarity.RARE),
                CAP[kind.ordinal()],
                TRANSFER[kind.ordinal()],
                TIERS[kind.ordinal()]
        );
        this.kind = kind;
        this.discount = DISCOUNT[kind.ordinal()];
        this.perDamage = DAMAGE[kind.ordinal()];
        this.texture = TEXTURES[kind.ordinal()];
    }

    public boolean goggles() { return kind.ordinal() < 4; }
    public boolean boots() { return kind.ordinal() >= 4 && kind.ordinal() < 7; }
    public boolean wings() { return kind.ordinal() >= 7; }

    public double getDamageAbsorptionRatio() { return 1.1; }

    public double getBaseAbsorptionRatio() { return 0.15; }

    public int getEnergyPerDamage() { return perDamage; }

    /**
     * The discount is the same for every aspect and player.
     */
    public int getVisDiscount(ItemStack stack, Player player, Aspect aspect) {
        return discount;
    }

    public boolean showNodes(ItemStack itemstack, LivingEntity player) {
        return goggles();
    }

    public boolean showIngamePopups(ItemStack itemstack, LivingEntity player) {
        return goggles();
    }

    public ResourceLocation getArmorTexture(ItemStack stack,
                                            Entity entity,
                                            EquipmentSlot slot,
                                            ArmorMaterial.Layer layer,
                                            boolean inner) {
        // The same texture is returned for every slot, layer and inner flag.
        return EMT.id("textures/models/" + texture + ".png");
    }

    public int getEnchantmentValue(ItemStack stack) {
        // The config is read on every call, so toggling it takes effect without recreating the
        // item.
        return EMTConfig.ENCHANTING.get() ? 4 : 0;
    }

    public boolean isEnchantable(ItemStack stack) {
        return EMTConfig.ENCHANTING.get();
    }

    public boolean isBookEnchantable(ItemStack stack, ItemStack book) {
        return EMTConfig.ENCHANTING.get();
    }

    @Override
    public void appendHoverText(ItemStack stack,
                                TooltipContext context,
                                List<Component> tooltip,
                                TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        // The tooltip shows the discount as a percentage, for example ": 5%" for electric goggles.
        tooltip.add(Component.translatable("tooltip.EMT.visDiscount")
                .append(": " + discount + "%"));
    }

    /** Copy of the stack's custom data tag. */
    public static CompoundTag tag(ItemStack stack) {
        // Edits to the returned tag reach the stack only when it is passed to save.
        return stack
                .getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
                .copyTag();
    }

    public static void save(ItemStack stack, CompoundTag tag) {
        // The whole custom data component is replaced, not merged.
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    public void onArmorTick(Level world, Player player, ItemStack armor) {
        if (wings()) {
            // Nano wings pass 2 and quantum wings pass 3 to WingLogic, above the 0 and 1 used by
            // ItemDurableWings.
            WingLogic.tick(player, armor, kind == Kind.NANO_WINGS ? 2 : 3, false);
            return;
        }
        if (boots()) {
            CompoundTag tag = tag(armor);
            // boostTimer debounces the toggle. A toggle sets it to 10, and it is stored one lower
            // each tick down to 0, so holding both keys flips the boost once every 10 ticks.
            int timer = tag.getInt("boostTimer");

            if (Keyboard.isBoostKeyDown(player) &&
                Keyboard.isModeSwitchKeyDown(player) &&
                timer == 0) {
                tag.putBoolean("speedBoostActive", !tag.getBoolean("speedBoostActive"));
                timer = 10;
                // Only the server sends the chat message; the flag flip itself happens on
                // whichever side runs this tick.
                if (!world.isClientSide)
                    player.displayClientMessage(Component.translatable(
                            tag.getBoolean("speedBoostActive") ? "message.emt.boost_on" : "message.emt.boost_off"
                    ), false);
            }

            tag.putInt("boostTimer", Math.max(0, timer - 1));
            // The tag is written back every tick because the timer changes even when nothing is
            // toggled.
            save(armor, tag);

            // This push applies only on the ground; airSpeed covers forward movement in the air
            // without an onGround check.
            if (!player.getAbilities().flying &&
                Keyboard.isForwardKeyDown(player) &&
                player.onGround() &&
                tag.getBoolean("speedBoostActive")) {
                player.moveRelative((float)speedBonus(), new Vec3(0, 0, 1));
            }
            return;
        }

        // Everything below is server-only and reached only by goggles, because wings and boots
        // returned above.
        if (world.isClientSide) return;

        if (kind == Kind.QUANTUM_GOGGLES || kind == Kind.SOLAR_GOGGLES) {
            // When air drops below 100, 1000 EU buys 200 air, capped at the maximum. For example,
            // 50 becomes 250.
            if (player.getAirSupply() < 100 && ElectricItem.manager.use(armor, 1000, null)) {
                player.setAirSupply(Math.min(
                        player.getMaxAirSupply(),
                        player.getAirSupply() + 200
                ));
            }

            // The first affordable harmful effect pays for curing all milk-curable effects
            List<MobEffectInstance> effects = new ArrayList<>(player.getActiveEffects());
            for (MobEffectInstance effect : effects) {
                // Only poison, wither and nausea have a cost, scaled by level. For example, Poison
                // II (amplifier 1) costs 20000, and any other effect costs 0 and is skipped.
                int cost =
                        effect.getEffect().equals(MobEffects.POISON) ? 10000 :
                        effect.getEffect().equals(MobEffects.WITHER) ? 15000 :
                        effect.getEffect().equals(MobEffects.CONFUSION) ? 5000 : 0;

                if (cost > 0 && ElectricItem.manager.use(armor, cost * (effect.getAmplifier() + 1), null)) {
                    player.removeEffectsCuredBy(EffectCures.MILK);
                    break;
                }
            }
        }
        
        // Of the goggles, this covers nano, quantum and solar. The 300-tick effect is reapplied
        // every tick, so it does not run out while worn.
        if (
                kind != Kind.ELECTRIC_GOGGLES &&
                !EMTConfig.NIGHTVISION_OFF.get()) {
            player.addEffect(new MobEffectInstance(
                    MobEffects.NIGHT_VISION,
                    300,
                    0,
                    false,
                    false
            ));
        }

        if (kind == Kind.SOLAR_GOGGLES) {
            BlockPos where = player.blockPosition().above();
            boolean sky = TileSolar.seesSky(world, where);

            // The budget depends on the light. Without sky access it is 0. In daytime, with either
            // a biome without precipitation or no rain or thunder, it is 256. Otherwise, it is
            // 128.
            double budget = !sky ? 0.0 :
                    world.isDay() &&
                    (
                        !world.getBiome(where).value().hasPrecipitation() ||
                        (!world.isRaining() && !world.isThundering())
                    )
                    ? 16.0 * 16.0 : 8.0 * 16.0;

            // Armor slots are filled first, feet to head, then the main inventory until the budget
            // runs out, then the offhand. Each charge call returns the amount accepted, which is
            // subtracted from the budget.
            for (EquipmentSlot slot : new EquipmentSlot[] {
                    EquipmentSlot.FEET,
                    EquipmentSlot.LEGS,
                    EquipmentSlot.CHEST,
                    EquipmentSlot.HEAD
            }) {
                budget -= ElectricItem.manager.charge(player.getItemBySlot(slot), budget, 4, false, false);
            }
            for (ItemStack item : player.getInventory().items) {
                if (budget <= 0.0) break;
                budget -= ElectricItem.manager.charge(item, budget, 4, false, false);
            }
            if (budget > 0.0)
                ElectricItem.manager.charge(player.getOffhandItem(), budget, 4, false, false);
        }
    }

    public double speedBonus() {
        // Electric boots use a fixed 0.055, nano boots read the nano config value, and any other
        // kind reads the quantum value.
        return kind == Kind.ELECTRIC_BOOTS_TRAVELLER ? 0.055 :
               kind == Kind.NANO_BOOTS_TRAVELLER ? EMTConfig.NANO_SPEED.get() : EMTConfig.QUANTUM_SPEED.get();
    }

    public double jumpBonus() {
        return kind == Kind.ELECTRIC_BOOTS_TRAVELLER ? 0.3 :
               kind == Kind.NANO_BOOTS_TRAVELLER ? EMTConfig.NANO_JUMP.get() : EMTConfig.QUANTUM_JUMP.get();
    }

    /** Air speed for boosted traveller boots while moving forward, or null when not applicable. */
    public static Float airSpeed(Player player) {
        ItemStack boots = player.getItemBySlot(EquipmentSlot.FEET);
        // Unlike the ground push, this does not require being on the ground; it only reads the
        // saved boost flag.
        return boots.getItem() instanceof EMTArmor a &&
               a.boots() &&
               !player.getAbilities().flying &&
               Keyboard.isForwardKeyDown(player) &&
               tag(boots).getBoolean("speedBoostActive")
               ? (float)a.speedBonus() : null;
    }
}
