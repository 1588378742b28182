// Stand-in for the Thaumcraft API's IRepairable, not its code: marks items the repair enchantment mends (tag tc4modern:repairable).
package thaumcraft.api;

public interface IRepairable {}
