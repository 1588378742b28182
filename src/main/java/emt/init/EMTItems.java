/*
 * Registers this mod's items and creative tab, and keeps groups of them in name-keyed maps so
 * other code can fetch them by string. The static block fills the maps while queuing each
 * registration. The tab lists every entry in ITEMS, including block items that EMTBlocks adds to
 * the same register. material() reads the MATERIALS map, so it only works for names in
 * MATERIAL_NAMES once registration has run.
 */
package emt.init;

import emt.entity.EMTEntities;
import emt.item.ItemChargingRing;
import emt.item.ItemElectricScribingTools;
import emt.item.ItemLightningSummoner;
import emt.item.ItemOneRing;
import emt.item.ItemTaintedFeather;
import emt.item.armor.EMTArmor;
import emt.item.armor.ItemDurableWings;
import emt.item.armor.ItemInfusedChestplate;
import emt.item.focus.EMTFocus;
import emt.item.tool.EMTElectricTool;
import emt.item.tool.ItemElectricThorHammer;
import emt.item.tool.ItemGrowthHoe;
import emt.item.tool.ItemThorHammer;

import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class EMTItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("emt");
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "emt");
    /**
     * Each name becomes a plain item, except "lightning_summoner" and "tainted_feather", which get
     * their own classes below.
     */
    public static final List<String> MATERIAL_NAMES = List.of("uranium_cluster", "crushed_amber", "purified_amber", "crushed_cinnabar",
            "purified_cinnabar", "thaumium_plate", "lightning_summoner", "feather_mesh", "glue", "duct_tape", "rubber_ball",
            "cardboard", "feather_glued_cardboard_wing", "tainted_feather", "thaumium_wing", "uu_matter_drop");

    public static final Map<String, DeferredItem<Item>> HAMMERS = new LinkedHashMap<>();
    public static final Map<String, DeferredItem<Item>> RINGS = new LinkedHashMap<>();
    public static final Map<String, DeferredItem<Item>> FOCI = new LinkedHashMap<>();
    public static final Map<String, DeferredItem<Item>> ARMOR = new LinkedHashMap<>();
    public static final Map<String, DeferredItem<Item>> TOOLS = new LinkedHashMap<>();
    public static final Map<String, DeferredItem<Item>> MATERIALS = new LinkedHashMap<>();

    static {
        HAMMERS.put("mjolnir", ITEMS.register("mjolnir", () -> new ItemThorHammer(false)));
        HAMMERS.put("tainted_mjolnir", ITEMS.register("tainted_mjolnir", () -> new ItemThorHammer(true)));
        HAMMERS.put("electric_mjolnir", ITEMS.register("electric_mjolnir", ItemElectricThorHammer::new));
        // The spawn egg is registered but put in none of the lookup maps.
        ITEMS.register("guardian_archer_spawn_egg", () -> new DeferredSpawnEggItem(EMTEntities.ARCHER, 0x99111F, 0x0E5685, new Item.Properties()));

        RINGS.put("one_ring", ITEMS.register("one_ring", ItemOneRing::new));
        RINGS.put("armor_charging_ring", ITEMS.register("armor_charging_ring", () -> new ItemChargingRing(true)));
        RINGS.put("inventory_charging_ring", ITEMS.register("inventory_charging_ring", () -> new ItemChargingRing(false)));
        for (EMTFocus.Kind kind : EMTFocus.Kind.values()) {
            // Locale.ROOT keeps lowercasing independent of the system locale; a kind named FIRE
            // becomes "focus_fire".
            String id = "focus_" + kind.name().toLowerCase(Locale.ROOT);
            FOCI.put(id, ITEMS.register(id, () -> new EMTFocus(kind)));
        }
        for (EMTArmor.Kind kind : EMTArmor.Kind.values()) {
            // The map key is the same lowercase string as the registry name, so ARMOR lookups
            // match item ids.
            ARMOR.put(kind.name().toLowerCase(Locale.ROOT), ITEMS.register(kind.name().toLowerCase(Locale.ROOT), () -> new EMTArmor(kind)));
        }
        ARMOR.put("feather_wings", ITEMS.register("feather_wings", () -> new ItemDurableWings(false)));
        ARMOR.put("thaumium_wings", ITEMS.register("thaumium_wings", () -> new ItemDurableWings(true)));
        ARMOR.put("infused_quantum_chestplate", ITEMS.register("infused_quantum_chestplate", ItemInfusedChestplate::new));
        for (EMTElectricTool.Kind kind : EMTElectricTool.Kind.values()) {
            TOOLS.put(kind.name().toLowerCase(Locale.ROOT), ITEMS.register(kind.name().toLowerCase(Locale.ROOT), () -> new EMTElectricTool(kind)));
        }
        TOOLS.put("electric_hoe_growth", ITEMS.register("electric_hoe_growth", ItemGrowthHoe::new));
        TOOLS.put("electric_scribing_tools", ITEMS.register("electric_scribing_tools", ItemElectricScribingTools::new));
        for (String name : MATERIAL_NAMES) {
            // The name is checked against the two special cases in turn, and anything else falls
            // through to registerSimpleItem.
            MATERIALS.put(name, name.equals("lightning_summoner") ? ITEMS.register(name, ItemLightningSummoner::new)
                : name.equals("tainted_feather") ? ITEMS.register(name, ItemTaintedFeather::new) : ITEMS.registerSimpleItem(name));
        }
        TABS.register("emt", () -> CreativeModeTab.builder().title(Component.translatable("itemGroup.emt"))
            .icon(() -> new ItemStack(MATERIALS.get("thaumium_plate").get())).displayItems((params, out) -> {
                ITEMS.getEntries().forEach(e -> {
                    out.accept(e.get());
                    // Electric items also get a fully charged copy
                    if (e.get() instanceof IElectricItem) {
                        ItemStack charged = new ItemStack(e.get());
                        // With Double.MAX_VALUE, tier 10 and the transfer limit ignored, one
                        // charge call fills the stack to capacity, and simulate=false applies the
                        // charge.
                        ElectricItem.manager.charge(charged, Double.MAX_VALUE, 10, true, false);
                        out.accept(charged);
                    }
                });
            }).build());
    }

    /**
     * An unknown name throws, because the map returns null.
     */
    public static Item material(String name) { return MATERIALS.get(name).get(); }
}
