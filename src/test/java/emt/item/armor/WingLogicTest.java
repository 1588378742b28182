/*
 * Checks worn wings' vertical motion per tick, using the server and player helpers from
 * EMTArmorTest. flap holds jump for a number of ticks, then sets a fixed falling motion and
 * releases jump, so the value it returns is the motion the release produces. The tests cover
 * feather wings gliding, flapping, sneaking and softening a fall; nano wings paying EU for a flap;
 * and quantum wings sinking in water and rain unless the wearer is in creative.
 */
package emt.item.armor;

import static emt.item.armor.EMTArmorTest.charged;
import static emt.item.armor.EMTArmorTest.eu;
import static emt.item.armor.EMTArmorTest.player;
import static org.junit.jupiter.api.Assertions.assertEquals;

import ic2.core.util.Keyboard;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** J21: wings worn by a player in the air of the ticking server, jump held through IC2's Keyboard. */
class WingLogicTest {
    /**
     * This is EMTArmorTest's server, so both classes run in one world, and each player gets its
     * own x.
     */
    static final MinecraftServer SERVER = EMTArmorTest.SERVER;

    /** Holds jump for ticks, then sets the motion and releases: the motion after the release tick. */
    static double flap(ServerPlayer p, int ticks) {
        Keyboard.processKeyUpdate(p, 1 << Keyboard.Key.jump.ordinal());
        for (int i = 0; i < ticks; i++) SERVER.tickServer();
        // The motion is set after the hold, so what the release tick leaves does not depend on the
        // glide during the hold.
        p.setDeltaMovement(0.2, -0.4, 0.2);
        Keyboard.processKeyUpdate(p, 0);
        SERVER.tickServer();
        return p.getDeltaMovement().y;
    }

    @Test
    void wingsFlapGlideAndSoftenFalls() throws Exception {
        ServerPlayer p = player(200.5);
        p.setItemSlot(EquipmentSlot.CHEST, charged("feather_wings", 0));
        p.setOnGround(false);
        p.setDeltaMovement(0, -0.4, 0);
        Keyboard.processKeyUpdate(p, 1 << Keyboard.Key.jump.ordinal());
        SERVER.tickServer();
        // Gliding turns a -0.4 fall into -0.36 in one tick, a factor of 0.9.
        assertEquals(-0.36, p.getDeltaMovement().y, 1e-6, "gliding");
        // Jump is held for 9 ticks, but the stored lift stops at 7 ticks of 0.11 each.
        assertEquals(0.11 * 7, flap(p, 9), 1e-6, "charge capped at 7 ticks");
        // The release also divides the 0.2 horizontal motion by 0.9, giving about 0.222.
        assertEquals(0.2 / 0.9, p.getDeltaMovement().x, 1e-6);

        p.setShiftKeyDown(true);
        p.setDeltaMovement(0, -0.4, 0);
        SERVER.tickServer();
        // Sneaking in the air turns the same -0.4 fall into -0.24.
        assertEquals(-0.24, p.getDeltaMovement().y, 1e-6, "sneaking in the air");
        p.setShiftKeyDown(false);

        p.setOnGround(true);
        p.fallDistance = 7;
        SERVER.tickServer();
        // Landing from 7 blocks costs 4 x 0.75 = 3 health.
        assertEquals(20 - 4 * 0.75f, p.getHealth(), 1e-6);
    }

    @Test
    void electricWingsPayForTheFlapAndEmptyOnesCannot() throws Exception {
        ServerPlayer p = player(300.5);
        ItemStack nano = charged("nano_wings", 1000);
        p.setItemSlot(EquipmentSlot.CHEST, nano);
        p.setOnGround(false);
        // Nano wings give 0.25 lift per held tick, so 7 ticks give 1.75, and 87.5 EU, or 12.5 EU
        // per tick.
        assertEquals(0.25 * 7, flap(p, 7), 1e-6);
        assertEquals(1000 - 87.5, eu(nano), 1e-6);
        p.setItemSlot(EquipmentSlot.CHEST, charged("nano_wings", 0));
        // Empty nano wings give no lift, so the -0.4 set by flap is left as it was.
        assertEquals(-0.4, flap(p, 7), 1e-6);
    }

    @Test
    void waterAndRainSinkTheWearerUnlessCreative() throws Exception {
        ServerPlayer p = player(400.5);
        p.setItemSlot(EquipmentSlot.CHEST, charged("quantum_wings", 0));
        p.setOnGround(false);
        // Both water at the player's block and rain are set, and the -0.4 fall becomes -0.46 in
        // one tick.
        SERVER.overworld().setBlock(p.blockPosition(), Blocks.WATER.defaultBlockState(), 3);
        SERVER.overworld().setRainLevel(1);
        p.setDeltaMovement(0, -0.4, 0);
        SERVER.tickServer();
        assertEquals(-0.46, p.getDeltaMovement().y, 1e-6);
        p.setGameMode(GameType.CREATIVE);
        p.setDeltaMovement(0, -0.4, 0);
        SERVER.tickServer();
        assertEquals(-0.4, p.getDeltaMovement().y, 1e-6);
        // Rain is cleared for the other tests in the shared overworld.
        SERVER.overworld().setRainLevel(0);
    }
}
