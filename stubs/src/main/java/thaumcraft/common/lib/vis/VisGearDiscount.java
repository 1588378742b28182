// Stand-in for Thaumcraft's vis discount, not its code: the share of a vis cost that worn discount gear saves.
package thaumcraft.common.lib.vis;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import thaumcraft.api.IVisDiscountGear;
import thaumcraft.api.aspects.Aspect;

public final class VisGearDiscount {
    /** The summed percentages of the worn armor pieces, as a fraction. */
    public static float armor(Player player, Aspect aspect) {
        int percent = 0;
        for (EquipmentSlot slot : new EquipmentSlot[] { EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET }) {
            ItemStack stack = player.getItemBySlot(slot);
            if (stack.getItem() instanceof IVisDiscountGear gear) percent += gear.getVisDiscount(stack, player, aspect);
        }
        return percent / 100f;
    }
}
