// Stand-in for Mojang's blaze3d InputConstants, not Mojang's code: keys by their GLFW code.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_SPACE = 32, KEY_Z = 90, KEY_LSHIFT = 340, MOUSE_BUTTON_RIGHT = 1;

    public enum Type {
        KEYSYM;

        public Key getOrCreate(int value) { return new Key(this, value); }
    }

    public record Key(Type type, int value) {}
}
