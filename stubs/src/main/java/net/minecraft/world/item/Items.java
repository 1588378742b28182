// Stand-in for Minecraft's Items, not Minecraft's code: the vanilla items emt names, registered under minecraft ids.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Items {
    public static final Item AIR = register(Blocks.AIR);
    public static final Item STONE = register(Blocks.STONE);
    public static final Item DIRT = register(Blocks.DIRT);
    public static final Item OAK_LOG = register(Blocks.OAK_LOG);
    public static final Item GLASS = register(Blocks.GLASS);
    public static final Item COBBLESTONE = register(Blocks.COBBLESTONE);
    public static final Item SAND = register(Blocks.SAND);
    public static final Item OBSIDIAN = register(Blocks.OBSIDIAN);
    public static final Item PUMPKIN = register(Blocks.PUMPKIN);
    public static final Item CARVED_PUMPKIN = register(Blocks.CARVED_PUMPKIN);
    public static final Item WHITE_WOOL = register(Blocks.WHITE_WOOL);
    public static final Item TORCH = register(Blocks.TORCH);
    public static final Item OAK_LEAVES = register(Blocks.OAK_LEAVES);
    /**
     * Both pickaxes are made without attribute modifiers, so they add no attack damage or speed
     * here; the game's pickaxes carry the ones from PickaxeItem.createAttributes.
     */
    public static final Item IRON_PICKAXE = register("iron_pickaxe", new PickaxeItem(Tiers.IRON, new Item.Properties()));
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", new PickaxeItem(Tiers.DIAMOND, new Item.Properties()));
    public static final Item ARROW = register("arrow");
    public static final Item BONE_MEAL = register("bone_meal", new BoneMealItem(new Item.Properties()));
    public static final Item CHARCOAL = register("charcoal");
    public static final Item COPPER_INGOT = register("copper_ingot");
    public static final Item DIAMOND = register("diamond");
    public static final Item FEATHER = register("feather");
    public static final Item GLOWSTONE_DUST = register("glowstone_dust");
    public static final Item IRON_INGOT = register("iron_ingot");
    public static final Item LAPIS_LAZULI = register("lapis_lazuli");
    public static final Item PAPER = register("paper");
    public static final Item REDSTONE = register("redstone");
    public static final Item STICK = register("stick");
    public static final Item RAW_IRON = register("raw_iron");
    public static final Item POTATO = register("potato", new Item(new Item.Properties().component(DataComponents.FOOD, new FoodProperties(1, 0.6f))));
    public static final Item STRING = register("string");
    public static final Item WRITTEN_BOOK = register("written_book", new WrittenBookItem(new Item.Properties()));
    public static final Item POTION = register("potion");
    public static final Item OAK_SAPLING = register("oak_sapling");
    public static final Item SPRUCE_SAPLING = register("spruce_sapling");
    public static final Item COD = register("cod");
    public static final Item SALMON = register("salmon");

    static {
        // The tag data of the game (minecraft:saplings) and of NeoForge (c:foods/raw_fish) for these items.
        for (Item i : new Item[] {OAK_SAPLING, SPRUCE_SAPLING}) BuiltInRegistries.ITEM.addToTag(TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace("saplings")), i);
        // These tags hold only the items put in here at class load; the game fills tags from data
        // packs when they load, and its sapling tag holds every sapling.
        for (Item i : new Item[] {COD, SALMON}) BuiltInRegistries.ITEM.addToTag(TagKey.create(Registries.ITEM, ResourceLocation.parse("c:foods/raw_fish")), i);
    }

    private static Item register(Block block) { return register(BuiltInRegistries.BLOCK.getKey(block).getPath(), new BlockItem(block, new Item.Properties())); }

    private static Item register(String name) { return register(name, new Item(new Item.Properties())); }

    private static Item register(String name, Item item) { return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item); }
}
