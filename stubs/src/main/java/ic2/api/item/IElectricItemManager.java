// Stand-in for IC2's IElectricItemManager, not IC2's code: moving EU into and out of item stacks.
package ic2.api.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IElectricItemManager {
    /** Returns the EU taken in; a charger of {@code tier} charges items of that tier or lower. */
    double charge(ItemStack stack, double amount, int tier, boolean ignoreTransferLimit, boolean simulate);
    /** Returns the EU given out; {@code externally} needs an item that can provide energy. */
    double discharge(ItemStack stack, double amount, int tier, boolean ignoreTransferLimit, boolean externally, boolean simulate);
    double getCharge(ItemStack stack);
    boolean canUse(ItemStack stack, double amount);
    /** Spends the whole amount, or nothing when the stack holds less. */
    boolean use(ItemStack stack, double amount, LivingEntity entity);
    /** "charge/max EU", or null for a stack that is not electric. */
    String getToolTip(ItemStack stack);
}
