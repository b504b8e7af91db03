/*
 * Lets the player pick one block to add to a pool. init walks the block registry, keeps each
 * non-air block whose id is not in the supplied set, and sorts the ids. The search box rebuilds
 * the nested picker list on every edit, keeping only ids that contain the lowercased, trimmed
 * query. A row's Add button goes through pickBlock, which passes the id to the caller's callback
 * and then shows the parent screen again. Done and onClose also return to the parent, but without
 * calling the callback.
 */
package com.solbenex.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Block;

/**
 * Single screen: search bar + scrollable list of blocks not
 * yet in the current dimension's pool.
 * Each row has an "Add" button. Clicking it pushes the blockId
 * back to SolbeNexScreen via callback and returns to the parent.
 */
public class SolbeNexAddBlockScreen extends Screen {

    private final Screen parent;
    /**
     * Read only while init builds the candidates. Ids are compared in the registry key's string
     * form, namespace:path, so ids in the set must use that form to be excluded.
     */
    private final Set<String> existingIds;       // already in pool — excluded from list
    /**
     * Invoked from pickBlock just before the parent screen is restored.
     */
    private final Consumer<String> onAdd;        // called with blockId when user clicks Add

    private EditBox searchBox;
    /**
     * Built in full by init and never filtered in place; refreshList filters a view of it into the
     * picker.
     */
    private final List<String> allCandidates = new ArrayList<>();
    private BlockPickerWidget pickerWidget;
    private Button doneButton;

    public SolbeNexAddBlockScreen(Screen parent, Set<String> existingIds, Consumer<String> onAdd) {
        super(Component.translatable("screen.solbenex.add_block"));
        this.parent      = parent;
        this.existingIds = existingIds;
        this.onAdd       = onAdd;
    }

    @Override
    protected void init() {
        // Build full candidate list: all non-air blocks not already in pool
        allCandidates.clear();
        // The clear above matters because init runs again when the screen is resized; without it
        // every candidate would be listed twice.
        for (Block block : BuiltInRegistries.BLOCK) {
            // Blocks whose default state is air are left out, so air variants never appear as
            // choices.
            if (block.defaultBlockState().isAir()) continue;
            String id = BuiltInRegistries.BLOCK.getKey(block).toString();
            if (!existingIds.contains(id)) allCandidates.add(id);
        }
        // Plain string order sorts by namespace first, then by path within each namespace.
        allCandidates.sort(String::compareTo);

        int searchY = 28;
        searchBox = new EditBox(font, 4, searchY, width - 8, 16,
                Component.translatable("screen.solbenex.search"));
        searchBox.setMaxLength(100);
        searchBox.setHint(Component.translatable("screen.solbenex.search_hint"));
        // refreshList uses pickerWidget, which is created below, so the box's value must not
        // change before the list exists.
        searchBox.setResponder(s -> refreshList());
        addRenderableWidget(searchBox);

        // The list starts 48 px down and leaves 32 px at the bottom for Done. At height 240 the
        // list spans 48 to 208 and Done spans 214 to 234.
        int listTop    = searchY + 20;
        int listHeight = height - listTop - 32;
        pickerWidget = new BlockPickerWidget(minecraft, width, listHeight, listTop, 18);
        addRenderableWidget(pickerWidget);

        // The search box is new on every init, so after a resize the filter is empty and every
        // candidate shows.
        refreshList();

        doneButton = Button.builder(Component.translatable("gui.done"), btn -> onClose())
                .bounds(width / 2 - 50, height - 26, 100, 20).build();
        addRenderableWidget(doneButton);
    }

    @Override
    public void onClose() {
        // setScreen initialises the parent again, so it rebuilds its widgets from the state it
        // kept.
        minecraft.setScreen(parent);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The title is drawn after super.render so it sits on top of the background and widgets.
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font, title, width / 2, 8, 0xFFFFFF);
    }

    // -------------------------------------------------------------------------

    private void refreshList() {
        pickerWidget.clearPickerEntries();
        // A blank or whitespace-only query keeps every candidate. The query " Stone " becomes
        // "stone" and matches both minecraft:stone_bricks and minecraft:cobblestone.
        String filter = searchBox.getValue().toLowerCase().trim();
        for (String id : allCandidates) {
            if (!filter.isEmpty() && !id.toLowerCase().contains(filter)) continue;
            // Rows are new objects on every refresh, each with its own Add button bound to its id.
            pickerWidget.addPickerEntry(new BlockPickerWidget.PickerRow(minecraft, id, this::pickBlock));
        }
    }

    /** Called by a row when its Add button is clicked. */
    private void pickBlock(String blockId) {
        // The callback runs before the parent is shown, so its changes are in place when the
        // parent is initialised again.
        onAdd.accept(blockId);
        onClose();
    }

    // =========================================================================
    // Picker list
    // =========================================================================

    static class BlockPickerWidget extends AbstractSelectionList<BlockPickerWidget.PickerRow> {

        /**
         * y is the list's top edge and itemHeight the fixed row height; the screen passes 18.
         */
        BlockPickerWidget(Minecraft minecraft, int width, int height, int y, int itemHeight) {
            super(minecraft, width, height, y, itemHeight);
        }

        /**
         * The empty overrides below draw no list background or separators, and give the list
         * itself no narration.
         */
        @Override
        protected void renderListBackground(GuiGraphics graphics) {
            // Intentionally empty — no semi-transparent overlay.
        }

        @Override
        protected void renderListSeparators(GuiGraphics graphics) {}

        @Override
        protected void updateWidgetNarration(NarrationElementOutput output) {}

        @Override
        public int getRowWidth() { return width - 10; }

        @Override
        protected int getScrollbarPosition() { return width - 8; }

        /**
         * Public wrappers so the enclosing screen can reach the list's protected entry methods.
         */
        public void clearPickerEntries() {
            this.clearEntries();
        }

        public void addPickerEntry(PickerRow row) {
            this.addEntry(row);
        }

        // -------------------------------------------------------------------------

        static class PickerRow extends Entry<PickerRow> implements NarratableEntry {

            /**
             * Also used to reserve space for the Add button when the block id is cut to fit.
             */
            private static final int ADD_BTN_W = 40;

            private final Minecraft minecraft;
            private final String blockId;
            private final Button addButton;

            /**
             * The button gets placeholder bounds here; its real position is set on every render.
             */
            PickerRow(Minecraft minecraft, String blockId, Consumer<String> onPick) {
                this.minecraft = minecraft;
                this.blockId   = blockId;
                this.addButton = Button.builder(Component.translatable("screen.solbenex.add"),
                                btn -> onPick.accept(blockId))
                        .bounds(0, 0, ADD_BTN_W, 14)
                        .build();
            }

            @Override
            public void render(GuiGraphics graphics, int index, int top, int left, int width,
                               int height, int mouseX, int mouseY, boolean hovering, float partialTick) {
                // Block name
                int textMaxW = width - ADD_BTN_W - 8;
                // The id gets the row width minus 48 px. A 300-px row leaves 252 px, and longer
                // ids are cut to fit.
                String display = minecraft.font.plainSubstrByWidth(blockId, textMaxW);
                graphics.drawString(minecraft.font, display, left + 2, top + 3, 0xFFFFFF);

                // Add button on the right
                addButton.setX(left + width - ADD_BTN_W - 2);
                // The button is moved every frame because the row's position shifts as the list
                // scrolls; clicks are tested against the position from the last render.
                addButton.setY(top + 1);
                addButton.render(graphics, mouseX, mouseY, partialTick);
            }

            @Override
            public boolean mouseClicked(double mouseX, double mouseY, int button) {
                // Only the Add button reacts. A click on the name returns false.
                return addButton.mouseClicked(mouseX, mouseY, button);
            }

            @Override
            public NarratableEntry.NarrationPriority narrationPriority() {
                return NarratableEntry.NarrationPriority.HOVERED;
            }

            @Override
            public void updateNarration(NarrationElementOutput output) {
                // Narration reads the raw block id.
                output.add(NarratedElementType.TITLE, Component.literal(blockId));
            }

            @Override
            public List<? extends GuiEventListener> children() {
                // The button is listed as the row's child so the GUI's focus handling can reach
                // it.
                return List.of(addButton);
            }
        }
    }
}
