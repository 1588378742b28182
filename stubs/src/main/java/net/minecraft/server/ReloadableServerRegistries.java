// Stand-in for Minecraft's reloadable server registries, not Minecraft's code: the loot tables, read once from the data files on the classpath when the server starts.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.LootTableLoadEvent;

public class ReloadableServerRegistries {
    private final Map<ResourceKey<LootTable>, LootTable> lootTables = new HashMap<>();

    /**
     * Reads data/<namespace>/loot_table/<path>.json for each block's table (blocks/<block path>) and the chest tables
     * the host knows; a block without a file drops nothing. Each load posts LootTableLoadEvent; cancelled, the table is empty.
     */
    public ReloadableServerRegistries() {
        load(ResourceLocation.withDefaultNamespace("chests/simple_dungeon"));
        for (ResourceLocation block : BuiltInRegistries.BLOCK.keySet()) load(ResourceLocation.fromNamespaceAndPath(block.getNamespace(), "blocks/" + block.getPath()));
    }

    private void load(ResourceLocation id) {
        try (InputStream in = ReloadableServerRegistries.class.getClassLoader().getResourceAsStream("data/" + id.getNamespace() + "/loot_table/" + id.getPath() + ".json")) {
            if (in == null) return;
            LootTable table = parse(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            LootTableLoadEvent event = NeoForge.EVENT_BUS.post(new LootTableLoadEvent(id, table));
            lootTables.put(ResourceKey.create(Registries.LOOT_TABLE, id), event.isCanceled() ? LootTable.EMPTY : event.getTable());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Pools of item entries, with rolls, weights and set_count functions. */
    private static LootTable parse(JsonObject json) {
        LootTable.Builder table = LootTable.lootTable();
        for (JsonElement p : json.getAsJsonArray("pools")) {
            JsonObject pool = p.getAsJsonObject();
            LootPool.Builder builder = LootPool.lootPool().setRolls(number(pool.get("rolls")));
            for (JsonElement e : pool.getAsJsonArray("entries")) {
                JsonObject entry = e.getAsJsonObject();
                // Each entry is read as an item by its name, whatever its type, and conditions are
                // ignored; Minecraft decodes tag, empty and other entry types by their own rules.
                LootItem.Builder item = LootItem.lootTableItem(BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.get("name").getAsString())));
                if (entry.has("weight")) item.setWeight(entry.get("weight").getAsInt());
                // Functions other than set_count are dropped, as is set_count's add flag.
                if (entry.has("functions")) for (JsonElement f : entry.getAsJsonArray("functions"))
                    if (f.getAsJsonObject().get("function").getAsString().equals("minecraft:set_count")) item.apply(SetItemCountFunction.setCount(number(f.getAsJsonObject().get("count"))));
                builder.add(item);
            }
            table.withPool(builder);
        }
        return table.build();
    }

    private static NumberProvider number(JsonElement json) {
        // Only a number or a min/max object is read; Minecraft also takes typed providers such as
        // binomial.
        if (json.isJsonPrimitive()) return ConstantValue.exactly(json.getAsFloat());
        return UniformGenerator.between(json.getAsJsonObject().get("min").getAsFloat(), json.getAsJsonObject().get("max").getAsFloat());
    }

    public LootTable getLootTable(ResourceKey<LootTable> key) { return lootTables.getOrDefault(key, LootTable.EMPTY); }
}
