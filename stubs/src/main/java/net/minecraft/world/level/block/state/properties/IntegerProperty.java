// Stand-in for Minecraft's IntegerProperty, not Minecraft's code: a whole-number block state value within bounds.
package net.minecraft.world.level.block.state.properties;

public class IntegerProperty extends Property<Integer> {
    public final int max;

    private IntegerProperty(String name, int min, int max) {
        super(name, Integer.class);
        this.max = max;
    }

    public static IntegerProperty create(String name, int min, int max) { return new IntegerProperty(name, min, max); }
}
