// Stand-in for the Baubles API's BaubleType, not its code: the kinds of bauble slot.
package baubles.api;

public enum BaubleType { AMULET, RING, BELT }
