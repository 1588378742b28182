/*
 * Runs an automated gameplay audit inside a live server when the emt.audit system property is
 * "server", and stops the server when the audit finishes. When the server starts, it builds a test
 * site of EMT machines, IC2 storage blocks and Thaumcraft jars at a random spot far from the
 * origin, and fixes the time and weather. It then drives a tick-numbered script: at ticks 5, 120,
 * 122 and 190 it reads machine state, calls the other audit classes, and changes the time or
 * weather for the next step. Every result goes through check, which counts passes and failures and
 * logs them. The site positions are held in static fields that start, tick and run share.
 */
package emt.audit;

import dev.eugheist.tc4modern.ArcaneWorkbenchMenu;
import dev.eugheist.tc4modern.EssentiaDevices;
import dev.eugheist.tc4modern.ResearchProgress;
import dev.eugheist.tc4modern.TC4Modern;
import dev.eugheist.tc4modern.WandData;
import dev.eugheist.tc4modern.api.AspectContainers;
import dev.eugheist.tc4modern.api.TC4Addons;

import emt.EMT;
import emt.init.EMTBlocks;
import emt.init.EMTItems;
import emt.init.EMTRecipes;
import emt.tile.TileEssentiaGenerator;
import emt.tile.TileEtherealProcessor;
import emt.tile.TileSolar;
import emt.tile.TileWandCharger;
import emt.util.EMTConfig;

import ic2.api.recipe.Recipes;
import ic2.core.block.BlockTileEntity;
import ic2.core.block.wiring.TileEntityElectricBlock;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.crafting.CrucibleRecipe;
import thaumcraft.api.research.ResearchCategories;

/** Gameplay audit run in a live server; enabled when the emt.audit system property is "server". */
@EventBusSubscriber(modid = "emt")
public final class ServerAudit {
    /**
     * Read once when the class loads, so the property must be set before startup; when it is
     * false, both event handlers return at once and nothing is built.
     */
    private static final boolean ON = "server".equals(System.getProperty("emt.audit"));
    /**
     * tick counts post-ticks seen since the audit began; checks and failed are the totals logged
     * in the final DONE line.
     */
    private static int tick, checks, failed;
    /**
     * Origin of the test site, chosen in start and also passed to every other audit class.
     */
    private static BlockPos base;
    /**
     * Filled in machine-registry order by start; solar() reads it by index, so its order matters.
     */
    private static final List<BlockPos> solars = new ArrayList<>();
    /**
     * Each generator gets a jar two blocks above it, and run reads that jar later.
     */
    private static final List<BlockPos> generators = new ArrayList<>();
    /**
     * Charger placed with an MFSU on its west side so EU can flow into it.
     */
    private static BlockPos linkedCharger;

    /**
     * Every assertion in the audit comes through here; a failing check adds to failed but never
     * stops the run, so one log line appears per check.
     */
    public static void check(String name, boolean ok, Object detail) {
        checks++; if (!ok) failed++;
        EMT.LOG.info("[emt-audit] {} {} {}", ok ? "PASS" : "FAIL", name, detail);
    }

    /**
     * Assumes each solar kind has exactly three consecutive entries in solars, one per stage; for
     * example, kind 2 stage 1 is index 7. The cast fails if that position holds anything else.
     */
    private static TileSolar solar(ServerLevel l, int kind, int stage) {
        return (TileSolar)l.getBlockEntity(solars.get(kind * 3 + stage));
    }

    @SubscribeEvent static void start(ServerStartedEvent e) {
        if (!ON) return;
        ServerLevel l = e.getServer().overworld();
        // Unforces every chunk forced by an earlier run, so only this run's site stays loaded.
        for (long key : l.getForcedChunks().toLongArray()) l.setChunkForced(ChunkPos.getX(key), ChunkPos.getZ(key), false);
        // x and z are each drawn from 2000 to 2999, so the site never overlaps the spawn area; y
        // is 180, which is high enough that nothing above blocks the solars.
        base = new BlockPos(2000 + l.random.nextInt(1000), 180, 2000 + l.random.nextInt(1000));
        // Forces a 6 by 6 block of chunks, from one chunk before base to four after on each axis,
        // so the whole site keeps ticking.
        for (int x = -1; x <= 4; x++) for (int z = -1; z <= 4; z++)
            l.setChunkForced((base.getX() >> 4) + x, (base.getZ() >> 4) + z, true);
        // Turns off the day cycle and weather cycle so the time and weather set by the script stay
        // put between checkpoints.
        l.getGameRules().getRule(GameRules.RULE_DAYLIGHT).set(false, e.getServer());
        l.getGameRules().getRule(GameRules.RULE_WEATHER_CYCLE).set(false, e.getServer());
        // Noon with clear skies for 6000 ticks; the tick-5 solar checks depend on this.
        l.setDayTime(6000); l.setWeatherParameters(6000, 0, false, false);
        HammerAudit.prepare(l, base);
        // n lays the machines out on a grid seven wide, 7 blocks apart in x and 8 in z; for
        // example, n = 9 lands at base plus (14, 0, 8).
        int n = 0;
        for (var entry : EMTBlocks.MACHINES.entrySet()) {
            BlockPos p = base.offset(n % 7 * 7, 0, n / 7 * 8);
            l.setBlock(p, entry.getValue().get().defaultBlockState(), Block.UPDATE_ALL);
            // Sorting by registry-name suffix fills solars and generators in iteration order,
            // which solar() depends on.
            if (entry.getKey().endsWith("_solar")) solars.add(p);
            if (entry.getKey().endsWith("_generator")) generators.add(p);
            n++;
        }
        // IC2 BatBox under the first machine, fed by the compressed solar.
        l.setBlock(base.below(), Ic2Blocks.BATBOX.get().defaultBlockState(), Block.UPDATE_ALL);

        // Forty blocks south of base, away from the machine grid.
        linkedCharger = base.offset(0, 0, 40);
        l.setBlock(linkedCharger, EMTBlocks.block("industrial_wand_charger").defaultBlockState(), Block.UPDATE_ALL);
        ItemStack wand = EMTRecipes.stack("tc4modern:wand");
        ((TileWandCharger)l.getBlockEntity(linkedCharger)).wand.put(wand);
        // The MFSU faces east, toward the charger, and is filled with 200 000 EU so it has power
        // to output.
        l.setBlock(linkedCharger.west(),
                Ic2Blocks.MFSU.get().defaultBlockState().setValue(BlockTileEntity.FACING, Direction.EAST), Block.UPDATE_ALL);
        ((TileEntityElectricBlock)l.getBlockEntity(linkedCharger.west())).energy = 200_000;
        // Put a jar holding one essentia of the matching aspect above each generator.
        for (BlockPos p : generators) {
            // Read before the jar is placed, because the aspect stored in the generator decides
            // what the jar holds.
            TileEssentiaGenerator g = (TileEssentiaGenerator)l.getBlockEntity(p);
            l.setBlock(p.above(2), EssentiaDevices.JAR.get().defaultBlockState(), Block.UPDATE_ALL);
            AspectContainers.find(l, p.above(2)).add(g.aspect, 1);
        }
    }

    /**
     * Runs after each server tick. The script is keyed to fixed tick counts, so reordering the
     * checkpoints changes which time and weather each check sees.
     */
    @SubscribeEvent static void tick(ServerTickEvent.Post e) {
        if (!ON) return;
        // The hammer audit gets every tick, not only the checkpoints.
        tick++; ServerLevel l = e.getServer().overworld();
        HammerAudit.tick(l, tick);
        // At tick 5 it is still the fixed noon, so this checks all 21 solar panels in daylight.
        if (tick == 5) {
            for (int k = 0; k < 7; k++) for (int s = 0; s < 3; s++) {
                TileSolar tile = solar(l, k, s); tile.checkSun();
                // Expected output is the stage's config value, times 3 for kind 3 and 2.5 for kind
                // 5. For example, a config value of 10 gives 30 for kind 3 and 25 for kind 5.
                double expected = EMTConfig.SOLAR[s].get() * (k == 3 ? 3 : k == 5 ? 2.5 : 1);
                // Kinds 1, 2 and 4 are expected to produce nothing in clear daylight.
                if (k == 1 || k == 2 || k == 4) expected = 0;
                check("solar day " + tile.kind + " stage" + s, tile.generation() == expected, tile.generation());
            }
        }
        // About two seconds later, long enough for the solar to have pushed EU into the BatBox and
        // the MFSU to have charged the wand. The rest of the audits then run in one go.
        if (tick == 120) {
            check("EMT compressed solar supplies real IC2 BatBox", ((TileEntityElectricBlock)l.getBlockEntity(base.below())).energy > 100, ((TileEntityElectricBlock)l.getBlockEntity(base.below())).energy);
            TileWandCharger charger = (TileWandCharger)l.getBlockEntity(linkedCharger);
            check("real IC2 MFSU charges Thaumcraft wand through EMT", WandData.get(charger.wand.get(), Aspect.AIR) > 0, WandData.get(charger.wand.get(), Aspect.AIR));
            run(l);
            ToolAudit.run(l, base);
            ArmorAudit.run(l, base);
            WingEnvironmentAudit.run(l, base);
            FocusAudit.run(l, base);
            RingsAudit.run(l, base);
            HammerAudit.run(l, base);
            NodeCloudAudit.run(l, base);
            ParityAudit.run(l, base);
            CommandAudit.run(l, base);
            ShearsAudit.run(l, base);
            // Switches to midnight so tick 122 can check night-time behaviour.
            l.setDayTime(18000);
        }
        // Two ticks after the switch to night; checkSun is called again so the panels read the new
        // time.
        if (tick == 122) {
            ArmorAudit.night(l, base);
            TileSolar dark = solar(l, 2, 0); dark.checkSun();
            check("entropy solar works on clear night", dark.generation() == 10, dark.generation());
            TileSolar compressed = solar(l, 0, 0); compressed.checkSun();
            check("compressed solar stops at night", compressed.generation() == 0, compressed.generation());
            // Back to noon, but now raining and thundering (rain lasting 6000 ticks), ready for
            // tick 190.
            l.setDayTime(6000); l.setWeatherParameters(0, 6000, true, true);
        }
        // The last checkpoint: rain checks run, the weather is cleared, the totals are logged and
        // the server halts.
        if (tick == 190) {
            TileSolar water = solar(l, 1, 0); water.checkSun();
            check("water solar generates in rain", water.generation() == 10, water.generation());
            TileSolar dark = solar(l, 2, 0); dark.checkSun();
            check("entropy solar stops in rain", dark.generation() == 0, dark.generation());
            TileSolar normal = solar(l, 0, 0); normal.checkSun();
            // The rain check only applies if the biome has precipitation; in a dry biome it passes
            // whatever the output.
            check("ordinary solar respects wet biome rain", !l.getBiome(normal.getBlockPos()).value().hasPrecipitation()
                    || normal.generation() == 0, normal.generation());
            l.setWeatherParameters(6000, 0, false, false);
            EMT.LOG.info("[emt-audit] DONE {} checks, {} failed", checks, failed);
            e.getServer().halt(false);
        }
    }

    /**
     * Tests EMT's own rules on the site built by start; it runs once, at tick 120, before the
     * other audits.
     */
    private static void run(ServerLevel l) {
        TileSolar tile = solar(l, 0, 1); tile.checkSun();
        // Putting stone directly on top, then calling checkSun again, makes the panel re-read its
        // sky access.
        l.setBlock(tile.getBlockPos().above(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        tile.checkSun();
        check("opaque roof stops compressed solar", tile.generation() == 0, tile.generation());
        l.removeBlock(tile.getBlockPos().above(), false);
        // Starting from 9999 and adding 1e12 should leave exactly 10000, so the addition must stop
        // at capacity rather than overflow.
        tile.checkSun(); tile.energy = 9999; tile.addEnergy(1e12);
        check("solar capacity clamps", tile.energy == 10000, tile.energy);
        // A save-and-load round trip through full metadata NBT, using 123.5 to show the fraction
        // survives.
        tile.energy = 123.5; TileSolar copy = (TileSolar)BlockEntity.loadStatic(tile.getBlockPos(),
                tile.getBlockState(), tile.saveWithFullMetadata(l.registryAccess()), l.registryAccess());
        check("solar fractional energy persists", copy.energy == 123.5, copy.energy);

        // y is 180 minus 175, which is 5, low in the world, where the earth solar is expected to
        // give 25.
        BlockPos low = base.offset(48, -175, 0);
        l.setBlock(low, EMTBlocks.block("earth_solar").defaultBlockState(), Block.UPDATE_ALL);
        TileSolar earth = (TileSolar)l.getBlockEntity(low); earth.checkSun();
        check("earth solar original low height bonus", earth.generation() == 25, earth.generation());

        // The Nether is loaded and chunk 0,0 is forced so the blocks placed there get block
        // entities.
        ServerLevel nether = l.getServer().getLevel(Level.NETHER);
        BlockPos pos = new BlockPos(0, 130, 0);
        nether.setChunkForced(0, 0, true);
        nether.setBlock(pos, EMTBlocks.block("fire_solar").defaultBlockState(), Block.UPDATE_ALL);
        TileSolar fire = (TileSolar)nether.getBlockEntity(pos);
        check("fire solar generates only in Nether at double output", fire.generation() == 20,
                fire.generation());
        nether.setBlock(pos.east(), EMTBlocks.block("compressed_solar").defaultBlockState(), Block.UPDATE_ALL);
        TileSolar noSky = (TileSolar)nether.getBlockEntity(pos.east()); noSky.checkSun();
        check("normal solar cannot generate without skylight", noSky.generation() == 0, noSky.generation());

        // At start each jar held one essentia. By now the generator should have drained it and
        // hold exactly one essentia's energy, which is the configured output divided by 30.
        for (BlockPos p : generators) {
            TileEssentiaGenerator g = (TileEssentiaGenerator)l.getBlockEntity(p);
            check("generator drains real TC jar for " + g.aspect.getTag(),
                    AspectContainers.find(l, p.above(2)).stored() == 0 &&
                    Math.abs(g.energy - EMTConfig.essentiaOutput(g.aspect) / 30) < 1e-6, g.energy);
            TileEssentiaGenerator saved = (TileEssentiaGenerator)BlockEntity.loadStatic(p,
                    g.getBlockState(), g.saveWithFullMetadata(l.registryAccess()), l.registryAccess());
            check("essentia generator energy persists " + g.aspect.getTag(),
                    saved.energy == g.energy, saved.energy);
            AspectContainers.Container jar = AspectContainers.find(l, p.above(2));
            // Refills the jar and leaves room for only half an essentia's energy (output divided
            // by 60). A full essentia adds output divided by 30, which would not fit, so
            // createEnergy must return 0 and leave the jar at 1.
            jar.add(g.aspect, 1); g.energy = g.capacity - EMTConfig.essentiaOutput(g.aspect) / 60;
            check("full generator preserves essentia " + g.aspect.getTag(),
                    g.createEnergy() == 0 && jar.stored() == 1, jar.stored());
            // Empties the jar again so later steps start from an empty jar.
            jar.take(g.aspect, 1);
        }
        // Saves the configured cap before the test changes it.
        double cap = EMTConfig.OUTPUT_CAP.get();
        EMTConfig.OUTPUT_CAP.set(1000.0);
        // With the cap at 1000, ENERGY is expected to be capped at 1000 while FIRE keeps 20 000,
        // so the cap must not apply to FIRE.
        check("compound output cap keeps defined lower outputs",
                EMTConfig.essentiaOutput(Aspect.ENERGY) == 1000 && EMTConfig.essentiaOutput(Aspect.FIRE) == 20_000,
                EMTConfig.essentiaOutput(Aspect.ENERGY));
        // Restores the saved cap so the other audits see the configured value.
        EMTConfig.OUTPUT_CAP.set(cap);

        TileWandCharger c = (TileWandCharger)l.getBlockEntity(linkedCharger);
        // Fits a fresh wand. 50 000 EU should all be spent, leaving each primal at 100 and energy
        // at exactly 0.
        c.wand.put(EMTRecipes.stack("tc4modern:wand")); c.energy = 50_000;
        check("charger converts EU into one vis of each primal", c.chargeWand() && c.energy == 0
                && Aspect.getPrimalAspects().stream().allMatch(a -> WandData.get(c.wand.get(), a) == 100), c.energy);
        // Fills every primal to capacity so the next charge has nowhere to go.
        for (Aspect a : Aspect.getPrimalAspects()) WandData.add(c.wand.get(), a, WandData.capacity(c.wand.get()), true);
        c.energy = 50_000;
        check("full wand does not waste EU", !c.chargeWand() && c.energy == 50_000, c.energy);
        check("wand slot rejects non-wands", !c.wand.accepts(new ItemStack(Items.STICK)), "filtered");
        check("TC relay finds EMT held wand", TC4Addons.heldWand(c) == c.wand.get(), "API holder");
        c.energy = 12345.5; TileWandCharger saved = (TileWandCharger)BlockEntity.loadStatic(c.getBlockPos(),
                c.getBlockState(), c.saveWithFullMetadata(l.registryAccess()), l.registryAccess());
        check("charger preserves EU and wand", saved.energy == 12345.5 &&
                WandData.get(saved.wand.get(), Aspect.AIR) == WandData.capacity(saved.wand.get()), saved.energy);
        // 10 EU below the 100 000 limit; injecting 100 should keep 10 and hand back 90.
        c.energy = 99_990;
        check("charger returns excess injected EU", c.injectEnergy(Direction.UP, 100, 2048) == 90
                && c.energy == 100_000, c.energy);

        BlockPos p = base.offset(48, 0, 32); l.setBlock(p, EMTBlocks.block("ethereal_processor").defaultBlockState(), Block.UPDATE_ALL);
        TileEtherealProcessor proc = (TileEtherealProcessor)l.getBlockEntity(p);
        check("processor rejects forbidden and non-smeltable automation input",
                !proc.input.accepts(new ItemStack(Items.POTATO)) &&
                !proc.input.accepts(new ItemStack(Items.STICK)) &&
                proc.input.accepts(new ItemStack(Items.RAW_IRON)), "filtered");
        // Slot 0 is input, accepted only from above; slot 1 can be extracted from the sides and
        // slot 2 cannot.
        check("processor original sided automation", proc.canPlaceItemThroughFace(0, new ItemStack(Items.RAW_IRON), Direction.UP)
                && !proc.canPlaceItemThroughFace(0, new ItemStack(Items.RAW_IRON), Direction.NORTH)
                && proc.canTakeItemThroughFace(1, ItemStack.EMPTY, Direction.NORTH)
                && !proc.canTakeItemThroughFace(2, ItemStack.EMPTY, Direction.NORTH),
                "top input, bottom outputs, side bonus");
        proc.input.put(new ItemStack(Items.RAW_IRON));
        // Sets the bonus chance to 1 for the test; the next lines expect a guaranteed bonus
        // nugget, and the old value is restored afterwards.
        int chance = EMTConfig.BONUS_CHANCE.get(); EMTConfig.BONUS_CHANCE.set(1);
        // 400 ticks is enough for one item; the result should be two iron ingots from one raw
        // iron, plus a thaumium nugget as the bonus.
        for (int i = 0; i < 400; i++) proc.processTick();
        EMTConfig.BONUS_CHANCE.set(chance);
        check("processor doubles smelting with last-input bonus", proc.input.isEmpty() &&
                proc.output.get().is(Items.IRON_INGOT) && proc.output.get().getCount() == 2 &&
                proc.bonus.get().is(EMTRecipes.item("tc4modern:thaumium_nugget")), proc.output.get());
        // 63 ingots plus a doubled result would go past 64, so processTick must return false
        // without using the input or starting progress.
        proc.input.put(new ItemStack(Items.RAW_IRON)); proc.output.put(new ItemStack(Items.IRON_INGOT, 63));
        check("full output cannot consume processor input", !proc.processTick() &&
                proc.input.get().getCount() == 1 && proc.progress == 0, proc.output.get());
        // After the outputs are emptied, a single tick should raise progress to 1, and the save
        // and load must keep both it and the input.
        proc.output.put(ItemStack.EMPTY); proc.bonus.put(ItemStack.EMPTY); proc.processTick();
        TileEtherealProcessor ps = (TileEtherealProcessor)BlockEntity.loadStatic(p, proc.getBlockState(),
                proc.saveWithFullMetadata(l.registryAccess()), l.registryAccess());
        check("processor saves progress and inventory", ps.progress == 1 && ps.input.get().is(Items.RAW_IRON), ps.progress);
        for (ItemStack stack : List.of(new ItemStack(Items.COBBLESTONE), new ItemStack(Items.SAND),
                new ItemStack(Items.POTATO), new ItemStack(Ic2Items.get("iron_dust")), new ItemStack(Items.IRON_PICKAXE)))
            check("processor prevents free recycling " + stack.getItem(), proc.forbidden(stack), "excluded");
        // Expects 79 entries in the recipe definitions and 24 crucible recipes under the emt
        // namespace.
        check("all original magic machine recipes registered", EMTRecipes.definitions().getAsJsonArray("recipes").size() == 79
                        && TC4Addons.crucibleRecipes().keySet().stream().filter(k -> k.startsWith("emt:")).count() == 24,
                TC4Addons.crucibleRecipes().size());
        check("EMT research tab and original entries registered", ResearchCategories.getResearch("Compressed Solars") != null
                && ResearchCategories.getResearch("Etheral Processor") != null
                && ResearchCategories.getResearch("Potentia Generator").parentsHidden[0].equals("INFUSION"),
                "research graph");

        // A fake player stands in for a real player at the workbench; its inventory is cleared so
        // leftover items cannot affect the craft.
        FakePlayer actor = FakePlayerFactory.getMinecraft(l);
        actor.getInventory().clearContent();
        BlockPos bench = base.offset(48, 0, 40);
        l.setBlock(bench, TC4Modern.ARCANE_WORKBENCH.get().defaultBlockState(), Block.UPDATE_ALL);
        actor.setPos(bench.getX(), bench.getY() + 1, bench.getZ());
        // Slots 0 to 8 are the crafting grid and slot 9 holds the wand, which has 25 vis of each
        // primal to pay the recipe cost.
        SimpleContainer table = new SimpleContainer(10);
        ItemStack craftWand = EMTRecipes.stack("tc4modern:wand");
        for (Aspect a : Aspect.getPrimalAspects()) WandData.add(craftWand, a, 25, true);
        table.setItem(9, craftWand);
        for (int i = 0; i < 9; i++) table.setItem(i, new ItemStack(Ic2Blocks.SOLAR_PANEL.get()));
        ArcaneWorkbenchMenu menu = new ArcaneWorkbenchMenu(1, actor.getInventory(),
                ContainerLevelAccess.create(l, bench), table);
        // The player has no research yet, so the result slot must stay empty.
        check("real arcane workbench rejects locked EMT research", menu.getSlot(0).getItem().isEmpty(), "locked");
        // Grants the research and marks the table changed so the menu works out the result again.
        ResearchProgress.add(actor.getPersistentData(), "Compressed Solars"); table.setChanged();
        int visBefore = WandData.get(craftWand, Aspect.AIR);
        // Shift-clicking the result slot should craft once, use up the grid and take AIR vis from
        // the wand.
        ItemStack crafted = menu.quickMoveStack(actor, 0);
        check("real TC workbench crafts EMT panel and spends wand vis",
                crafted.is(EMTBlocks.block("compressed_solar").asItem()) && table.getItem(0).isEmpty()
                        && WandData.get(craftWand, Aspect.AIR) < visBefore, crafted);
        // Closes the menu for the fake player.
        menu.removed(actor);

        var crucible = TC4Addons.crucibleRecipes().get("emt:waterSolar");
        // Searches every registered crucible recipe, with only the water-solar research known and
        // exactly that recipe's aspects, so the EMT recipe must be the match.
        var selected = CrucibleRecipe.findMatching(
                new ArrayList<>(TC4Addons.crucibleRecipes().values()), Set.of("Water Infused Solar Panels"),
                crucible.aspects.copy(), new ItemStack(EMTBlocks.block("compressed_solar")));
        check("native TC crucible selects registered EMT conversion", selected == crucible
                && selected.getRecipeOutput().is(EMTBlocks.block("water_solar").asItem()), "crucible");

        // Asks the IC2 macerator for the output of an iron cluster without using up the input, and
        // expects 22 items in the first result stack.
        var out = ic2.api.recipe.Recipes.macerator.getOutputFor(
                EMTRecipes.stack("tc4modern:iron_cluster"), false);
        check("native ore clusters use IC2 macerator", out != null
                && out.items.getFirst().getCount() == 22, out == null ? "missing" : out.items);
        var ore = ic2.api.recipe.Recipes.macerator.getOutputFor(
                EMTRecipes.stack("tc4modern:deepslate_cinnabar_ore"), false);
        check("deepslate cinnabar has EMT crushing chain", ore != null
                && ore.items.getFirst().is(EMTItems.material("crushed_cinnabar"))
                && ore.items.getFirst().getCount() == 2, ore == null ? "missing" : ore.items);
        // IC2 recipe metadata must carry the fluid amount (here 1000) and the centrifuge heat as
        // integer keys.
        var wash = Recipes.oreWashing.getOutputFor(new ItemStack(EMTItems.material("crushed_amber")), false);
        check("ore washing uses modern IC2 fluid metadata", wash != null
                && wash.metadata.getInt("fluid") == 1000 && wash.items.size() == 3,
                wash == null ? "missing" : wash.items);
        var heat = Recipes.centrifuge.getOutputFor(new ItemStack(EMTItems.material("purified_cinnabar")), false);
        check("centrifuge uses modern IC2 heat metadata", heat != null
                && heat.metadata.getInt("heat") == 1000, heat == null ? "missing" : heat.metadata);
        check("rolling thaumium plate API recipe", ic2.api.recipe.Recipes.metalformerRolling.getOutputFor(
                EMTRecipes.stack("tc4modern:thaumium_ingot"), false) != null, "rolling");
    }
}
