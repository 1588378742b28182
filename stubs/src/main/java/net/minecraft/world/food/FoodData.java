// Stand-in for Minecraft's FoodData, not Minecraft's code: a player's food level (the host has no hunger).
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;

    public void setFoodLevel(int level) { foodLevel = level; }
}
