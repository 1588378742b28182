// Stand-in for IC2's ItemArmorElectric, not IC2's code: armor that holds EU and spends it to absorb damage.
package ic2.core.item.armor;

import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;
import ic2.core.item.ElectricItemManager;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public abstract class ItemArmorElectric extends ItemArmorIC2 implements IElectricItem {
    private final double maxCharge, transferLimit;
    private final int tier;

    public ItemArmorElectric(Holder<ArmorMaterial> material, Type type, Properties properties, double maxCharge, double transferLimit, int tier) {
        super(material, type, properties.stacksTo(1));
        this.maxCharge = maxCharge;
        this.transferLimit = transferLimit;
        this.tier = tier;
    }

    @Override public boolean canProvideEnergy(ItemStack stack) { return false; }
    @Override public double getMaxCharge(ItemStack stack) { return maxCharge; }
    @Override public int getTier(ItemStack stack) { return tier; }
    @Override public double getTransferLimit(ItemStack stack) { return transferLimit; }

    /** The piece absorbs incoming damage times base ratio times damage ratio, paying energy per damage point. */
    public abstract double getDamageAbsorptionRatio();
    public abstract double getBaseAbsorptionRatio();
    public abstract int getEnergyPerDamage();

    @Override public boolean isBarVisible(ItemStack stack) { return true; }
    @Override public int getBarWidth(ItemStack stack) { return ElectricItemManager.barWidth(stack); }
    @Override public int getBarColor(ItemStack stack) { return ElectricItemManager.barColor(stack); }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.literal(ElectricItem.manager.getToolTip(stack)));
    }

    /**
     * When the wearer is hurt, each worn piece takes its share of the damage as far as its charge
     * pays, at least one damage point's worth of EU per hit. Falls and magic pass through armor.
     */
    public static void absorb(LivingIncomingDamageEvent e) {
        if (e.getSource().is(DamageTypes.FALL) || e.getSource().is(DamageTypes.MAGIC)) return;
        double absorbed = 0;
        for (EquipmentSlot slot : List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET)) {
            ItemStack stack = e.getEntity().getItemBySlot(slot);
            if (!(stack.getItem() instanceof ItemArmorElectric armor) || armor.getEquipmentSlot() != slot) continue;
            int perDamage = armor.getEnergyPerDamage();
            double part = Math.min(e.getAmount() * armor.getBaseAbsorptionRatio() * armor.getDamageAbsorptionRatio(),
                    ElectricItem.manager.getCharge(stack) / perDamage);
            if (part <= 0) continue;
            ElectricItem.manager.discharge(stack, Math.max(1, Math.round(part)) * (double) perDamage, Integer.MAX_VALUE, true, false, false);
            absorbed += part;
        }
        e.setAmount((float) Math.max(0, e.getAmount() - absorbed));
    }
}
