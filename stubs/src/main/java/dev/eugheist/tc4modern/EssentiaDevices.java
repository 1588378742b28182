// Stand-in for tc4modern's essentia devices, not its code: the warded jar block and its block entity type.
package dev.eugheist.tc4modern;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;

public final class EssentiaDevices {
    public static final DeferredBlock<Block> JAR = TC4Modern.block("warded_jar",
        () -> new TC4Modern.WithEntity(Properties.of().strength(0.3f).noOcclusion(), () -> EssentiaDevices.JAR_ENTITY.get(), null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<WardedJarEntity>> JAR_ENTITY = TC4Modern.BLOCK_ENTITIES.register("warded_jar",
        () -> BlockEntityType.Builder.of(WardedJarEntity::new, JAR.get()).build(null));
}
