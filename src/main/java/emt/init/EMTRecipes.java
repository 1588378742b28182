/*
 * Loads the bundled JSON definitions and uses them to register everything the addon adds to the
 * magic and machine systems. It first works out the active research set from the config's disabled
 * list and the parent links, then registers object aspect tags and the infusion, crucible and
 * arcane recipes. Next it registers the research category and its entries, then the native cluster
 * mappings and the IC2 machine recipes. Recipes must be handled before researches, because each
 * research page takes its page type from the map filled while recipes are registered.
 */
package emt.init;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.eugheist.tc4modern.ArcaneRecipes;
import dev.eugheist.tc4modern.InfusionItemRecipes;
import dev.eugheist.tc4modern.api.TC4Addons;

import emt.EMT;
import emt.util.EMTConfig;

import ic2.api.item.ElectricItem;
import ic2.api.recipe.IMachineRecipeManager;
import ic2.api.recipe.RecipeInputItemStack;
import ic2.api.recipe.RecipeInputOreDict;
import ic2.api.recipe.Recipes;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.crafting.ArcanePattern;
import thaumcraft.api.crafting.CrucibleRecipe;
import thaumcraft.api.research.ResearchCategories;
import thaumcraft.api.research.ResearchItem;
import thaumcraft.api.research.ResearchPage;
import thaumcraft.api.research.ResearchPage.PageType;

public final class EMTRecipes {
    /**
     * Stays null until setup runs; after that it holds the fixed set with parent cascades applied,
     * and researchEnabled switches to it.
     */
    private static Set<String> activeResearch;

    /**
     * Before setup, only research named directly in the config counts as disabled; dependents of a
     * disabled research still report enabled until the cascade is computed.
     */
    public static boolean researchEnabled(String key) {
        return activeResearch == null ? !EMTConfig.DISABLED_RESEARCH.get().contains(key) : activeResearch.contains(key);
    }

    /**
     * Iterates to a fixpoint, because one pass in file order can miss chains. Example: with A
     * disabled, C listing B as parent and B listing A, and C defined before B, pass one removes
     * only B, so pass two is needed to remove C. The result is an unmodifiable copy.
     */
    public static Set<String> enabledResearches(JsonObject data, Set<String> disabled) {
        var defined = new LinkedHashSet<String>();
        for (var element : data.getAsJsonArray("researches")) defined.add(element.getAsJsonObject().get("name").getAsString());
        var active = new LinkedHashSet<>(defined);
        active.removeAll(disabled);
        boolean changed;
        // Keep dropping researches whose parents are disabled or inactive until nothing changes.
        do {
            changed = false;
            for (var element : data.getAsJsonArray("researches")) {
                var d = element.getAsJsonObject();
                var key = d.get("name").getAsString();
                if (!active.contains(key)) continue;
                var parents = new ArrayList<>(strings(d.getAsJsonArray("parents")));
                parents.addAll(strings(d.getAsJsonArray("hidden")));
                // A parent name that is not defined in the data is treated as satisfied unless it
                // is itself in the disabled set, so links to outside research never block an
                // entry.
                if (parents.stream().anyMatch(p -> disabled.contains(p) || defined.contains(p) && !active.contains(p))) {
                    active.remove(key); changed = true;
                }
            }
        } while (changed);
        return Set.copyOf(active);
    }

    /**
     * Throws instead of taking the registry's default entry, so a wrong id in the definitions
     * stops setup with the id in the message.
     */
    public static Item item(String id) {
        ResourceLocation key = ResourceLocation.parse(id);
        if (!BuiltInRegistries.ITEM.containsKey(key)) throw new IllegalStateException("Missing EMT ingredient " + id);
        return BuiltInRegistries.ITEM.get(key);
    }

    public static ItemStack stack(String id) {
        return new ItemStack(item(id));
    }

    /**
     * "id" and "count" are required. An optional "charge" is pushed into the stack through IC2's
     * electric item manager with the highest tier and with simulate off, so the stack really holds
     * the charge.
     */
    private static ItemStack stack(JsonObject data) {
        ItemStack stack = new ItemStack(item(data.get("id").getAsString()), data.get("count").getAsInt());
        if (data.has("charge")) ElectricItem.manager.charge(stack, data.get("charge").getAsDouble(), Integer.MAX_VALUE, true, false);
        return stack;
    }

    /**
     * When a "tag" is given, the built stack only serves as the display item of a tag-matching
     * ingredient.
     */
    private static ItemStack ingredient(JsonObject data) {
        var display = stack(data);
        return data.has("tag")
            ? TC4Addons.tagIngredient(display, ResourceLocation.parse(data.get("tag").getAsString()))
            : display;
    }

    /**
     * Each key must be the name of a public static field on Aspect. An unknown name is rethrown as
     * IllegalArgumentException carrying that key.
     */
    private static AspectList aspects(JsonObject data) {
        var list = new AspectList();
        for (var e : data.entrySet()) {
            try { list.add((Aspect) Aspect.class.getField(e.getKey()).get(null), e.getValue().getAsInt()); }
            catch (ReflectiveOperationException ex) { throw new IllegalArgumentException(e.getKey(), ex); }
        }
        return list;
    }

    /**
     * Reads and parses the resource on every call. A missing resource or a read error becomes an
     * IllegalStateException.
     */
    public static JsonObject definitions() {
        try (var in = EMTRecipes.class.getResourceAsStream("/assets/emt/integration.json")) {
            if (in == null) throw new IllegalStateException("Missing EMT definitions");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setup() {
        var data = definitions();
        // Copies the configured list into a HashSet so that the repeated contains checks are
        // cheap.
        activeResearch = enabledResearches(data, new HashSet<>(EMTConfig.DISABLED_RESEARCH.get()));
        for (var element : data.getAsJsonArray("object_tags")) {
            var tag = element.getAsJsonObject();
            // Called only to check that the item exists, so a bad id fails before the tag is
            // registered.
            item(tag.get("id").getAsString());
            TC4Addons.registerObjectTag(ResourceLocation.parse(tag.get("id").getAsString()), aspects(tag.getAsJsonObject("aspects")));
        }

        // Maps recipe key to page type for the research pages below. Its size is also the recipe
        // count that is logged.
        var types = new HashMap<String, PageType>();
        for (var element : data.getAsJsonArray("recipes")) {
            var d = element.getAsJsonObject();
            var key = d.get("key").getAsString();
            var research = d.get("research").getAsString();
            var kind = d.get("kind").getAsString();
            // Recipes of inactive research get no entry in types, so any page that points to them
            // falls back to NORMAL_CRAFTING.
            if (!activeResearch.contains(research)) continue;
            var out = stack(d.getAsJsonObject("result"));
            var cost = aspects(d.getAsJsonObject("aspects"));
            if (kind.equals("infusion")) {
                Item centre = stack(d.getAsJsonObject("central")).getItem();
                List<Supplier<Item>> parts = new ArrayList<>();
                for (var part : d.getAsJsonArray("components")) {
                    Item value = stack(part.getAsJsonObject()).getItem();
                    // Captures the resolved item now, so the supplier returns the same item on
                    // every call.
                    parts.add(() -> value);
                }
                TC4Addons.addInfusionRecipe(new InfusionItemRecipes.Recipe(
                    key, research, out::getItem, d.get("instability").getAsInt(), cost,
                    () -> centre, List.copyOf(parts)));
                // This supplier reads the JSON again and rebuilds the ingredients each time it is
                // called, which keeps the tag-aware components, not just plain items.
                TC4Addons.registerInfusionComponents(key, () -> d.getAsJsonArray("components").asList().stream()
                    .map(part -> ingredient(part.getAsJsonObject())).toList());
                // The plain result item cannot express a charge or a count other than 1, so those
                // results get an output function. It returns a copy each time, so the shared out
                // stack is never handed out or changed.
                if (d.getAsJsonObject("result").has("charge") || out.getCount() != 1)
                    TC4Addons.registerInfusionOutput(key, in -> out.copy());
                types.put(key, PageType.INFUSION_CRAFTING);
            } else if (kind.equals("crucible")) {
                TC4Addons.addCrucibleRecipe(key, new CrucibleRecipe(research, out,
                    Ingredient.of(stack(d.getAsJsonObject("central"))), cost));
                types.put(key, PageType.CRUCIBLE_CRAFTING);
            } else {
                var rows = d.getAsJsonArray("pattern");
                // The width comes from the first row, and cells are added row by row, so a 3x3
                // pattern yields 9 entries at index row*width+column.
                int width = rows.get(0).getAsString().length();
                List<Ingredient> ingredients = new ArrayList<>();
                List<Predicate<ItemStack>> predicates = new ArrayList<>();
                for (var row : rows) for (char c : row.getAsString().toCharArray()) {
                    // A space is an empty cell, giving Ingredient.EMPTY and a null predicate. Any
                    // other character is looked up in the "keys" object.
                    var ingredient = c == ' ' ? Ingredient.EMPTY
                        : Ingredient.of(stack(d.getAsJsonObject("keys").getAsJsonObject(String.valueOf(c))));
                    ingredients.add(ingredient); predicates.add(c == ' ' ? null : ingredient::test);
                }
                TC4Addons.addArcaneRecipe(new ArcaneRecipes.Entry(key, research, width, rows.size(),
                    List.copyOf(ingredients), out, cost, new ArcanePattern(research, width, rows.size(), predicates)
                        .setShapeless(d.has("shapeless") && d.get("shapeless").getAsBoolean())));
                types.put(key, PageType.ARCANE_CRAFTING);
            }
        }

        // The "EMT" category has to exist before the research items that name it are registered.
        ResearchCategories.registerCategory("EMT", EMT.id("textures/misc/emt.png"), EMT.id("textures/misc/background.png"));
        for (var element : data.getAsJsonArray("researches")) {
            var d = element.getAsJsonObject();
            var name = d.get("name").getAsString();
            if (!activeResearch.contains(name)) continue;
            var research = new ResearchItem(name, "EMT", aspects(d.getAsJsonObject("aspects")),
                d.get("x").getAsInt(), d.get("y").getAsInt(), d.get("complexity").getAsInt(), stack(d.getAsJsonObject("icon"))) {
                // No local named key is in scope here, so key resolves to the ResearchItem member,
                // and the translation keys follow the research's own key.
                public String getName() { return Component.translatable("emt.rsname." + key).getString(); }
                public String getText() { return Component.translatable("emt.tag." + key).getString(); }
            };
            List<String> parents = strings(d.getAsJsonArray("parents"));
            if (!parents.isEmpty()) research.setParents(parents.toArray(String[]::new));
            var hidden = new ArrayList<>(strings(d.getAsJsonArray("hidden")));
            List<ResearchPage> pages = new ArrayList<>();
            // Explicit "texts" become text pages in order. Without them, one default page named
            // emt.text.<name> is added.
            if (d.has("texts")) for (var t : d.getAsJsonArray("texts")) pages.add(new ResearchPage(t.getAsString()));
            else pages.add(new ResearchPage("emt.text." + name));
            for (var recipe : d.getAsJsonArray("recipes")) {
                String key = recipe.getAsString();
                var page = new ResearchPage("");
                // Keys missing from types, whether unknown or belonging to skipped recipes, are
                // shown as NORMAL_CRAFTING.
                page.type = types.getOrDefault(key, PageType.NORMAL_CRAFTING);
                page.recipeKey = key;
                pages.add(page);
                // Every research that shows an infusion page gets INFUSION as a hidden parent,
                // added once even when it has several such pages.
                if (page.type == PageType.INFUSION_CRAFTING && !hidden.contains("INFUSION"))
                    hidden.add("INFUSION");
            }
            if (!hidden.isEmpty()) research.setParentsHidden(hidden.toArray(String[]::new));
            // The switch ignores any flag it does not recognise.
            for (String flag : strings(d.getAsJsonArray("flags"))) switch (flag) {
                case "AutoUnlock" -> research.setAutoUnlock();
                case "Round" -> research.setRound();
                case "Secondary" -> research.setSecondary();
                case "Concealed" -> research.setConcealed();
            }
            // Registered only after the parents, hidden parents, flags and pages are all set.
            research.setPages(pages.toArray(ResearchPage[]::new)).registerResearchItem();
        }

        // Six mappings in total: the ore tag and raw material tag of tin, silver and lead. Silver
        // passes 0.9 where the others pass 1.
        for (String metal : List.of("tin", "silver", "lead")) {
            for (String prefix : List.of("ores/", "raw_materials/")) {
                TagKey<Item> tag = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", prefix + metal));
                TC4Addons.registerNativeCluster(new TC4Addons.NativeCluster(Ingredient.of(tag),
                    () -> item("tc4modern:" + metal + "_cluster"), metal.equals("silver") ? .9F : 1F, false));
            }
        }
        machines();
        EMT.LOG.info("[emt] Registered {} original magic recipes and {} researches", types.size(), activeResearch.size());
    }

    /**
     * Converts each element with getAsString and returns an unmodifiable list.
     */
    private static List<String> strings(JsonArray a) {
        return a.asList().stream().map(JsonElement::getAsString).toList();
    }

    /**
     * When replace is true, every existing recipe whose input matches the stack is removed first,
     * so the new outputs replace them instead of sitting beside them.
     */
    private static void recipe(IMachineRecipeManager manager, String input, CompoundTag metadata,
                               boolean replace, ItemStack... outputs) {
        ItemStack in = stack(input);
        if (replace) manager.getRecipes().keySet().removeIf(k -> k.matches(in));
        manager.addRecipe(new RecipeInputItemStack(in), metadata, outputs);
    }

    private static void machines() {
        recipe(Recipes.metalformerRolling, "tc4modern:thaumium_ingot", null, false, stack("emt:thaumium_plate"));
        // Each cluster macerates into 22 small dusts. If the cluster item is registered, its
        // recipe replaces any existing one; otherwise the input falls back to the
        // "c:clusters/<metal>" ore-dictionary name.
        for (String metal : List.of("iron", "gold", "copper", "tin", "silver", "lead")) {
            ItemStack out = stack("ic2:small_" + metal + "_dust");
            out.setCount(22);
            String cluster = "tc4modern:" + metal + "_cluster";
            if (BuiltInRegistries.ITEM.containsKey(ResourceLocation.parse(cluster))) recipe(Recipes.macerator, cluster, null, true, out);
            else Recipes.macerator.addRecipe(new RecipeInputOreDict("c:clusters/" + metal, 1), null, out);
        }
        for (String material : List.of("amber", "cinnabar")) {
            // Amber pairs with copper dust and an amber product; cinnabar pairs with tin dust and
            // quicksilver.
            String metal = material.equals("amber") ? "copper" : "tin";
            String result = material.equals("amber") ? "amber" : "quicksilver";
            // Only cinnabar also has a deepslate ore variant to macerate.
            for (String prefix : material.equals("cinnabar") ? List.of("", "deepslate_") : List.of("")) {
                ItemStack out = stack("emt:crushed_" + material); out.setCount(2);
                // The CLEAR_ORE_RECIPES setting decides whether existing macerator recipes for
                // these ores are removed.
                recipe(Recipes.macerator, "tc4modern:" + prefix + material + "_ore", null, EMTConfig.CLEAR_ORE_RECIPES.get(), out);
            }
            // Washing takes a "fluid" value of 1000 and the centrifuge a "heat" value of 1000,
            // each passed as the recipe metadata.
            CompoundTag wash = new CompoundTag(); wash.putInt("fluid", 1000);
            recipe(Recipes.oreWashing, "emt:crushed_" + material, wash, false, stack("emt:purified_" + material),
                stack("ic2:small_" + metal + "_dust").copyWithCount(2), stack("ic2:stone_dust"));
            CompoundTag heat = new CompoundTag(); heat.putInt("heat", 1000);
            recipe(Recipes.centrifuge, "emt:purified_" + material, heat, false, stack("ic2:small_" + metal + "_dust"), stack("tc4modern:" + result));
        }
    }
}
