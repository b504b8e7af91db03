// Stand-in for the game client: its player, its open screen and its font.
package net.minecraft.client;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** The window's size in GUI pixels. */
    private static final int GUI_WIDTH = 480, GUI_HEIGHT = 320;

    public final Font font = new Font();
    @Nullable public LocalPlayer player;
    @Nullable public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(@Nullable Screen screen) {
        this.screen = screen;
        // Fixed at 480x320 here; the real client passes the window's scaled size.
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }
}
