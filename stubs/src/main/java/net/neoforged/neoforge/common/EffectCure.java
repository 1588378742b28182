// Stand-in for NeoForge's EffectCure, not NeoForge's code: something that can remove effects.
package net.neoforged.neoforge.common;

public record EffectCure(String name) {}
