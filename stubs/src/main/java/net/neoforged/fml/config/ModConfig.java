// Stand-in for FML's ModConfig, not FML's code: the kinds of a mod's config.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type { COMMON }
}
