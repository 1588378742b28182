// Stand-in for the Thaumcraft API's NodeType, not its code: the kinds of aura node.
package thaumcraft.api.nodes;

public enum NodeType { NORMAL, UNSTABLE, DARK, TAINTED, HUNGRY, PURE }
