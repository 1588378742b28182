/*
 * A wearable ring bauble that charges the player's electric items through the IC2 electric item
 * manager on each server tick while worn. It draws from a per-tick budget taken from config. The
 * armor flag, fixed at construction, picks both the budget setting and the target slots: either
 * the four armor slots or the main inventory item list. Using the ring from the hand equips it
 * into a bauble slot on the server.
 */
package emt.item;

import baubles.api.BaubleType;
import baubles.api.IBauble;

import dev.eugheist.tc4modern.BaublesInventory;

import emt.util.EMTConfig;

import ic2.api.item.ElectricItem;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

public class ItemChargingRing extends Item implements IBauble {
    /**
     * Set once per ring instance, and decides both which config value and which slots onWornTick
     * uses.
     */
    public final boolean armor;

    public ItemChargingRing(boolean armor) {
        super(new Item.Properties().stacksTo(1).rarity(Rarity.RARE));
        this.armor = armor;
    }

    @Override
    public BaubleType getBaubleType(ItemStack itemstack) {
        return BaubleType.RING;
    }

    @Override
    public void onWornTick(ItemStack itemstack, LivingEntity living) {
        if (!(living instanceof Player player) || player.level().isClientSide) {
            return;
        }
        double budget = armor ? EMTConfig.ARMOR_RING_OUTPUT.get() : EMTConfig.INVENTORY_RING_OUTPUT.get();
        if (armor) {
            EquipmentSlot[] slots = {
                    EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD
            };
            for (EquipmentSlot slot : slots) {
                // Stops once the budget is spent, so slots later in the order get nothing that
                // tick.
                if (budget <= 0) {
                    return;
                }
                ItemStack stack = player.getItemBySlot(slot);
                // charge returns the energy actually accepted, so the budget shrinks by that much.
                // For example, with a budget of 1000, boots taking 300 and leggings taking 700
                // leave 0, and the loop returns before the chestplate. The call uses tier 4,
                // respects transfer limits and is not simulated.
                budget -= ElectricItem.manager.charge(stack, budget, 4, false, false);
            }
        } else {
            for (ItemStack stack : player.getInventory().items) {
                if (budget <= 0) {
                    return;
                }
                budget -= ElectricItem.manager.charge(stack, budget, 4, false, false);
            }
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!world.isClientSide) {
            BaublesInventory.equipFromHand(player, stack);
        }
        return InteractionResultHolder.sidedSuccess(stack, world.isClientSide);
    }
}
