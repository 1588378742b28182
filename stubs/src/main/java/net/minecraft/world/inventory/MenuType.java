// Stand-in for Minecraft's MenuType, not Minecraft's code: a menu factory.
package net.minecraft.world.inventory;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<AnvilMenu> ANVIL = Registry.register(BuiltInRegistries.MENU, ResourceLocation.withDefaultNamespace("anvil"),
        new MenuType<>((id, inventory, data) -> new AnvilMenu(id, inventory, ContainerLevelAccess.NULL)));
    private final IContainerFactory<T> factory;

    public MenuType(IContainerFactory<T> factory) { this.factory = factory; }

    /** A client's copy of a menu, made from the extra data the server sent when opening it. */
    public T create(int containerId, Inventory inventory, FriendlyByteBuf extraData) { return factory.create(containerId, inventory, extraData); }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.MENU.getKey(this)); }
}
