/*
 * Builds the mod's configuration spec once in a static initializer, grouped into numeric,
 * essentia, general and research sections, with ranges bounding accepted values. SOLAR and PRIMALS
 * are index-aligned arrays: SOLAR by panel stage, PRIMALS by the aspect order that essentiaOutput
 * checks. essentiaOutput turns any aspect into an output figure by recursively summing the outputs
 * of its components, with an optional cap.
 */
package emt.util;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

import thaumcraft.api.aspects.Aspect;

public final class EMTConfig
{
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> DISABLED_RESEARCH;
    public static final ModConfigSpec.BooleanValue TOOLS_IN_BORE;
    public static final ModConfigSpec.BooleanValue ENCHANTING;
    public static final ModConfigSpec.BooleanValue NIGHTVISION_OFF;
    public static final ModConfigSpec.BooleanValue IMPACT_RAIN;
    public static final ModConfigSpec.BooleanValue DISABLE_ONE_RING;
    public static final ModConfigSpec.BooleanValue DISABLE_MJOLNIR_LOOT;
    public static final ModConfigSpec.DoubleValue NANO_SPEED;
    public static final ModConfigSpec.DoubleValue QUANTUM_SPEED;
    public static final ModConfigSpec.DoubleValue NANO_JUMP;
    public static final ModConfigSpec.DoubleValue QUANTUM_JUMP;
    /**
     * Indexed by solar stage 0–2, with defaults 10, 100 and 1000.
     */
    public static final ModConfigSpec.DoubleValue[] SOLAR = new ModConfigSpec.DoubleValue[3];
    /**
     * The order is air, water, fire, order, entropy, earth, and it must match the primals array in
     * essentiaOutput, which looks values up by position.
     */
    public static final ModConfigSpec.DoubleValue[] PRIMALS = new ModConfigSpec.DoubleValue[6];
    public static final ModConfigSpec.DoubleValue OUTPUT_CAP;
    public static final ModConfigSpec.DoubleValue WAND_COST;
    public static final ModConfigSpec.DoubleValue ARMOR_RING_OUTPUT;
    public static final ModConfigSpec.DoubleValue INVENTORY_RING_OUTPUT;
    public static final ModConfigSpec.DoubleValue FOCUS_PRODUCTION;
    public static final ModConfigSpec.DoubleValue FOCUS_WAND_COST;
    public static final ModConfigSpec.IntValue PROCESS_TICKS;
    public static final ModConfigSpec.IntValue BONUS_CHANCE;
    public static final ModConfigSpec.IntValue ONE_RING_WEIGHT;
    public static final ModConfigSpec.IntValue MJOLNIR_WEIGHT;
    public static final ModConfigSpec.BooleanValue CLEAR_ORE_RECIPES;

    static
    {
        final ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.push( "numeric" );
        // Names and defaults in the inline arrays pair by index with the loop counter.
        for ( int i = 0; i < 3; i++ )
            SOLAR[i] = builder.defineInRange(
                    new String[]{ "compressedSolarOutput", "doubleCompressedSolarOutput", "tripleCompressedSolarOutput" }[i],
                    new double[]{ 10, 100, 1000.0 }[i],
                    0.0,
                    1.0E9 );
        ARMOR_RING_OUTPUT = builder.defineInRange( "armorRingProduction", 32.0, 0.0, 1.0E9 );
        INVENTORY_RING_OUTPUT = builder.defineInRange( "inventoryRingProduction", 32.0, 0.0, 1.0E9 );
        MJOLNIR_WEIGHT = builder.defineInRange( "taintedMjolnirDungeonWeight", 25, 0, 1_000_000 );
        ONE_RING_WEIGHT = builder.defineInRange( "oneRingDungeonWeight", 15, 0, 1_000_000 );
        FOCUS_PRODUCTION = builder.defineInRange( "chargeFocusProduction", 64.0, 0.0, 1.0E9 );
        // Costs have a minimum of 1, whereas output values may be set to 0.
        FOCUS_WAND_COST = builder.defineInRange( "wandChargeFocusCost", 40000.0, 1.0, 1.0E9 );
        NANO_SPEED = builder.defineInRange( "nanoBootsSpeed", 0.25, 0.0, 10.0 );
        QUANTUM_SPEED = builder.defineInRange( "quantumBootsSpeed", 0.5, 0.0, 10.0 );
        NANO_JUMP = builder.defineInRange( "nanoBootsJump", 0.6, 0.0, 10.0 );
        QUANTUM_JUMP = builder.defineInRange( "quantumBootsJump", 0.9, 0.0, 10.0 );
        WAND_COST = builder.defineInRange( "wandChargerConsumption", 50000.0, 1.0, 1.0E9 );
        PROCESS_TICKS = builder.defineInRange( "etherealProcessorBaseSpeed", 400, 1, 1_000_000 );
        BONUS_CHANCE = builder.defineInRange( "etherealProcessorBonus", 10, 1, 1_000_000 );
        builder.pop().push( "essentia" );
        for ( int i = 0; i < 6; i++ )
            PRIMALS[i] = builder.defineInRange(
                    new String[]{ "airOutput", "waterOutput", "fireOutput", "orderOutput", "entropyOutput", "earthOutput" }[i],
                    new double[]{ 15000, 5000, 20000, 16000, 10000, 2000.0 }[i],
                    0.0,
                    1.0E12 );
        // -1 is both the default and the minimum, and any negative value means essentiaOutput
        // applies no cap.
        OUTPUT_CAP = builder.defineInRange( "outputCap", -1.0, -1.0, 1.0E12 );
        builder.pop().push( "general" );
        DISABLE_MJOLNIR_LOOT = builder.define( "disableTaintedMjolnirDungeonLoot", false );
        DISABLE_ONE_RING = builder.define( "disableOneRingDungeonLoot", false );
        TOOLS_IN_BORE = builder.define( "toolsInBore", false );
        ENCHANTING = builder.define( "enchanting", false );
        NIGHTVISION_OFF = builder.define( "nightVisionOff", false );
        IMPACT_RAIN = builder.define( "impactOfRain", true );
        CLEAR_ORE_RECIPES = builder.define( "removeAmberAndCinnabarMacerating", true );
        builder.pop().push( "research" );
        DISABLED_RESEARCH = builder
                .comment( "Research keys disabled at mod startup. Dependent research and magic recipes are also removed." )
                .defineListAllowEmpty( "disabledResearch", List.of(), entry -> entry instanceof String );
        builder.pop();
        SPEC = builder.build();
    }

    public static double essentiaOutput( final Aspect aspect )
    {
        final Aspect[] primals =
                { Aspect.AIR, Aspect.WATER, Aspect.FIRE, Aspect.ORDER, Aspect.ENTROPY, Aspect.EARTH };
        // Primals return their configured value directly, before the cap check, so primals are
        // never capped.
        for ( int i = 0; i < primals.length; i++ )
            if ( aspect == primals[i] ) return PRIMALS[i].get();
        final Aspect[] components = aspect.getComponents();
        // Non-primal aspects are summed from two components, and an aspect with no components
        // yields 0.
        if ( components == null ) return 0.0;
        // Defaults example: air plus fire gives 15000 + 20000 = 35000, and that aspect plus water
        // gives 40000. The cap applies at every compound level, including intermediate sums.
        final double result = essentiaOutput( components[0] ) + essentiaOutput( components[1] );
        return OUTPUT_CAP.get() < 0 ? result : Math.min( result, OUTPUT_CAP.get() );
    }
}
