// Stand-in for Minecraft's Component, not Minecraft's code: chat text, literal or translated through the en_us lang files.
package net.minecraft.network.chat;

public interface Component {
    /** The text as shown: translations resolved, siblings appended. */
    String getString();

    MutableComponent copy();

    static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }
    static MutableComponent empty() { return literal(""); }
}
