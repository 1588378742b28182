/*
 * Runs a series of live checks on a server level and reports each pass or fail, with a detail
 * value, through ServerAudit.check under a "parity: " prefix. It loads the recipe definition JSON
 * once and compares it against research data, infusion and crucible matching, an arcane workbench
 * craft, aspect tags and scanning, research disabling, IC2 machine and smelting outputs, and ore
 * harvesting by hand and by arcane bore. One fake player is shared by every step. Its research
 * grants build up as the run goes on, so the locked-workbench check must run before "Tiny Uranium"
 * is granted. Test blocks sit at fixed offsets from base, and a reflection helper sets up the
 * bore's private state.
 */
package emt.audit;

import com.google.gson.JsonObject;

import dev.eugheist.tc4modern.ArcaneBore;
import dev.eugheist.tc4modern.ArcaneWorkbenchMenu;
import dev.eugheist.tc4modern.AspectTable;
import dev.eugheist.tc4modern.InfusionContent;
import dev.eugheist.tc4modern.InfusionItemRecipes;
import dev.eugheist.tc4modern.ResearchProgress;
import dev.eugheist.tc4modern.ScanTarget;
import dev.eugheist.tc4modern.TC4Modern;
import dev.eugheist.tc4modern.WandData;
import dev.eugheist.tc4modern.api.TC4Addons;

import emt.init.EMTItems;
import emt.init.EMTRecipes;

import ic2.api.recipe.Recipes;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.util.FakePlayerFactory;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.crafting.CrucibleRecipe;
import thaumcraft.api.research.ResearchCategories;

/**
 * Audit for features restored from the original addon's behaviour.
 */
public final class ParityAudit {
    /**
     * Every check name gets the "parity: " prefix here. The detail object is passed through so a
     * failure shows what was actually seen.
     */
    private static void check(String n, boolean ok, Object detail) { ServerAudit.check("parity: "+n, ok, detail); }
    private static ItemStack item(String id) { return EMTRecipes.stack(id); }
    // Writes a private field of the given object by reflection.
    private static void field(Object o, String name, Object value) { try { var f=o.getClass().getDeclaredField(name); f.setAccessible(true); f.set(o,value); } catch(Exception e){throw new RuntimeException(e);} }
    // Invokes a private no-argument method of the given object by reflection.
    private static Object call(Object o, String name) { try { var m=o.getClass().getDeclaredMethod(name); m.setAccessible(true); return m.invoke(o);} catch(Exception e){throw new RuntimeException(e);} }

    /**
     * Steps run in order and share the fake player, the data JSON and the enchanted pick. Changing
     * their order can change what later checks see.
     */
    public static void run(ServerLevel level, BlockPos base) {
        JsonObject data=EMTRecipes.definitions();
        // Both counts must match exactly: 79 recipe definitions and 57 registered EMT researches.
        check("all79original magic recipes and57researches restored", data.getAsJsonArray("recipes").size()==79 && ResearchCategories.getResearchList("EMT").research.size()==57, "79/57");
        var missing = new java.util.ArrayList<String>();
        for(var r : ResearchCategories.getResearchList("EMT").research.values()) {
            // Both visible and hidden parents are checked against every category. Each unresolved
            // key is recorded as "child->parent", so the failure lists every broken link.
            if(r.parents!=null) for(var key:r.parents) if(ResearchCategories.getResearch(key)==null) missing.add(r.key+"->"+key);
            if(r.parentsHidden!=null) for(var key:r.parentsHidden) if(ResearchCategories.getResearch(key)==null) missing.add(r.key+"->"+key);
        }
        check("every original research prerequisite resolves across addons", missing.isEmpty(), missing);

        // The shared fake player is reset (inventory, sneaking, effects) so state left over from
        // earlier use does not leak into these checks.
        var fake=FakePlayerFactory.getMinecraft(level);
        fake.getInventory().clearContent();
        fake.setShiftKeyDown(false);
        fake.removeAllEffects();
        // Only this research is granted here. The infusion and crucible matches below pass the
        // same name as their known-research set.
        ResearchProgress.add(fake.getPersistentData(), "UU-Matter Infusion");

        BlockPos matrixPos=base.offset(10,2,58);
        level.setBlock(matrixPos, InfusionContent.MATRIX.get().defaultBlockState(), Block.UPDATE_ALL);
        var matrix=(InfusionContent.MatrixEntity)level.getBlockEntity(matrixPos);
        int recipes=0, multiple=0;
        // Only recipes gated by "UU-Matter Infusion" are counted and tested. The totals feed the
        // 14/12 check that follows the loop.
        for(var recipe:TC4Addons.infusionRecipes()) if(recipe.research().equals("UU-Matter Infusion")) {
            recipes++;
            // The JSON definition is found by recipe key. orElseThrow aborts the whole run if an
            // infusion recipe has no definition.
            var expected=data.getAsJsonArray("recipes").asList().stream().map(e->e.getAsJsonObject()).filter(d->d.get("key").getAsString().equals(recipe.key())).findFirst().orElseThrow().getAsJsonObject("result");
            int count=expected.get("count").getAsInt();
            if(count>1) multiple++;
            var center=new ItemStack(recipe.central().get());
            // Two paths are compared. The static matcher must return this exact recipe instance,
            // and the placed matrix's findRecipe must give an output whose item and count equal
            // the JSON result.
            var matched=InfusionItemRecipes.match(recipe.componentStacks(), center, java.util.Set.of("UU-Matter Infusion"));
            var actual=matrix.findRecipe(recipe.componentStacks(), center, fake);
            check(recipe.key()+" actual infusion chooses exact output count", matched==recipe && actual!=null && actual.output().getCount()==count && actual.output().is(EMTRecipes.item(expected.get("id").getAsString())), actual==null?"missing":actual.output());
            // subList(1, size) drops the first component. For components [A,B,C], matching [B,C]
            // must return null.
            check(recipe.key()+" missing UU component cannot craft", InfusionItemRecipes.match(recipe.componentStacks().subList(1,recipe.componentStacks().size()), center, java.util.Set.of("UU-Matter Infusion"))==null, "payment");
        }
        // Of 14 matched recipes, 12 must have a JSON result count above 1.
        check("all14UU infusions include twelve multi-item outputs", recipes==14 && multiple==12, recipes+"/"+multiple);
        // The matrix block is removed once its block entity has served the findRecipe calls.
        level.setBlock(matrixPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);

        for(var pair:new String[][]{{"earth","resin"},{"fire","redstone"},{"water","lapis"}}) {
            // The material name picks the key suffix, with any other value falling to "Lapis". For
            // the pair {"water","lapis"} this gives "emt:shardToLapis".
            String key="emt:shardTo"+switch(pair[1]){case "resin"->"Resin";case "redstone"->"Redstone";default->"Lapis";};
            var recipe=TC4Addons.infusionRecipes().stream().filter(r->r.key().equals(key)).findFirst().orElseThrow();
            // Each shard is the center item with that recipe's own components, and the match must
            // return that recipe.
            check("formerly ambiguous "+pair[1]+" is reachable with "+pair[0]+" shard", InfusionItemRecipes.match(recipe.componentStacks(), item("tc4modern:"+pair[0]+"_shard"), java.util.Set.of("UU-Matter Infusion"))==recipe, key);
        }

        var crystal=TC4Addons.crucibleRecipes().get("emt:uuMCrystal");
        // The crystal recipe's own aspects are used, so only the catalyst item varies. The UU cell
        // must select the crystal recipe, and the same aspects with an empty cell must select
        // nothing.
        var matched=CrucibleRecipe.findMatching(new java.util.ArrayList<>(TC4Addons.crucibleRecipes().values()), java.util.Set.of("UU-Matter Infusion"), crystal.aspects.copy(), item("ic2:uu_matter_cell"));
        check("real UU fluid cell is required by native crucible recipe", matched==crystal && matched.getRecipeOutput().is(EMTItems.material("uu_matter_drop")) && CrucibleRecipe.findMatching(new java.util.ArrayList<>(TC4Addons.crucibleRecipes().values()), java.util.Set.of("UU-Matter Infusion"), crystal.aspects.copy(), item("ic2:empty_cell"))==null, "UU cell");

        BlockPos bench=base.offset(16,0,58);
        level.setBlock(bench, TC4Modern.ARCANE_WORKBENCH.get().defaultBlockState(), Block.UPDATE_ALL);
        fake.setPos(bench.getX()+.5,bench.getY()+1,bench.getZ()+.5);
        var table=new SimpleContainer(10);
        var wand=item("tc4modern:wand");
        // The wand is charged with 25 of each primal aspect, enough vis for the craft and a
        // measurable drop in air afterwards.
        for(Aspect a:Aspect.getPrimalAspects()) WandData.add(wand,a,25,true);
        // Slot 9 holds the wand and slot 4 holds the single U238 input.
        table.setItem(9,wand); table.setItem(4,item("ic2:uranium_238"));
        var menu=new ArcaneWorkbenchMenu(807,fake.getInventory(),net.minecraft.world.inventory.ContainerLevelAccess.create(level,bench),table);
        // With the research not yet granted, result slot 0 must stay empty.
        check("tiny uranium recipe remains research gated in real arcane workbench", menu.getSlot(0).getItem().isEmpty(), "locked");
        ResearchProgress.add(fake.getPersistentData(), "Tiny Uranium");
        // The table is marked changed after the grant so the menu re-evaluates its result before
        // slot 0 is taken.
        table.setChanged();
        // Air vis is sampled before the craft. The check needs a strict decrease.
        int before=WandData.get(wand,Aspect.AIR);
        // quickMoveStack on slot 0 performs the craft as a shift-click and returns the crafted
        // stack.
        var tiny=menu.quickMoveStack(fake,0);
        // A pass needs seven small U235, slot 4 emptied and air vis reduced.
        check("native shapeless craft yields seven U235 piles for U238 andvis", tiny.is(EMTRecipes.item("ic2:small_uranium_235")) && tiny.getCount()==7 && table.getItem(4).isEmpty() && WandData.get(wand,Aspect.AIR)<before, tiny);
        menu.removed(fake);

        // The tag count must be 18, and two spot values must match: rubber sheet air 5 and
        // macerator mine 2.
        check("all18original IC2 explicit aspect registrations exist", data.getAsJsonArray("object_tags").size()==18 && TC4Addons.objectTag("ic2:rubber_sheet").getAmount(Aspect.AIR)==5 && TC4Addons.objectTag("ic2:macerator").getAmount(Aspect.MINE)==2, "18tags");
        var scanned=ScanTarget.item(item("ic2:electric_furnace"), level).aspects();
        // Missing aspects read as 0, so an absent aspect fails rather than throwing.
        check("real scanner uses original IC2 electric furnace aspects", scanned.getOrDefault("ignis",0)==3 && scanned.getOrDefault("metallum",0)==2 && scanned.getOrDefault("machina",0)==1, "scan"+scanned);

        // Two researches are disabled. Their dependents must drop out while the unrelated
        // "Compressed Solars" stays enabled.
        var enabled=EMTRecipes.enabledResearches(data, java.util.Set.of("Thaumium Drill","Shield Focus"));
        check("disabled research cascades through original dependencies", !enabled.contains("Thaumium Drill") && !enabled.contains("Drill of the Rockbreaker") && !enabled.contains("Thaumium Omnitool") && !enabled.contains("Shield Block") && enabled.contains("Compressed Solars"), enabled.size());
        // An empty disable set must keep all 57 researches. Disabling every research name from the
        // JSON must leave none.
        check("default config keeps all57researches and full disable removes all", EMTRecipes.enabledResearches(data, java.util.Set.of()).size()==57 && EMTRecipes.enabledResearches(data,data.getAsJsonArray("researches").asList().stream().map(r->r.getAsJsonObject().get("name").getAsString()).collect(java.util.stream.Collectors.toSet())).isEmpty(), "selection");

        for(var metal:java.util.List.of("iron","gold","copper","tin","silver","lead")) {
            var out=Recipes.macerator.getOutputFor(item("tc4modern:"+metal+"_cluster"), false);
            // A null result reports "missing". Otherwise the first output must be that metal's
            // small dust with a count of 22.
            check("native "+metal+" cluster produces22IC2small dust", out!=null && out.items.getFirst().is(EMTRecipes.item("ic2:small_"+metal+"_dust")) && out.items.getFirst().getCount()==22, out==null?"missing":out.items);
        }
        for(var metal:java.util.List.of("tin","silver","lead")) {
            var smelting=new net.minecraft.world.item.crafting.SingleRecipeInput(item("tc4modern:"+metal+"_cluster"));
            // With no smelting recipe the result is EMPTY, which fails the check.
            var result=level.getRecipeManager().getRecipeFor(net.minecraft.world.item.crafting.RecipeType.SMELTING, smelting, level).map(h->h.value().assemble(smelting, level.registryAccess())).orElse(ItemStack.EMPTY);
            check("native "+metal+" clusters smelt to two compatible IC2 ingots", result.is(EMTRecipes.item("ic2:"+metal+"_ingot")) && result.getCount()==2, result);
        }
        check("original optional-cluster aspects are native", AspectTable.get(item("tc4modern:tin_cluster")).getOrDefault("metallum",0)==5 && AspectTable.get(item("tc4modern:lead_cluster")).getOrDefault("ordo",0)==3, "metal5/order3");

        var pick=item("tc4modern:elemental_pickaxe");
        // Fortune 20 goes on the pick, which is used both in hand and as a copy in the bore.
        pick.enchant(level.registryAccess().lookupOrThrow(net.minecraft.core.registries.Registries.ENCHANTMENT).getOrThrow(net.minecraft.world.item.enchantment.Enchantments.FORTUNE), 20);
        fake.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND,pick);
        fake.setGameMode(net.minecraft.world.level.GameType.SURVIVAL);
        BlockPos orePos=base.offset(20,2,58);
        level.setBlock(orePos, net.minecraft.core.registries.BuiltInRegistries.BLOCK.get(net.minecraft.resources.ResourceLocation.parse("ic2:tin_ore")).defaultBlockState(), Block.UPDATE_ALL);
        // The block is broken through the fake player's survival game mode with the enchanted pick
        // held, so drops spawn as item entities nearby.
        fake.gameMode.destroyBlock(orePos);
        check("real native pick harvest converts IC2 tin ore into native cluster", level.getEntitiesOfClass(net.minecraft.world.entity.item.ItemEntity.class,new net.minecraft.world.phys.AABB(orePos).inflate(2)).stream().anyMatch(e->e.getItem().is(EMTRecipes.item("tc4modern:tin_cluster"))), "native drops");
        // Drops within 2 blocks of the ore are discarded after the check so they do not stay in
        // the world.
        level.getEntitiesOfClass(net.minecraft.world.entity.item.ItemEntity.class,new net.minecraft.world.phys.AABB(orePos).inflate(2)).forEach(net.minecraft.world.entity.Entity::discard);

        BlockPos borePos=base.offset(26,2,58);
        level.setBlock(borePos.below(), ArcaneBore.BASE.get().defaultBlockState(),Block.UPDATE_ALL);
        level.setBlock(borePos, ArcaneBore.BORE.get().defaultBlockState(),Block.UPDATE_ALL);
        var bore=(ArcaneBore.BoreEntity)level.getBlockEntity(borePos);
        // Slot 0 takes the excavation focus and slot 1 a copy of the pick, leaving the held pick
        // unchanged.
        bore.setItem(0,item("tc4modern:focus_excavation")); bore.setItem(1,pick.copy());
        BlockPos target=borePos.above(4);
        // The fake player, the dig target four blocks above, and fortune 20 are set directly, so
        // mine() can be called at once instead of waiting for the bore to tick.
        field(bore,"fake",fake); field(bore,"dig",target); field(bore,"fortune",20);
        level.setBlock(target, net.minecraft.core.registries.BuiltInRegistries.BLOCK.get(net.minecraft.resources.ResourceLocation.parse("ic2:lead_ore")).defaultBlockState(),Block.UPDATE_ALL);
        call(bore,"mine");
        // A pass needs the target to be air and a lead cluster item within 3 blocks of the bore.
        check("real arcane bore uses same addon native cluster hook", level.isEmptyBlock(target) && level.getEntitiesOfClass(net.minecraft.world.entity.item.ItemEntity.class,new net.minecraft.world.phys.AABB(borePos).inflate(3)).stream().anyMatch(e->e.getItem().is(EMTRecipes.item("tc4modern:lead_cluster"))), "bore");
        // The bore and its base are removed. The target block was already emptied by mining.
        level.setBlock(borePos,Blocks.AIR.defaultBlockState(),Block.UPDATE_ALL); level.setBlock(borePos.below(),Blocks.AIR.defaultBlockState(),Block.UPDATE_ALL);
        // The shared fake player's inventory is cleared, including the held pick.
        fake.getInventory().clearContent();
    }
}
