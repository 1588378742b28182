// Stand-in for tc4modern's scribing tools, not its code: the ink of research, which runs dry as the tools are damaged.
package dev.eugheist.tc4modern;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class ScribingToolsItem extends Item {
    public ScribingToolsItem(Properties properties) { super(properties); }

    /** Used on one of two research-table halves side by side, the tools join them into a research table and go into its tool slot. */
    @Override public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        if (!level.getBlockState(pos).is(TC4Modern.TABLE.get())) return InteractionResult.PASS;
        for (Direction side : new Direction[] { Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST }) {
            if (!level.getBlockState(pos.relative(side)).is(TC4Modern.TABLE.get())) continue;
            if (level.isClientSide) return InteractionResult.SUCCESS;
            level.setBlock(pos.relative(side), ResearchTableEntity.BLOCK.get().defaultBlockState(), Block.UPDATE_ALL);
            level.setBlock(pos, ResearchTableEntity.BLOCK.get().defaultBlockState(), Block.UPDATE_ALL);
            if (level.getBlockEntity(pos) instanceof ResearchTableEntity table) table.inventory.setItem(0, stack.split(1));
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    /** Ink is left while the damage is below the maximum. */
    public static boolean hasInk(ItemStack stack) { return stack.getItem() instanceof ScribingToolsItem && stack.getDamageValue() < stack.getMaxDamage(); }
}
