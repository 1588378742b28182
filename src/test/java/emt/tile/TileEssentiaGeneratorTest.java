package emt.tile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.eugheist.tc4modern.EssentiaDevices;
import dev.eugheist.tc4modern.EssentiaReservoir;
import dev.eugheist.tc4modern.InfusionContent;
import dev.eugheist.tc4modern.api.AspectContainers;

import emt.init.EMTBlocks;
import emt.util.EMTConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.common.util.FakePlayerFactory;

import org.junit.jupiter.api.Test;

import thaumcraft.api.aspects.Aspect;

/** J24: every 20 ticks an essentia generator drains one point of its aspect from each container in its box into EU. */
class TileEssentiaGeneratorTest {
    @Test
    void generatorDrainsItsAspectFromNearbyContainers() {
        MinecraftServer server = Main.startServer();
        ServerLevel level = server.overworld();
        BlockPos at = new BlockPos(0, 100, 0);
        var p = FakePlayerFactory.getMinecraft(level);
        p.moveTo(0.5, 101, -2, 0, 0);
        level.addNewPlayer(p);
        level.setBlock(at, EMTBlocks.block("aer_generator").defaultBlockState(), 3);
        TileEssentiaGenerator gen = (TileEssentiaGenerator) level.getBlockEntity(at);
        // The box runs from -4 to +3 on each axis: the jar at +4 is outside it; the fire jar holds another aspect.
        AspectContainers.Container jar = jar(level, at.offset(3, 3, 3), Aspect.AIR, 2), outside = jar(level, at.east(4), Aspect.AIR, 1), fire = jar(level, at.east(), Aspect.FIRE, 5);
        BlockPos resAt = at.offset(-4, -4, -4);
        level.setBlock(resAt, EssentiaReservoir.RESERVOIR.get().defaultBlockState(), 3);
        var reservoir = (EssentiaReservoir.ReservoirEntity) level.getBlockEntity(resAt);
        reservoir.add(Aspect.AIR, 1);
        reservoir.add(Aspect.FIRE, 1);

        server.tickServer();
        // 15000 / 30 EU a point, one point from the jar and one from the reservoir.
        assertEquals(1000, gen.energy, 1e-9);
        assertEquals(1, jar.stored());
        assertEquals(1, reservoir.essentia.visSize());
        assertTrue(p.payloads.contains(new InfusionContent.FxPayload(0, 3, 103, 3, 0, 100, 0, Aspect.AIR.getColor())));
        for (int i = 0; i < 19; i++) server.tickServer();
        assertEquals(1000, gen.energy, 1e-9);
        server.tickServer();
        assertEquals(1500, gen.energy, 1e-9);
        assertEquals(0, jar.stored());
        assertEquals(1, outside.stored());
        assertEquals(5, fire.stored());

        // A point whose EU would not fit stays in its jar; so does everything when the output is 0.
        jar.add(Aspect.AIR, 1);
        gen.energy = gen.capacity - 250;
        assertEquals(0, gen.createEnergy());
        gen.energy = 0;
        EMTConfig.PRIMALS[0].set(0.0);
        assertEquals(0, gen.createEnergy());
        EMTConfig.SPEC.loadDefaults();
        assertEquals(1, jar.stored());
        assertEquals(76000 / 30.0, EMTConfig.essentiaOutput(Aspect.AURA) / 30, 1e-9, "an auram point: praecantatio (vacuos, potentia) and aer");
    }

    static AspectContainers.Container jar(ServerLevel level, BlockPos at, Aspect aspect, int amount) {
        level.setBlock(at, EssentiaDevices.JAR.get().defaultBlockState(), 3);
        AspectContainers.Container jar = AspectContainers.find(level, at);
        jar.add(aspect, amount);
        return jar;
    }
}
