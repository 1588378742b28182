// Stand-in for Minecraft's Filterable, not Minecraft's code: a text as written and, when a chat filter changed it, as filtered.
package net.minecraft.server.network;

import java.util.Optional;

public record Filterable<T>(T raw, Optional<T> filtered) {
    public static <T> Filterable<T> passThrough(T value) { return new Filterable<>(value, Optional.empty()); }
}
