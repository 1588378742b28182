/*
 * Implements six wand focus kinds in one class, with kind choosing the branch in every method.
 * onFocusRightClick handles the one-shot effects. SHIELD and CHRISTMAS run on both sides, and the
 * remaining kinds act only on the server. WAND_CHARGING only starts use on click, and
 * onUsingFocusTick does the work each tick: it turns leggings energy into wand vis. SHIELD also
 * pays vis on every tick of use. CHARGE simulates charging the player's items, pays vis, then
 * charges for real.
 */
package emt.item.focus;

import dev.eugheist.tc4modern.FociContent;
import dev.eugheist.tc4modern.NoteData;
import dev.eugheist.tc4modern.WandData;

import emt.entity.EntityEnergyBall;
import emt.entity.EntityLaser;
import emt.entity.EntityShield;
import emt.util.EMTConfig;

import ic2.api.item.ElectricItem;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.common.lib.vis.VisStorage;

public final class EMTFocus extends FociContent.Focus {
  public final Kind kind;

  public EMTFocus(Kind kind) {
    this.kind = kind;
  }

  /**
   * The default branch covers CHARGE and WAND_CHARGING at 10 of each primal. ENERGY_BALL costs no
   * vis because it draws from the chestplate's energy instead.
   */
  public AspectList getVisCost(ItemStack stack) {
    return switch (kind) {
      case EXPLOSION -> new AspectList().add(Aspect.FIRE, 200).add(Aspect.ENTROPY, 200);
      case CHRISTMAS -> new AspectList().add(Aspect.ORDER, 500).add(Aspect.AIR, 500);
      case SHIELD -> new AspectList().add(Aspect.ORDER, 5).add(Aspect.WATER, 5).add(Aspect.AIR, 5);
      case ENERGY_BALL -> new AspectList();
      default -> {
        AspectList cost = new AspectList();

        for (Aspect aspect : Aspect.getPrimalAspects()) {
          cost.add(aspect, 10);
        }

        yield cost;
      }
    };
  }

  /**
   * This switch has no default, so adding a Kind without a case here and in getFocusColor fails to
   * compile.
   */
  public String getSortingHelperBase() {
    return switch (kind) {
      case EXPLOSION -> "EXPLOSION";
      case CHRISTMAS -> "CHRISTMAS";
      case SHIELD -> "SHIELD";
      case ENERGY_BALL -> "ENERGYBALL";
      case CHARGE -> "WANDCHARGING";
      case WAND_CHARGING -> "ELECTRICCHARGING";
    };
  }

  public int getFocusColor(ItemStack stack) {
    return switch (kind) {
      case EXPLOSION -> 9109504;
      case CHRISTMAS -> 65535;
      case SHIELD -> 2003199;
      case ENERGY_BALL -> 255;
      case CHARGE -> 16776960;
      case WAND_CHARGING -> 268432464;
    };
  }

  /**
   * Upgrade 0 is the one read back through getUpgradeLevel to scale laser strength and charge
   * rates.
   */
  public int[] getPossibleUpgradesByRank(ItemStack stack, int rank) {
    return kind != Kind.EXPLOSION && kind != Kind.CHARGE && kind != Kind.WAND_CHARGING ? null : new int[]{0, 1};
  }

  public boolean isVisCostPerTick(ItemStack stack) {
    return kind == Kind.WAND_CHARGING;
  }

  private static void start(Player player, ItemStack stack) {
    // The stack is matched to the offhand by identity, and anything else falls back to the main
    // hand.
    InteractionHand hand = player.getOffhandItem() == stack ? InteractionHand.OFF_HAND
        : InteractionHand.MAIN_HAND;
    FociContent.startUsing(player, hand);
  }

  private boolean pay(Player player, ItemStack stack) {
    // Creative players pay nothing. The last argument is true only on the server.
    return player.isCreative() || FociContent.consumeAllVis(stack, player, getVisCost(stack), !player.level().isClientSide);
  }

  public boolean onFocusRightClick(ItemStack stack, Level world, Player player) {
    if (kind == Kind.WAND_CHARGING) {
      start(player, stack);
      return true;
    }

    if (kind == Kind.SHIELD) {
      // A failed payment still reports the click as handled, just without the shield.
      if (!pay(player, stack)) {
        return true;
      }

      start(player, stack);
      if (!world.isClientSide) {
        world.addFreshEntity(new EntityShield(world, player));
      }
      return true;
    }

    if (kind == Kind.CHRISTMAS) {
      HitResult raw = player.pick(32.0D, 1.0F, false);
      // A hit within 32 blocks spawns a golem centred one block above the struck block. Every path
      // here returns true.
      if (raw instanceof BlockHitResult ray && raw.getType() == HitResult.Type.BLOCK) {
        if (pay(player, stack) && !world.isClientSide) {
          SnowGolem golem = new SnowGolem(EntityType.SNOW_GOLEM, world);
          golem.setPos(ray.getBlockPos().getX() + 0.5D, ray.getBlockPos().getY() + 1, ray.getBlockPos().getZ() + 0.5D);
          world.addFreshEntity(golem);
        }

        player.swing(InteractionHand.MAIN_HAND);
        return true;
      }
      return true;
    }

    if (world.isClientSide) {
      return true;
    }

    if (kind == Kind.ENERGY_BALL) {
      ItemStack armor = player.getItemBySlot(EquipmentSlot.CHEST);

      // Takes 5120 energy from the chest slot; an empty or non-electric chest means no ball.
      if (ElectricItem.manager.canUse(armor, 5120) && ElectricItem.manager.use(armor, 5120, null)) {
        world.addFreshEntity(new EntityEnergyBall(world, player));
      }

      return true;
    }

    if (kind == Kind.EXPLOSION) {
      if (pay(player, stack)) {
        EntityLaser laser = new EntityLaser(world, player);
        // Strength grows by 0.5 per upgrade level, so level 2 gives 2.0.
        laser.strength = 1.0F + getUpgradeLevel(FociContent.getFocusItem(stack), 0) * 0.5F;
        world.addFreshEntity(laser);
      }

      return true;
    }

    // Simulate first so vis is only spent when some item can take charge.
    double energy = EMTConfig.FOCUS_PRODUCTION.get() * Math.pow(1.1D, getUpgradeLevel(FociContent.getFocusItem(stack), 0));
    double offered = 0.0D;

    for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD}) {
      // This is a simulated pass that offers the full amount to every slot. The total can exceed
      // energy and is only tested against zero.
      offered += ElectricItem.manager.charge(player.getItemBySlot(slot), energy, 4, false, true);
    }

    for (ItemStack slot : player.getInventory().items) {
      offered += ElectricItem.manager.charge(slot, energy, 4, false, true);
    }

    if (offered <= 0.0D || !pay(player, stack)) {
      return true;
    }

    for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD}) {
      // The real pass charges armor from feet to head, then inventory, and each slot takes from
      // what remains. Inventory charging stops once energy is spent.
      energy -= ElectricItem.manager.charge(player.getItemBySlot(slot), energy, 4, false, false);
    }

    for (ItemStack slot : player.getInventory().items) {
      if (energy <= 0.0D) {
        break;
      }

      energy -= ElectricItem.manager.charge(slot, energy, 4, false, false);
    }

    return true;
  }

  @Override
  public void onUsingFocusTick(ItemStack stack, Player player, int ticks) {
    if (player.level().isClientSide) {
      return;
    }

    if (kind == Kind.SHIELD) {
      // Every tick of shield use clears all of the player's effects and pays vis again. Use ends
      // on the first failed payment.
      player.removeAllEffects();
      if (!pay(player, stack)) {
        player.stopUsingItem();
      }
      return;
    }

    if (kind == Kind.WAND_CHARGING) {
      ItemStack legs = player.getItemBySlot(EquipmentSlot.LEGS);
      double rate = Math.pow(1.1D, getUpgradeLevel(FociContent.getFocusItem(stack), 0));
      double cost = EMTConfig.FOCUS_WAND_COST.get();
      boolean needsCharge = false;

      for (Aspect aspect : Aspect.getPrimalAspects()) {
        // Charging happens only if at least one primal is below the wand's capacity.
        if (WandData.get(stack, aspect) < WandData.capacity(stack)) {
          needsCharge = true;
          break;
        }
      }

      // The configured cost is drawn from the leggings on each tick that charging happens.
      if (needsCharge && ElectricItem.manager.canUse(legs, cost) && ElectricItem.manager.use(legs, cost, null)) {
        CompoundTag tag = NoteData.tag(stack);

        for (Aspect aspect : Aspect.getPrimalAspects()) {
          // Each primal gains (int)(rate × 100): 100 at level 0, 110 at level 1 and 121 at level
          // 2, capped at capacity.
          VisStorage.storeVis(tag, aspect, Math.min(WandData.capacity(stack), WandData.get(stack, aspect) + (int) (rate * 100.0D)));
        }

        // The edited tag is written back as the stack's custom data component.
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
      }
    }
  }

  public enum Kind {
    EXPLOSION,
    CHRISTMAS,
    SHIELD,
    ENERGY_BALL,
    CHARGE,
    WAND_CHARGING
  }
}
