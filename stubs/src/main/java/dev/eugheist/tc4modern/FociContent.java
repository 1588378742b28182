// Stand-in for tc4modern's wand and foci, not its code: the wand item, the focus it holds, focus upgrades, use and vis payment.
package dev.eugheist.tc4modern;

import java.util.Arrays;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.registries.DeferredItem;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.common.lib.vis.VisGearDiscount;

public final class FociContent {
    /** A plain wand: 25 vis of each primal. */
    public static final DeferredItem<Wand> WAND = TC4Modern.ITEMS.register("wand", () -> new Wand(2500));

    /** Right-click hands to the held focus; without one, holding use draws vis from the aura node looked at. */
    public static class Wand extends Item {
        public final int capacity;

        public Wand(int capacity) {
            super(new Item.Properties().stacksTo(1));
            this.capacity = capacity;
        }

        @Override public int getUseDuration(ItemStack stack, LivingEntity entity) { return 72000; }

        @Override public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
            ItemStack stack = player.getItemInHand(hand);
            Focus focus = getFocus(stack);
            if (focus != null) focus.onFocusRightClick(stack, level, player);
            else startUsing(player, hand);
            return InteractionResultHolder.consume(stack);
        }

        @Override public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remaining) {
            if (!(entity instanceof Player player)) return;
            if (getFocus(stack) != null) useTick(stack, player, getUseDuration(stack, entity) - remaining);
            else if (!level.isClientSide && player.pick(5, 1, false) instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK
                && level.getBlockEntity(hit.getBlockPos()) instanceof AuraNodeEntity node) node.drainInto(stack);
        }
    }

    /** A focus item; its upgrades (an id per rank 1 to 5) are kept in its tag. */
    public abstract static class Focus extends Item {
        protected Focus() { super(new Item.Properties().stacksTo(1)); }

        public abstract boolean onFocusRightClick(ItemStack wand, Level level, Player player);

        /** Each tick the wand is held in use; ticks counts the ticks of use so far. */
        public abstract void onUsingFocusTick(ItemStack wand, Player player, int ticks);

        /** The upgrade ids the focus may take at the rank; null for none. */
        public int[] getPossibleUpgradesByRank(ItemStack focus, int rank) { return null; }

        /** The id applied at each rank, -1 where none is. */
        public int[] getAppliedUpgrades(ItemStack focus) {
            CompoundTag tag = NoteData.tag(focus);
            int[] applied = new int[5];
            for (int rank = 1; rank <= 5; rank++) applied[rank - 1] = tag.contains("upgrade" + rank) ? tag.getInt("upgrade" + rank) : -1;
            return applied;
        }

        public int getUpgradeLevel(ItemStack focus, int upgrade) { return (int) Arrays.stream(getAppliedUpgrades(focus)).filter(u -> u == upgrade).count(); }

        /** Applies the upgrade at a free rank that allows it; false when it does not. */
        public boolean applyUpgrade(ItemStack focus, int upgrade, int rank) {
            int[] possible = rank < 1 || rank > 5 ? null : getPossibleUpgradesByRank(focus, rank);
            if (possible == null || Arrays.stream(possible).noneMatch(u -> u == upgrade) || getAppliedUpgrades(focus)[rank - 1] != -1) return false;
            CustomData.update(DataComponents.CUSTOM_DATA, focus, tag -> tag.putInt("upgrade" + rank, upgrade));
            return true;
        }
    }

    /** Puts a copy of the focus (item and tag) into the wand; an empty stack takes it out. */
    public static void setFocus(ItemStack wand, ItemStack focus) {
        CustomData.update(DataComponents.CUSTOM_DATA, wand, tag -> {
            tag.remove("focus");
            if (focus.isEmpty()) return;
            CompoundTag held = new CompoundTag();
            held.putString("id", BuiltInRegistries.ITEM.getKey(focus.getItem()).toString());
            held.put("tag", NoteData.tag(focus));
            tag.put("focus", held);
        });
    }

    /** A copy of the focus in the wand, or empty. */
    public static ItemStack getFocusItem(ItemStack wand) {
        CompoundTag held = NoteData.tag(wand).getCompound("focus");
        if (!held.contains("id")) return ItemStack.EMPTY;
        ItemStack focus = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(held.getString("id"))));
        if (!held.getCompound("tag").isEmpty()) focus.set(DataComponents.CUSTOM_DATA, CustomData.of(held.getCompound("tag")));
        return focus;
    }

    public static Focus getFocus(ItemStack wand) { return getFocusItem(wand).getItem() instanceof Focus f ? f : null; }

    public static void startUsing(Player player, InteractionHand hand) { player.startUsingItem(hand); }

    public static boolean usingFocus(Player player) { return player.isUsingItem() && getFocus(player.getUseItem()) != null; }

    /** The wand's right-click, as the game makes it. */
    public static InteractionResultHolder<ItemStack> wandUse(Level level, Player player, InteractionHand hand) {
        return player.getItemInHand(hand).use(level, player, hand);
    }

    public static void useTick(ItemStack wand, Player player, int ticks) {
        Focus focus = getFocus(wand);
        if (focus != null) focus.onUsingFocusTick(wand, player, ticks);
    }

    /** Letting go of the wand ends its use. */
    public static void release(ItemStack wand, Level level, Player player, int timeLeft) { player.stopUsingItem(); }

    /**
     * Whether the wand holds the cost, each aspect less the discount of the player's worn gear; pays it when doIt is set.
     * Nothing is paid unless all of it can be.
     */
    public static boolean consumeAllVis(ItemStack wand, Player player, AspectList cost, boolean doIt) {
        AspectList due = new AspectList();
        for (Aspect a : cost.getAspects()) {
            int amount = (int) (cost.getAmount(a) * (1 - VisGearDiscount.armor(player, a)));
            if (WandData.get(wand, a) < amount) return false;
            due.add(a, amount);
        }
        if (doIt) for (Aspect a : due.getAspects()) WandData.set(wand, a, WandData.get(wand, a) - due.getAmount(a));
        return true;
    }

    /** A zap drawn from one entity to another. */
    public record Zap(int source, int target) implements CustomPacketPayload {
        public static final Type<Zap> TYPE = new Type<>(TC4Modern.id("zap"));

        @Override public Type<Zap> type() { return TYPE; }
    }
}
