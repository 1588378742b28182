/*
 * Hooks worn armor into game events so it changes player movement and damage. The pre-phase player
 * tick adds or removes a transient step-height modifier keyed by STEP. The jump handler adds the
 * boots' jumpBonus to vertical velocity. The fall handler cancels falls by spending stored energy,
 * from the boots first and from an infused chestplate second. A highest-priority damage handler
 * scales fall damage by a factor that WingLogic picks from the chest slot. The handlers share no
 * state beyond the STEP id and the items' own charge.
 */
package emt.item.armor;

import emt.EMT;

import ic2.api.item.ElectricItem;
import ic2.core.util.Keyboard;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/** Event hooks for the traveller boots, infused chestplate and wings. */
@EventBusSubscriber(modid = "emt")
public final class ArmorEvents {

    /**
     * One id is used both to add the modifier and to test for and remove it, so the tick handler
     * never stacks a second copy.
     */
    public static final ResourceLocation STEP = EMT.id("traveller_step");

    /** Auto-step for traveller boots: raises step height to at least 1.0 while walking forward. */
    @SubscribeEvent
    static void tick(PlayerTickEvent.Pre e) {
        Player p = e.getEntity();
        ItemStack boots = p.getItemBySlot(EquipmentSlot.FEET);
        AttributeInstance step = p.getAttribute(Attributes.STEP_HEIGHT);
        boolean worn = boots.getItem() instanceof EMTArmor a && a.boots();
        // Entities with no step-height attribute are skipped, after the boots check has been
        // evaluated.
        if (step == null) return;

        boolean enabled =
                worn &&
                !p.isShiftKeyDown() &&
                !p.getAbilities().flying &&
                Keyboard.isForwardKeyDown(p);

        // Removing whenever any condition fails means that sneaking, flying, releasing forward or
        // taking the boots off drops the bonus on the next tick.
        if (!enabled) {
            step.removeModifier(STEP);
        } else if (!step.hasModifier(STEP)) {
            step.addTransientModifier(new AttributeModifier(
                    STEP,
                    Math.max(0.0, 1.0 - step.getValue()),
                    AttributeModifier.Operation.ADD_VALUE
            ));
        }
    }

    /** Extra jump height for traveller boots. */
    @SubscribeEvent
    static void jump(LivingEvent.LivingJumpEvent e) {
        if (e.getEntity() instanceof Player p &&
            p.getItemBySlot(EquipmentSlot.FEET).getItem() instanceof EMTArmor a &&
            a.boots()) {
            // The bonus is added to the current vertical velocity, for example +0.3 for the
            // electric boots.
            p.setDeltaMovement(p.getDeltaMovement().add(0, a.jumpBonus(), 0));
        }
    }

    /** Cancels falls using energy from traveller boots or the infused chestplate. */
    @SubscribeEvent
    static void fall(LivingFallEvent e) {
        LivingEntity p = e.getEntity();
        // Energy is spent and the fall cancelled only in the server-side call.
        if (p.level().isClientSide) return;

        ItemStack boots = p.getItemBySlot(EquipmentSlot.FEET);
        // The boots pay a flat perDamage whatever the distance. If use fails for lack of charge,
        // the chestplate check below still runs.
        if (boots.getItem() instanceof EMTArmor a &&
            a.boots() &&
            ElectricItem.manager.use(boots, a.perDamage, null)) {
            e.setCanceled(true);
            return;
        }

        ItemStack chest = p.getItemBySlot(EquipmentSlot.CHEST);
        if (chest.getItem() instanceof ItemInfusedChestplate infused) {
            // Only whole blocks beyond 10 are charged. For example, a 15.7-block fall truncates to
            // 15 and costs 5 times the energy per damage. A fall of 10 blocks or less costs 0, so
            // it is cancelled whenever the chestplate is worn.
            double cost = infused.getEnergyPerDamage() *
                    Math.max((int)e.getDistance() - 10, 0);
            // Charge is checked before discharging, so the fall is cancelled only when the whole
            // cost can be paid.
            if (ElectricItem.manager.getCharge(chest) >= cost) {
                ElectricItem.manager.discharge(chest, cost, 4, true, false, false);
                e.setCanceled(true);
            }
        }
    }

    /** Scales incoming fall damage by the worn wings' fall factor. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    static void damage(LivingIncomingDamageEvent e) {
        // Highest priority scales the amount before other handlers see it. A negative level leaves
        // the damage unchanged.
        if (!e.getSource().is(DamageTypes.FALL)) return;
        int level = WingLogic.level(e.getEntity().getItemBySlot(EquipmentSlot.CHEST));
        // The level indexes WingLogic.FALL, whose entry multiplies the incoming amount.
        if (level >= 0) e.setAmount(e.getAmount() * WingLogic.FALL[level]);
    }
}
