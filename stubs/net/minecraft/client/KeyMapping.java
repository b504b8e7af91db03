// Stand-in for Minecraft's KeyMapping: counts the presses of its key until they are consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private int clickCount;

    /**
     * Every argument is ignored here; the real mapping keeps its name, key and category.
     */
    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {}

    /** The player pressed the key bound to this mapping. */
    public void click() {
        clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
