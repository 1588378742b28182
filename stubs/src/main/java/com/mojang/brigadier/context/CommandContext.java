// Stand-in for Mojang's brigadier CommandContext, not brigadier's code: the source a command runs for.
package com.mojang.brigadier.context;

public record CommandContext<S>(S getSource) {}
