// Stand-in for IC2's ElectricItemManager, not IC2's code: EU kept on the stack, moved within each item's limits.
package ic2.core.item;

import ic2.api.item.IElectricItem;
import ic2.api.item.IElectricItemManager;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Keeps a stack's EU in the ic2:charge component and moves it only within the item's tier and,
 * unless told to ignore it, its transfer limit; stacks that are not electric items move 0.
 */
public class ElectricItemManager implements IElectricItemManager {
    /** The EU a stack holds, a component of its own so that custom data rewrites leave it alone. */
    public static final DataComponentType<Double> CHARGE = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            ResourceLocation.fromNamespaceAndPath("ic2", "charge"), new DataComponentType<>());

    public static double getRawCharge(ItemStack stack) { return stack.getOrDefault(CHARGE, 0.0); }

    /** The charge bar of IC2's own electric items: its fill and its red-to-green colour. */
    public static float fill(ItemStack stack) {
        return (float) Mth.clamp(getRawCharge(stack) / ((IElectricItem) stack.getItem()).getMaxCharge(stack), 0, 1);
    }
    public static int barWidth(ItemStack stack) { return Math.round(13f * fill(stack)); }
    public static int barColor(ItemStack stack) { return Mth.hsvToRgb(fill(stack) / 3f, 1f, 1f); }

    @Override
    public double charge(ItemStack stack, double amount, int tier, boolean ignoreTransferLimit, boolean simulate) {
        if (!(stack.getItem() instanceof IElectricItem item) || amount <= 0 || item.getTier(stack) > tier) return 0;
        double moved = Math.min(item.getMaxCharge(stack) - getRawCharge(stack), ignoreTransferLimit ? amount : Math.min(amount, item.getTransferLimit(stack)));
        if (moved <= 0) return 0;
        if (!simulate) stack.set(CHARGE, getRawCharge(stack) + moved);
        return moved;
    }

    @Override
    public double discharge(ItemStack stack, double amount, int tier, boolean ignoreTransferLimit, boolean externally, boolean simulate) {
        if (!(stack.getItem() instanceof IElectricItem item) || amount <= 0 || item.getTier(stack) > tier
                || (externally && !item.canProvideEnergy(stack))) return 0;
        double moved = Math.min(getRawCharge(stack), ignoreTransferLimit ? amount : Math.min(amount, item.getTransferLimit(stack)));
        if (moved <= 0) return 0;
        if (!simulate) stack.set(CHARGE, getRawCharge(stack) - moved);
        return moved;
    }

    @Override
    public double getCharge(ItemStack stack) { return stack.getItem() instanceof IElectricItem ? getRawCharge(stack) : 0; }

    @Override
    public boolean canUse(ItemStack stack, double amount) { return getCharge(stack) >= amount; }

    @Override
    public boolean use(ItemStack stack, double amount, LivingEntity entity) {
        // The entity is not used in this stub, unlike IC2, which also tops the item up from energy
        // armor the entity wears before and after spending.
        if (!canUse(stack, amount)) return false;
        discharge(stack, amount, Integer.MAX_VALUE, true, false, false);
        return true;
    }

    @Override
    public String getToolTip(ItemStack stack) {
        return stack.getItem() instanceof IElectricItem item
                ? Math.round(getCharge(stack)) + "/" + Math.round(item.getMaxCharge(stack)) + " EU" : null;
    }
}
