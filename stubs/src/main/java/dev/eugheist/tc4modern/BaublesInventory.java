// Stand-in for tc4modern's Baubles inventory, not its code: each player's four bauble slots (amulet, two rings, belt) with the equip hooks.
package dev.eugheist.tc4modern;

import baubles.api.BaubleType;
import baubles.api.IBauble;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = TC4Modern.MODID)
public final class BaublesInventory implements Container {
    private static final BaubleType[] SLOTS = { BaubleType.AMULET, BaubleType.RING, BaubleType.RING, BaubleType.BELT };
    private static final Map<Player, BaublesInventory> BY_PLAYER = new WeakHashMap<>();
    private final NonNullList<ItemStack> items = NonNullList.withSize(SLOTS.length, ItemStack.EMPTY);
    private final Player player;

    private BaublesInventory(Player player) { this.player = player; }

    public static BaublesInventory of(Player player) { return BY_PLAYER.computeIfAbsent(player, BaublesInventory::new); }

    /** Whether the stack is a bauble of the slot's kind that the player may put on. */
    public static boolean fits(int slot, ItemStack stack, Player player) {
        return stack.getItem() instanceof IBauble b && b.getBaubleType(stack) == SLOTS[slot] && b.canEquip(stack, player);
    }

    /** Moves one of the stack into the first free slot it fits, running its equip hook; false when none is free. */
    public static boolean equipFromHand(Player player, ItemStack stack) {
        BaublesInventory inv = of(player);
        for (int i = 0; i < SLOTS.length; i++) {
            if (!inv.items.get(i).isEmpty() || !fits(i, stack, player)) continue;
            inv.setItem(i, stack.split(1));
            return true;
        }
        return false;
    }

    /** Worn baubles tick with their wearer. */
    @SubscribeEvent
    static void tick(PlayerTickEvent.Post event) {
        for (ItemStack stack : of(event.getEntity()).items)
            if (stack.getItem() instanceof IBauble b) b.onWornTick(stack, event.getEntity());
    }

    @Override public int getContainerSize() { return SLOTS.length; }
    @Override public ItemStack getItem(int slot) { return items.get(slot); }
    @Override public boolean canPlaceItem(int slot, ItemStack stack) { return fits(slot, stack, player); }
    @Override public int getMaxStackSize() { return 1; }

    /** Replacing a bauble unequips the old one, then equips the new one. */
    @Override public void setItem(int slot, ItemStack stack) {
        ItemStack old = items.set(slot, stack);
        if (old.getItem() instanceof IBauble b) b.onUnequipped(old, player);
        if (stack.getItem() instanceof IBauble b) b.onEquipped(stack, player);
    }

    @Override public ItemStack removeItem(int slot, int amount) {
        ItemStack taken = items.get(slot).split(amount);
        if (items.get(slot).isEmpty()) items.set(slot, ItemStack.EMPTY);
        if (taken.getItem() instanceof IBauble b) b.onUnequipped(taken, player);
        return taken;
    }

    @Override public void setChanged() {}
    public boolean stillValid(Player p) { return p == player; }
}
