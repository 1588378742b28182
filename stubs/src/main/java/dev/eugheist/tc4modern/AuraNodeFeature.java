// Stand-in for tc4modern's aura node generation, not its code: makes a node at a spot with a random nature and random primal vis.
package dev.eugheist.tc4modern;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.nodes.NodeModifier;
import thaumcraft.api.nodes.NodeType;

public final class AuraNodeFeature {
    /**
     * Fills the node at pos, placing a node block first when there is none: one node in ten of an odd type, one in five
     * with a modifier, and two to four primals of 10 to 39 vis each (half when small). Silverwood nodes are pure, eerie ones dark.
     */
    public static void createRandomNodeAt(ServerLevel level, BlockPos pos, RandomSource random, boolean silverwood, boolean eerie, boolean small) {
        if (!(level.getBlockEntity(pos) instanceof AuraNodeEntity)) level.setBlock(pos, TC4Modern.AURA_NODE.get().defaultBlockState(), Block.UPDATE_ALL);
        if (!(level.getBlockEntity(pos) instanceof AuraNodeEntity node)) return;
        NodeType[] types = NodeType.values();
        node.nodeType = silverwood ? NodeType.PURE : eerie ? NodeType.DARK : random.nextInt(10) == 0 ? types[1 + random.nextInt(types.length - 1)] : NodeType.NORMAL;
        node.reservoir.modifier = random.nextInt(5) == 0 ? NodeModifier.values()[random.nextInt(3)] : null;
        List<Aspect> primals = new ArrayList<>(Aspect.getPrimalAspects());
        Collections.shuffle(primals, new java.util.Random(random.nextLong()));
        node.reservoir.aspects = new AspectList();
        for (Aspect a : primals.subList(0, 2 + random.nextInt(3))) node.reservoir.aspects.add(a, (10 + random.nextInt(30)) / (small ? 2 : 1));
        node.reservoir.aspectsBase = node.reservoir.aspects.copy();
        node.changed();
    }
}
