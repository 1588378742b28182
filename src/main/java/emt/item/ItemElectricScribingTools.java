/*
 * Scribing tools whose durability comes from a stored IC2 charge of 400, not from stored damage.
 * Damage reads and writes are translated into charge and discharge calls, so wear drains energy
 * and recharging repairs the tools. They accept energy at tier 1 with a transfer limit of 5 and
 * never provide it.
 */
package emt.item;

import dev.eugheist.tc4modern.ScribingToolsItem;

import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class ItemElectricScribingTools extends ScribingToolsItem implements IElectricItem {
    public ItemElectricScribingTools() {
        super(new Item.Properties()
                .durability(400)
                .setNoRepair());
    }

    @Override
    public double getMaxCharge(ItemStack itemStack) {
        return 400;
    }

    @Override
    public double getTransferLimit(ItemStack itemStack) {
        return 5;
    }

    @Override
    public int getTier(ItemStack itemStack) {
        return 1;
    }

    @Override
    public boolean canProvideEnergy(ItemStack itemStack) {
        return false;
    }

    @Override
    public int getDamage(ItemStack stack) {
        // Damage is the missing charge rounded up; for example, a charge of 250.5 gives
        // ceil(149.5) = 150.
        return (int) Math.ceil(400 - ElectricItem.manager.getCharge(stack));
    }

    @Override
    public void setDamage(ItemStack stack, int damage) {
        // Clamped at zero, so damage above 400 empties the charge instead of asking for a negative
        // one. For example, damage 100 with charge 350 discharges 50 to reach 300.
        double target = Math.max(0, 400 - damage);
        double charge = ElectricItem.manager.getCharge(stack);
        if (charge > target) {
            // Both calls ignore the transfer limit so the whole difference is applied in one step.
            ElectricItem.manager.discharge(stack, charge - target, 1, true, false, false);
        } else if (charge < target) {
            ElectricItem.manager.charge(stack, target - charge, 1, true, false);
        }
    }

    @Override
    public boolean isBarVisible(ItemStack stack) {
        return true;
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        // Scales the charge onto 13 bar pixels; for example, a charge of 200 gives round(6.5) = 7.
        return Math.round(13.0f * (float) ElectricItem.manager.getCharge(stack) / 400.0f);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.literal(ElectricItem.manager.getToolTip(stack)));
    }
}
