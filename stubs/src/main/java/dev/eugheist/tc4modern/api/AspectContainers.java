// Stand-in for tc4modern's AspectContainers, not its code: finds the essentia container a block entity is.
package dev.eugheist.tc4modern.api;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import thaumcraft.api.aspects.Aspect;

public final class AspectContainers {
    /** A container of essentia. */
    public interface Container {
        boolean canExtract();

        /** Takes the amount of the aspect; false, taking nothing, when less is held. */
        boolean take(Aspect aspect, int amount);

        /** Adds what fits; returns what did not. */
        int add(Aspect aspect, int amount);

        int stored();
    }

    public static Container find(BlockEntity tile) { return tile instanceof Container c ? c : null; }

    public static Container find(Level level, BlockPos pos) { return find(level.getBlockEntity(pos)); }
}
