// Stand-in for tc4modern's tainted creatures, not their code: the tainted mob types by the animal they were.
package dev.eugheist.tc4modern;

import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;

public final class TaintedContent {
    public static final Map<String, DeferredHolder<EntityType<?>, EntityType<TaintedMob>>> TYPES = Map.of("chicken",
        TC4Modern.ENTITIES.register("taint_chicken", () -> EntityType.Builder.<TaintedMob>of(TaintedMob::new, MobCategory.MONSTER).sized(0.4f, 0.7f).build("taint_chicken")));
}
