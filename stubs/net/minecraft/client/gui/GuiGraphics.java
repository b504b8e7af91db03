// Stand-in for Minecraft's GuiGraphics: the renderer is not rebuilt, so each drawn text is recorded
// with its position and colour instead of drawing pixels.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public record Text(String text, int x, int y, int color) {}

    public final List<Text> texts = new ArrayList<>();

    public void drawString(Font font, String text, int x, int y, int color) {
        if (!text.isEmpty()) texts.add(new Text(text, x, y, color & 0xFFFFFF));
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text.getString(), x - font.width(text.getString()) / 2, y, color);
    }

    /**
     * Draws and records nothing here, unlike the real fill.
     */
    public void fill(int minX, int minY, int maxX, int maxY, int color) {}
}
