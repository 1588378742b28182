// Stand-in for tc4modern's essentia reservoir, not its code: a store of up to 256 essentia of any aspects that others draw from.
package dev.eugheist.tc4modern;

import dev.eugheist.tc4modern.api.AspectSource;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;

public final class EssentiaReservoir {
    public static final DeferredBlock<Block> RESERVOIR = TC4Modern.block("essentia_reservoir",
        () -> new TC4Modern.WithEntity(Properties.of().strength(2.0f), () -> EssentiaReservoir.ENTITY.get(), null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ReservoirEntity>> ENTITY = TC4Modern.BLOCK_ENTITIES.register("essentia_reservoir",
        () -> BlockEntityType.Builder.of(ReservoirEntity::new, RESERVOIR.get()).build(null));

    public static class ReservoirEntity extends BlockEntity implements AspectSource {
        public final AspectList essentia = new AspectList();

        public ReservoirEntity(BlockPos pos, BlockState state) { super(ENTITY.get(), pos, state); }

        /** Adds what fits under 256 in all; returns what did not. */
        public int add(Aspect aspect, int amount) {
            int added = Math.max(0, Math.min(amount, 256 - essentia.visSize()));
            if (added > 0) essentia.add(aspect, added);
            return amount - added;
        }

        @Override public boolean takeFromContainer(Aspect aspect, int amount) { return essentia.remove(aspect, amount); }
    }
}
