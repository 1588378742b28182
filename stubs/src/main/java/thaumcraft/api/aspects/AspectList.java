// Stand-in for the Thaumcraft API's AspectList, not its code: amounts by aspect.
package thaumcraft.api.aspects;

import java.util.LinkedHashMap;

public class AspectList {
    public final LinkedHashMap<Aspect, Integer> aspects = new LinkedHashMap<>();

    /** Adds to any amount already held. */
    public AspectList add(Aspect aspect, int amount) {
        aspects.merge(aspect, amount, Integer::sum);
        return this;
    }

    public int getAmount(Aspect aspect) { return aspects.getOrDefault(aspect, 0); }
    public Aspect[] getAspects() { return aspects.keySet().toArray(new Aspect[0]); }
    public int size() { return aspects.size(); }
}
