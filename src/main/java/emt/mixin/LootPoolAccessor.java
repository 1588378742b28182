package emt.mixin;

import java.util.List;

import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Read and replace access to LootPool's entries; @Mutable because the field is final. */
@Mixin(LootPool.class)
public interface LootPoolAccessor {
    /**
     * Returns the pool's own field, not a copy.
     */
    @Accessor("entries")
    List<LootPoolEntryContainer> emt$entries();

    /**
     * Replaces the whole list, which works even where the stored list cannot be edited in place.
     */
    @Mutable
    @Accessor("entries")
    void emt$entries(List<LootPoolEntryContainer> entries);
}
