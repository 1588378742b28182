/*
 * Runs only when the emt.audit property is mpclient, counting client ticks to hold the jump key
 * and stopping the client on a disconnect screen or after 12,000 ticks.
 */
package emt.audit;

import emt.EMT;
import emt.item.armor.ItemInfusedChestplate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/** Client half of the multiplayer audit: holds jump and stops the client on disconnect or timeout. */
@EventBusSubscriber(modid = "emt", value = Dist.CLIENT)
public final class MpClientAudit {
  private static int ticks;

  @SubscribeEvent
  static void tick(ClientTickEvent.Post event) {
    if (!"mpclient".equals(System.getProperty("emt.audit"))) return;
    Minecraft minecraft = Minecraft.getInstance();
    ticks++;
    if (minecraft.player != null && minecraft.getConnection() != null) {
      ItemStack stack = minecraft.player.getItemBySlot(EquipmentSlot.CHEST);
      // && binds before ||, so jump stays held while an infused chestplate with attachment 1 is
      // worn, and otherwise is held 8 ticks of every 10 (ticks mod 10 of 0 to 7 down, 8 and 9 up).
      minecraft.options.keyJump.setDown(
          stack.getItem() instanceof ItemInfusedChestplate
              && ItemInfusedChestplate.attachment(stack) == 1
              || ticks % 10 < 8);
    }
    if (minecraft.screen instanceof DisconnectedScreen screen) {
      EMT.LOG.info(
          "[emt-mp-audit] client disconnected: {}", screen.getNarrationMessage().getString());
      minecraft.stop();
    }
    if (ticks > 12_000) minecraft.stop();
  }
}
