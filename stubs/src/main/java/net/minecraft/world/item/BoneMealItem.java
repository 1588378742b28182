// Stand-in for Minecraft's BoneMealItem, not Minecraft's code.
package net.minecraft.world.item;

public class BoneMealItem extends Item {
    public BoneMealItem(Properties properties) { super(properties); }
}
