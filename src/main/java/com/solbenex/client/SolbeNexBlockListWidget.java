/*
 * Shows one dimension's pool as rows that edit SolbeNexScreen.MutableEntry objects in place. A
 * hand-drawn checkbox toggles enabled, a digits-only box writes weight, and a remove button runs
 * the caller's callback. Rows hold the screen's own entry objects, so what is edited here is what
 * the screen later saves. Layout is recomputed on every render, and mouseClicked tests the
 * checkbox against the position from the last render. Key input reaches the weight box only after
 * a click has focused it.
 */
package com.solbenex.client;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/**
 * Scrollable list of block rows. Each BlockRow owns:
 *   - a checkbox to enable/disable the entry
 *   - a weight EditBox
 *   - a remove button
 *
 * We extend AbstractSelectionList only to get free scrolling + hover-highlight.
 * We never rely on the built-in selection behaviour.
 */
public class SolbeNexBlockListWidget extends AbstractSelectionList<SolbeNexBlockListWidget.BlockRow> {

    /**
     * Package-visible so the screen can pass it as the item height. 22 px fits the 20-px remove
     * button and the 18-px weight box.
     */
    static final  int ROW_HEIGHT    = 22;
    private static final int SCROLLBAR_WIDTH = 8;
    private static final int WEIGHT_FIELD_W  = 40;
    private static final int REMOVE_BTN_W    = 18;

    public SolbeNexBlockListWidget(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(minecraft, width, height, y, itemHeight);
    }

    @Override
    protected void renderListBackground(GuiGraphics graphics) {
        // Intentionally empty — no list background overlay
    }

    @Override
    protected void renderListSeparators(GuiGraphics graphics) {
        // skipped — no separators drawn
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {}

    @Override
    public int getRowWidth() {
        // Full width minus scrollbar so rows never overlap it
        return this.width - SCROLLBAR_WIDTH - 2;
    }

    @Override
    protected int getScrollbarPosition() {
        // Scrollbar sits at the right edge of the widget
        return this.width - SCROLLBAR_WIDTH;
    }

    /**
     * Redeclared public so SolbeNexScreen can clear the rows; it only calls the inherited method.
     */
    @Override
    public void clearEntries() {
        super.clearEntries();
    }

    /**
     * Every call builds a new row with fresh widgets seeded from the entry. onRemove runs when
     * that row's remove button is clicked.
     */
    public void addBlockRow(SolbeNexScreen.MutableEntry entry, Runnable onRemove) {
        this.addEntry(new BlockRow(minecraft, entry, onRemove));
    }

    // =========================================================================

    public static class BlockRow extends Entry<BlockRow> implements NarratableEntry {

        private final Minecraft minecraft;
        private final SolbeNexScreen.MutableEntry entry;
        final EditBox weightBox;
        private final Button removeButton;

        /**
         * Holds either weightBox or null. keyPressed, charTyped and isFocused all depend on it.
         */
        @Nullable
        private GuiEventListener focusedChild;

        // checkbox hit-box (set in render, used by mouseClicked)
        private int cbX, cbY;

        BlockRow(Minecraft minecraft, SolbeNexScreen.MutableEntry entry, Runnable onRemove) {
            this.minecraft = minecraft;
            this.entry     = entry;

            weightBox = new EditBox(minecraft.font, 0, 0, WEIGHT_FIELD_W, 18,
                    Component.literal("Weight"));
            // At most five digits, so any accepted text fits an int and parses to at most 99999.
            weightBox.setMaxLength(5);
            // The value is seeded before the responder is attached, so filling the box does not
            // write back into the entry.
            weightBox.setValue(String.valueOf(entry.weight));
            // Any edit that would leave a non-digit is rejected; an empty box is allowed.
            weightBox.setFilter(s -> s.matches("\\d*"));
            // Clearing the box leaves the last weight unchanged, and zero is raised to 1. "007"
            // stores 7, while "0" shows 0 but stores 1.
            weightBox.setResponder(text -> {
                if (!text.isEmpty()) {
                    try { entry.weight = Math.max(1, Integer.parseInt(text)); }
                    catch (NumberFormatException ignored) {}
                }
            });

            // The callback runs straight from the click, with no confirmation.
            removeButton = Button.builder(Component.literal("✕"), btn -> onRemove.run())
                    .bounds(0, 0, REMOVE_BTN_W, 20)
                    .build();
        }

        @Override
        public void render(GuiGraphics graphics, int index, int top, int left, int width,
                           int height, int mouseX, int mouseY, boolean hovering, float partialTick) {

            // --- Checkbox ---------------------------------------------------
            cbX = left + 3;
            // (height - 12) / 2 centres the 12-px checkbox; a height of 18 puts it at top + 3.
            cbY = top + (height - 12) / 2;
            drawCheckbox(graphics, cbX, cbY, entry.enabled);

            // --- Block name -------------------------------------------------
            int textX     = left + 20;
            // Width left for the name after the 20-pixel checkbox gutter, the 20-pixel "W:" label,
            // the weight field, the remove button and their gaps; with width 300 that is
            // 300 - 110 = 190 pixels.
            int textMaxW  = width - 20 - 4 - 20 - WEIGHT_FIELD_W - 4 - REMOVE_BTN_W - 4;
            String display = minecraft.font.plainSubstrByWidth(entry.id, textMaxW);
            graphics.drawString(minecraft.font, display, textX, top + 7, 0xFFFFFF);

            // --- Weight label + field ---------------------------------------
            int removeX = left + width - REMOVE_BTN_W - 2;
            int weightX = removeX - WEIGHT_FIELD_W - 2;
            int labelX  = weightX - 20;
            graphics.drawString(minecraft.font, "W:", labelX, top + 7, 0xAAAAAA);
            weightBox.setX(weightX);
            weightBox.setY(top + 2);
            weightBox.render(graphics, mouseX, mouseY, partialTick);

            // --- Remove button ----------------------------------------------
            removeButton.setX(removeX);
            removeButton.setY(top + 1);
            removeButton.render(graphics, mouseX, mouseY, partialTick);
        }

        /**
         * Draws a 12×12 box as four 1-px grey border strips around a 10×10 fill, green with a tick
         * when checked and dark with a cross otherwise.
         */
        private void drawCheckbox(GuiGraphics g, int cx, int cy, boolean checked) {
            // 1-px border in grey
            g.fill(cx,     cy,     cx + 12, cy + 1,  0xFFAAAAAA); // top
            g.fill(cx,     cy + 11, cx + 12, cy + 12, 0xFFAAAAAA); // bottom
            g.fill(cx,     cy,     cx + 1,  cy + 12, 0xFFAAAAAA); // left
            g.fill(cx + 11, cy,    cx + 12, cy + 12, 0xFFAAAAAA); // right
            if (checked) {
                g.fill(cx + 1, cy + 1, cx + 11, cy + 11, 0xFF22AA22); // green
                g.drawString(minecraft.font, "✓", cx + 1, cy + 1, 0xFFFFFF);
            } else {
                g.fill(cx + 1, cy + 1, cx + 11, cy + 11, 0xFF444444); // dark
                g.drawString(minecraft.font, "✗", cx + 1, cy + 1, 0xFF888888);
            }
        }

        /**
         * Hit tests run in order: the checkbox, left button only; then the weight box; then the
         * remove button. A click on none of them drops the weight box's focus.
         */
        @Override
        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            // Toggle checkbox
            if (mouseX >= cbX && mouseX < cbX + 12 &&
                mouseY >= cbY && mouseY < cbY + 12 &&
                button == 0) {
                // Only the flag changes, and the entry stays listed. SolbeNexScreen skips disabled
                // entries when it saves.
                entry.enabled = !entry.enabled;
                return true;
            }
            // Focus weight box / forward clicks
            if (weightBox.mouseClicked(mouseX, mouseY, button)) {
                // Recording the focus is what lets later key and char events reach the box.
                focusedChild = weightBox;
                weightBox.setFocused(true);
                return true;
            }
            // Focus is left as is because the removal callback's refresh replaces this row.
            if (removeButton.mouseClicked(mouseX, mouseY, button)) return true;
            weightBox.setFocused(false);
            focusedChild = null;
            return false;
        }

        @Override
        public boolean mouseReleased(double mouseX, double mouseY, int button) {
            // Released clicks go to the remove button first; the weight box sees them only if it
            // returns false.
            return removeButton.mouseReleased(mouseX, mouseY, button)
                    || weightBox.mouseReleased(mouseX, mouseY, button);
        }

        @Override
        public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
            // Without a focused child this returns false, leaving the key to the screen.
            return focusedChild != null && focusedChild.keyPressed(keyCode, scanCode, modifiers);
        }

        @Override
        public boolean charTyped(char chr, int modifiers) {
            return focusedChild != null && focusedChild.charTyped(chr, modifiers);
        }

        @Override
        public void setFocused(boolean focused) {
            // Only losing focus is handled. Passing true does nothing, so focus is gained only
            // through a click on the weight box.
            if (!focused) { focusedChild = null; weightBox.setFocused(false); }
        }

        @Override
        public boolean isFocused() { return focusedChild != null; }

        @Override
        public NarratableEntry.NarrationPriority narrationPriority() {
            return NarratableEntry.NarrationPriority.HOVERED;
        }

        @Override
        public void updateNarration(NarrationElementOutput output) {
            // Narration gives the id, current weight and enabled state, since the hand-drawn
            // checkbox has no narration of its own.
            output.add(NarratedElementType.TITLE, Component.literal(
                    entry.id + " weight " + entry.weight +
                    (entry.enabled ? " enabled" : " disabled")));
        }

        @Override
        public List<? extends GuiEventListener> children() {
            // The checkbox is drawn by hand, not a widget, so only the weight box and remove
            // button are listed.
            return List.of(weightBox, removeButton);
        }
    }
}
