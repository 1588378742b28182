// Stand-in for Minecraft's ServerPlayer, not Minecraft's code: a player on the host's server; what it would send its client is recorded.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundOpenBookPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    /** Messages shown to this player and payloads sent to its client, oldest first. */
    public final List<Component> messages = new ArrayList<>();
    public final List<CustomPacketPayload> payloads = new ArrayList<>();
    public ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    /** What the player does with its hands and breaking: the entry for right-clicks and block breaks. */
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    /** Menus opened on this player's client: its copy of each, made by the menu type from the data sent, oldest first. */
    public final List<AbstractContainerMenu> menus = new ArrayList<>();
    private int containerCounter;
    /** A joining player takes no damage (but a kill) for its first 60 ticks. */
    private int spawnInvulnerableTime = 60;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, ClientInformation clientInformation) {
        super(level, BlockPos.ZERO, 0, profile);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }

    @Override public void tick() {
        if (spawnInvulnerableTime > 0) spawnInvulnerableTime--;
        super.tick();
        if (containerMenu != null && !containerMenu.stillValid(this)) closeContainer();
        connection.tick();
    }

    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(server, this, 0); }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    @Override public boolean isInvulnerableTo(DamageSource source) {
        return super.isInvulnerableTo(source) || spawnInvulnerableTime > 0 && !source.is(DamageTypes.GENERIC_KILL);
    }

    /** Moves the player, into the other level's entity list when it is another level. */
    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != level()) {
            serverLevel().removePlayerImmediately(this);
            level.addNewPlayer(this);
        }
        moveTo(x, y, z, yRot, xRot);
    }
    @Override public void displayClientMessage(Component message, boolean actionBar) { messages.add(message); }

    /** Opens the provider's menu as the player's menu; the client's copy is made by the menu type from the written data. */
    public OptionalInt openMenu(MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        FriendlyByteBuf data = new FriendlyByteBuf();
        extraData.accept(data);
        menus.add(menu.remote = menu.getType().create(menu.containerId, getInventory(), data));
        containerMenu = menu;
        return OptionalInt.of(menu.containerId);
    }

    public OptionalInt openMenu(MenuProvider provider) { return openMenu(provider, data -> {}); }

    @Override public void openItemGui(ItemStack stack, InteractionHand hand) { connection.send(new ClientboundOpenBookPacket(hand)); }

    /** Host: a payload reaching this player's client. */
    public void receive(CustomPacketPayload payload) { payloads.add(payload); }

    public boolean setGameMode(GameType mode) {
        if (mode == gameType) return false;
        gameType = mode;
        mode.updatePlayerAbilities(getAbilities());
        onUpdateAbilities();
        return true;
    }
}
