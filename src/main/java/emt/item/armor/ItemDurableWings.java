/*
 * Non-electric wing chestplate in two variants chosen by a flag. The plain variant uses the
 * feather material, has 120 durability and gives no discount. The reinforced variant uses the
 * thaumium armor material and has 250 durability. It also gives a 4% vis discount shown in its
 * tooltip and counts as metal armor. On each armor tick, wing behaviour goes to WingLogic with 0
 * or 1, below the 2 and 3 that EMTArmor passes for nano and quantum wings.
 */
package emt.item.armor;

import dev.eugheist.tc4modern.ThaumiumContent;

import emt.EMT;
import emt.init.EMTArmorMaterials;

import ic2.core.item.armor.ItemArmorIC2;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import thaumcraft.api.IRepairable;
import thaumcraft.api.IVisDiscountGear;
import thaumcraft.api.aspects.Aspect;

public class ItemDurableWings extends ItemArmorIC2 implements IVisDiscountGear, IRepairable {

    /**
     * This one flag chooses material, durability, discount, metal status, texture and the
     * WingLogic value.
     */
    public final boolean reinforced;

    public ItemDurableWings(boolean reinforced) {
        super(
                reinforced ? ThaumiumContent.ARMOR : EMTArmorMaterials.FEATHER,
                ArmorItem.Type.CHESTPLATE,
                new Item.Properties().durability(reinforced ? 250 : 120).rarity(Rarity.UNCOMMON)
        );
        this.reinforced = reinforced;
    }

    public int getVisDiscount(ItemStack stack, Player player, Aspect aspect) {
        return reinforced ? 4 : 0;
    }

    @Override
    public void appendHoverText(ItemStack stack,
                                TooltipContext context,
                                List<Component> tooltip,
                                TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        // The tooltip text hard-codes 4%, so it must change together with getVisDiscount.
        if (reinforced)
            tooltip.add(Component.translatable("tooltip.EMT.visDiscount")
                    .append(": 4%"));
    }

    public boolean isMetalArmor(ItemStack stack, Player player) { return reinforced; }

    public ResourceLocation getArmorTexture(ItemStack stack,
                                            Entity entity,
                                            EquipmentSlot slot,
                                            ArmorMaterial.Layer layer,
                                            boolean inner) {
        return EMT.id("textures/models/" + (reinforced ? "thaumiumwing" : "featherwing") + ".png");
    }

    @Override
    public void onArmorTick(Level world, Player player, ItemStack stack) {
        // Passes 1 when reinforced and 0 when plain.
        WingLogic.tick(player, stack, reinforced ? 1 : 0, false);
    }
}
