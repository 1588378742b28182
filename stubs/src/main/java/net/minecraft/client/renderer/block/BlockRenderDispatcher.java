// Stand-in for Minecraft's BlockRenderDispatcher, not Minecraft's code: finds a block state's model; draws nothing.
package net.minecraft.client.renderer.block;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    /** The model of the first variant in assets/<ns>/blockstates/<path>.json; without one, the missing model. */
    public BakedModel getBlockModel(BlockState state) {
        JsonObject blockstate = ResourceManager.json(BuiltInRegistries.BLOCK.getKey(state.getBlock()), "blockstates/");
        if (blockstate == null || !blockstate.has("variants")) return SimpleBakedModel.read(ResourceLocation.withDefaultNamespace("builtin/missing"));
        JsonElement variant = blockstate.getAsJsonObject("variants").entrySet().iterator().next().getValue();
        if (variant.isJsonArray()) variant = variant.getAsJsonArray().get(0);
        return SimpleBakedModel.read(ResourceLocation.parse(variant.getAsJsonObject().get("model").getAsString()));
    }
}
