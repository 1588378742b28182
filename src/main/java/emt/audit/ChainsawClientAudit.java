/*
 * Runs a scripted client-side check of the chainsaw sound logic. It changes the local player's
 * hotbar, offhand, position and the client pause flag, calls ChainsawSounds.update after each
 * change, and compares two things: the loop instance read by reflection from ChainsawSounds, and
 * the "emt" sounds captured from PlaySoundEvent. Each step either logs a pass or throws, and the
 * finally block puts the player state and pause flag back. The steps must run in order, because
 * each check relies on the loop and the queued count left by the step before.
 */
package emt.audit;

import emt.EMT;
import emt.client.ChainsawSounds;
import emt.init.EMTItems;
import emt.init.EMTSounds;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class ChainsawClientAudit {
    /**
     * Throwing on the first failure stops the run at that step, so only steps that pass are
     * logged.
     */
    private static void check(String name, boolean passed) {
        if (!passed) {
            throw new IllegalStateException("EMT chainsaw sound: " + name);
        }
        EMT.LOG.info("[emt-client-audit] PASS chainsaw sound {}", name);
    }

    /**
     * Reads the private static field "loop" of ChainsawSounds; null here means no loop is active.
     */
    private static TickableSoundInstance loop() throws ReflectiveOperationException {
        Field field = ChainsawSounds.class.getDeclaredField("loop");
        field.setAccessible(true);
        return (TickableSoundInstance) field.get(null);
    }

    public static void run(Minecraft mc) {
        LocalPlayer player = mc.player;
        Inventory inventory = player.getInventory();
        // Saves the selected slot, slots 0 and 1, the offhand item and the position so that
        // finally can restore them.
        int selected = inventory.selected;
        ItemStack slot0 = inventory.getItem(0);
        ItemStack slot1 = inventory.getItem(1);
        ItemStack offhand = player.getOffhandItem();
        Vec3 position = player.position();
        ArrayList<SoundInstance> queued = new ArrayList<>();
        // Records only sounds whose namespace is "emt", so queued counts just this mod's sounds in
        // the order they were played.
        Consumer<PlaySoundEvent> listener = event -> {
            SoundInstance sound = event.getOriginalSound();
            if (sound.getLocation().getNamespace().equals("emt")) {
                queued.add(sound);
            }
        };

        // Stays null if the field lookup never succeeds, and finally then skips restoring the
        // pause flag.
        Field pause = null;
        boolean previousPause = mc.isPaused();
        NeoForge.EVENT_BUS.addListener(listener);
        try {
            pause = Minecraft.class.getDeclaredField("pause");
            pause.setAccessible(true);
            // Clears the pause flag so update treats the game as running; the pause step later
            // sets it to true.
            pause.setBoolean(mc, false);
            // Logs out first to drop any loop from earlier play, then empties queued so every
            // count below starts at zero.
            ChainsawSounds.logout(new ClientPlayerNetworkEvent.LoggingOut(mc.gameMode, player, null));
            queued.clear();

            inventory.selected = 0;
            inventory.setItem(0, new ItemStack(EMTItems.TOOLS.get("diamond_chainsaw").get()));
            ChainsawSounds.update(mc);
            TickableSoundInstance diamond = loop();
            check("empty selected diamond saw queues one native looping instance",
                    diamond != null && diamond.isLooping()
                            && diamond.getLocation().equals(EMTSounds.CHAINSAW_IDLE.getId())
                            && queued.size() == 1
                            && queued.getFirst() == diamond);
            check("idle resolves to a real packaged original Ogg sample",
                    diamond.resolve(mc.getSoundManager()) != null
                            && diamond.getSound() != SoundManager.EMPTY_SOUND
                            && mc.getResourceManager().getResource(diamond.getSound().getPath()).isPresent());

            // Calls update once with the same stack and once with a copy; neither call may replace
            // the loop or queue a second sound.
            ChainsawSounds.update(mc);
            inventory.setItem(0, inventory.getItem(0).copy());
            ChainsawSounds.update(mc);
            check("same item and stack replacement keep one loop without restarting",
                    loop() == diamond && queued.size() == 1);

            // Moves the player one block along x and ticks the loop, which must then match the
            // player's x and eye height within 0.00001.
            player.setPos(position.add(1.0, 0.0, 0.0));
            diamond.tick();
            check("native loop follows local player movement",
                    Math.abs(diamond.getX() - player.getX()) < 0.00001
                            && Math.abs(diamond.getY() - player.getEyeY()) < 0.00001);
            player.setPos(position);

            inventory.setItem(1, new ItemStack(EMTItems.TOOLS.get("stream_chainsaw").get()));
            inventory.selected = 1;
            ChainsawSounds.update(mc);
            TickableSoundInstance stream = loop();
            // Expected count: diamond idle (1), stop sample (2), stream idle (3), so the stop
            // sample sits at index 1.
            check("hotbar switch stops diamond and queues stop plus stream idle",
                    diamond.isStopped() && stream != null && stream != diamond
                            && queued.size() == 3
                            && queued.get(1).getLocation().equals(EMTSounds.CHAINSAW_STOP.getId()));
            SoundInstance stop = queued.get(1);
            check("stop resolves to the actual original stop Ogg",
                    stop.resolve(mc.getSoundManager()) != null
                            && stop.getSound() != SoundManager.EMPTY_SOUND
                            && mc.getResourceManager().getResource(stop.getSound().getPath()).isPresent());

            inventory.setItem(1, new ItemStack(EMTItems.TOOLS.get("thaumium_chainsaw").get()));
            ChainsawSounds.update(mc);
            TickableSoundInstance thaumium = loop();
            // Switching to thaumium adds another stop and idle, so 3 + 2 = 5.
            check("thaumium saw also replaces the native idle loop",
                    stream.isStopped() && thaumium != null && thaumium != stream && queued.size() == 5);

            // A stick in the selected slot with a saw in the offhand must add only a stop sample
            // (6) and leave no loop.
            inventory.setItem(1, new ItemStack(Items.STICK));
            player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(EMTItems.TOOLS.get("stream_chainsaw").get()));
            ChainsawSounds.update(mc);
            check("saws in unselected inventory or offhand do not start a loop",
                    thaumium.isStopped() && loop() == null && queued.size() == 6
                            && queued.getLast().getLocation().equals(EMTSounds.CHAINSAW_STOP.getId()));

            // Slot 0 still holds the diamond copy, so a loop starts here, and count records the
            // size after that idle sound.
            inventory.selected = 0;
            ChainsawSounds.update(mc);
            TickableSoundInstance beforePause = loop();
            int count = queued.size();
            // While paused, the loop must stop without queuing a stop sample, so the size stays at
            // count.
            pause.setBoolean(mc, true);
            ChainsawSounds.update(mc);
            check("pause immediately stops the loop without a stray stop sample",
                    beforePause != null && beforePause.isStopped() && loop() == null && queued.size() == count);
            pause.setBoolean(mc, false);
            // Unpausing must queue exactly one fresh idle sound, giving count + 1.
            ChainsawSounds.update(mc);
            TickableSoundInstance resumed = loop();
            check("resume starts a fresh native loop",
                    resumed != null && resumed != beforePause && queued.size() == count + 1);
            // Logout stops the loop without queuing anything.
            ChainsawSounds.logout(new ClientPlayerNetworkEvent.LoggingOut(mc.gameMode, player, null));
            check("logout handler clears and stops the native loop",
                    resumed.isStopped() && loop() == null && queued.size() == count + 1);
        } catch (ReflectiveOperationException failure) {
            // Wraps reflection failures as unchecked, since run declares no checked exceptions.
            throw new RuntimeException(failure);
        } finally {
            // Stops any loop first, even after a failed check, so the restored inventory does not
            // inherit an audit sound.
            ChainsawSounds.logout(new ClientPlayerNetworkEvent.LoggingOut(mc.gameMode, player, null));
            NeoForge.EVENT_BUS.unregister(listener);
            inventory.setItem(0, slot0);
            inventory.setItem(1, slot1);
            inventory.selected = selected;
            player.setItemInHand(InteractionHand.OFF_HAND, offhand);
            player.setPos(position);
            if (pause != null) {
                try {
                    pause.setBoolean(mc, previousPause);
                } catch (IllegalAccessException failure) {
                    throw new RuntimeException(failure);
                }
            }
            // Lets ChainsawSounds react to the restored inventory and pause flag.
            ChainsawSounds.update(mc);
        }
    }
}
