// Stand-in for Minecraft's Component: literal text, or a key looked up in the loaded lang files.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Component {
    /** en_us: the game's own keys that the mods use, and each loaded mod's lang file. */
    private static final Map<String, String> LANGUAGE = new HashMap<>(Map.of("gui.done", "Done", "gui.cancel", "Cancel"));

    private final String text;
    private final boolean translate;

    private Component(String text, boolean translate) {
        this.text = text;
        this.translate = translate;
    }

    public static Component literal(String text) {
        return new Component(text, false);
    }

    public static Component translatable(String key) {
        return new Component(key, true);
    }

    public String getString() {
        return translate ? LANGUAGE.getOrDefault(text, text) : text;
    }

    public static void loadLanguage(String namespace) {
        var file = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
        if (file == null) return;
        JsonParser.parseReader(new InputStreamReader(file, StandardCharsets.UTF_8)).getAsJsonObject()
                .entrySet().forEach(e -> LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
    }
}
