// Stand-in for Minecraft's ServerPlayerGameMode, not Minecraft's code: what a player's right-clicks and block breaks do on the server.
package net.minecraft.server.level;

import dev.eugheist.tc4modern.api.TC4Addons;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    /** Right-click in the air: the item's use; the stack it gives back goes into the hand (creative keeps its count). */
    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (player.isSpectator()) return InteractionResult.PASS;
        int count = stack.getCount();
        InteractionResultHolder<ItemStack> result = stack.use(level, player, hand);
        ItemStack after = result.getObject();
        if (player.getAbilities().instabuild && after == stack) after.setCount(count);
        if (after != player.getItemInHand(hand)) player.setItemInHand(hand, after.isEmpty() ? ItemStack.EMPTY : after);
        return result.getResult();
    }

    /**
     * Right-click on a block: PlayerInteractEvent.RightClickBlock (cancelled: its result), the item's onItemUseFirst, the
     * block's use unless the player sneaks holding something, then the item's useOn (creative keeps its count).
     */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        BlockPos pos = hit.getBlockPos();
        PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit));
        if (event.isCanceled()) return event.getCancellationResult();
        if (player.isSpectator()) return InteractionResult.PASS;
        UseOnContext context = new UseOnContext(player, hand, hit);
        InteractionResult result = stack.isEmpty() ? InteractionResult.PASS : stack.getItem().onItemUseFirst(stack, context);
        if (result != InteractionResult.PASS) return result;
        boolean sneakWithItem = player.isShiftKeyDown() && !(player.getMainHandItem().isEmpty() && player.getOffhandItem().isEmpty());
        if (!sneakWithItem && hand == InteractionHand.MAIN_HAND) {
            result = level.getBlockState(pos).useWithoutItem(level, player, hit);
            if (result.consumesAction()) return result;
        }
        if (stack.isEmpty()) return InteractionResult.PASS;
        int count = stack.getCount();
        result = stack.useOn(context);
        if (player.getAbilities().instabuild) stack.setCount(count);
        return result;
    }

    /**
     * A player breaking a block: BlockEvent.BreakEvent (cancelled: nothing happens), survival players cannot break
     * unbreakable blocks, the held item's onBlockStartBreak and then tc4modern's block-break hooks may stop it (so a tool
     * that stops the break is asked once); the block goes, then (not in creative) the held item's mineBlock and, when
     * the block may be harvested with it, the drops, made with the tool as it was before mining.
     */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        if (state.isAir() || NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) return false;
        if (!player.isCreative() && state.getDestroySpeed(level, pos) < 0) return false;
        BlockEntity entity = level.getBlockEntity(pos);
        ItemStack stack = player.getMainHandItem(), tool = stack.copy();
        if (!stack.isEmpty() && (stack.getItem().onBlockStartBreak(stack, pos, player) || TC4Addons.blockBreak(stack, pos, player))) return false;
        boolean harvest = !state.requiresCorrectToolForDrops() || stack.getItem().isCorrectToolForDrops(stack, state);
        if (!level.removeBlock(pos, false)) return false;
        if (player.isCreative()) return true;
        if (!stack.isEmpty()) stack.getItem().mineBlock(stack, level, state, pos, player);
        if (harvest) Block.dropResources(state, level, pos, entity, player, tool);
        return true;
    }
}
