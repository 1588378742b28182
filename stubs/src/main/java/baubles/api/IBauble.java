// Stand-in for the Baubles API's IBauble, not its code: an item worn in a bauble slot, with its hooks.
package baubles.api;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IBauble {
    BaubleType getBaubleType(ItemStack stack);

    /** Each tick of the wearer while worn. */
    default void onWornTick(ItemStack stack, LivingEntity wearer) {}

    default void onEquipped(ItemStack stack, LivingEntity wearer) {}

    default void onUnequipped(ItemStack stack, LivingEntity wearer) {}

    default boolean canEquip(ItemStack stack, LivingEntity wearer) { return true; }

    default boolean canUnequip(ItemStack stack, LivingEntity wearer) { return true; }
}
