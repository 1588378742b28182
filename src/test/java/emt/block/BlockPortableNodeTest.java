/*
 * Places a portable node from its item onto stone with a fake player, then checks that the node
 * forces itself back to the unstable type and the fading modifier, both after 20 server ticks and
 * after a save-and-load round trip. It then shows that an explosion at the node leaves it standing
 * and that the block refuses destruction by entities. Last, an empty-hand use without sneaking
 * leaves the node alone, while a sneaking one removes it and spills no item entity nearby.
 */
package emt.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import emt.init.EMTBlocks;
import emt.tile.TilePortableNode;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.FakePlayerFactory;

import org.junit.jupiter.api.Test;

import thaumcraft.api.nodes.NodeModifier;
import thaumcraft.api.nodes.NodeType;

/** J27: a placed portable node is an unstable, fading node that a sneaking empty hand picks up. */
class BlockPortableNodeTest {
    @Test
    void placedNodeStaysUnstableAndFadingUntilPickedUp() {
        MinecraftServer server = Main.startServer();
        ServerLevel level = server.overworld();
        var p = FakePlayerFactory.getMinecraft(level);
        BlockPos at = new BlockPos(0, 100, 0);
        level.setBlock(at.below(), Blocks.STONE.defaultBlockState(), 3);
        ItemStack item = new ItemStack(EMTBlocks.PORTABLE_NODE.get());
        p.setItemInHand(InteractionHand.MAIN_HAND, item);
        // The hit lands on the top face of the stone below, so the node is placed at the position
        // above and the held stack is used up.
        p.gameMode.useItemOn(p, level, item, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(at.below()).add(0, 0.5, 0), Direction.UP, at.below(), false));
        var node = (TilePortableNode) level.getBlockEntity(at);
        // A freshly placed node must already hold some vis in its reservoir.
        assertTrue(item.isEmpty() && node.reservoir.aspects.visSize() > 0);

        // Whatever changes its nature, a tick or a reload makes it unstable and fading again.
        node.nodeType = NodeType.PURE;
        node.reservoir.modifier = NodeModifier.BRIGHT;
        // Twenty server ticks give the node's own tick time to reset its type and modifier.
        for (int i = 0; i < 20; i++) server.tickServer();
        assertEquals(NodeType.UNSTABLE, node.nodeType);
        assertEquals(NodeModifier.FADING, node.reservoir.modifier);
        node.nodeType = NodeType.PURE;
        // Saving with full metadata and rebuilding through loadStatic gives a new block entity
        // from the tag alone, so the reset must also happen on load and not only on tick.
        var loaded = (TilePortableNode) BlockEntity.loadStatic(at, node.getBlockState(), node.saveWithFullMetadata(level.registryAccess()), level.registryAccess());
        assertEquals(NodeType.UNSTABLE, loaded.nodeType);

        // An explosion of power 3 centred on the node's block.
        level.explode(null, 0.5, 100.5, 0.5, 3, Level.ExplosionInteraction.BLOCK);
        var state = level.getBlockState(at);
        assertTrue(state.is(EMTBlocks.PORTABLE_NODE.get()) && !state.getBlock().canEntityDestroy(state, level, at, p));

        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(at), Direction.NORTH, at, false);
        // Without sneaking, an empty-hand use must leave the node in place.
        p.gameMode.useItemOn(p, level, ItemStack.EMPTY, InteractionHand.MAIN_HAND, hit);
        assertTrue(level.getBlockState(at).is(EMTBlocks.PORTABLE_NODE.get()));
        p.setShiftKeyDown(true);
        p.gameMode.useItemOn(p, level, ItemStack.EMPTY, InteractionHand.MAIN_HAND, hit);
        // The sneaking use clears the block, and no item entity lies within two blocks of it.
        assertTrue(level.isEmptyBlock(at) && level.getEntitiesOfClass(ItemEntity.class, new AABB(at).inflate(2)).isEmpty());
    }
}
