// Stand-in for Minecraft's RegistryAccess, not Minecraft's code: a level's registries, which in the host are the built-in ones.
package net.minecraft.core;

import com.mojang.serialization.DynamicOps;

import net.minecraft.resources.RegistryOps;

public interface RegistryAccess extends HolderLookup.Provider {
    default <T> RegistryOps<T> createSerializationContext(DynamicOps<T> ops) { return new RegistryOps<>(ops); }
}
