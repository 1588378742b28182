// Stand-in for IC2's BaseElectricItem, not IC2's code: a plain item that holds EU.
package ic2.core.item;

import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * Holds EU with a fixed charge, transfer limit and tier, never gives it out, and shows it as a
 * red-to-green bar and an EU tooltip.
 */
public class BaseElectricItem extends Item implements IElectricItem {
    private final double maxCharge, transferLimit;
    private final int tier;

    public BaseElectricItem(Properties properties, double maxCharge, double transferLimit, int tier) {
        super(properties.stacksTo(1));
        this.maxCharge = maxCharge;
        this.transferLimit = transferLimit;
        this.tier = tier;
    }

    @Override public boolean canProvideEnergy(ItemStack stack) { return false; }
    @Override public double getMaxCharge(ItemStack stack) { return maxCharge; }
    @Override public int getTier(ItemStack stack) { return tier; }
    @Override public double getTransferLimit(ItemStack stack) { return transferLimit; }

    @Override public boolean isBarVisible(ItemStack stack) { return true; }
    @Override public int getBarWidth(ItemStack stack) { return ElectricItemManager.barWidth(stack); }
    @Override public int getBarColor(ItemStack stack) { return ElectricItemManager.barColor(stack); }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.literal(ElectricItem.manager.getToolTip(stack)));
    }
}
