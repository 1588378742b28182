// Stand-in for IC2's block references, not IC2's code: the ic2: blocks emt names, with their block items.
package ic2.core.ref;

import ic2.core.block.BlockTileEntity;
import ic2.core.block.wiring.TileEntityElectricBlock;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers the ic2 blocks, each with a plain block item. The two storage blocks also get a block
 * entity type under their own name, and that type builds a TileEntityElectricBlock with the
 * block's tier and capacity.
 */
public final class Ic2Blocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("ic2");
    public static final DeferredRegister<BlockEntityType<?>> TILES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "ic2");

    public static final DeferredBlock<BlockTileEntity> BATBOX = storage("batbox", 1, 40_000);
    public static final DeferredBlock<BlockTileEntity> MFSU = storage("mfsu", 4, 40_000_000);
    public static final DeferredBlock<Block> SOLAR_PANEL = block("solar_panel");

    static {
        for (String name : List.of("macerator", "electric_furnace", "tin_ore", "lead_ore")) block(name);
    }

    private static DeferredBlock<Block> block(String name) {
        DeferredBlock<Block> block = BLOCKS.register(name, () -> new Block(Properties.of().strength(3)));
        Ic2Items.ITEMS.registerSimpleBlockItem(name, block);
        return block;
    }

    /** An EU store of the tier and capacity, with its block entity type of the same name. */
    private static DeferredBlock<BlockTileEntity> storage(String name, int tier, double capacity) {
        DeferredHolder<BlockEntityType<?>, BlockEntityType<?>> type = DeferredHolder.create(Registries.BLOCK_ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("ic2", name));
        DeferredBlock<BlockTileEntity> block = BLOCKS.register(name, () -> new BlockTileEntity(Properties.of().strength(2).sound(SoundType.METAL), type));
        TILES.register(name, () -> BlockEntityType.Builder.of((pos, state) -> new TileEntityElectricBlock(type.get(), pos, state, tier, capacity), block.get()).build(null));
        Ic2Items.ITEMS.registerSimpleBlockItem(name, block);
        return block;
    }
}
