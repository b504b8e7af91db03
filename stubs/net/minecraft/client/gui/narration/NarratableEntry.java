// Stand-in for Minecraft's NarratableEntry (narration itself is not rebuilt).
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
    NarrationPriority narrationPriority();

    void updateNarration(NarrationElementOutput output);

    enum NarrationPriority { HOVERED }
}
