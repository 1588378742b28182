/*
 * Tests portable nodes, electric clouds, the One Ring, two mob-drop handlers and the recipe and
 * research registrations in a live ServerLevel, using one fake player. run works in sequence from
 * an anchor position: the node is tested at offset (8,5,52) and the cloud at (12,5,52). Each step
 * adjusts the shared player and world, then reports through check to ServerAudit.check. If node
 * placement fails, run returns early and skips every later step. The helpers item, charged and
 * click build stacks and post right-click events for these steps.
 */
package emt.audit;

import baubles.api.BaublesApi;

import dev.eugheist.tc4modern.TC4Modern;
import dev.eugheist.tc4modern.TaintedContent;
import dev.eugheist.tc4modern.WandData;
import dev.eugheist.tc4modern.api.TC4Addons;

import emt.init.EMTBlocks;
import emt.init.EMTItems;
import emt.init.EMTRecipes;
import emt.tile.TileElectricCloud;
import emt.tile.TilePortableNode;

import ic2.api.item.ElectricItem;

import java.util.ArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.nodes.NodeModifier;
import thaumcraft.api.nodes.NodeType;
import thaumcraft.api.research.ResearchCategories;

public final class NodeCloudAudit
{
    /**
     * Prefixes each name with "node/cloud: " and passes d along as diagnostic detail.
     */
    private static void check(String n, boolean ok, Object d) { ServerAudit.check("node/cloud: " + n, ok, d); }

    public static void run(ServerLevel l, BlockPos at)
    {
        // Resets the shared fake player to survival, vulnerable, not sneaking, with empty
        // inventory, equipment and effects, so state from earlier audits cannot affect these
        // checks.
        var p = FakePlayerFactory.getMinecraft(l); p.setGameMode(GameType.SURVIVAL);
        p.getAbilities().invulnerable = false; p.setShiftKeyDown(false);
        p.getInventory().clearContent();
        for (var slot : EquipmentSlot.values()) p.setItemSlot(slot, ItemStack.EMPTY);
        p.removeAllEffects();

        var pos = at.offset(8, 5, 52);
        // Stone below gives the node item a surface to be placed on, and air at pos keeps the
        // target cell empty.
        l.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        l.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        p.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() - 2);
        ItemStack node = item("emt:portable_node"); p.setItemInHand(InteractionHand.MAIN_HAND, node);
        // The hit point is the top centre of the stone with face UP, so a normal block-item
        // placement lands at pos.
        var place = node.useOn(new UseOnContext(p, InteractionHand.MAIN_HAND,
            new BlockHitResult(Vec3.atCenterOf(pos.below()).add(0, 0.5, 0), Direction.UP, pos.below(), false)));
        var te = l.getBlockEntity(pos);
        // In survival node.isEmpty() shows the single item was consumed by the placement.
        check("real block-item placement generates a native portable node",
            place.consumesAction() && te instanceof TilePortableNode && node.isEmpty(), te);
        // Every later node step needs the tile, so the method returns here without it.
        if (!(te instanceof TilePortableNode nodeTile)) return;
        check("native biome/environment generator fills real node aspects",
            nodeTile.reservoir.aspectsBase.visSize() > 0 && nodeTile.reservoir.aspects.visSize() > 0,
            nodeTile.reservoir.aspectsBase);
        check("portable node is always fading and unstable",
            nodeTile.nodeType == NodeType.UNSTABLE && nodeTile.reservoir.modifier == NodeModifier.FADING, "nature");
        var state = l.getBlockState(pos);
        check("portable node has native8light/unbreakable/no collision",
            state.getLightEmission(l, pos) == 8 && state.getDestroySpeed(l, pos) < 0
                && state.getCollisionShape(l, pos).isEmpty(), "properties");
        check("portable node has no mining/silk drops and rejects entities",
            Block.getDrops(state, l, pos, nodeTile, p, new ItemStack(net.minecraft.world.item.Items.DIAMOND_PICKAXE)).isEmpty()
                && !state.getBlock().canEntityDestroy(state, l, pos, p), "protected");
        // A power-2 explosion at the node's centre with block interaction; the block must still be
        // there afterwards.
        l.explode(null, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 2F, Level.ExplosionInteraction.BLOCK);
        check("portable node survives actual explosion", l.getBlockState(pos).is(EMTBlocks.PORTABLE_NODE.get()), "blast");
        // Round-trips the tile through its full saved tag. The base aspect vis totals are
        // compared, and the saved id is reported as detail.
        var save = nodeTile.saveWithFullMetadata(l.registryAccess());
        var reloaded = BlockEntity.loadStatic(pos, state, save, l.registryAccess());
        check("registered addon node type and aspects survive real block entity reload",
            reloaded instanceof TilePortableNode loaded
                && reloaded.getType() == EMTBlocks.PORTABLE_NODE_ENTITY.get()
                && loaded.reservoir.aspectsBase.visSize() == nodeTile.reservoir.aspectsBase.visSize(),
            save.getString("id"));
        // Forces a normal, bright nature and runs one tick; the check expects the tick to restore
        // UNSTABLE and FADING.
        nodeTile.nodeType = NodeType.NORMAL;
        nodeTile.reservoir.modifier = NodeModifier.BRIGHT;
        TilePortableNode.tick(l, pos, state, nodeTile);
        check("native stabilizer/effect mutations cannot normalize portable nature",
            nodeTile.nodeType == NodeType.UNSTABLE && nodeTile.reservoir.modifier == NodeModifier.FADING, "forced nature");

        var wand = item("tc4modern:wand"); p.setItemInHand(InteractionHand.MAIN_HAND, wand);
        // Puts the player's eyes at node height three blocks north. Yaw 0 faces south (+Z), so the
        // player looks straight at the node.
        p.setPos(pos.getX() + 0.5, pos.getY() + 0.5 - p.getEyeHeight(), pos.getZ() - 3); p.setYRot(0); p.setXRot(0);
        // onUseTick is called once with the full 72000 remaining ticks instead of waiting for real
        // ticks.
        wand.use(l, p, InteractionHand.MAIN_HAND); wand.getItem().onUseTick(l, p, wand, 72000);
        check("real native wand drains portable node vis",
            p.isUsingItem() && Aspect.getPrimalAspects().stream().anyMatch(a -> WandData.get(wand, a) > 0),
            Aspect.getPrimalAspects().stream().map(a -> a.getTag() + "=" + WandData.get(wand, a)).toList());
        p.stopUsingItem();
        // Sneaking with a held stone must not remove the node. The second click below, with an
        // empty hand, must remove it and leave no ItemEntity in its cell.
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.STONE));
        p.setShiftKeyDown(true);
        state.useWithoutItem(l, p, new BlockHitResult(Vec3.atCenterOf(pos), Direction.NORTH, pos, false));
        check("holding an item prevents accidental node disposal",
            l.getBlockState(pos).is(EMTBlocks.PORTABLE_NODE.get()), "held item");
        p.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        state.useWithoutItem(l, p, new BlockHitResult(Vec3.atCenterOf(pos), Direction.NORTH, pos, false));
        check("native shift-empty-hand interaction disposes node without drops",
            l.isEmptyBlock(pos) && l.getEntitiesOfClass(ItemEntity.class, new AABB(pos)).isEmpty(), "disposed");
        // Sneaking is cleared so the later block clicks count as plain right-clicks.
        p.setShiftKeyDown(false);

        var cloudAt = at.offset(12, 5, 52);
        p.setPos(cloudAt.getX() + 0.5, cloudAt.getY(), cloudAt.getZ() - 2);
        l.setBlock(cloudAt, TC4Modern.NITOR_BLOCK.get().defaultBlockState(), Block.UPDATE_ALL);
        // The battery's charge must stay exactly 1000 and the nitor must stay in place, so no
        // partial transfer is allowed.
        ItemStack weak = charged("ic2:re_battery", 1000); p.setItemInHand(InteractionHand.MAIN_HAND, weak);
        click(p, cloudAt, false);
        check("low-transfer battery cannot electrify nitor or lose partial EU",
            l.getBlockState(cloudAt).is(TC4Modern.NITOR_BLOCK.get()) && ElectricItem.manager.getCharge(weak) == 1000, "transfer100");
        // 255 EU is one short of the 256 the cloud costs later, so nothing may be taken.
        ItemStack undercharged = charged("ic2:advanced_re_battery", 255);
        p.setItemInHand(InteractionHand.MAIN_HAND, undercharged); click(p, cloudAt, false);
        check("undercharged advanced battery loses no partial EU",
            l.getBlockState(cloudAt).is(TC4Modern.NITOR_BLOCK.get()) && ElectricItem.manager.getCharge(undercharged) == 255, "atomic");
        ItemStack drill = charged("emt:thaumium_drill", 1000); p.setItemInHand(InteractionHand.MAIN_HAND, drill);
        click(p, cloudAt, false);
        check("non-provider electric tool cannot generate cloud",
            l.getBlockState(cloudAt).is(TC4Modern.NITOR_BLOCK.get()) && ElectricItem.manager.getCharge(drill) == 1000, "external discharge");
        ItemStack battery = charged("ic2:advanced_re_battery", 1000); p.setItemInHand(InteractionHand.MAIN_HAND, battery);
        // Posting the event already canceled must leave both the nitor and the battery unchanged.
        click(p, cloudAt, true);
        check("canceled native interaction preserves nitor and battery",
            l.getBlockState(cloudAt).is(TC4Modern.NITOR_BLOCK.get()) && ElectricItem.manager.getCharge(battery) == 1000, "protection");
        // The same uncanceled click must be canceled by the handler and turn the nitor into a
        // cloud. The battery charge goes from 1000 to 744, i.e. 1000 - 256.
        var generate = click(p, cloudAt, false);
        check("native advanced battery interaction creates cloud for256EU",
            generate.isCanceled() && l.getBlockState(cloudAt).is(EMTBlocks.ELECTRIC_CLOUD.get()) && ElectricItem.manager.getCharge(battery) == 744,
            ElectricItem.manager.getCharge(battery));
        var cloud = l.getBlockState(cloudAt);
        check("cloud retains light15/no collision/is not air", cloud.getLightEmission(l, cloudAt) == 15
            && cloud.getCollisionShape(l, cloudAt).isEmpty() && !cloud.isAir()
            && l.getBlockEntity(cloudAt) instanceof TileElectricCloud, "cloud properties");
        // Breaking the cloud with an iron pickaxe must yield the cloud block's own item.
        check("electric cloud drops its actual item", Block.getDrops(cloud, l, cloudAt, l.getBlockEntity(cloudAt), p,
            new ItemStack(Items.IRON_PICKAXE)).stream().anyMatch(s -> s.is(EMTBlocks.ELECTRIC_CLOUD.get().asItem())), "drop");

        // Puts the ring in bauble slot 1 and resets invulnerable to false, so targeting is tested
        // while the player can be hurt.
        var baubles = BaublesApi.getBaubles(p); baubles.setItem(1, item("emt:one_ring")); p.getAbilities().invulnerable = false;
        // setTarget on a fresh zombie; the target event is expected to clear it, leaving
        // getTarget() null.
        var zombie = new Zombie(l); zombie.setTarget(p);
        check("native mob target event rejects One Ring wearer even during curse vulnerability",
            zombie.getTarget() == null, "pacified");
        baubles.setItem(1, ItemStack.EMPTY); zombie.setTarget(p);
        check("removing One Ring restores normal mob targeting", zombie.getTarget() == p, "normal target");
        p.removeAllEffects();

        // The creeper is charged by thunderHit, then a drops event with an empty list is posted
        // directly. Exactly one lightning_summoner must be added.
        var creeper = new Creeper(EntityType.CREEPER, l); creeper.setPos(p.position());
        creeper.thunderHit(l, new LightningBolt(EntityType.LIGHTNING_BOLT, l));
        ArrayList<ItemEntity> drops = new ArrayList<>();
        NeoForge.EVENT_BUS.post(new LivingDropsEvent(creeper, creeper.damageSources().generic(), drops, true));
        check("charged creeper death drops original lightning summoner",
            drops.stream().anyMatch(d -> d.getItem().is(EMTItems.material("lightning_summoner")) && d.getItem().getCount() == 1), "charged drop");
        var chicken = TaintedContent.TYPES.get("chicken").get().create(l); long seed = 0;
        // find a seed whose first roll gives the two-feather drop
        while (seed < 100) { chicken.getRandom().setSeed(seed); if (chicken.getRandom().nextInt(3) == 2) break; seed++; }
        // Reseeds because the search loop used up the first roll. If no seed below 100 matched,
        // seed stays at 100, and the detail string records which seed was used.
        chicken.getRandom().setSeed(seed); drops.clear();
        NeoForge.EVENT_BUS.post(new LivingDropsEvent(chicken, chicken.damageSources().generic(), drops, true));
        check("native tainted chicken drop event adds original0-2feathers",
            drops.stream().anyMatch(d -> d.getItem().is(EMTItems.material("tainted_feather")) && d.getItem().getCount() == 2), "seed" + seed);

        // Checks the crucible recipe key and that the Electric Cloud research has exactly two
        // pages.
        check("portable node crucible and two cloud text pages registered",
            TC4Addons.crucibleRecipes().containsKey("emt:portableNode")
                && ResearchCategories.getResearch("Electric Cloud").getPages().length == 2, "research/recipe");
        p.getInventory().clearContent();
    }

    private static ItemStack item(String id) { return EMTRecipes.stack(id); }

    /**
     * Charges the new stack up to eu at tier 10, ignoring the transfer limit and not simulating.
     * The returned stack holds at most eu.
     */
    private static ItemStack charged(String id, double eu)
    {
        ItemStack s = item(id); ElectricItem.manager.charge(s, eu, 10, true, false); return s;
    }

    /**
     * Targets the top face at pos's centre and can pre-cancel the event. It returns the event so
     * callers can read isCanceled after the handlers have run.
     */
    private static PlayerInteractEvent.RightClickBlock click(Player p, BlockPos pos, boolean canceled)
    {
        var hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        var e = new PlayerInteractEvent.RightClickBlock(p, InteractionHand.MAIN_HAND, pos, hit);
        e.setCanceled(canceled); NeoForge.EVENT_BUS.post(e); return e;
    }
}
