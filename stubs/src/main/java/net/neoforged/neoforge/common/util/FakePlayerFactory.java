// Stand-in for NeoForge's FakePlayerFactory, not NeoForge's code: one fake player per level and profile.
package net.neoforged.neoforge.common.util;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;

public class FakePlayerFactory {
    private static final Map<List<Object>, FakePlayer> PLAYERS = new HashMap<>();

    private static final GameProfile MINECRAFT = new GameProfile(java.util.UUID.fromString("41c82c87-7afb-4024-ba57-13d2c99cae77"), "[Minecraft]");

    /** The level's fake player of the common profile. */
    public static FakePlayer getMinecraft(ServerLevel level) { return get(level, MINECRAFT); }

    /** The same fake player for the same level and profile id; it is not added to the level. */
    public static FakePlayer get(ServerLevel level, GameProfile profile) {
        return PLAYERS.computeIfAbsent(List.of(level, profile.getId()), k -> new FakePlayer(level, profile));
    }
}
