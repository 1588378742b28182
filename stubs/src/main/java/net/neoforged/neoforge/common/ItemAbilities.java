// Stand-in for NeoForge's ItemAbilities, not NeoForge's code: the tool actions emt names.
package net.neoforged.neoforge.common;

import java.util.Set;

public class ItemAbilities {
    public static final ItemAbility PICKAXE_DIG = new ItemAbility("pickaxe_dig");
    public static final ItemAbility SHOVEL_DIG = new ItemAbility("shovel_dig");
    public static final ItemAbility AXE_DIG = new ItemAbility("axe_dig");
    public static final ItemAbility SWORD_DIG = new ItemAbility("sword_dig");
    public static final ItemAbility HOE_TILL = new ItemAbility("till");
    public static final ItemAbility SHEARS_DIG = new ItemAbility("shears_dig");
    public static final ItemAbility SHEARS_HARVEST = new ItemAbility("shears_harvest");
    public static final ItemAbility SHEARS_CARVE = new ItemAbility("shears_carve");
    /**
     * Holds three shears actions here, while NeoForge's DEFAULT_SHEARS_ACTIONS also holds others,
     * such as disarming.
     */
    public static final Set<ItemAbility> DEFAULT_SHEARS_ACTIONS = Set.of(SHEARS_DIG, SHEARS_HARVEST, SHEARS_CARVE);
}
