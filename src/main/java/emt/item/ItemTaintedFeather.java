/*
 * A carried item that, on each server inventory tick, may give its holder a short flux taint
 * effect and lose one feather, with larger stacks raising the chance.
 */
package emt.item;

import dev.eugheist.tc4modern.TC4Modern;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemTaintedFeather extends Item {
    public ItemTaintedFeather() {
        super(new Properties());
    }

    @Override
    public void inventoryTick(ItemStack stack, Level world, Entity entity, int slot, boolean selected) {
        if (!world.isClientSide && entity instanceof LivingEntity living) {
            // nextInt(4321) yields 0 to 4320, so the per-tick chance is (count+1)/4321, for
            // example 2 in 4321 for one feather. Holders with inverted heal and harm, or already
            // tainted, are skipped.
            if (!living.isInvertedHealAndHarm() && !living.hasEffect(TC4Modern.FLUX_TAINT) && world.random.nextInt(4321) <= stack.getCount()) {
                living.addEffect(new MobEffectInstance(TC4Modern.FLUX_TAINT, 120, 0, false, true));
                stack.shrink(1);
            }
        }
    }
}
