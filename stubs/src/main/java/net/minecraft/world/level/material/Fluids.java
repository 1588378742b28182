// Stand-in for Minecraft's Fluids, not Minecraft's code: no fluid and water, registered under minecraft ids.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;

public class Fluids {
    public static final Fluid EMPTY = register("empty");
    public static final Fluid WATER = register("water");

    static { BuiltInRegistries.FLUID.addToTag(FluidTags.WATER, WATER); }

    private static Fluid register(String name) { return Registry.register(BuiltInRegistries.FLUID, ResourceLocation.withDefaultNamespace(name), new Fluid()); }
}
