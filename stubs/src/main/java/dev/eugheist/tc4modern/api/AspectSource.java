// Stand-in for tc4modern's AspectSource, not its code: a block entity that essentia can be drawn from.
package dev.eugheist.tc4modern.api;

import thaumcraft.api.aspects.Aspect;

public interface AspectSource {
    /** Takes the amount of the aspect; false, taking nothing, when less is held. */
    boolean takeFromContainer(Aspect aspect, int amount);
}
