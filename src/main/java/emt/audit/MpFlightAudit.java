/*
 * Runs an in-game flight audit only when the JVM property emt.audit is "mpflight". On a player's
 * login it records their UUID and runs eight cases in order, one per CASES entry. For each case,
 * setup resets the player at a fixed spot and equips armor. The server tick handler then scores
 * the case after 240 ticks or on disconnect, and advances. After the last case it reruns the
 * jetpack case with Util.auditDisableAirReset set, expecting the player to be kicked. It then logs
 * the total and halts the server. All progress lives in static fields, and t = -1 means idle.
 */
package emt.audit;

import emt.EMT;
import emt.init.EMTItems;
import emt.item.armor.EMTArmor;
import emt.item.armor.ItemInfusedChestplate;

import ic2.api.item.ElectricItem;
import ic2.core.ref.Ic2Items;
import ic2.core.util.Util;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "emt")
public final class MpFlightAudit
{
    /**
     * Read once at class load, so the property must be set at JVM start.
     */
    private static final boolean ON = "mpflight".equals(System.getProperty("emt.audit"));

    /**
     * Stages 0 to 3 equip the named item as the chestplate. Stages 4 to 7 equip
     * infused_quantum_chestplate and hold the item that setup picks for the stage.
     */
    private static final String[] CASES = {
        "feather_wings", "thaumium_wings", "nano_wings", "quantum_wings",
        "infused_jetpack", "infused_thaumium", "infused_nano", "infused_quantum"
    };

    private static UUID id;
    /**
     * t counts server ticks since the last setup. failures accumulates over every case, including
     * the control run.
     */
    private static int stage, t = -1, maxAir, failures;
    private static boolean kicked, control;
    private static double startY;

    @SubscribeEvent
    static void join(PlayerEvent.PlayerLoggedInEvent e)
    {
        if (!ON || !(e.getEntity() instanceof ServerPlayer p)) return;
        id = p.getUUID();
        stage = 0;
        setup(p);
    }

    @SubscribeEvent
    static void leave(PlayerEvent.PlayerLoggedOutEvent e)
    {
        if (!ON || !e.getEntity().getUUID().equals(id)) return;
        kicked = true;
        EMT.LOG.info("[emt-mp-audit] disconnected stage={} tick={} control={}", stage, t, control);
    }

    @SubscribeEvent
    static void tick(ServerTickEvent.Post e)
    {
        if (!ON || t < 0) return;
        t++;
        var s = e.getServer();
        ServerPlayer p = s.getPlayerList().getPlayer(id);
        // Keeps the peak in-air time for the case; it is not tracked during the control run.
        if (!control && p != null) maxAir = Math.max(maxAir, Util.playerInAirTime(p));
        // At 20 ticks per second, 240 ticks give each case about twelve seconds.
        if (!control && (kicked || t == 240))
        {
            // A case passes only if the player is still online, rose more than one block above
            // startY, was not granted mayfly, and never reached 80 ticks in the air.
            boolean pass = p != null && !kicked && p.getY() > startY + 1 && !p.getAbilities().mayfly && maxAir < 80;
            EMT.LOG.info("[emt-mp-audit] {} {} real flight: climbed={} maxFloatingTicks={}", pass ? "PASS" : "FAIL",
                CASES[stage], p == null ? 0 : p.getY() - startY, maxAir);
            if (!pass) failures++;
            // With the player gone, no further case can run, so the audit halts at once.
            if (p == null) { EMT.LOG.info("[emt-mp-audit] DONE FAIL"); t=-1; s.halt(false); return; }
            stage++;
            if (stage < CASES.length) setup(p); else {
                // stage has reached 8 here, so it is set back to 4 to repeat the jetpack case. The
                // control flag then switches scoring to the block below.
                stage = 4; setup(p); control = true; Util.auditDisableAirReset = true;
                EMT.LOG.info("[emt-mp-audit] START control: reset disabled");
            }
        }
        if (control && (kicked || t >= 240))
        {
            // The control run passes only if the player was kicked, meaning vanilla flight
            // checking still applies without the air-time reset.
            if (!kicked) failures++;
            EMT.LOG.info("[emt-mp-audit] {} vanilla kick control", kicked?"PASS":"FAIL");
            EMT.LOG.info("[emt-mp-audit] DONE {} ({} failures)", failures == 0 ? "PASS" : "FAIL", failures);
            Util.auditDisableAirReset = false;
            t=-1; s.halt(false);
        }
    }

    private static void setup(ServerPlayer p)
    {
        p.getInventory().clearContent();
        p.setGameMode(GameType.SURVIVAL);
        // onUpdateAbilities sends the cleared flight flags to the client before the test starts.
        p.getAbilities().mayfly = p.getAbilities().flying = false;
        p.onUpdateAbilities();
        p.setHealth(20); p.getFoodData().setFoodLevel(20);
        p.teleportTo(p.serverLevel(), 0.5, 100, 0.5, 0, 0);
        p.setDeltaMovement(Vec3.ZERO); p.fallDistance = 0;
        Util.resetPlayerInAirTime(p);
        String c = CASES[stage];
        ItemStack chest = new ItemStack(EMTItems.ARMOR.get(stage < 4 ? c : "infused_quantum_chestplate").get());
        // Charges with no amount cap and the transfer limit ignored, so the chestplate starts
        // full.
        ElectricItem.manager.charge(chest, Double.MAX_VALUE, 10, true, false);
        p.setItemSlot(EquipmentSlot.CHEST, chest);
        if (stage >= 4)
        {
            ItemStack wings = stage == 4 ? new ItemStack(Ic2Items.ELECTRIC_JETPACK.get())
                : new ItemStack(EMTItems.ARMOR.get(stage == 5 ? "thaumium_wings" : stage == 6 ? "nano_wings" : "quantum_wings").get());
            p.setItemInHand(InteractionHand.MAIN_HAND, wings);
            ItemInfusedChestplate.attach(p, chest);
            // Hover mode is turned on only for the jetpack case, and this case is also the one the
            // control run reuses.
            if (stage == 4) { var tag = EMTArmor.tag(chest); tag.putBoolean("hoverMode", true); EMTArmor.save(chest, tag); }
        }
        // startY is read after the teleport, so climbing is measured from y = 100.
        startY = p.getY(); t = 0; maxAir = 0;
        EMT.LOG.info("[emt-mp-audit] START {} allow-flight={}", c, p.server.isFlightAllowed());
    }

}
