// Stand-in for Minecraft's reloadable server registries, not Minecraft's code: the loot tables, loaded once when the server starts.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.LootTableLoadEvent;

public class ReloadableServerRegistries {
    private final Map<ResourceKey<LootTable>, LootTable> lootTables = new HashMap<>();

    /** Loads the host's vanilla tables; each load posts LootTableLoadEvent, and a cancelled load leaves the table empty. */
    public ReloadableServerRegistries() {
        load("chests/simple_dungeon", LootTable.lootTable()
            .withPool(LootPool.lootPool().setRolls(UniformGenerator.between(1, 3))
                .add(LootItem.lootTableItem(Items.IRON_INGOT).setWeight(10).apply(SetItemCountFunction.setCount(UniformGenerator.between(1, 4))))
                .add(LootItem.lootTableItem(Items.REDSTONE).setWeight(15).apply(SetItemCountFunction.setCount(UniformGenerator.between(1, 4))))
                .add(LootItem.lootTableItem(Items.DIAMOND).setWeight(2)))
            .withPool(LootPool.lootPool().setRolls(ConstantValue.exactly(3))
                .add(LootItem.lootTableItem(Items.STRING).setWeight(10).apply(SetItemCountFunction.setCount(UniformGenerator.between(1, 8))))
                .add(LootItem.lootTableItem(Items.PAPER).setWeight(10)))
            .build());
    }

    private void load(String path, LootTable table) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(path);
        LootTableLoadEvent event = NeoForge.EVENT_BUS.post(new LootTableLoadEvent(id, table));
        lootTables.put(ResourceKey.create(Registries.LOOT_TABLE, id), event.isCanceled() ? LootTable.EMPTY : event.getTable());
    }

    public LootTable getLootTable(ResourceKey<LootTable> key) { return lootTables.getOrDefault(key, LootTable.EMPTY); }
}
