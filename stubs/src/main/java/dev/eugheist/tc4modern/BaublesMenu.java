// Stand-in for tc4modern's Baubles menu, not its code: the hotbar (slots 0-8), the four bauble slots (9-12) and the main inventory (13-39).
package dev.eugheist.tc4modern;

import baubles.api.IBauble;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.registries.DeferredHolder;

public class BaublesMenu extends AbstractContainerMenu {
    public static final DeferredHolder<MenuType<?>, MenuType<BaublesMenu>> TYPE = TC4Modern.MENUS.register("baubles",
        () -> new MenuType<>((id, inventory, data) -> new BaublesMenu(id, inventory)));
    private final BaublesInventory baubles;

    public BaublesMenu(int id, Inventory inventory) {
        super(TYPE.get(), id);
        baubles = BaublesInventory.of(inventory.player);
        for (int i = 0; i < 9; i++) addSlot(new Slot(inventory, i, 8 + i * 18, 142));
        for (int i = 0; i < baubles.getContainerSize(); i++) addSlot(new Slot(baubles, i, 80, 8 + i * 18) {
            /** A worn bauble comes off only when it allows it. */
            @Override public boolean mayPickup(Player player) {
                return !(getItem().getItem() instanceof IBauble b) || b.canUnequip(getItem(), player);
            }
        });
        for (int i = 9; i < 36; i++) addSlot(new Slot(inventory, i, 8 + i % 9 * 18, 66 + i / 9 * 18));
    }

    /** A bauble slot's stack goes to the inventory, an inventory stack into a free bauble slot it fits. */
    @Override public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = getSlot(index);
        ItemStack stack = slot.getItem();
        if (stack.isEmpty()) return ItemStack.EMPTY;
        if (slot.container == baubles) {
            if (!slot.mayPickup(player)) return ItemStack.EMPTY;
            ItemStack moved = slot.remove(stack.getCount());
            if (!player.getInventory().add(moved.copy())) slot.set(moved);
            return moved;
        }
        ItemStack before = stack.copy();
        return BaublesInventory.equipFromHand(player, stack) ? before : ItemStack.EMPTY;
    }

    @Override public boolean stillValid(Player player) { return baubles.stillValid(player); }

    /** The menu's screen on a client (the panel has no art here: its title only). */
    @EventBusSubscriber(modid = TC4Modern.MODID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
    public static class Screen extends AbstractContainerScreen<BaublesMenu> {
        public Screen(BaublesMenu menu, Inventory inventory, Component title) { super(menu, inventory, title); }

        @Override protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {}

        @SubscribeEvent static void register(RegisterMenuScreensEvent event) { event.register(TYPE.get(), Screen::new); }
    }
}
