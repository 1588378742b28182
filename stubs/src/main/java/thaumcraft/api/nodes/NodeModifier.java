// Stand-in for the Thaumcraft API's NodeModifier, not its code: how strongly an aura node regenerates.
package thaumcraft.api.nodes;

public enum NodeModifier { BRIGHT, PALE, FADING }
