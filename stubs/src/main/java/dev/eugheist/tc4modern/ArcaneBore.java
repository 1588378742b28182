// Stand-in for tc4modern's arcane bore, not its code: a bore on its base that digs the blocks above it with an excavation focus and a pickaxe or a registered bore tool.
package dev.eugheist.tc4modern;

import dev.eugheist.tc4modern.api.TC4Addons;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;

public final class ArcaneBore {
    public static final DeferredBlock<Block> BASE = TC4Modern.block("arcane_bore_base", () -> new Block(Properties.of().strength(2.0f)));
    public static final DeferredBlock<Block> BORE = TC4Modern.block("arcane_bore",
        () -> new TC4Modern.WithEntity(Properties.of().strength(2.0f).noOcclusion(), () -> ArcaneBore.ENTITY.get(), BoreEntity::tick));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BoreEntity>> ENTITY = TC4Modern.BLOCK_ENTITIES.register("arcane_bore",
        () -> BlockEntityType.Builder.of(BoreEntity::new, BORE.get()).build(null));
    public static final DeferredItem<Item> EXCAVATION_FOCUS = TC4Modern.ITEMS.registerSimpleItem("focus_excavation");

    /** Slot 0 holds the focus, slot 1 the tool. Once a second it digs the first block straight above within 16. */
    public static class BoreEntity extends BlockEntity implements Container {
        private final NonNullList<ItemStack> items = NonNullList.withSize(2, ItemStack.EMPTY);
        private Player fake;
        private BlockPos dig;
        private int fortune, ticks;

        public BoreEntity(BlockPos pos, BlockState state) { super(ENTITY.get(), pos, state); }

        static void tick(Level level, BlockPos pos, BlockState state, BoreEntity bore) {
            if (!(level instanceof ServerLevel server) || ++bore.ticks % 20 != 0 || !level.getBlockState(pos.below()).is(BASE.get())) return;
            if (bore.fake == null) bore.fake = FakePlayerFactory.getMinecraft(server);
            bore.dig = null;
            for (int y = 1; y <= 16 && bore.dig == null; y++) if (!level.isEmptyBlock(pos.above(y))) bore.dig = pos.above(y);
            bore.mine();
        }

        /** The focus is an excavation focus and the tool a pickaxe, or a bore tool that can pay for a dig. */
        private boolean validItems() {
            ItemStack tool = items.get(1);
            TC4Addons.BoreTool boreTool = TC4Addons.boreTool(tool);
            return items.get(0).is(EXCAVATION_FOCUS.get()) && (boreTool != null ? boreTool.canUse(tool) : tool.getItem().canPerformAction(tool, ItemAbilities.PICKAXE_DIG));
        }

        /** Digs the target: a bore tool pays its own way, a pickaxe one point of durability; the drops, refined into native clusters (one more per ten fortune), land on the bore. */
        private void mine() {
            if (dig == null || !validItems() || !(level instanceof ServerLevel server)) return;
            BlockState state = level.getBlockState(dig);
            if (state.isAir() || state.getDestroySpeed(level, dig) < 0) return;
            ItemStack tool = items.get(1);
            TC4Addons.BoreTool boreTool = TC4Addons.boreTool(tool);
            if (boreTool != null) {
                if (!boreTool.consume(tool, server, fake)) return;
            } else tool.setDamageValue(tool.getDamageValue() + 1);
            List<ItemStack> drops = new ArrayList<>();
            for (ItemStack drop : Block.getDrops(state, server, dig, level.getBlockEntity(dig), fake, tool)) drops.addAll(ElementalTools.refine(drop, level.random, fortune / 10));
            level.removeBlock(dig, false);
            for (ItemStack drop : drops) level.addFreshEntity(new ItemEntity(level, worldPosition.getX() + 0.5, worldPosition.getY() + 1.5, worldPosition.getZ() + 0.5, drop));
        }

        @Override public int getContainerSize() { return 2; }
        @Override public ItemStack getItem(int slot) { return items.get(slot); }
        @Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
        @Override public ItemStack removeItem(int slot, int amount) { return items.get(slot).split(amount); }
        @Override public int getMaxStackSize() { return 1; }

        @Override public boolean canPlaceItem(int slot, ItemStack stack) {
            return slot == 0 ? stack.is(EXCAVATION_FOCUS.get()) : TC4Addons.boreTool(stack) != null || stack.getItem().canPerformAction(stack, ItemAbilities.PICKAXE_DIG);
        }
    }
}
