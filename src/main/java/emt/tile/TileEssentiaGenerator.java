/*
 * Block entity that drains essentia of its variant's aspect from nearby warded jars, reservoirs
 * and aspect sources and stores it as EU for the IC2 net. Every 20th server tick createEnergy
 * scans a cube around the generator. While there is room, it takes one point from each eligible
 * container and converts each point into energyPerPoint EU through addEnergy. It sends a beam
 * effect for each point, then sets the active state from whether anything was drained.
 */
package emt.tile;

import dev.eugheist.tc4modern.EssentiaReservoir;
import dev.eugheist.tc4modern.InfusionContent;
import dev.eugheist.tc4modern.WardedJarEntity;
import dev.eugheist.tc4modern.api.AspectContainers;
import dev.eugheist.tc4modern.api.AspectSource;

import emt.util.EMTConfig;

import ic2.core.util.Util;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.network.PacketDistributor;

import thaumcraft.api.aspects.Aspect;

/** Turns essentia of one aspect from nearby containers into EU. */
public class TileEssentiaGenerator extends TileEnergySource {
    public final Aspect aspect;

    private int ticks;

    public TileEssentiaGenerator(BlockPos pos, BlockState state, String variant) {
        // Capacity 1e9 EU at tier 3; the block entity type is looked up by the variant plus
        // "_generator".
        super(pos, state, variant + "_generator", 1e9, 3);
        // Any variant not listed here falls back to Aspect.AIR.
        this.aspect = switch (variant) {
            case "ignis" -> Aspect.FIRE;
            case "potentia" -> Aspect.ENERGY;
            case "auram" -> Aspect.AURA;
            case "arbor" -> Aspect.TREE;
            default -> Aspect.AIR;
        };
    }

    @Override
    protected void updateEntityServer() {
        // runs every 20 ticks
        if (ticks++ % 20 == 0) {
            createEnergy();
        }
    }

    /**
     * Consume essentia and create energy.
     * @return Number of essentia points drained.
     */
    public int createEnergy() {
        // energy per essentia point
        double energyPerPoint = EMTConfig.essentiaOutput(aspect) / 30.0;

        int used = 0;
        // With a configured output of 300, each point is worth 10 EU; a zero or negative output
        // makes the generator inactive without touching any container.
        if (energyPerPoint <= 0) {
            // in case essentia output is set to 0 in config
            setActive(false);
            return used;
        }

        // Offsets run from -4 to 3 on each axis, an 8x8x8 block of 512 positions reaching one
        // further below the generator than above.
        for (int x = -4; x < 4; x++) {
            for (int y = -4; y < 4; y++) {
                for (int z = -4; z < 4; z++) {
                    // Stops once one more point would overflow capacity; the break leaves only the
                    // z loop, and later iterations meet the same check.
                    if (capacity - energy < energyPerPoint) {
                        // no more space
                        break;
                    }
                    BlockPos containerPos = worldPosition.offset(x, y, z);

                    BlockEntity tileEntity = Util.loadedBlockEntity(level, containerPos);
                    // Unloaded positions and the generator itself are skipped.
                    if (tileEntity == null || tileEntity == this) continue;

                    // only warded jars, reservoirs and aspect sources are drained
                    if (!(tileEntity instanceof WardedJarEntity) && !(tileEntity instanceof EssentiaReservoir.ReservoirEntity)
                            && !(tileEntity instanceof AspectSource))
                        continue;
                    AspectContainers.Container jar = AspectContainers.find(tileEntity);
                    // A recognised container must allow extraction before one point of the aspect
                    // is taken; otherwise an AspectSource is asked directly, so each container
                    // yields at most one point per scan.
                    boolean took = jar != null ? jar.canExtract() && jar.take(aspect, 1)
                            : tileEntity instanceof AspectSource src && src.takeFromContainer(aspect, 1);
                    if (took) {
                        addEnergy(energyPerPoint);
                        used++;
                        // beam effect from the container to the generator
                        PacketDistributor.sendToPlayersNear((ServerLevel) level, null,
                                worldPosition.getX(), worldPosition.getY(), worldPosition.getZ(), 32,
                                new InfusionContent.FxPayload(0,
                                        containerPos.getX(), containerPos.getY(), containerPos.getZ(),
                                        worldPosition.getX(), worldPosition.getY(), worldPosition.getZ(),
                                        aspect.getColor()));
                    }
                }
            }
        }

        // active while anything was drained
        setActive(used > 0);
        // The total drained this scan, from 0 up to one point per eligible container in range.
        return used;
    }
}
