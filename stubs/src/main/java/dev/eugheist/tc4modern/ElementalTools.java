// Stand-in for tc4modern's elemental tool helpers, not its code: harvesting a block for a player, finding the far end of a connected block run, and the bubble effect payload.
package dev.eugheist.tc4modern;

import dev.eugheist.tc4modern.api.TC4Addons;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.registries.DeferredItem;

@EventBusSubscriber(modid = TC4Modern.MODID)
public final class ElementalTools {
    /** The pickaxe that refines the ores it mines into native clusters. */
    public static final DeferredItem<PickaxeItem> PICKAXE = TC4Modern.ITEMS.register("elemental_pickaxe", () -> new PickaxeItem(Tiers.DIAMOND, new Item.Properties()));
    /** How many connected blocks furthest looks through at most. */
    private static final int REACH = 1024;

    /**
     * Breaks the block as the player would, with its drops (none in creative), unless it is air or unbreakable or a
     * BreakEvent listener forbids it; the item's own break hooks are not asked. fx names the client effect, which the host does not draw.
     */
    public static boolean harvest(ServerPlayer player, BlockPos pos, int fx) {
        Level level = player.level();
        BlockState state = level.getBlockState(pos);
        if (state.isAir() || state.getDestroySpeed(level, pos) < 0) return false;
        if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) return false;
        BlockEntity entity = level.getBlockEntity(pos);
        if (!level.removeBlock(pos, false)) return false;
        if (!player.isCreative()) Block.dropResources(state, level, pos, entity, player, player.getMainHandItem());
        return true;
    }

    @SubscribeEvent
    static void refineDrops(BlockDropsEvent event) {
        if (!event.getTool().is(PICKAXE.get())) return;
        List<ItemEntity> drops = List.copyOf(event.getDrops());
        event.getDrops().clear();
        for (ItemEntity drop : drops)
            for (ItemStack stack : refine(drop.getItem(), event.getLevel().random, 0))
                event.getDrops().add(new ItemEntity(event.getLevel(), drop.getX(), drop.getY(), drop.getZ(), stack));
    }

    /** A drop that is a registered native-cluster ore becomes its cluster (plus the bonus) by the cluster's chance, with the ore too when the cluster keeps it. */
    public static List<ItemStack> refine(ItemStack drop, RandomSource random, int bonus) {
        var cluster = TC4Addons.nativeClusters().stream().filter(c -> c.ore().test(drop)).findFirst().orElse(null);
        if (cluster == null || random.nextFloat() >= cluster.chance()) return List.of(drop);
        ItemStack refined = new ItemStack(cluster.cluster().get(), drop.getCount() + bonus);
        return cluster.keepOre() ? List.of(refined, drop) : List.of(refined);
    }

    /** The block of the run of that block touching start (faces, edges and corners) that lies furthest from start. */
    public static BlockPos furthest(Level level, BlockPos start, Block block) {
        Set<BlockPos> seen = new HashSet<>(Set.of(start));
        ArrayDeque<BlockPos> open = new ArrayDeque<>(Set.of(start));
        BlockPos far = start;
        while (!open.isEmpty() && seen.size() < REACH) {
            BlockPos pos = open.poll();
            if (distance(pos, start) > distance(far, start)) far = pos;
            for (int x = -1; x <= 1; x++)
                for (int y = -1; y <= 1; y++)
                    for (int z = -1; z <= 1; z++) {
                        BlockPos next = pos.offset(x, y, z);
                        if (level.getBlockState(next).is(block) && seen.add(next)) open.add(next);
                    }
        }
        return far;
    }

    private static int distance(BlockPos a, BlockPos b) {
        int x = a.getX() - b.getX(), y = a.getY() - b.getY(), z = a.getZ() - b.getZ();
        return x * x + y * y + z * z;
    }

    /** The bubbles shown where a stream tool cut. */
    public record BlockBubble(BlockPos pos) implements CustomPacketPayload {
        public static final Type<BlockBubble> TYPE = new Type<>(TC4Modern.id("block_bubble"));

        @Override public Type<BlockBubble> type() { return TYPE; }
    }
}
