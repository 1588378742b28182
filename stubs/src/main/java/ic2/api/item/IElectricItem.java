// Stand-in for IC2's IElectricItem, not IC2's code: an item that holds EU, with its limits.
package ic2.api.item;

import net.minecraft.world.item.ItemStack;

public interface IElectricItem {
    /** Whether other devices may draw EU out of the stack (a discharge made "externally"). */
    boolean canProvideEnergy(ItemStack stack);
    double getMaxCharge(ItemStack stack);
    int getTier(ItemStack stack);
    /** EU moved per call unless the caller ignores the limit. */
    double getTransferLimit(ItemStack stack);
}
