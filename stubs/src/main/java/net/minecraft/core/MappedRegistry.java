// Stand-in for Minecraft's MappedRegistry, not Minecraft's code: a registry kept in two maps.
package net.minecraft.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/**
 * Keeps ids in registration order and finds ids by value identity. Minecraft binds tags from data
 * packs on reload and refuses registration once frozen. This stub never freezes, and reads a tag's
 * JSON files from the classpath the first time that tag is asked for, following #tag entries.
 */
public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, Set<T>> tags = new HashMap<>();
    private final Set<TagKey<T>> read = new HashSet<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public void register(ResourceLocation id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in " + key.location());
        byId.put(id, value);
        byValue.put(value, id);
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }
    @Override public T get(ResourceLocation id) { return byId.get(id); }
    @Override public ResourceLocation getKey(T value) { return byValue.get(value); }
    @Override public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    @Override public boolean isInTag(TagKey<T> tag, T value) { return members(tag).contains(value); }

    /** The tag's members: those added in code and, read the first time the tag is asked for, the values (ids or #tags)
     * of every data/<ns>/tags/<registry>/<path>.json on the classpath. */
    private Set<T> members(TagKey<T> tag) {
        if (read.add(tag)) try {
            var files = MappedRegistry.class.getClassLoader().getResources("data/" + tag.location().getNamespace() + "/tags/" + key.location().getPath() + "/" + tag.location().getPath() + ".json");
            while (files.hasMoreElements()) try (var in = new InputStreamReader(files.nextElement().openStream())) {
                for (JsonElement e : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("values")) {
                    String v = e.getAsString();
                    if (v.startsWith("#")) members(TagKey.create(key, ResourceLocation.parse(v.substring(1)))).forEach(m -> addToTag(tag, m));
                    else addToTag(tag, get(ResourceLocation.parse(v)));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return tags.getOrDefault(tag, Set.of());
    }
    @Override public void addToTag(TagKey<T> tag, T value) { tags.computeIfAbsent(tag, t -> Collections.newSetFromMap(new IdentityHashMap<>())).add(value); }
    @Override public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byId.keySet()); }
    @Override public Iterator<T> iterator() { return Collections.unmodifiableCollection(byId.values()).iterator(); }
    @Override public String toString() { return "Registry[" + key.location() + "]"; }
}
