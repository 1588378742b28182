// Stand-in for Minecraft's MobEffect, not Minecraft's code: a kind of status effect.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    public MobEffect(MobEffectCategory category, int color) {}

    /** What the effect does to its bearer each tick; most kinds do nothing then. */
    public void applyEffectTick(LivingEntity entity, int amplifier) {}
}
