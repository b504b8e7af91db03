// Stand-in for Minecraft's EditBox: a text field that takes typed characters and backspace while
// focused, with the cursor kept at the end; every change passes its filter and max length, then
// reaches its responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private static final int KEY_BACKSPACE = 259;

    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = text -> true;
    private Consumer<String> responder = text -> {};
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /**
     * Leaves a longer current value untouched in this stub, unlike Minecraft, which cuts the value
     * to the new length.
     */
    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }

    public void setHint(Component hint) { this.hint = hint; }

    public void setFilter(Predicate<String> filter) { this.filter = filter; }

    public void setResponder(Consumer<String> responder) { this.responder = responder; }

    public String getValue() { return value; }

    public void setValue(String text) {
        change(text.length() > maxLength ? text.substring(0, maxLength) : text);
    }

    private void change(String text) {
        if (!filter.test(text)) return;
        value = text;
        responder.accept(text);
    }

    /**
     * Any character is accepted here, unlike Minecraft, which drops characters not allowed in
     * chat.
     */
    @Override
    public boolean charTyped(char chr, int modifiers) {
        if (!isFocused()) return false;
        if (value.length() < maxLength) change(value + chr);
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!isFocused() || keyCode != KEY_BACKSPACE) return false;
        if (!value.isEmpty()) change(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        boolean showHint = value.isEmpty() && !isFocused() && hint != null;
        graphics.drawString(font, showHint ? hint.getString() : value + (isFocused() ? "_" : ""),
                getX() + 4, getY() + (height - 8) / 2, showHint ? 0x808080 : 0xE0E0E0);
    }
}
