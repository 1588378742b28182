// Stand-in for Minecraft's ChatFormatting, not Minecraft's code: text colours and styles.
package net.minecraft;

public enum ChatFormatting { DARK_PURPLE, BOLD }
