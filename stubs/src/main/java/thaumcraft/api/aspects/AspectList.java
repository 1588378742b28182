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

    /** Takes the amount away; false, changing nothing, when less is held. An aspect taken to 0 is dropped. */
    public boolean remove(Aspect aspect, int amount) {
        int left = getAmount(aspect) - amount;
        if (left < 0) return false;
        if (left == 0) aspects.remove(aspect);
        else aspects.put(aspect, left);
        return true;
    }

    /** The sum of all amounts. */
    public int visSize() { return aspects.values().stream().mapToInt(Integer::intValue).sum(); }

    public AspectList copy() {
        AspectList copy = new AspectList();
        copy.aspects.putAll(aspects);
        return copy;
    }

    @Override public String toString() { return aspects.toString(); }
}
