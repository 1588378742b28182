// Stand-in for Mojang's brigadier CommandDispatcher, not brigadier's code: literal commands by name, run for a source.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, Command<S>> commands = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) { commands.put(command.getLiteral(), command.getCommand()); }

    /** Runs the command named by the input's first word; an unknown name is a syntax error. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Command<S> command = commands.get(input.split(" ")[0]);
        if (command == null) throw new CommandSyntaxException("Unknown command: " + input);
        return command.run(new CommandContext<>(source));
    }
}
