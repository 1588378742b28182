// Stand-in for Minecraft's CommandSourceStack, not Minecraft's code: who runs a command (a player or the console) and with what permission.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(MinecraftServer getServer, ServerPlayer getPlayer, int permission) {
    public CommandSourceStack withPermission(int level) { return new CommandSourceStack(getServer, getPlayer, level); }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (getPlayer == null) throw new CommandSyntaxException("A player is required to run this command here");
        return getPlayer;
    }
}
