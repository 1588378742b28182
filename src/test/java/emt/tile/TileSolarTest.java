/*
 * Places every registered solar machine, plus extra ones at height 160, at height 10, under a roof
 * and in the Nether, then ticks the shared server and reads each machine's output to see how kind,
 * stage, time, weather and dimension set it. The map all names each TileSolar so tick() can run n
 * server ticks and return one machine's output; tick(0, …) only reads it. An MFSU beside the
 * triple order solar checks the energy handed on.
 */
package emt.tile;

import static org.junit.jupiter.api.Assertions.assertEquals;

import emt.init.EMTBlocks;
import emt.util.EMTConfig;

import ic2.core.block.wiring.TileEntityElectricBlock;
import ic2.core.ref.Ic2Blocks;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** J23: the 21 solar machines generate by kind, stage, sky, height, weather and dimension, and feed the energy net. */
class TileSolarTest {
    final MinecraftServer server = Main.startServer();
    final Map<String, TileSolar> all = new HashMap<>();

    TileSolar place(ServerLevel level, String name, int x, int y) {
        level.setBlock(new BlockPos(x, y, 0), EMTBlocks.block(name).defaultBlockState(), 3);
        return (TileSolar) level.getBlockEntity(new BlockPos(x, y, 0));
    }

    double tick(int n, String name) {
        for (int i = 0; i < n; i++) server.tickServer();
        // Returns the named machine's output after the ticks.
        return all.get(name).output;
    }

    @Test
    void solarsGenerateByKindStageAndSurroundings() {
        ServerLevel level = server.overworld();
        // Day time 6000 is noon; the weather call keeps the sky clear for 6000 ticks.
        level.setDayTime(6000);
        level.setWeatherParameters(6000, 0, false, false);
        int x = 0;
        // Solars go at x 2, 4, 6 and so on, all at y 100.
        for (String name : EMTBlocks.MACHINES.keySet()) if (name.endsWith("_solar")) all.put(name, place(level, name, x += 2, 100));
        // The extra machines sit at negative x so the loop over outputs skips them.
        all.put("high", place(level, "air_solar", -2, 160));
        all.put("low", place(level, "earth_solar", -4, 10));
        all.put("roofed", place(level, "compressed_solar", -6, 100));
        // Stone ten blocks up roofs the machine at x −6.
        level.setBlock(new BlockPos(-6, 110, 0), Blocks.STONE.defaultBlockState(), 3);
        BlockPos mfsuAt = all.get("triple_order_solar").getBlockPos().north();
        level.setBlock(mfsuAt, Ic2Blocks.MFSU.get().defaultBlockState(), 3);

        // The roofed solar makes nothing.
        assertEquals(0, tick(1, "roofed"));
        for (TileSolar t : all.values()) {
            // At a clear noon compressed, air and earth give their stage's base, order gives three
            // times that and the rest give 0.
            double base = EMTConfig.SOLAR[t.stage].get();
            if (t.getBlockPos().getX() > 0)
                assertEquals(switch (t.kind) { case "compressed", "air", "earth" -> base; case "order" -> 3 * base; default -> 0; }, t.output, t.kind + t.stage);
        }
        // Both the high air solar and the deep earth solar give 25.
        assertEquals(25, tick(0, "high"));
        assertEquals(25, tick(0, "low"));
        // 3000 EU made, one tier-4 packet of 2048 taken by the MFSU.
        assertEquals(2048, ((TileEntityElectricBlock) level.getBlockEntity(mfsuAt)).energy);
        assertEquals(952, all.get("triple_order_solar").energy);

        // Night: dark reads the sky every tick, the others keep the sun they saw until the 65th tick.
        level.setDayTime(18000);
        // At midnight the dark solar gives 10 after a single tick.
        assertEquals(10, tick(1, "dark_solar"));
        assertEquals(10, tick(0, "compressed_solar"));
        assertEquals(0, tick(64, "compressed_solar"));
        assertEquals(10, tick(0, "dark_solar"));
        // The triple compressed solar has stored 10000 EU by now.
        assertEquals(10000, all.get("triple_compressed_solar").energy);

        level.setDayTime(6000);
        // Rain starts at noon, with no thunder.
        level.setWeatherParameters(0, 6000, true, false);
        // Rain lets the water solar give 10 while the dark solar gives 0.
        assertEquals(10, tick(1, "water_solar"));
        assertEquals(0, tick(0, "dark_solar"));

        ServerLevel nether = server.getLevel(Level.NETHER);
        all.put("fire", place(nether, "fire_solar", 0, 100));
        all.put("plain", place(nether, "compressed_solar", 2, 100));
        // In the Nether the fire solar gives 20 and a compressed one nothing.
        assertEquals(20, tick(1, "fire"));
        assertEquals(0, tick(0, "plain"));
    }
}
