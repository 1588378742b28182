// Stand-in for Minecraft's DefaultAttributes, not Minecraft's code: attribute suppliers by entity type, vanilla ones and those from EntityAttributeCreationEvent.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

public class DefaultAttributes {
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>(Map.of(
        EntityType.PLAYER, Player.createAttributes().build(),
        EntityType.SNOW_GOLEM, SnowGolem.createAttributes().build(),
        EntityType.CREEPER, Creeper.createAttributes().build(),
        EntityType.ZOMBIE, Zombie.createAttributes().build(),
        EntityType.PIG, Pig.createAttributes().build(),
        EntityType.SHEEP, Sheep.createAttributes().build()));

    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }

    /** Throws for a living type nobody supplied attributes for, as the game refuses to create it. */
    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier == null) throw new IllegalStateException("No attributes for " + type);
        return supplier;
    }
}
