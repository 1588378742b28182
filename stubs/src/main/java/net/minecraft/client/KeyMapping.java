// Stand-in for Minecraft's KeyMapping, not Minecraft's code: a named key with its held state and queued presses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name, category;
    private final InputConstants.Key key;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.key = InputConstants.Type.KEYSYM.getOrCreate(keyCode);
        this.category = category;
    }

    public boolean isDown() { return down; }
    public void setDown(boolean down) { this.down = down; }

    /** Takes one queued press; false when none is left. */
    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** Host input: a press of the key, queued on each registered mapping bound to it. */
    public static void click(InputConstants.Key key) {
        for (KeyMapping m : Minecraft.getInstance().options.keyMappings) if (m.key.equals(key)) m.clickCount++;
    }

    @Override public String toString() { return name + " (" + category + ")"; }
}
