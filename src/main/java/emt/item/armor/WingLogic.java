/*
 * Runs one tick of wing flight for a player, keeping its state in the wing stack's tag between
 * ticks. While jump is held, a flap charge builds up in "flapTicks". When jump is released it
 * becomes one upward burst, and electric wings must pay energy for it. Holding jump while falling
 * glides instead. Water, rain (when enabled in config) and sneaking then adjust the motion before
 * the tag is saved back. level() supplies the table index that tick() expects.
 */
package emt.item.armor;

import emt.util.EMTConfig;

import ic2.api.item.ElectricItem;
import ic2.core.util.Keyboard;
import ic2.core.util.Util;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public final class WingLogic {
  /**
   * The four tables are indexed by level 0 to 3, the value level() returns for a wing item; any
   * other level throws.
   */
  public static final float[] THRUST = {0.11f, 0.15f, 0.25f, 0.33f};
  public static final float[] DRAG = {0.9f, 0.7f, 0.6f, 0.5f};
  public static final float[] GLIDE = {0.9f, 0.5f, 0.3f, 0.2f};
  public static final float[] FALL = {0.75f, 0.5f, 0.2f, 0.0f};

  /**
   * Returns true only when a flap or glide set the motion this tick. Flap needs jump released and
   * glide needs jump held, so both never happen in the same tick.
   */
  public static boolean tick(Player player, ItemStack stack, int level, boolean reinforced) {
    CompoundTag tag = EMTArmor.tag(stack);
    boolean jump = Keyboard.isJumpKeyDown(player);
    boolean holding = tag.getBoolean("isHolding");
    int ticks = tag.getInt("flapTicks");
    boolean flapped = false;
    Vec3 motion = player.getDeltaMovement();

    tag.putBoolean("isJumping", jump);

    if (jump) {
      tag.putBoolean("isHolding", true);
      // The charge is capped at 7. A level 3 release therefore gives at most 0.33 × 7 = 2.31
      // upward speed.
      ticks = Math.min(7, ticks + 1);
    } else if (holding) {
      tag.putBoolean("isHolding", false);

      // Electric wings (level 2 and 3) pay energy for the flap; the server actually drains it, the client only checks.
      double cost = level < 2 ? 0 : THRUST[level] * ticks * 10 * (level == 2 ? 5 : 7);
      // Levels 0 and 1 always count as powered. A full level 3 flap costs 0.33 × 7 × 10 × 7 ≈
      // 161.7.
      boolean powered = level >= 2 && !player.level().isClientSide ? ElectricItem.manager.use(stack, cost, null)
          : level < 2 || ElectricItem.manager.canUse(stack, cost);
      if (powered && ticks > 0) {
        double x = motion.x;
        double z = motion.z;
        // DRAG is below 1, so slow horizontal speeds are boosted. For example, level 1 turns x =
        // 0.35 into 0.5.
        if (Math.abs(x) < 0.5 && Math.abs(z) < 0.5) {
          x /= DRAG[level];
          z /= DRAG[level];
        }

        // The vertical speed is replaced, not added to.
        motion = new Vec3(x, THRUST[level] * ticks, z);
        flapped = true;

        if (!player.level().isClientSide) {
          player.level().playSound(null, player.blockPosition(), SoundEvents.FIRECHARGE_USE, SoundSource.PLAYERS, 1.0f, 1.0f);
          ((ServerLevel) player.level()).sendParticles(ParticleTypes.CLOUD, player.getX(), player.getY() - 0.5,
              player.getZ(), 4, 0.5, 0.0, 0.5, 0.01);
        }
      }

      // The charge is cleared even when the flap failed for lack of energy.
      ticks = 0;
    }

    if (jump && !player.onGround() && motion.y < 0 && (level < 2 || ElectricItem.manager.getCharge(stack) > 0)) {
      motion = motion.multiply(1.0, GLIDE[level], 1.0);
      flapped = true;
    }

    // Water and rain each subtract this once, so a player in both loses twice the gravity value.
    double gravity = reinforced ? 0.05 : 0.03;
    if (!player.isCreative()) {
      if (player.isInWater()) {
        motion = motion.add(0, -gravity, 0);
      }

      if (EMTConfig.IMPACT_RAIN.get() && player.level().isRainingAt(player.blockPosition())) {
        motion = motion.add(0, -gravity, 0);
      }
    }

    // This runs after gliding, so the two factors multiply: level 1 gives 0.5 × 0.6 = 0.3.
    if (player.isShiftKeyDown() && !player.onGround() && motion.y < 0) {
      motion = motion.multiply(1.0, 0.6, 1.0);
    }

    if (flapped) {
      player.setDeltaMovement(motion);
      if (reinforced) {
        player.fallDistance = 0.0f;
      } else if (motion.y > 0 && player.fallDistance > 0) {
        // Fall distance shrinks by the upward speed and stops at 0.
        player.fallDistance = Math.max(0, player.fallDistance - (float) motion.y);
      }

      Util.resetPlayerInAirTime(player);
    } else if (!motion.equals(player.getDeltaMovement())) {
      player.setDeltaMovement(motion);
    }

    tag.putInt("flapTicks", ticks);
    EMTArmor.save(stack, tag);
    return flapped;
  }

  /**
   * Durable wings map to 0 or 1 and nano wings to 2. Any other wing armor maps to 3, and
   * everything else maps to -1.
   */
  public static int level(ItemStack stack) {
    if (stack.getItem() instanceof ItemDurableWings) return ((ItemDurableWings) stack.getItem()).reinforced ? 1 : 0;
    if (stack.getItem() instanceof EMTArmor armor && armor.wings()) {
      return armor.kind == EMTArmor.Kind.NANO_WINGS ? 2 : 3;
    }
    return -1;
  }
}
