// Stand-in for Minecraft's DamageTypes, not Minecraft's code: the damage type keys the host and emt use.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Only eleven of Minecraft's many damage type keys appear here, under the same minecraft ids.
 */
public interface DamageTypes {
    ResourceKey<DamageType> FALL = create("fall");
    ResourceKey<DamageType> MAGIC = create("magic");
    ResourceKey<DamageType> PLAYER_ATTACK = create("player_attack");
    ResourceKey<DamageType> MOB_ATTACK = create("mob_attack");
    ResourceKey<DamageType> GENERIC = create("generic");
    ResourceKey<DamageType> ON_FIRE = create("on_fire");
    ResourceKey<DamageType> GENERIC_KILL = create("generic_kill");
    ResourceKey<DamageType> LIGHTNING_BOLT = create("lightning_bolt");
    ResourceKey<DamageType> EXPLOSION = create("explosion");
    ResourceKey<DamageType> ARROW = create("arrow");
    ResourceKey<DamageType> THROWN = create("thrown");

    private static ResourceKey<DamageType> create(String name) { return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name)); }
}
