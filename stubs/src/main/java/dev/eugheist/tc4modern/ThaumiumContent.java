// Stand-in for tc4modern's thaumium content, not its code: the thaumium armor material.
package dev.eugheist.tc4modern;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Armor defence is 2, 6, 5 and 2, enchantability 25, and it is repaired with thaumium ingots.
 */
public final class ThaumiumContent {
    public static final Holder<ArmorMaterial> ARMOR = TC4Modern.MATERIALS.register("thaumium", () -> new ArmorMaterial(
        Map.of(ArmorItem.Type.HELMET, 2, ArmorItem.Type.CHESTPLATE, 6, ArmorItem.Type.LEGGINGS, 5, ArmorItem.Type.BOOTS, 2), 25,
        SoundEvents.ARMOR_EQUIP_DIAMOND, () -> Ingredient.of(TC4Modern.THAUMIUM_INGOT),
        List.of(new ArmorMaterial.Layer(TC4Modern.id("thaumium"))), 0f, 0f));
}
