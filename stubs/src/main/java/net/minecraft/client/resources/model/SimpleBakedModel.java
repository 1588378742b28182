// Stand-in for Minecraft's SimpleBakedModel, not Minecraft's code: a model read from its JSON file and its parents; faces are not built:
// each texture it names gives one unculled quad.
package net.minecraft.client.resources.model;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

/**
 * The model loader bakes Minecraft's SimpleBakedModel from the model's element geometry; this
 * record is instead built straight from the JSON's texture names by read.
 */
public record SimpleBakedModel(List<BakedQuad> quads, TextureAtlasSprite particle) implements BakedModel {
    /**
     * A non-null side always gives an empty list in this stub, unlike Minecraft, which returns the
     * faces culled on that side.
     */
    @Override public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random) { return side == null ? quads : List.of(); }
    @Override public TextureAtlasSprite getParticleIcon(ModelData data) { return particle; }

    /** Host: the model assets/<ns>/models/<path>.json ("#name" textures resolved); without a file, the missing model. */
    public static SimpleBakedModel read(ResourceLocation id) {
        Map<String, String> textures = new LinkedHashMap<>();
        for (JsonObject json = ResourceManager.json(id, "models/"); json != null;
             json = json.has("parent") ? ResourceManager.json(ResourceLocation.parse(json.get("parent").getAsString()), "models/") : null)
            if (json.has("textures")) json.getAsJsonObject("textures").entrySet().forEach(e -> textures.putIfAbsent(e.getKey(), e.getValue().getAsString()));
        List<BakedQuad> quads = textures.values().stream().filter(t -> !t.startsWith("#")).distinct()
            .map(t -> new BakedQuad(TextureAtlasSprite.of(ResourceLocation.parse(t)))).toList();
        String particle = textures.getOrDefault("particle", textures.values().stream().findFirst().orElse(null));
        while (particle != null && particle.startsWith("#")) particle = textures.get(particle.substring(1));
        return new SimpleBakedModel(quads.isEmpty() ? List.of(new BakedQuad(TextureAtlasSprite.of(null))) : quads,
            TextureAtlasSprite.of(particle == null ? null : ResourceLocation.parse(particle)));
    }
}
