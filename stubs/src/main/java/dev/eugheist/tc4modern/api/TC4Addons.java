// Stand-in for tc4modern's addon API, not its code: what addons register (hooks, aspect tags, recipes, clusters), kept and read back by tc4modern.
package dev.eugheist.tc4modern.api;

import dev.eugheist.tc4modern.ArcaneRecipes;
import dev.eugheist.tc4modern.InfusionItemRecipes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.entity.BlockEntity;

import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.crafting.CrucibleRecipe;

public final class TC4Addons {
    private static final List<BlockBreakHook> BREAK_HOOKS = new ArrayList<>();
    private static final List<BoreTool> BORE_TOOLS = new ArrayList<>();
    private static final List<Function<BlockEntity, ItemStack>> WAND_HOLDERS = new ArrayList<>();
    private static final Map<ResourceLocation, AspectList> OBJECT_TAGS = new HashMap<>();
    private static final Map<String, Supplier<List<ItemStack>>> INFUSION_COMPONENTS = new HashMap<>();
    private static final Map<String, Function<ItemStack, ItemStack>> INFUSION_OUTPUTS = new HashMap<>();
    private static final Map<String, CrucibleRecipe> CRUCIBLE = new LinkedHashMap<>();
    private static final List<ArcaneRecipes.Entry> ARCANE = new ArrayList<>();
    private static final List<NativeCluster> CLUSTERS = new ArrayList<>();

    /** Asked when a player starts breaking a block with the stack; true cancels the break. */
    @FunctionalInterface
    public interface BlockBreakHook {
        boolean onBlockStartBreak(ItemStack stack, BlockPos pos, Player player);
    }

    /** A tool the arcane bore may dig with, paying its own way instead of with durability. */
    public interface BoreTool {
        boolean accepts(ItemStack stack);
        boolean canUse(ItemStack stack);
        boolean consume(ItemStack stack, ServerLevel level, LivingEntity player);
    }

    /** An ore that refining tools turn into a native cluster with the chance; keepOre keeps the ore's own drop beside it. */
    public record NativeCluster(Ingredient ore, Supplier<Item> cluster, float chance, boolean keepOre) {}

    public static void registerBlockBreakHook(BlockBreakHook hook) { BREAK_HOOKS.add(hook); }

    /** Runs every hook; true when one of them cancels the break. */
    public static boolean blockBreak(ItemStack stack, BlockPos pos, Player player) {
        boolean cancel = false;
        for (BlockBreakHook hook : BREAK_HOOKS) cancel |= hook.onBlockStartBreak(stack, pos, player);
        return cancel;
    }

    public static void registerBoreTool(BoreTool tool) { BORE_TOOLS.add(tool); }

    /** The first registered bore tool that accepts the stack, or null. */
    public static BoreTool boreTool(ItemStack stack) {
        return BORE_TOOLS.stream().filter(t -> t.accepts(stack)).findFirst().orElse(null);
    }

    public static void registerWandHolder(Function<BlockEntity, ItemStack> holder) { WAND_HOLDERS.add(holder); }

    /** The wand a block entity holds, by the first holder that knows it; else null. */
    public static ItemStack heldWand(BlockEntity tile) {
        for (var holder : WAND_HOLDERS) {
            ItemStack wand = holder.apply(tile);
            if (wand != null) return wand;
        }
        return null;
    }

    /** A copy of the display stack that stands for any item of the tag. */
    public static ItemStack tagIngredient(ItemStack display, ResourceLocation tag) {
        ItemStack stack = display.copy();
        CustomData.update(DataComponents.CUSTOM_DATA, stack, t -> t.putString("TC4IngredientTag", tag.toString()));
        return stack;
    }

    public static void registerObjectTag(ResourceLocation id, AspectList aspects) { OBJECT_TAGS.put(id, aspects); }

    /** The aspects registered for an object id; empty when none are. */
    public static AspectList objectTag(String id) { return OBJECT_TAGS.getOrDefault(ResourceLocation.parse(id), new AspectList()); }

    public static void addInfusionRecipe(InfusionItemRecipes.Recipe recipe) { InfusionItemRecipes.all().add(recipe); }
    public static List<InfusionItemRecipes.Recipe> infusionRecipes() { return InfusionItemRecipes.all(); }
    public static void registerInfusionComponents(String key, Supplier<List<ItemStack>> components) { INFUSION_COMPONENTS.put(key, components); }
    public static Supplier<List<ItemStack>> infusionComponents(String key) { return INFUSION_COMPONENTS.get(key); }
    public static void registerInfusionOutput(String key, Function<ItemStack, ItemStack> output) { INFUSION_OUTPUTS.put(key, output); }
    public static Function<ItemStack, ItemStack> infusionOutput(String key) { return INFUSION_OUTPUTS.get(key); }

    public static void addCrucibleRecipe(String key, CrucibleRecipe recipe) { CRUCIBLE.put(key, recipe); }
    public static Map<String, CrucibleRecipe> crucibleRecipes() { return CRUCIBLE; }
    public static void addArcaneRecipe(ArcaneRecipes.Entry recipe) { ARCANE.add(recipe); }
    public static List<ArcaneRecipes.Entry> arcaneRecipes() { return ARCANE; }

    public static void registerNativeCluster(NativeCluster cluster) { CLUSTERS.add(cluster); }
    public static List<NativeCluster> nativeClusters() { return CLUSTERS; }
}
