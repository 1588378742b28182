// Stand-in for NeoForge's EffectCures, not NeoForge's code: the cures emt names.
package net.neoforged.neoforge.common;

public class EffectCures {
    public static final EffectCure MILK = new EffectCure("milk");
    public static final EffectCure PROTECTED_BY_TOTEM = new EffectCure("protected_by_totem");
}
