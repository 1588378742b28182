// Stand-in for Minecraft's Fluid, not Minecraft's code: a kind of fluid; the host's fluids are still sources.
package net.minecraft.world.level.material;

public class Fluid {
    private final FluidState state = new FluidState(this);

    public FluidState defaultFluidState() { return state; }
}
