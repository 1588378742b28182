// Stand-in for Minecraft's Blocks, not Minecraft's code: the vanilla blocks the host needs, registered under minecraft ids.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

public class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().air().noCollission()));
    public static final Block STONE = register("stone", new Block(Properties.of().strength(1.5f, 6.0f).requiresCorrectToolForDrops()));
    public static final Block DIRT = register("dirt", new Block(Properties.of().strength(0.5f)));
    public static final Block OAK_LOG = register("oak_log", new Block(Properties.of().strength(2.0f)));
    public static final Block GLASS = register("glass", new Block(Properties.of().strength(0.3f).noOcclusion()));
    public static final Block COBBLESTONE = register("cobblestone", new Block(Properties.of().strength(2.0f, 6.0f).requiresCorrectToolForDrops()));
    public static final Block SAND = register("sand", new Block(Properties.of().strength(0.5f)));
    public static final Block OBSIDIAN = register("obsidian", new Block(Properties.of().strength(50.0f, 1200.0f).requiresCorrectToolForDrops()));
    public static final Block DIAMOND_ORE = register("diamond_ore", new Block(Properties.of().strength(3.0f).requiresCorrectToolForDrops()));
    public static final Block PUMPKIN = register("pumpkin", new Block(Properties.of().strength(1.0f)));
    public static final Block CARVED_PUMPKIN = register("carved_pumpkin", new Block(Properties.of().strength(1.0f)));
    /**
     * No sound is set, so this wool gets the default stone sound here, unlike Minecraft's wool,
     * which sounds like wool.
     */
    public static final Block WHITE_WOOL = register("white_wool", new Block(Properties.of().strength(0.8f)));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of().strength(0.6f)));
    public static final Block FARMLAND = register("farmland", new Block(Properties.of().strength(0.6f)));
    public static final Block WHEAT = register("wheat", new CropBlock(Properties.of().noCollission()));
    public static final Block TORCH = register("torch", new Block(Properties.of().noCollission().lightLevel(s -> 14)));
    public static final Block OAK_LEAVES = register("oak_leaves", new LeavesBlock(Properties.of().strength(0.2f).noOcclusion()));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of().noCollission().strength(100.0f).noLootTable()));

    static {
        // Only these tags are filled here, whereas Minecraft also puts cobblestone and diamond ore
        // in mineable/pickaxe and grass, sand and farmland in mineable/shovel, so tool checks here
        // do not see those.
        BuiltInRegistries.BLOCK.addToTag(BlockTags.LOGS, OAK_LOG);
        BuiltInRegistries.BLOCK.addToTag(BlockTags.MINEABLE_WITH_AXE, OAK_LOG);
        BuiltInRegistries.BLOCK.addToTag(BlockTags.MINEABLE_WITH_AXE, PUMPKIN);
        BuiltInRegistries.BLOCK.addToTag(BlockTags.MINEABLE_WITH_SHOVEL, DIRT);
        BuiltInRegistries.BLOCK.addToTag(BlockTags.LEAVES, OAK_LEAVES);
        BuiltInRegistries.BLOCK.addToTag(BlockTags.MINEABLE_WITH_PICKAXE, STONE);
        BuiltInRegistries.BLOCK.addToTag(BlockTags.MINEABLE_WITH_PICKAXE, OBSIDIAN);
        BuiltInRegistries.BLOCK.addToTag(BlockTags.INCORRECT_FOR_IRON_TOOL, OBSIDIAN);
    }

    private static Block register(String name, Block block) { return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block); }
}
