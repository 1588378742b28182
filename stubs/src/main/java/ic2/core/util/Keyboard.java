// Stand-in for IC2's Keyboard, not IC2's code: the IC2 keys each player holds, as last reported.
package ic2.core.util;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.player.Player;

public final class Keyboard {
    /** A key's ordinal is its bit in the mask that processKeyUpdate receives. */
    public enum Key { forward, jump, boost, modeSwitch }

    /** Keyed by UUID, so a client's report also holds for its player on the integrated server. */
    private static final Map<UUID, Integer> KEYS = new ConcurrentHashMap<>();

    public static void processKeyUpdate(Player player, int keys) { KEYS.put(player.getUUID(), keys); }

    private static boolean down(Player player, Key key) { return (KEYS.getOrDefault(player.getUUID(), 0) & 1 << key.ordinal()) != 0; }

    public static boolean isForwardKeyDown(Player player) { return down(player, Key.forward); }
    public static boolean isJumpKeyDown(Player player) { return down(player, Key.jump); }
    public static boolean isBoostKeyDown(Player player) { return down(player, Key.boost); }
    public static boolean isModeSwitchKeyDown(Player player) { return down(player, Key.modeSwitch); }
}
