// Stand-in for Minecraft's ResourceManager, not Minecraft's code: the assets on the classpath, by id.
package net.minecraft.server.packs.resources;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    public record Resource(URL url) {}

    /** assets/<ns>/<path>, if a mod ships it. */
    public Optional<Resource> getResource(ResourceLocation id) {
        return Optional.ofNullable(ResourceManager.class.getClassLoader().getResource("assets/" + id.getNamespace() + "/" + id.getPath())).map(Resource::new);
    }

    /** Host: assets/<ns>/<folder><path>.json as JSON (folder "models/", "blockstates/" or ""), or null when absent. */
    public static JsonObject json(ResourceLocation id, String folder) {
        URL url = ResourceManager.class.getClassLoader().getResource("assets/" + id.getNamespace() + "/" + folder + id.getPath() + ".json");
        if (url == null) return null;
        try (InputStreamReader in = new InputStreamReader(url.openStream())) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
