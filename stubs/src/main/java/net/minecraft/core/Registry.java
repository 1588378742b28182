// Stand-in for Minecraft's Registry, not Minecraft's code: the members emt calls, with plain behaviour.
package net.minecraft.core;

import java.util.Set;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    /** The value under id, or null. */
    T get(ResourceLocation id);

    /** The id of a registered value, or null. */
    ResourceLocation getKey(T value);

    boolean containsKey(ResourceLocation id);

    /** Tags are plain sets kept by their registry; the host's data fills them. */
    boolean isInTag(TagKey<T> tag, T value);

    void addToTag(TagKey<T> tag, T value);

    Set<ResourceLocation> keySet();

    default Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
        T value = get(key.location());
        if (value == null) throw new IllegalStateException("Missing key " + key + " in " + key().location());
        return new Holder.Reference<>(key, value);
    }

    default Stream<T> stream() { return StreamSupport.stream(spliterator(), false); }

    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        ((MappedRegistry<V>) registry).register(id, value);
        return value;
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
        register(registry, id, value);
        return new Holder.Reference<>(ResourceKey.create(registry.key(), id), value);
    }
}
