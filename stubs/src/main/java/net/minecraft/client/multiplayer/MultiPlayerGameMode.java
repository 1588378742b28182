// Stand-in for Minecraft's MultiPlayerGameMode, not Minecraft's code: the client's actions, sent to its player on the integrated
// server, where they run at the start of the next server tick.
package net.minecraft.client.multiplayer;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.network.PacketDistributor;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }

    private void send(Consumer<ServerPlayer> action) {
        ServerPlayer player = PacketDistributor.localPlayer;
        minecraft.getSingleplayerServer().execute(() -> action.accept(player));
    }

    public void useItem(Player player, InteractionHand hand) { send(p -> p.gameMode.useItem(p, p.serverLevel(), p.getItemInHand(hand), hand)); }

    public void useItemOn(Player player, InteractionHand hand, BlockHitResult hit) { send(p -> p.gameMode.useItemOn(p, p.serverLevel(), p.getItemInHand(hand), hand, hit)); }

    public void releaseUsingItem(Player player) { send(ServerPlayer::releaseUsingItem); }

    /** A slot click in the open menu; the server ignores it when that menu is no longer open. */
    public void handleInventoryMouseClick(int containerId, int slot, int button, ClickType type, Player player) {
        send(p -> { if (p.containerMenu != null && p.containerMenu.containerId == containerId) p.containerMenu.clicked(slot, button, type, p); });
    }
}
