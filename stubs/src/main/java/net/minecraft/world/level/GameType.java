// Stand-in for Minecraft's GameType, not Minecraft's code: game modes and the abilities each gives.
package net.minecraft.world.level;

import net.minecraft.world.entity.player.Abilities;

public enum GameType {
    SURVIVAL, CREATIVE, SPECTATOR;

    public void updatePlayerAbilities(Abilities a) {
        a.mayfly = this == CREATIVE || this == SPECTATOR;
        a.instabuild = this == CREATIVE;
        a.invulnerable = this == CREATIVE || this == SPECTATOR;
        a.mayBuild = this == SURVIVAL || this == CREATIVE;
        if (!a.mayfly) a.flying = false;
        if (this == SPECTATOR) a.flying = true;
    }
}
