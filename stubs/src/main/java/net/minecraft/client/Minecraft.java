// Stand-in for Minecraft's client, not Minecraft's code: the local player, client level, open screen, options and sounds; records, draws nothing.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.pipeline.RenderTarget;

import java.util.UUID;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundOpenBookPacket;
import net.minecraft.network.protocol.game.ClientboundSetCarriedItemPacket;
import net.minecraft.server.network.Filterable;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class Minecraft {
    private static Minecraft instance;
    public final Options options = new Options();
    public final Font font = new Font();
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    /** A pausing screen is open: the world and its sounds stand still. */
    private boolean pause;
    private final SoundManager soundManager = new SoundManager(options);
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private IntegratedServer singleplayerServer;
    public MultiPlayerGameMode gameMode;
    private ClientPacketListener connection;
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final ResourceManager resourceManager = new ResourceManager();
    /** The window's frame buffer: the GUI size (427 x 240) at scale 2. */
    private final RenderTarget mainRenderTarget = new RenderTarget(854, 480);
    /** How many of the server player's menus have been shown. */
    private int menusShown, sentSlot;
    private boolean sentShift;

    public Minecraft() { instance = this; }

    public static Minecraft getInstance() { return instance; }
    public boolean isPaused() { return pause; }
    public SoundManager getSoundManager() { return soundManager; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return blockEntityRenderDispatcher; }
    public IntegratedServer getSingleplayerServer() { return singleplayerServer; }
    public ItemRenderer getItemRenderer() { return itemRenderer; }
    public BlockRenderDispatcher getBlockRenderer() { return blockRenderer; }
    public ResourceManager getResourceManager() { return resourceManager; }
    public RenderTarget getMainRenderTarget() { return mainRenderTarget; }
    /** The link to the server while in a world, else null. */
    public ClientPacketListener getConnection() { return connection; }

    /** Closes the game: the integrated server halts, which ends the host's loop. */
    public void stop() { if (singleplayerServer != null) singleplayerServer.halt(false); }

    /** Shows the screen at the window's GUI size (427 x 240); null closes it. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, 427, 240);
    }

    /**
     * Host: starts the integrated server and joins it as "Dev": a server player in the overworld (the one the client's
     * payloads come from) and the local player, with the same profile, in a client level of the overworld.
     */
    public void joinWorld(IntegratedServer server) {
        singleplayerServer = server;
        gameMode = new MultiPlayerGameMode(this);
        connection = new ClientPacketListener();
        server.started();
        ServerLevel overworld = server.overworld();
        GameProfile profile = new GameProfile(UUID.randomUUID(), "Dev");
        ServerPlayer serverPlayer = new ServerPlayer(server, overworld, profile, ClientInformation.createDefault());
        serverPlayer.moveTo(0.5, 100, 0.5, 0, 0);
        overworld.addNewPlayer(serverPlayer);
        PacketDistributor.localPlayer = serverPlayer;
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(serverPlayer));
        level = new ClientLevel(Level.OVERWORLD, overworld.dimensionType(), overworld.getBiome(BlockPos.ZERO));
        player = new LocalPlayer(level, profile);
        player.moveTo(0.5, 100, 0.5, 0, 0);
        level.addFreshEntity(player);
        PacketDistributor.client = new IPayloadContext() {
            @Override public Player player() { return player; }
            @Override public void enqueueWork(Runnable work) { work.run(); }
        };
    }

    /**
     * One client tick: the player's input to its server player, the integrated server's tick, a screen for each menu the server opened for this client's
     * player, what changed on the server copied to the client, the client level's tick and the sounds' (unless paused), then ClientTickEvent.Post.
     */
    public void tick() {
        ServerPlayer served = PacketDistributor.localPlayer;
        // The sneak key moves the player; its sneaking and hotbar slot reach its server player when they change, as the game's input packets do.
        if (player != null) player.setShiftKeyDown(options.keyShift.isDown());
        if (player != null && served != null) {
            if (player.isShiftKeyDown() != sentShift) served.setShiftKeyDown(sentShift = player.isShiftKeyDown());
            if (player.getInventory().selected != sentSlot) served.getInventory().selected = sentSlot = player.getInventory().selected;
        }
        if (singleplayerServer != null && !pause) singleplayerServer.tickServer();
        while (player != null && served != null && menusShown < served.menus.size())
            MenuScreens.create(served.menus.get(menusShown++), this, Component.empty());
        if (player != null && served != null) {
            connection.sync(this, served);
            for (Object packet : served.connection.packets) {
                if (packet instanceof ClientboundSetCarriedItemPacket carried) player.getInventory().selected = carried.slot();
                if (packet instanceof ClientboundOpenBookPacket book && player.getItemInHand(book.hand()).get(DataComponents.WRITTEN_BOOK_CONTENT) instanceof WrittenBookContent content)
                    setScreen(new BookViewScreen(content.pages().stream().map(Filterable::raw).toList()));
            }
        }
        if (served != null) served.connection.packets.clear();
        pause = screen != null && screen.isPauseScreen();
        if (!pause) {
            if (level != null) level.tick();
            soundManager.tick();
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** Leaves the world: ClientPlayerNetworkEvent.LoggingOut, no player, level or screen; the server player logs out and the server stops. */
    public void disconnect() {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(player));
        player = null;
        connection = null;
        level = null;
        screen = null;
        ServerPlayer served = PacketDistributor.localPlayer;
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(served));
        served.serverLevel().removePlayerImmediately(served);
        singleplayerServer.halt(false);
    }
}
