// Stand-in for Minecraft's MobEffectInstance, not Minecraft's code: an effect with its remaining duration and level.
package net.minecraft.world.effect;

import java.util.Set;

import net.minecraft.core.Holder;
import net.neoforged.neoforge.common.EffectCure;
import net.neoforged.neoforge.common.EffectCures;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    private final int amplifier;

    public MobEffectInstance(Holder<MobEffect> effect, int duration) { this(effect, duration, 0); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }

    /** Ambient and visible only change how the effect is shown. */
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }

    /** What removes it; every effect here is cured by milk. */
    public Set<EffectCure> getCures() { return Set.of(EffectCures.MILK, EffectCures.PROTECTED_BY_TOTEM); }

    /** Counts down one tick; false once it has run out. */
    public boolean tick() { return --duration > 0; }

    @Override public String toString() { return effect + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
