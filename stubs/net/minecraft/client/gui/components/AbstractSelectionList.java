// Stand-in for Minecraft's AbstractSelectionList: lays its rows out top to bottom (no scrolling),
// hands a click to the row under the mouse, which then holds the focus, and keys to that row.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractSelectionList<E extends AbstractSelectionList.Entry<E>> extends AbstractWidget {
    protected final Minecraft minecraft;
    protected final int itemHeight;
    private final List<E> entries = new ArrayList<>();
    @Nullable private E focusedEntry;

    public AbstractSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.literal(""));
        this.minecraft = minecraft;
        this.itemHeight = itemHeight;
    }

    protected void clearEntries() {
        entries.clear();
        focusedEntry = null;
    }

    protected int addEntry(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    public int getRowWidth() { return 220; }

    protected int getScrollbarPosition() { return width / 2 + 124; }

    /**
     * Draws nothing in this stub, unlike Minecraft, which paints the list's background here.
     */
    protected void renderListBackground(GuiGraphics graphics) {}

    protected void renderListSeparators(GuiGraphics graphics) {}

    private int rowLeft() { return getX() + width / 2 - getRowWidth() / 2 + 2; }

    private int rowTop(int index) { return getY() + 4 + index * itemHeight; }

    @Nullable
    private E entryAt(double mouseX, double mouseY) {
        int offset = (int) Math.floor(mouseY - getY()) - 4;
        boolean inRow = mouseX >= rowLeft() - 2 && mouseX <= rowLeft() - 2 + getRowWidth();
        return isMouseOver(mouseX, mouseY) && inRow && offset >= 0 && offset / itemHeight < entries.size()
                ? entries.get(offset / itemHeight) : null;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderListBackground(graphics);
        for (int i = 0; i < entries.size() && rowTop(i) < getY() + height; i++) {
            E entry = entries.get(i);
            entry.render(graphics, i, rowTop(i), rowLeft(), getRowWidth(), itemHeight - 4, mouseX, mouseY,
                    entry == entryAt(mouseX, mouseY), partialTick);
        }
        renderListSeparators(graphics);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        E entry = entryAt(mouseX, mouseY);
        if (entry == null || !entry.mouseClicked(mouseX, mouseY, button)) return false;
        if (focusedEntry != entry) {
            if (focusedEntry != null) focusedEntry.setFocused(false);
            focusedEntry = entry;
            entry.setFocused(true);
        }
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return focusedEntry != null && focusedEntry.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean charTyped(char chr, int modifiers) {
        return focusedEntry != null && focusedEntry.charTyped(chr, modifiers);
    }

    @Override
    public void setFocused(boolean focused) {
        super.setFocused(focused);
        if (!focused && focusedEntry != null) {
            focusedEntry.setFocused(false);
            focusedEntry = null;
        }
    }

    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        public abstract void render(GuiGraphics graphics, int index, int top, int left, int width, int height,
                                    int mouseX, int mouseY, boolean hovering, float partialTick);

        /** The widgets inside the row. */
        public List<? extends GuiEventListener> children() { return List.of(); }

        @Override
        public void setFocused(boolean focused) {}

        /**
         * Always false in this stub, unlike Minecraft, where it tells whether this entry is the
         * list's focused one. Here focusedEntry in the list tracks that instead.
         */
        @Override
        public boolean isFocused() { return false; }
    }
}
