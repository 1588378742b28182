// Stand-in for IC2's item references, not IC2's code: the ic2: items emt and its data name.
package ic2.core.ref;

import ic2.core.item.BaseElectricItem;
import ic2.core.item.armor.ItemArmorElectric;
import ic2.core.item.tool.ItemElectricTool;
import ic2.core.item.tool.ItemElectricTool.HarvestLevel;
import ic2.core.item.tool.ItemElectricTool.ToolClass;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers the ic2 items: a diamond drill, electric armor pieces on a material with no defense
 * for any slot, two batteries that can give up their charge, and plain items. get finds an item by
 * its path in the item registry once registration has run.
 */
public final class Ic2Items {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("ic2");
    public static final DeferredRegister<ArmorMaterial> MATERIALS = DeferredRegister.create(Registries.ARMOR_MATERIAL, "ic2");

    /** No plain defense: IC2's electric armor stops damage with EU alone. */
    public static final Holder<ArmorMaterial> ELECTRIC = MATERIALS.register("electric", () -> new ArmorMaterial(Map.of(), 0,
            SoundEvents.ARMOR_EQUIP_DIAMOND, () -> Ingredient.EMPTY, List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath("ic2", "electric"))), 0f, 0f));

    public static final DeferredItem<ItemElectricTool> DIAMOND_DRILL = ITEMS.register("diamond_drill", () -> {
        ItemElectricTool drill = new ItemElectricTool(new Item.Properties(), 80, HarvestLevel.Diamond, EnumSet.of(ToolClass.Pickaxe, ToolClass.Shovel));
        drill.maxCharge = 30_000;
        drill.transferLimit = 100;
        drill.tier = 1;
        drill.efficiencyOnProperMaterial = 16;
        return drill;
    });
    public static final DeferredItem<ItemArmorElectric> ELECTRIC_JETPACK = ITEMS.register("electric_jetpack", () -> new Armor(ArmorItem.Type.CHESTPLATE, 30_000, 60, 1, 0, 0));

    static {
        ITEMS.register("re_battery", () -> battery(10_000, 100, 1));
        ITEMS.register("advanced_re_battery", () -> battery(100_000, 256, 2));
        ITEMS.register("quantum_chestplate", () -> new Armor(ArmorItem.Type.CHESTPLATE, 10_000_000, 10_000, 4, 1.1, 5_000));
        ITEMS.register("quantum_leggings", () -> new Armor(ArmorItem.Type.LEGGINGS, 10_000_000, 10_000, 4, 1.1, 5_000));
        for (String name : List.of("iridium_ore", "lead_ingot", "silver_ingot", "tin_ingot", "resin", "rubber_sheet", "small_uranium_235",
                "uranium_238", "uu_matter_cell", "empty_cell", "stone_dust", "iron_dust", "small_iron_dust", "small_gold_dust",
                "small_copper_dust", "small_tin_dust", "small_silver_dust", "small_lead_dust")) ITEMS.registerSimpleItem(name);
    }

    /** The ic2: item of that name, or null. */
    public static Item get(String name) { return BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("ic2", name)); }

    /** A rechargeable battery: it gives its EU to whatever draws on it. */
    private static Item battery(double maxCharge, double transferLimit, int tier) {
        return new BaseElectricItem(new Item.Properties(), maxCharge, transferLimit, tier) {
            @Override public boolean canProvideEnergy(ItemStack stack) { return true; }
        };
    }

    /** IC2's electric armor: takes a share of each hit by its slot, times its damage ratio, paid per damage point. */
    private static final class Armor extends ItemArmorElectric {
        private final double damageRatio;
        private final int perDamage;

        Armor(ArmorItem.Type type, double maxCharge, double transferLimit, int tier, double damageRatio, int perDamage) {
            super(ELECTRIC, type, new Item.Properties(), maxCharge, transferLimit, tier);
            this.damageRatio = damageRatio;
            this.perDamage = perDamage;
        }

        @Override public double getDamageAbsorptionRatio() { return damageRatio; }
        @Override public double getBaseAbsorptionRatio() { return type == ArmorItem.Type.CHESTPLATE ? .4 : type == ArmorItem.Type.LEGGINGS ? .3 : .15; }
        @Override public int getEnergyPerDamage() { return perDamage; }
    }
}
