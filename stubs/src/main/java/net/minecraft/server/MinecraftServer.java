// Stand-in for Minecraft's MinecraftServer, not Minecraft's code: an overworld and a nether, ticked on the calling thread.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final PlayerList playerList = new PlayerList(this);
    private final RecipeManager recipeManager = new RecipeManager();
    private final ReloadableServerRegistries reloadableRegistries = new ReloadableServerRegistries();
    private final Commands commands = new Commands();
    /** pvp and allow-flight as a server's properties hold them by default. */
    private boolean running = true, pvp = true, flightAllowed;
    private int tickCount;

    public MinecraftServer() {
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, new DimensionType(true, -64, 384), Holder.direct(new Biome(true))));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, new DimensionType(false, 0, 256), Holder.direct(new Biome(false))));
    }

    /** Host: posts ServerStartedEvent, as once the levels are ready. */
    public void started() { NeoForge.EVENT_BUS.post(new ServerStartedEvent(this)); }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public PlayerList getPlayerList() { return playerList; }
    public RecipeManager getRecipeManager() { return recipeManager; }
    public ReloadableServerRegistries reloadableRegistries() { return reloadableRegistries; }
    public Commands getCommands() { return commands; }
    /** The console: no player, full permission. */
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, null, 4); }
    public boolean isPvpAllowed() { return pvp; }
    public boolean isFlightAllowed() { return flightAllowed; }
    public int getTickCount() { return tickCount; }
    public boolean isRunning() { return running; }

    /** Stops the server; the host's loop ends after the current tick. */
    public void halt(boolean waitForShutdown) { running = false; }

    /** Runs the task at the start of the next tick. */
    public void execute(Runnable task) { tasks.add(task); }

    /** One server tick: queued tasks, ServerTickEvent.Pre, each level's tick, ServerTickEvent.Post. */
    public void tickServer() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        for (ServerLevel level : levels.values()) level.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
        tickCount++;
    }
}
