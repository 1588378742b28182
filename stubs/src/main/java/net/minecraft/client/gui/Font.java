// Stand-in for Minecraft's Font, not Minecraft's code: text widths with every character 6 pixels wide.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) { return text.length() * 6; }
}
