// Stand-in for Minecraft's Bootstrap, not Minecraft's code: registers the vanilla content before any mod loads.
package net.minecraft.server;

import java.lang.invoke.MethodHandles;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

public class Bootstrap {
    /** The classes whose static fields register vanilla content, in registration order. */
    private static final List<Class<?>> CONTENT = List.of(SoundEvents.class, MobEffects.class, Attributes.class, ParticleTypes.class, DataComponents.class,
        Fluids.class, Blocks.class, EntityType.class, Items.class, MenuType.class, Enchantments.class);

    public static void bootStrap() {
        try {
            for (Class<?> c : CONTENT) MethodHandles.lookup().ensureInitialized(c);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
