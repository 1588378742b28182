/*
 * Ticks the client and reads each started sound from the sound manager's played list to check the
 * chainsaw and jetpack loops. Holding the chainsaw starts a looping idle sound, switching hotbar
 * slot stops it and plays a stop sound, and switching back starts a new loop. The jetpack loop
 * starts only while jump is held with a charged jetpack chestplate and stops on release.
 * Disconnecting stops both running loops.
 */
package emt.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import emt.init.EMTItems;
import emt.init.EMTSounds;
import emt.item.armor.EMTArmor;

import ic2.api.item.ElectricItem;
import ic2.core.util.Keyboard;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** J37: ChainsawSounds and JetpackSounds: loops while the saw is held and while the jetpack thrusts; logging out stops both. */
class ClientSoundsTest {
    @Test
    void sawAndJetpackLoops() {
        Minecraft mc = Main.start();
        List<SoundInstance> played = mc.getSoundManager().played;
        mc.player.getInventory().items.set(0, new ItemStack(EMTItems.TOOLS.get("diamond_chainsaw").get()));
        mc.tick();
        // The saw sits in the selected hotbar slot, so after one tick its idle loop is the newest
        // sound played.
        TickableSoundInstance saw = (TickableSoundInstance) played.getLast();
        assertEquals(EMTSounds.CHAINSAW_IDLE.getId(), saw.getLocation());
        assertTrue(saw.isLooping() && mc.getSoundManager().isActive(saw));
        mc.player.getInventory().selected = 1;
        mc.tick();
        assertTrue(saw.isStopped());
        assertEquals(EMTSounds.CHAINSAW_STOP.getId(), played.getLast().getLocation());
        mc.player.getInventory().selected = 0;
        mc.tick();
        saw = (TickableSoundInstance) played.getLast();
        // Three sounds so far, in order: the first idle loop, the stop sound and the second idle
        // loop.
        assertEquals(3, played.size());

        ItemStack chest = new ItemStack(EMTItems.ARMOR.get("infused_quantum_chestplate").get());
        CompoundTag tag = EMTArmor.tag(chest);
        tag.putInt("wing", 1);
        EMTArmor.save(chest, tag);
        // Charges up to 1e5 EU at the highest tier, ignoring the transfer limit and not
        // simulating, so the chestplate really holds energy.
        ElectricItem.manager.charge(chest, 1e5, Integer.MAX_VALUE, true, false);
        mc.player.setItemSlot(EquipmentSlot.CHEST, chest);
        mc.tick();
        // Wearing the charged jetpack without jumping starts no sound, so the count stays at 3.
        assertEquals(3, played.size());
        // The key bitmask has only the jump bit set, so jump is the only pressed key.
        Keyboard.processKeyUpdate(mc.player, 1 << Keyboard.Key.jump.ordinal());
        mc.tick();
        TickableSoundInstance jetpack = (TickableSoundInstance) played.getLast();
        assertEquals(EMTSounds.JETPACK_LOOP.getId(), jetpack.getLocation());
        mc.tick();
        assertFalse(jetpack.isStopped());
        // A zero mask releases every key, jump included.
        Keyboard.processKeyUpdate(mc.player, 0);
        mc.tick();
        assertTrue(jetpack.isStopped());
        Keyboard.processKeyUpdate(mc.player, 1 << Keyboard.Key.jump.ordinal());
        mc.tick();
        jetpack = (TickableSoundInstance) played.getLast();
        // A fresh jetpack loop is started first, so the disconnect happens with both it and the
        // second saw loop playing.
        mc.disconnect();
        assertTrue(jetpack.isStopped() && saw.isStopped());
    }
}
