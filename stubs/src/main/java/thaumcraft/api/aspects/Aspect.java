// Stand-in for the Thaumcraft API's Aspect, not its code: the aspects emt names, their components and colours.
package thaumcraft.api.aspects;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class Aspect {
    /** Every aspect by tag, in creation order. */
    public static final LinkedHashMap<String, Aspect> aspects = new LinkedHashMap<>();

    public static final Aspect AIR = new Aspect("aer", 0xFFFF7E, null);
    public static final Aspect EARTH = new Aspect("terra", 0x56C000, null);
    public static final Aspect FIRE = new Aspect("ignis", 0xFF5A01, null);
    public static final Aspect WATER = new Aspect("aqua", 0x3CD4FC, null);
    public static final Aspect ORDER = new Aspect("ordo", 0xD5D4EC, null);
    public static final Aspect ENTROPY = new Aspect("perditio", 0x404040, null);

    public static final Aspect ENERGY = new Aspect("potentia", 0xC0FFFF, new Aspect[] { ORDER, FIRE });
    public static final Aspect VOID = new Aspect("vacuos", 0x888888, new Aspect[] { AIR, ENTROPY });
    public static final Aspect MAGIC = new Aspect("praecantatio", 0x9700C0, new Aspect[] { VOID, ENERGY });
    public static final Aspect AURA = new Aspect("auram", 0xFFC0FF, new Aspect[] { MAGIC, AIR });
    public static final Aspect LIFE = new Aspect("victus", 0xDE0005, new Aspect[] { WATER, EARTH });
    public static final Aspect PLANT = new Aspect("herba", 0x01AC00, new Aspect[] { LIFE, EARTH });
    public static final Aspect TREE = new Aspect("arbor", 0x876531, new Aspect[] { AIR, PLANT });
    public static final Aspect MOTION = new Aspect("motus", 0xCDCCF4, new Aspect[] { AIR, ORDER });
    public static final Aspect MAN = new Aspect("humanus", 0xFFD7C0, new Aspect[] { LIFE, MOTION });
    public static final Aspect MINE = new Aspect("perfodio", 0xDCD2D8, new Aspect[] { MAN, EARTH });
    public static final Aspect METAL = new Aspect("metallum", 0xB5B5CD, new Aspect[] { EARTH, ORDER });
    public static final Aspect MECHANISM = new Aspect("machina", 0x8080A0, new Aspect[] { MOTION, METAL });

    private final String tag;
    private final int color;
    private final Aspect[] components;

    /** Primals have null components. */
    public Aspect(String tag, int color, Aspect[] components) {
        this.tag = tag;
        this.color = color;
        this.components = components;
        // A repeated tag silently replaces the earlier aspect here; the Thaumcraft API throws
        // IllegalArgumentException for an aspect registered twice.
        aspects.put(tag, this);
    }

    public String getTag() { return tag; }
    public int getColor() { return color; }
    public Aspect[] getComponents() { return components; }

    /**
     * Only the aspects created in this class exist, so tags of the other aspects the Thaumcraft
     * API defines give null here.
     */
    public static Aspect getAspect(String tag) { return aspects.get(tag); }


    public static ArrayList<Aspect> getPrimalAspects() { return new ArrayList<>(List.of(AIR, EARTH, FIRE, WATER, ORDER, ENTROPY)); }

    @Override public String toString() { return tag; }
}
