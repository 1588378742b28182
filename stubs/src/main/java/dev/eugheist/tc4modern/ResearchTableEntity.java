// Stand-in for tc4modern's research table, not its code: the table's slots (0 scribing tools, 1 paper), saved with it.
package dev.eugheist.tc4modern;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;

public class ResearchTableEntity extends BlockEntity {
    public static final DeferredBlock<Block> BLOCK = TC4Modern.block("research_table",
        () -> new TC4Modern.WithEntity(Properties.of().strength(2.5f), () -> ResearchTableEntity.TYPE.get(), null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ResearchTableEntity>> TYPE = TC4Modern.BLOCK_ENTITIES.register("research_table",
        () -> BlockEntityType.Builder.of(ResearchTableEntity::new, BLOCK.get()).build(null));
    public final SimpleContainer inventory = new SimpleContainer(2);

    public ResearchTableEntity(BlockPos pos, BlockState state) { super(TYPE.get(), pos, state); }

    @Override protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        for (int i = 0; i < 2; i++) if (!inventory.getItem(i).isEmpty()) tag.put("slot" + i, inventory.getItem(i).save(registries));
    }

    @Override protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        for (int i = 0; i < 2; i++) inventory.setItem(i, ItemStack.parseOptional(registries, tag.getCompound("slot" + i)));
    }
}
