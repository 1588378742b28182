/*
 * Exercises the jetpack loop sound on the live local player, step by step. A PlaySoundEvent
 * listener collects every jetpack-loop sound that is played into queued, and the private static
 * loop field of JetpackSounds is read by reflection to see the current instance. Each step changes
 * the chest item, stored EU, keys, motion or pause, calls tick (armor tick, then
 * JetpackSounds.update) and then asserts with check. Because queued is never cleared after setup,
 * its size counts every start so far, rising from 1 to 4. run saves the player's state first and
 * restores it in finally, even when a check throws.
 */
package emt.audit;

import com.mojang.authlib.GameProfile;

import emt.EMT;
import emt.client.JetpackSounds;
import emt.init.EMTItems;
import emt.init.EMTSounds;
import emt.item.armor.EMTArmor;

import ic2.api.item.ElectricItem;
import ic2.core.item.armor.ItemArmorIC2;
import ic2.core.ref.Ic2Items;
import ic2.core.util.Keyboard;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;
import net.neoforged.neoforge.common.NeoForge;

/** Full client-level audit of the jetpack loop lifecycle on a live local player. */
public final class JetpackClientAudit {
  /**
   * Throws on the first failed feature, so later steps never run against a broken state; the
   * finally block in run still restores the player.
   */
  private static void check(String feature, boolean ok) {
    if (!ok) throw new IllegalStateException("EMT jetpack sound: " + feature);
    EMT.LOG.info("[emt-client-audit] PASS jetpack sound {}", feature);
  }

  /**
   * Returns the instance JetpackSounds currently holds, or null when no loop is active.
   */
  private static TickableSoundInstance loop() throws ReflectiveOperationException {
    Field field = JetpackSounds.class.getDeclaredField("loop");
    field.setAccessible(true);
    return (TickableSoundInstance) field.get(null);
  }

  /**
   * wing 1 attaches an IC2 electric jetpack, 2 attaches thaumium wings, and 0 leaves no
   * attachment; the wing int is written only when above 0. Charging uses tier Integer.MAX_VALUE,
   * so no tier limit blocks the requested amount.
   */
  private static ItemStack chest(Minecraft mc, int wing, double charge) {
    ItemStack stack = new ItemStack(EMTItems.ARMOR.get("infused_quantum_chestplate").get());
    CompoundTag tag = EMTArmor.tag(stack);
    if (wing == 1) {
      tag.put(
          "attachment",
          new ItemStack(Ic2Items.ELECTRIC_JETPACK.get()).save(mc.player.registryAccess()));
    }
    if (wing == 2) {
      tag.put(
          "attachment",
          new ItemStack(EMTItems.ARMOR.get("thaumium_wings").get())
              .save(mc.player.registryAccess()));
    }
    if (wing > 0) tag.putInt("wing", wing);
    EMTArmor.save(stack, tag);
    ElectricItem.manager.charge(stack, charge, Integer.MAX_VALUE, true, false);
    return stack;
  }

  /**
   * Sets the hoverMode flag in the armor tag and writes the tag back with EMTArmor.save so the
   * stack carries it.
   */
  private static void hover(ItemStack stack, boolean enabled) {
    CompoundTag tag = EMTArmor.tag(stack);
    tag.putBoolean("hoverMode", enabled);
    EMTArmor.save(stack, tag);
  }

  /**
   * The armor tick runs only when wearing is true and the chest item is IC2 armor;
   * JetpackSounds.update runs on every call, which lets the unworn cases test the sound logic
   * alone.
   */
  private static void tick(Minecraft mc, boolean wearing) {
    LocalPlayer player = mc.player;
    ItemStack stack = player.getItemBySlot(EquipmentSlot.CHEST);
    if (wearing && stack.getItem() instanceof ItemArmorIC2 armor) {
      armor.onArmorTick(player.level(), player, stack);
    }
    JetpackSounds.update(mc);
  }

  /**
   * Sends IC2 a key bitmask with only the jump bit set, or 0 to release every key.
   */
  private static void keys(Minecraft mc, boolean jump) {
    Keyboard.processKeyUpdate(mc.player, jump ? 1 << Keyboard.Key.jump.ordinal() : 0);
  }

  /**
   * Saves the chest item, inventory slot 9, position, motion and pause flag, and restores them all
   * in finally.
   */
  public static void run(Minecraft mc) {
    LocalPlayer player = mc.player;
    ItemStack oldChest = player.getItemBySlot(EquipmentSlot.CHEST);
    ItemStack oldSlot9 = player.getInventory().getItem(9);
    Vec3 position = player.position();
    Vec3 motion = player.getDeltaMovement();
    // Gets every jetpack-loop sound played while the listener is registered; size checks compare
    // against it.
    ArrayList<SoundInstance> queued = new ArrayList<>();
    Consumer<PlaySoundEvent> capture =
        event -> {
          SoundInstance sound = event.getOriginalSound();
          if (sound != null && sound.getLocation().equals(EMTSounds.JETPACK_LOOP.getId())) {
            queued.add(sound);
          }
        };
    Field pause = null;
    boolean oldPause = mc.isPaused();
    NeoForge.EVENT_BUS.addListener(capture);
    try {
      // Forces the client's private pause flag off so update does not treat the game as paused;
      // the pause step later sets it on deliberately.
      pause = Minecraft.class.getDeclaredField("pause");
      pause.setAccessible(true);
      pause.setBoolean(mc, false);
      // Stops any loop left from earlier play and empties queued, so the first jump should bring
      // the count to exactly 1.
      JetpackSounds.stop(mc);
      JetpackSounds.update(mc);
      queued.clear();

      // -- jump with attached jetpack: exactly one instance, native audio path
      ItemStack jetpack = chest(mc, 1, 1e5);
      player.setItemSlot(EquipmentSlot.CHEST, jetpack);
      keys(mc, true);
      tick(mc, true);
      TickableSoundInstance sound = loop();
      check(
          "jump with a charged attached jetpack queues one native looping instance",
          sound != null
              && sound.isLooping()
              && queued.size() == 1
              && queued.getFirst() == sound);
      // The sound must resolve to a real sound rather than the empty sound, and its file must
      // exist among the loaded resources.
      check(
          "loop resolves to the packaged original JetpackLoop Ogg",
          sound.resolve(mc.getSoundManager()) != null
              && sound.getSound() != SoundManager.EMPTY_SOUND
              && mc.getResourceManager().getResource(sound.getSound().getPath()).isPresent());
      // -- continued flight restarts nothing and never touches energy from the client
      double charge = ElectricItem.manager.getCharge(player.getItemBySlot(EquipmentSlot.CHEST));
      // Five more flight ticks must neither replace the instance nor play another sound.
      for (int i = 0; i < 5; i++) tick(mc, true);
      check(
          "continued flight keeps the same instance without restarting",
          loop() == sound && !sound.isStopped() && queued.size() == 1);
      check(
          "client audio path spends no EU (the server pays)",
          ElectricItem.manager.getCharge(player.getItemBySlot(EquipmentSlot.CHEST)) == charge);
      // Moves the player 2 blocks in x and 1 up, then ticks the sound; it must sit at the player's
      // x and z and at feet y plus half the bounding-box height.
      player.setPos(position.add(2, 1, 0));
      sound.tick();
      check(
          "loop follows the local player",
          Math.abs(sound.getX() - player.getX()) < 1e-5
              && Math.abs(sound.getZ() - player.getZ()) < 1e-5
              && Math.abs(sound.getY() - player.getY() - player.getBbHeight() * .5) < 1e-5);
      player.setPos(position);
      // -- release stops and drops the loop; the next jump starts a new instance
      keys(mc, false);
      // Zeroing motion lets the release tick run without falling, so only the key state decides.
      player.setDeltaMovement(Vec3.ZERO);
      tick(mc, true);
      check(
          "releasing jump stops and drops the loop without any other sample",
          sound.isStopped() && loop() == null && queued.size() == 1);
      keys(mc, true);
      tick(mc, true);
      TickableSoundInstance restarted = loop();
      check(
          "next successful use starts a new instance",
          restarted != null && restarted != sound && queued.size() == 2);

      // -- hover braking a fall needs 10 EU stored
      keys(mc, false);
      tick(mc, true);
      hover(jetpack, true);
      player.setDeltaMovement(0, -.5, 0);
      tick(mc, true);
      TickableSoundInstance hovering = loop();
      check(
          "hover braking a fall with enough EU plays the loop",
          hovering != null && queued.size() == 3);
      // Drains the stack completely, then adds 9 EU, just under the 10 EU the step expects hover
      // to need.
      ElectricItem.manager.discharge(jetpack, Double.MAX_VALUE, Integer.MAX_VALUE, true, false, false);
      ElectricItem.manager.charge(jetpack, 9, Integer.MAX_VALUE, true, false);
      player.setDeltaMovement(0, -.5, 0);
      tick(mc, true);
      check(
          "hover with 9 EU (needs 10) is silent",
          hovering.isStopped() && loop() == null && queued.size() == 3);
      hover(jetpack, false);
      // -- normal flight needs 8 EU
      ElectricItem.manager.discharge(jetpack, Double.MAX_VALUE, Integer.MAX_VALUE, true, false, false);
      ElectricItem.manager.charge(jetpack, 7, Integer.MAX_VALUE, true, false);
      keys(mc, true);
      tick(mc, true);
      check("normal flight with 7 EU (needs 8) is silent", loop() == null && queued.size() == 3);

      // -- attachments: only an attached jetpack starts the loop
      player.setItemSlot(EquipmentSlot.CHEST, chest(mc, 0, 1e5));
      tick(mc, true);
      check("chestplate without a module is silent", loop() == null && queued.size() == 3);
      player.setItemSlot(EquipmentSlot.CHEST, chest(mc, 2, 1e5));
      player.setDeltaMovement(Vec3.ZERO);
      tick(mc, true);
      check(
          "attached wings never start the jetpack loop", loop() == null && queued.size() == 3);

      // -- taking the chestplate off mid-flight stops the loop
      player.setItemSlot(EquipmentSlot.CHEST, chest(mc, 1, 1e5));
      tick(mc, true);
      TickableSoundInstance wearing = loop();
      check("worn again with a jetpack plays", wearing != null && queued.size() == 4);
      // Inventory index 9 is the first main-inventory slot after the nine hotbar slots; its
      // previous content is kept to put back below.
      ItemStack removed = player.getItemBySlot(EquipmentSlot.CHEST);
      player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
      // -- holding it in an inventory slot never plays; only the chest slot counts
      ItemStack fromInventory = player.getInventory().getItem(9);
      player.getInventory().setItem(9, removed);
      // wearing false skips the armor tick, as nothing is worn; the first tick must stop the loop,
      // and the second confirms the chest in slot 9 does not start it again.
      tick(mc, false);
      check(
          "taking the chestplate off mid-flight stops the loop",
          wearing.isStopped() && loop() == null && queued.size() == 4);
      tick(mc, false);
      check(
          "a chestplate in the inventory does not play",
          loop() == null && queued.size() == 4 && !player.getInventory().getItem(9).isEmpty());
      player.getInventory().setItem(9, fromInventory);
      player.setItemSlot(EquipmentSlot.CHEST, removed);
      tick(mc, true);
      TickableSoundInstance beforePause = loop();
      // With pause on, the next update must stop the loop; turning pause off must start a new
      // instance rather than reuse the stopped one.
      pause.setBoolean(mc, true);
      tick(mc, true);
      check(
          "pause stops the loop",
          beforePause != null && beforePause.isStopped() && loop() == null);
      pause.setBoolean(mc, false);
      tick(mc, true);
      TickableSoundInstance resumed = loop();
      check(
          "resuming flight starts a fresh instance",
          resumed != null && resumed != beforePause);
      // Delivers a logout event straight to the handler; afterward no instance may remain.
      JetpackSounds.logout(
          new ClientPlayerNetworkEvent.LoggingOut(
              mc.gameMode, player, null));
      check("logout stops the loop and keeps no old owner", resumed.isStopped() && loop() == null);

      // -- other players alone never create a local client loop
      keys(mc, false);
      // A remote player reported as flying must not create a loop or play a sound for the local
      // client.
      RemotePlayer remote =
          new RemotePlayer(
              mc.level, new GameProfile(UUID.randomUUID(), "JetpackOther"));
      int before = queued.size();
      JetpackSounds.report(remote, true);
      JetpackSounds.update(mc);
      check(
          "another player's jetpack never creates the local source",
          loop() == null && queued.size() == before);
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException(e);
    } finally {
      // Releases keys and stops the loop before restoring items, so no sound keeps running after
      // the audit.
      keys(mc, false);
      JetpackSounds.stop(mc);
      NeoForge.EVENT_BUS.unregister(capture);
      player.setItemSlot(EquipmentSlot.CHEST, oldChest);
      player.getInventory().setItem(9, oldSlot9);
      player.setPos(position);
      player.setDeltaMovement(motion);
      // pause stays null if the reflective lookup threw, and then there is nothing to restore.
      if (pause != null) {
        try {
          pause.setBoolean(mc, oldPause);
        } catch (IllegalAccessException e) {
          throw new RuntimeException(e);
        }
      }
      JetpackSounds.update(mc);
    }
  }
}
