package com.solbenex.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solbenex.network.SolbeNexConfigPayload;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Config editor screen.
 *
 * Architecture:
 *   - Tabs at top (Overworld / Nether / End).
 *   - Search bar below the tabs filters the list live.
 *   - Single scrollable list showing every block of the current dimension with a
 *     checkbox + weight field + remove button.
 *   - "Add Block" button opens SolbeNexAddBlockScreen with a search bar + filtered list
 *     of blocks not yet in the pool.
 *   - Save sends the enabled entries to the server.
 */
public class SolbeNexScreen extends Screen {

    // -------------------------------------------------------------------------
    // State
    // -------------------------------------------------------------------------

    /** Raw JSON received from the server — parsed in the constructor. */
    private final String rawConfigJson;

    /** Mutable block entry shown in the UI. */
    public static class MutableEntry {
        public final String id;
        public int weight;
        public boolean enabled;
        public MutableEntry(String id, int weight, boolean enabled) {
            this.id = id; this.weight = weight; this.enabled = enabled;
        }
    }

    /** dimKey -> mutable entry list (includes disabled entries so checkboxes survive tab switch). */
    private final Map<String, List<MutableEntry>> dimEntries = new LinkedHashMap<>();

    private String currentDim = "overworld";

    // Widgets
    private SolbeNexBlockListWidget blockList;
    private EditBox searchBox;
    private Button overworldTab, netherTab, endTab;
    private Button addBlockButton, saveButton, cancelButton;

    // Layout constants
    private static final int TAB_H       = 20;
    /**
     * This header height is not used by the layout below, which places items with fixed y values:
     * tabs at 28, search at 52, list at LIST_TOP.
     */
    private static final int HEADER_H    = TAB_H + 8 + 16 + 4;
    private static final int SEARCH_H    = 16;
    private static final int SEARCH_PAD  = 4;
    private static final int LIST_TOP    = 72;
    private static final int FOOTER_H    = 28;
    private static final int BTN_H       = 20;

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    public SolbeNexScreen(String rawConfigJson) {
        super(Component.translatable("screen.solbenex.title"));
        this.rawConfigJson = rawConfigJson;
        parseConfigJson();
    }

    /** Populate dimEntries from the raw JSON string. Called once from the constructor. */
    private void parseConfigJson() {
        dimEntries.clear();
        dimEntries.put("overworld", new ArrayList<>());
        dimEntries.put("nether",    new ArrayList<>());
        dimEntries.put("end",       new ArrayList<>());
        try {
            JsonObject root = JsonParser.parseString(rawConfigJson).getAsJsonObject();
            for (String dim : dimEntries.keySet()) {
                if (!root.has(dim)) continue;
                JsonObject dimObj = root.getAsJsonObject(dim);
                List<MutableEntry> list = dimEntries.get(dim);
                if (dimObj.has("entries")) {
                    for (JsonElement el : dimObj.getAsJsonArray("entries")) {
                        if (!el.isJsonObject()) continue;
                        JsonObject obj = el.getAsJsonObject();
                        try {
                            // Entries are not de-duplicated here, so repeated ids in the config show
                            // up as separate rows.
                            String id     = obj.get("id").getAsString();
                            // A missing weight becomes 1 and values of zero or less are raised to 1;
                            // every loaded entry starts enabled.
                            int    weight = obj.has("weight") ? Math.max(1, obj.get("weight").getAsInt()) : 1;
                            list.add(new MutableEntry(id, weight, true));
                        } catch (RuntimeException badEntry) {
                            // An entry without an id or with a non-numeric weight is skipped alone.
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Malformed JSON, such as a root that is not an object, empties all three dimensions
            // rather than leaving some partly filled.
            for (List<MutableEntry> l : dimEntries.values()) l.clear();
        }
    }

    // =========================================================================
    // Screen lifecycle
    // =========================================================================

    @Override
    protected void init() {
        int w = this.width, h = this.height;

        // --- Dimension tabs ---------------------------------------------------
        int tabW = w / 3;
        overworldTab = Button.builder(
                Component.translatable("screen.solbenex.tab.overworld"),
                btn -> selectTab("overworld"))
                .bounds(0, 28, tabW, TAB_H).build();
        netherTab = Button.builder(
                Component.translatable("screen.solbenex.tab.nether"),
                btn -> selectTab("nether"))
                .bounds(tabW, 28, tabW, TAB_H).build();
        endTab = Button.builder(
                Component.translatable("screen.solbenex.tab.end"),
                btn -> selectTab("end"))
                .bounds(tabW * 2, 28, w - tabW * 2, TAB_H).build();
        addRenderableWidget(overworldTab);
        addRenderableWidget(netherTab);
        addRenderableWidget(endTab);

        // --- Search bar -------------------------------------------------------
        searchBox = new EditBox(font, 2, 52, w - 4, SEARCH_H,
                Component.translatable("screen.solbenex.search"));
        searchBox.setMaxLength(100);
        searchBox.setHint(Component.translatable("screen.solbenex.search_hint"));
        searchBox.setResponder(s -> refreshList());
        addRenderableWidget(searchBox);

        // --- Block list (fills remaining height) ------------------------------
        int listHeight = h - LIST_TOP - FOOTER_H;
        // The list is recreated whenever init runs again, for example after a resize or on return
        // from the add screen, but the entries persist in dimEntries.
        blockList = new SolbeNexBlockListWidget(minecraft, w, listHeight, LIST_TOP, SolbeNexBlockListWidget.ROW_HEIGHT);
        addRenderableWidget(blockList);

        // --- Footer buttons ---------------------------------------------------
        int btnY  = h - FOOTER_H + 4;
        int btnW  = 80;
        int gap   = 4;

        // "Add Block" on the left
        addBlockButton = Button.builder(
                Component.translatable("screen.solbenex.add_block"),
                btn -> openAddBlockScreen())
                .bounds(gap, btnY, btnW, BTN_H).build();

        // Save / Cancel on the right
        saveButton = Button.builder(
                Component.translatable("screen.solbenex.save"),
                btn -> saveAndClose())
                .bounds(w - btnW * 2 - gap * 2, btnY, btnW, BTN_H).build();
        cancelButton = Button.builder(
                Component.translatable("gui.cancel"),
                btn -> onClose())
                .bounds(w - btnW - gap, btnY, btnW, BTN_H).build();

        addRenderableWidget(addBlockButton);
        addRenderableWidget(saveButton);
        addRenderableWidget(cancelButton);

        applyTabHighlight();
        refreshList();
    }

    @Override public void tick() {}
    /**
     * Closing goes straight back to the game, so any unsaved edits are lost.
     */
    @Override public void onClose() { minecraft.setScreen(null); }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Standard screen background, then the widgets; the title and lines go over them
        super.render(graphics, mouseX, mouseY, partialTick);

        // Title
        graphics.drawCenteredString(font, this.title, width / 2, 6, 0xFFFFFF);

        // Thin separator lines
        int sepY = LIST_TOP - 2;
        graphics.fill(0, sepY, width, sepY + 1, 0x55FFFFFF);
        int footerY = height - FOOTER_H;
        graphics.fill(0, footerY, width, footerY + 1, 0x55FFFFFF);
    }

    // =========================================================================
    // Tab logic
    // =========================================================================

    private void selectTab(String dim) {
        currentDim = dim;
        // Clearing the search calls refreshList through the responder, and refreshList then runs
        // once more below.
        searchBox.setValue("");
        applyTabHighlight();
        refreshList();
    }

    private void applyTabHighlight() {
        // Disable the active tab button so it renders grey (inactive look)
        overworldTab.active = !currentDim.equals("overworld");
        netherTab.active    = !currentDim.equals("nether");
        endTab.active       = !currentDim.equals("end");
    }

    // =========================================================================
    // List management
    // =========================================================================

    /**
     * Rebuilds the block list widget from the current dim + active search filter.
     */
    private void refreshList() {
        // Guard: blockList does not exist until init() has created it
        if (blockList == null) return;
        blockList.clearEntries();
        String filter = searchBox.getValue().toLowerCase().trim();
        List<MutableEntry> entries = dimEntries.get(currentDim);

        for (MutableEntry entry : entries) {
            if (!filter.isEmpty() && !entry.id.toLowerCase().contains(filter)) continue;
            blockList.addBlockRow(entry, () -> removeEntry(entry));
        }
    }

    private void removeEntry(MutableEntry entry) {
        // Removal uses object identity, and the row always belongs to the dimension currently
        // shown.
        dimEntries.get(currentDim).remove(entry);
        refreshList();
    }

    /**
     * Called by SolbeNexAddBlockScreen when the user clicks "Add".
     * Adds the block to the current dim's pool with weight=1.
     */
    public void addBlockEntry(String blockId) {
        List<MutableEntry> entries = dimEntries.get(currentDim);
        // The add screen already leaves out existing ids, but this check still stops a duplicate
        // from being added.
        if (entries.stream().noneMatch(e -> e.id.equals(blockId))) {
            entries.add(new MutableEntry(blockId, 1, true));
        }
        // Before init has run again, searchBox is the box from the previous init, which is
        // replaced right after, so this is harmless.
        searchBox.setValue(""); // reset filter so new entry is visible
        refreshList();
    }

    // =========================================================================
    // Save
    // =========================================================================

    private void saveAndClose() {
        // Build a fresh JSON — only enabled entries, weight clamped to >= 1
        JsonObject root = new JsonObject();
        for (Map.Entry<String, List<MutableEntry>> e : dimEntries.entrySet()) {
            JsonObject dimObj = new JsonObject();
            // Every saved dimension is written as a whitelist, even one with no entries.
            dimObj.addProperty("mode", "whitelist");
            JsonArray entries = new JsonArray();
            for (MutableEntry me : e.getValue()) {
                // Disabled entries are left out of the saved config, so after the next load they
                // are gone, not shown unchecked.
                if (!me.enabled) continue;
                JsonObject entryObj = new JsonObject();
                entryObj.addProperty("id", me.id);
                // Weight is clamped again in case an entry was built with a value below 1.
                entryObj.addProperty("weight", Math.max(1, me.weight));
                entries.add(entryObj);
            }
            dimObj.add("entries", entries);
            root.add(e.getKey(), dimObj);
        }
        PacketDistributor.sendToServer(new SolbeNexConfigPayload(root.toString()));
        onClose();
    }

    // =========================================================================
    // Sub-screen: add blocks
    // =========================================================================

    private void openAddBlockScreen() {
        // Collect IDs already in this dim so we can exclude them
        Set<String> existingIds = new LinkedHashSet<>();
        for (MutableEntry me : dimEntries.get(currentDim)) {
            existingIds.add(me.id);
        }
        // The add screen returns to this same instance, keeping all unsaved edits and the current
        // tab.
        minecraft.setScreen(new SolbeNexAddBlockScreen(this, existingIds, this::addBlockEntry));
    }
}
