/*
 * Registers two armor materials, "electric_armor" and "feather_armor", in the "emt" namespace
 * through a deferred register. The holders exist as soon as the class loads, but each material is
 * built by its supplier only when the registry fires. The feather flag alone decides every
 * difference between the two.
 */
package emt.init;

import emt.EMT;

import java.util.EnumMap;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class EMTArmorMaterials {
    /**
     * MATERIALS must stay above the holder fields: static fields initialise in textual order, and
     * make() registers into it.
     */
    public static final DeferredRegister<ArmorMaterial> MATERIALS = DeferredRegister.create(Registries.ARMOR_MATERIAL, "emt");
    public static final Holder<ArmorMaterial> ELECTRIC = make("electric_armor", false);
    public static final Holder<ArmorMaterial> FEATHER = make("feather_armor", true);

    private static Holder<ArmorMaterial> make(String name, boolean feather) {
        return MATERIALS.register(name, () -> {
            EnumMap<ArmorItem.Type, Integer> defense = new EnumMap<>(ArmorItem.Type.class);
            for (ArmorItem.Type type : ArmorItem.Type.values()) {
                defense.put(type, feather && type == ArmorItem.Type.CHESTPLATE ? 2 : 0);
            }
            // Feather gets enchantability 6 and the leather sound, electric gets 0 and diamond;
            // the single texture layer reuses the registry name.
            return new ArmorMaterial(defense, feather ? 6 : 0, feather ? SoundEvents.ARMOR_EQUIP_LEATHER : SoundEvents.ARMOR_EQUIP_DIAMOND,
                    () -> Ingredient.EMPTY, List.of(new ArmorMaterial.Layer(EMT.id(name))), 0f, 0f);
        });
    }
}
