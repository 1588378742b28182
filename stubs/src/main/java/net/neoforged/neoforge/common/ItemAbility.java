// Stand-in for NeoForge's ItemAbility, not NeoForge's code: an action a tool can perform.
package net.neoforged.neoforge.common;

public record ItemAbility(String name) {}
