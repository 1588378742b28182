// Stand-in for Minecraft's ItemRenderer, not Minecraft's code: finds an item's model, or the override its properties pick; draws nothing.
package net.minecraft.client.renderer.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.renderer.item.ItemPropertyFunction;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    /** The item's model, <ns>:item/<path>; of its "overrides", the last whose every predicate the stack's registered property meets (value >= it). */
    public BakedModel getModel(ItemStack stack, Level level, LivingEntity entity, int seed) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        ResourceLocation model = ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "item/" + id.getPath());
        JsonObject json = ResourceManager.json(model, "models/");
        if (json != null && json.has("overrides"))
            for (JsonElement override : json.getAsJsonArray("overrides"))
                if (override.getAsJsonObject().getAsJsonObject("predicate").entrySet().stream().allMatch(p -> {
                    ItemPropertyFunction property = ItemProperties.getProperty(stack, ResourceLocation.parse(p.getKey()));
                    return property != null && property.call(stack, level instanceof ClientLevel c ? c : null, entity, seed) >= p.getValue().getAsFloat();
                })) model = ResourceLocation.parse(override.getAsJsonObject().get("model").getAsString());
        return SimpleBakedModel.read(model);
    }
}
