// Stand-in for Mojang's brigadier CommandSyntaxException, not brigadier's code: a command refused for its input or source.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
