/*
 * Runs an in-world self-test of the EMT electric tools and their Thaumcraft hooks on a live server
 * level, reporting each result through ServerAudit.check with a "tool: " prefix. run forces chunks
 * around a test area 64 blocks east and south of the origin and uses one survival fake player for
 * all the work. It then drives the real game paths (gameMode.destroyBlock, useOn, entity
 * interaction, research-table creation, infusion output, arcane bore mining) and compares block
 * states and exact EU balances with expected numbers. Each scenario rebuilds its own blocks and
 * takes a fresh charged stack. The order still matters, because the player's sneak state, held
 * item and some stacks carry over between steps.
 */
package emt.audit;

import dev.eugheist.tc4modern.ArcaneBore;
import dev.eugheist.tc4modern.ResearchTableEntity;
import dev.eugheist.tc4modern.ScribingToolsItem;
import dev.eugheist.tc4modern.TC4Modern;
import dev.eugheist.tc4modern.api.TC4Addons;

import emt.init.EMTItems;
import emt.init.EMTRecipes;
import emt.item.tool.EMTElectricTool;
import emt.util.EMTConfig;

import ic2.api.item.ElectricItem;
import ic2.core.item.tool.ItemElectricTool;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.event.level.BlockEvent;

/** Native verification for every electric tool and EMT TC integration. */
public final class ToolAudit {
    /**
     * Every result is prefixed with "tool: " so these checks stay grouped in the ServerAudit
     * output; value is the observed reading shown beside the pass or fail.
     */
    private static void check(String name, boolean ok, Object value) { ServerAudit.check("tool: " + name, ok, value); }
    /**
     * Builds the "emt:" item and charges it with tier Integer.MAX_VALUE, ignoring the transfer
     * limit and not simulating, so any tool can be filled to the requested EU in one call.
     */
    private static ItemStack charged(String id, double eu) { var s = EMTRecipes.stack("emt:" + id); ElectricItem.manager.charge(s, eu, Integer.MAX_VALUE, true, false); return s; }
    private static UseOnContext context(Player p, BlockPos at) { return new UseOnContext(p, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(at), Direction.UP, at, false)); }
    /**
     * Counts the empty blocks in the 3x3 horizontal layer centred on p at p's own height, so the
     * result is 0 to 9 and 9 means the whole plane was cleared.
     */
    private static int air(Level l, BlockPos p) { int c = 0; for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) if (l.isEmptyBlock(p.offset(x, 0, z))) c++; return c; }
    /**
     * Fills the same 3x3 layer that air counts with stone, giving each area-mining check a known
     * starting state.
     */
    private static void plane(Level l, BlockPos p) { for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) l.setBlock(p.offset(x, 0, z), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL); }

    /**
     * Any exception is recorded as a failed check and then rethrown wrapped, so a crash halfway
     * through still shows up in the audit output.
     */
    public static void run(ServerLevel level, BlockPos origin) {
        try {
            BlockPos area = origin.offset(64, 0, 64);
            // Forces a 4x4 block of chunks, from one chunk west and north of the area's chunk to
            // two chunks east and south, so every setBlock and break below lands in a loaded
            // chunk.
            for (int x = -1; x <= 2; x++) for (int z = -1; z <= 2; z++) level.setChunkForced((area.getX() >> 4) + x, (area.getZ() >> 4) + z, true);
            // Survival mode makes the tools pay EU and obey break rules. The inventory is cleared
            // so the torch check only sees the torches added later.
            var player = FakePlayerFactory.getMinecraft(level); player.setGameMode(GameType.SURVIVAL); player.getInventory().clearContent(); player.setShiftKeyDown(false);
            // Only entries whose item is an EMTElectricTool are checked, so other entries in TOOLS
            // are skipped without a failure.
            for (var entry : EMTItems.TOOLS.entrySet()) if (entry.getValue().get() instanceof EMTElectricTool tool) {
                var s = new ItemStack(tool);
                // A stack with no charge must mine stone at speed 1. The reading shows the charge
                // to explain a failure.
                check(entry.getKey() + " empty speed", tool.getDestroySpeed(s, Blocks.STONE.defaultBlockState()) == 1F, ElectricItem.manager.getCharge(s));
                // 1000 EU is enough to switch on the charged speed, and the next check requires
                // that exactly 1000 stays stored after the speed query.
                ElectricItem.manager.charge(s, 1000, Integer.MAX_VALUE, true, false);
                // Tools whose kind ordinal is 2, 3 or 4 are tested against an oak log, and every
                // other kind against stone.
                var good = tool.kind.ordinal() >= 2 && tool.kind.ordinal() < 5 ? Blocks.OAK_LOG.defaultBlockState() : Blocks.STONE.defaultBlockState();
                // Querying destroy speed must not spend EU, so the charge is still exactly 1000
                // afterwards.
                check(entry.getKey() + " charged speed and shared EU", tool.getDestroySpeed(s, good) == tool.efficiencyOnProperMaterial && ElectricItem.manager.getCharge(s) == 1000, tool.getDestroySpeed(s, good));
                // ROCKBREAKER_DRILL and STREAM_CHAINSAW must report tier 3 and every other
                // electric tool tier 2. All of them need at least 20000 EU of capacity.
                check(entry.getKey() + " tier and capacity", tool.tier == (tool.kind == EMTElectricTool.Kind.ROCKBREAKER_DRILL || tool.kind == EMTElectricTool.Kind.STREAM_CHAINSAW ? 3 : 2) && tool.getMaxCharge(s) >= 20000, tool.getMaxCharge(s));
            }

            // Native gameMode.destroyBlock area mining and exact EU accounting.
            var drill = charged("rockbreaker_drill", 900000); player.setItemInHand(InteractionHand.MAIN_HAND, drill); BlockPos at = area; plane(level, at); player.setPos(at.getX()+0.5, at.getY()+2, at.getZ()+0.5); player.setYRot(0); player.setXRot(90);
            // The player stands two blocks above, looking straight down. One destroyBlock must
            // clear all nine stones and cost 9 × 350 = 3150 EU, so 900000 drops to 896850.
            player.gameMode.destroyBlock(at); check("real native 3x3 break pays9 operations", air(level, at) == 9 && ElectricItem.manager.getCharge(drill) == 896850, air(level, at) + " / " + ElectricItem.manager.getCharge(drill));

            // Reuses the partly drained drill. Sneaking is turned on before the break, and the
            // charge just before the break is the baseline.
            at = area.east(5); plane(level, at); player.setPos(at.getX()+0.5, at.getY()+2, at.getZ()+0.5); player.setShiftKeyDown(true); var beforeSneak = ElectricItem.manager.getCharge(drill); player.gameMode.destroyBlock(at);
            // With sneak, only the centre block may go, for a single 350 EU operation. Sneak is
            // turned off again so later breaks use area mode.
            check("sneak limits rockbreaker to one block", air(level, at) == 1 && ElectricItem.manager.getCharge(drill) == beforeSneak - 350, air(level, at)); player.setShiftKeyDown(false);
            // A fresh drill with only 700 EU can pay for two 350 EU operations.
            at = area.east(10); plane(level, at); drill = charged("rockbreaker_drill", 700); player.setItemInHand(InteractionHand.MAIN_HAND, drill); player.setPos(at.getX()+0.5, at.getY()+2, at.getZ()+0.5); player.gameMode.destroyBlock(at);
            // Expects exactly two cleared blocks and a charge of 0, so the area break stops once
            // the drill cannot pay instead of taking blocks for free.
            check("3x3 stops when EU runs out", air(level, at) == 2 && ElectricItem.manager.getCharge(drill) == 0, air(level, at));

            // The protected block is the east neighbour of the centre, inside the 3x3 plane.
            at = area.east(15); plane(level, at); var protectedBlock = at.east(); drill = charged("rockbreaker_drill", 900000); player.setItemInHand(InteractionHand.MAIN_HAND, drill); player.setPos(at.getX()+0.5, at.getY()+2, at.getZ()+0.5);
            // The listener cancels the break event only for that block. It is unregistered in
            // finally so it cannot cancel breaks in later checks if destroyBlock throws.
            java.util.function.Consumer<BlockEvent.BreakEvent> deny = event -> { if (event.getPos().equals(protectedBlock)) event.setCanceled(true); }; NeoForge.EVENT_BUS.addListener(deny); try { player.gameMode.destroyBlock(at); } finally { NeoForge.EVENT_BUS.unregister(deny); }
            // The denied block must stay stone and the other eight must clear, costing 8 × 350 =
            // 2800 EU (900000 to 897200), so a cancelled block costs nothing.
            check("AoE respects real protection event and only pays successful blocks", level.getBlockState(protectedBlock).is(Blocks.STONE) && air(level, at) == 8 && ElectricItem.manager.getCharge(drill) == 897200, air(level, at));

            // Builds a bare column of seven oak logs from tree up to tree.above(6).
            BlockPos tree = area.south(6); for (int y = 0; y < 7; y++) level.setBlock(tree.above(y), Blocks.OAK_LOG.defaultBlockState(), Block.UPDATE_ALL);
            var saw = charged("stream_chainsaw", 900000); player.setItemInHand(InteractionHand.MAIN_HAND, saw); player.gameMode.destroyBlock(tree);
            // Breaking the base must remove only the top log at tree.above(6) and leave the base
            // in place, for 400 EU (900000 to 899600).
            check("native stream saw takes furthest log once", level.isEmptyBlock(tree.above(6)) && level.getBlockState(tree).is(Blocks.OAK_LOG) && ElectricItem.manager.getCharge(saw) == 899600, ElectricItem.manager.getCharge(saw));
            // A saw with zero charge breaks the same base again. The log at tree.above(5), now the
            // top, must survive.
            player.setItemInHand(InteractionHand.MAIN_HAND, charged("stream_chainsaw", 0)); player.gameMode.destroyBlock(tree);
            check("empty stream saw cannot fell for free", level.getBlockState(tree.above(5)).is(Blocks.OAK_LOG), "no EU");

            // A fresh sheep and a diamond chainsaw holding 1000 EU test entity shearing.
            var sheep = EntityType.SHEEP.create(level); sheep.moveTo(Vec3.atCenterOf(area.south(10))); level.addFreshEntity(sheep); saw = charged("diamond_chainsaw", 1000); player.setItemInHand(InteractionHand.MAIN_HAND, saw);
            // One interaction must shear the sheep and cost 200 EU, leaving 800.
            saw.interactLivingEntity(player, sheep, InteractionHand.MAIN_HAND); check("chainsaw shears sheep for original EU cost", sheep.isSheared() && ElectricItem.manager.getCharge(saw) == 800, ElectricItem.manager.getCharge(saw));
            // The sheep is reset and the boolean "disableShear" is set in the stack's custom data.
            // A second interaction must neither shear nor spend EU, so the charge stays at 800.
            sheep.setSheared(false); CustomData.update(DataComponents.CUSTOM_DATA, saw, tag -> tag.putBoolean("disableShear", true)); saw.interactLivingEntity(player, sheep, InteractionHand.MAIN_HAND); check("shearing mode disables entity shearing", !sheep.isSheared() && ElectricItem.manager.getCharge(saw) == 800, "disabled");

            // Stone with air above is the placement target. Four torches go in inventory slot 1 so
            // the count can be checked after use.
            BlockPos torchAt = area.south(15); level.setBlock(torchAt, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL); level.setBlock(torchAt.above(), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL); player.getInventory().setItem(1, new ItemStack(Items.TORCH, 4));
            // The hit is on the top face of the stone, so the torch goes in the block above. Slot
            // 1 must fall from 4 to 3 while the omnitool's 1000 EU stays untouched.
            player.setItemInHand(InteractionHand.MAIN_HAND, charged("iron_omnitool", 1000)); player.getMainHandItem().useOn(context(player, torchAt)); check("omnitool places actual inventory torch", level.getBlockState(torchAt.above()).is(Blocks.TORCH) && player.getInventory().getItem(1).getCount() == 3 && ElectricItem.manager.getCharge(player.getMainHandItem()) == 1000, "torch placed");

            // Lays a 3x3 dirt plane and clears the layer above it, so every block can be tilled.
            BlockPos hoeAt = area.east(22); for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) { level.setBlock(hoeAt.offset(x, 0, z), Blocks.DIRT.defaultBlockState(), Block.UPDATE_ALL); level.setBlock(hoeAt.offset(x, 1, z), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL); }
            // A single useOn on the centre is expected to till the whole 3x3. The loop ANDs all
            // nine results, so any block left as dirt fails the check.
            var hoe = charged("electric_hoe_growth", 1000); player.setItemInHand(InteractionHand.MAIN_HAND, hoe); hoe.useOn(context(player, hoeAt)); boolean tilled = true; for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) tilled &= level.getBlockState(hoeAt.offset(x, 0, z)).is(Blocks.FARMLAND);
            // Nine tilled blocks at 25 EU each give 225, leaving 775. Wheat is then placed on the
            // centre farmland, and using the hoe on it must raise the crop age above 0 for exactly
            // 250 EU.
            check("growth hoe tills nine blocks for225EU", tilled && ElectricItem.manager.getCharge(hoe) == 775, ElectricItem.manager.getCharge(hoe)); level.setBlock(hoeAt.above(), Blocks.WHEAT.defaultBlockState(), Block.UPDATE_ALL); var beforeBone = ElectricItem.manager.getCharge(hoe); hoe.useOn(context(player, hoeAt.above())); check("growth hoe uses native bonemeal for250EU", level.getBlockState(hoeAt.above()).getValue(CropBlock.AGE) > 0 && ElectricItem.manager.getCharge(hoe) == beforeBone - 250, level.getBlockState(hoeAt.above()));
            // The protection scenarios run 28 blocks east so they do not overlap the tilled plane.
            hoeProtection(level, area.east(28), player);

            // With the full 400 EU charge the item shows damage 0 and reports ink, so damage
            // tracks missing charge.
            var scribingTools = charged("electric_scribing_tools", 400); check("electric scribing tools full ink mirrors EU", ScribingToolsItem.hasInk(scribingTools) && scribingTools.getDamageValue() == 0, scribingTools.getDamageValue());
            // Raising damage by one here stands in for the research code spending one unit of ink.
            scribingTools.setDamageValue(scribingTools.getDamageValue() + 1);
            // One damage point must map to one EU, so 400 becomes 399.
            check("native research ink consumption spends one EU", ElectricItem.manager.getCharge(scribingTools) == 399 && scribingTools.getDamageValue() == 1, ElectricItem.manager.getCharge(scribingTools));
            // Damage 400 means zero charge. The stack must remain non-empty with no ink, so it can
            // be recharged instead of breaking.
            scribingTools.setDamageValue(400); check("empty electric ink is retained for recharge", !ScribingToolsItem.hasInk(scribingTools) && !scribingTools.isEmpty() && ElectricItem.manager.getCharge(scribingTools) == 0, "empty not broken");
            // Charging 5 EU at tier 1 while honouring the transfer limit must give 5 EU and damage
            // 395, keeping damage = 400 − charge.
            ElectricItem.manager.charge(scribingTools, 5, 1, false, false); check("IC2 recharges electric ink at original transfer rate", ScribingToolsItem.hasInk(scribingTools) && ElectricItem.manager.getCharge(scribingTools) == 5 && scribingTools.getDamageValue() == 395, scribingTools.getDamageValue());
            // Two table blocks side by side form the setup the scribing tools act on, and the
            // item's onItemUseFirst is called on the first one.
            BlockPos tableAt = area.south(20); level.setBlock(tableAt, TC4Modern.TABLE.get().defaultBlockState(), Block.UPDATE_ALL); level.setBlock(tableAt.east(), TC4Modern.TABLE.get().defaultBlockState(), Block.UPDATE_ALL); player.setItemInHand(InteractionHand.MAIN_HAND,scribingTools); scribingTools.getItem().onItemUseFirst(scribingTools, context(player, tableAt));
            // Passes only if a ResearchTableEntity now sits at tableAt and holds the scribing
            // tools in slot 0 with ink and the same 5 EU.
            check("electric ink creates a real research table with charge preserved", level.getBlockEntity(tableAt) instanceof ResearchTableEntity table && ScribingToolsItem.hasInk(table.inventory.getItem(0)) && ElectricItem.manager.getCharge(table.inventory.getItem(0)) == 5, "table created");

            // Looks up the infusion recipe keyed "emt:thaumiumDrill" (orElseThrow fails the audit
            // if it is absent) and feeds it an IC2 diamond drill. The output must be the thaumium
            // drill holding 10 EU.
            var recipe = TC4Addons.infusionRecipes().stream().filter(r -> r.key().equals("emt:thaumiumDrill")).findFirst().orElseThrow(); var crafted = recipe.outputStack(new ItemStack(Ic2Items.DIAMOND_DRILL.get())); check("native TC infusion preserves configured charged result", crafted.is(EMTItems.TOOLS.get("thaumium_drill").get()) && ElectricItem.manager.getCharge(crafted) == 10, ElectricItem.manager.getCharge(crafted));
            // The bore scenario runs last, 28 blocks south, reusing the same fake player.
            bore(level, area.south(28), player);
        } catch (Exception error) { check("audit exception", false, error.toString()); throw new RuntimeException(error); }
    }

    /**
     * Checks two kinds of protection for the growth hoe: the world border and a cancelled
     * tool-modification event. The level's border is changed for the first part and restored in
     * finally.
     */
    private static void hoeProtection(ServerLevel level, BlockPos at, FakePlayer player) {
        var border = level.getWorldBorder();
        // The border's centre, size and lerp target are saved so the finally block can put them
        // back.
        double ox = border.getCenterX(), oz = border.getCenterZ(), size = border.getSize(), target = border.getLerpTarget();
        long remainingTime = border.getLerpRemainingTime();
        var hoe = charged("electric_hoe_growth", 1000); player.setItemInHand(InteractionHand.MAIN_HAND, hoe);
        // Resets a 3x3 dirt plane with air above so every block could be tilled if allowed.
        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) { level.setBlock(at.offset(x, 0, z), Blocks.DIRT.defaultBlockState(), Block.UPDATE_ALL); level.setBlock(at.offset(x, 1, z), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL); }
        try {
            // Centre x = at.x + 32 with size 64 puts the west edge exactly at at.x. So at is
            // inside the border and at.west() is outside, which boundaryProtected confirms through
            // mayInteract.
            border.setCenter(at.getX() + 32, at.getZ() + 0.5); border.setSize(64); boolean boundaryProtected = level.mayInteract(player, at) && !level.mayInteract(player, at.west());
            hoe.useOn(context(player, at)); boolean outsideUntouched = true; int allowedTilled = 0;
            // The x = −1 column lies outside the border and must stay dirt. Farmland is counted
            // across all nine blocks.
            for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) { var state = level.getBlockState(at.offset(x, 0, z)); if (x < 0) outsideUntouched &= state.is(Blocks.DIRT); if (state.is(Blocks.FARMLAND)) allowedTilled++; }
            // Six allowed blocks at 25 EU each cost 150, so 1000 drops to 850. Blocks outside the
            // border must not be charged.
            check("growth hoe respects adjacent world protection and pays only six allowed blocks", boundaryProtected && outsideUntouched && allowedTilled == 6 && ElectricItem.manager.getCharge(hoe) == 850,
                    allowedTilled + " / " + ElectricItem.manager.getCharge(hoe));
        } finally {
            // If the border was shrinking or growing, the lerp resumes from the saved size to its
            // target over the remaining time. Otherwise the saved size is set directly.
            border.setCenter(ox, oz); if (remainingTime > 0) border.lerpSizeBetween(size, target, remainingTime); else border.setSize(size);
        }

        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) level.setBlock(at.offset(x, 0, z), Blocks.DIRT.defaultBlockState(), Block.UPDATE_ALL);
        var denied = at.east();
        // The listener cancels the tool-modification event only for the east neighbour of the
        // centre.
        java.util.function.Consumer<BlockEvent.BlockToolModificationEvent> cancel = event -> { if (event.getPos().equals(denied)) event.setCanceled(true); }; NeoForge.EVENT_BUS.addListener(cancel);
        // The charge is read before use for the cost check. The listener is removed in finally so
        // it cannot affect later events.
        var before = ElectricItem.manager.getCharge(hoe); try { hoe.useOn(context(player, at)); } finally { NeoForge.EVENT_BUS.unregister(cancel); }
        int tilledCount = 0; for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) if (level.getBlockState(at.offset(x, 0, z)).is(Blocks.FARMLAND)) tilledCount++;
        // The denied block must stay dirt while eight are tilled, costing 8 × 25 = 200 EU.
        check("growth hoe respects real tool-modification protection without spending denied EU", level.getBlockState(denied).is(Blocks.DIRT) && tilledCount == 8 && ElectricItem.manager.getCharge(hoe) == before - 200, tilledCount + " / " + ElectricItem.manager.getCharge(hoe));
    }

    /**
     * Writes a field declared directly on the target's runtime class by reflection.
     * getDeclaredField does not search superclasses.
     */
    private static void field(Object target, String name, Object value) throws Exception { var field = target.getClass().getDeclaredField(name); field.setAccessible(true); field.set(target, value); }
    /**
     * Calls a no-argument method declared on the target's runtime class by reflection and returns
     * its result. The bore checks use it to call mine and validItems directly instead of waiting
     * for ticks.
     */
    private static Object method(Object target, String name) throws Exception { var method = target.getClass().getDeclaredMethod(name); method.setAccessible(true); return method.invoke(target); }

    private static void bore(ServerLevel level, BlockPos at, FakePlayer player) throws Exception {
        // The bore block sits on its base block, and the block entity at the bore position is cast
        // so its slots and private fields can be driven.
        level.setBlock(at.below(), ArcaneBore.BASE.get().defaultBlockState(), Block.UPDATE_ALL); level.setBlock(at, ArcaneBore.BORE.get().defaultBlockState(), Block.UPDATE_ALL); var entity = (ArcaneBore.BoreEntity) level.getBlockEntity(at);
        // An excavation focus goes in slot 0. The fake player and a dig target four blocks above
        // are injected into the private fields fake and dig, so mine acts on a known block.
        entity.setItem(0, EMTRecipes.stack("tc4modern:focus_excavation")); var target = at.above(4); field(entity, "fake", player); field(entity, "dig", target);
        // Slot 1 must accept the charged EMT drill, and validItems must report the bore ready.
        var drill = charged("thaumium_drill", 1000); entity.setItem(1, drill); check("real TC bore accepts charged EMT drill", entity.canPlaceItem(1, drill) && (boolean) method(entity, "validItems"), "accepted");
        // One mine call must clear the target stone and cost 250 EU of charge (1000 to 750)
        // instead of durability.
        level.setBlock(target, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL); method(entity, "mine"); check("real TC bore mines and pays EMT EU instead of durability", level.isEmptyBlock(target) && ElectricItem.manager.getCharge(drill) == 750, ElectricItem.manager.getCharge(drill));
        // The config value is saved so the finally block can restore it whatever the check does.
        boolean originalConfig = EMTConfig.TOOLS_IN_BORE.get();
        try {
            // With TOOLS_IN_BORE on, mining one block must cost only 1 EU, so 750 becomes 749.
            EMTConfig.TOOLS_IN_BORE.set(true); level.setBlock(target, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL); method(entity, "mine"); check("original toolsInBore config uses one EU per block", level.isEmptyBlock(target) && ElectricItem.manager.getCharge(drill) == 749, ElectricItem.manager.getCharge(drill));
        } finally { EMTConfig.TOOLS_IN_BORE.set(originalConfig); }
        // With a zero-charge drill the bore must leave the stone and validItems must turn false.
        drill = charged("thaumium_drill", 0); entity.setItem(1, drill); level.setBlock(target, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL); method(entity, "mine"); check("empty electric bore tool preserves target", level.getBlockState(target).is(Blocks.STONE) && !(boolean) method(entity, "validItems"), "stopped");
        // The target is still the stone the empty drill left. An IC2 diamond drill charged with
        // 1000 EU at tier 3 must clear it, paying exactly its own operationEnergyCost.
        var ic2Drill = new ItemStack(Ic2Items.DIAMOND_DRILL.get()); ElectricItem.manager.charge(ic2Drill, 1000, 3, true, false); entity.setItem(1, ic2Drill); method(entity, "mine"); check("TC bore also supports native IC2 drills", level.isEmptyBlock(target) && ElectricItem.manager.getCharge(ic2Drill) == 1000 - ((ItemElectricTool) ic2Drill.getItem()).operationEnergyCost, ElectricItem.manager.getCharge(ic2Drill));
        // Ordinary pickaxes still pay with durability (negative control).
        var diamondPickaxe = new ItemStack(Items.DIAMOND_PICKAXE); entity.setItem(1, diamondPickaxe); level.setBlock(target, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL); method(entity, "mine"); check("ordinary bore pickaxes retain original durability payment", level.isEmptyBlock(target) && diamondPickaxe.getDamageValue() == 1, diamondPickaxe.getDamageValue());
    }
}
