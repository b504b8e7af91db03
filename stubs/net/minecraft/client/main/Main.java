// Stand-in for the game client with its integrated server: it does the loader's part (constructs
// the mod on its mod bus, registers its @EventBusSubscriber class, posts the registration and setup
// events), joins a world made with the mod's world preset, then reads a player's input from
// standard input, one command a line, and after each prints the open screen as the texts it drew.
package net.minecraft.client.main;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solbenex.SolbeNexMod;
import com.solbenex.client.SolbeNexClientHandler;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Main {
    /** The world type that the player picks when creating the world. */
    private static final String WORLD_PRESET = "/data/solbenex/worldgen/world_preset/solbenex.json";

    /** A dimension: its level in the world preset, its lowest y and its height. */
    private record Level(String key, int minY, int height) {}

    private static final Map<String, Level> LEVELS = Map.of(
            "overworld", new Level("minecraft:overworld", -64, 384),
            "nether", new Level("minecraft:the_nether", 0, 256),
            "end", new Level("minecraft:the_end", 0, 256));

    private final Minecraft minecraft = Minecraft.getInstance();
    private final List<KeyMapping> keyMappings;
    private final Map<String, ChunkGenerator> generators = new HashMap<>();

    public static void main(String[] args) throws IOException {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        Main game = new Main(Path.of("run"));
        out.print(game.screenText());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) out.print("> " + line + "\n" + game.run(line.trim()));
        }
    }

    /** Starts the game with its folder at gameDir, loads the mod and joins a new world. */
    public Main(Path gameDir) {
        FMLPaths.loadAbsolutePaths(gameDir);
        Component.loadLanguage(SolbeNexMod.class.getAnnotation(Mod.class).value());

        IEventBus modBus = BusBuilder.builder().build();
        new SolbeNexMod(modBus);
        EventBusSubscriber subscriber = SolbeNexClientHandler.class.getAnnotation(EventBusSubscriber.class);
        if (List.of(subscriber.value()).contains(Dist.CLIENT)) {
            (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS)
                    .register(SolbeNexClientHandler.class);
        }
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        keyMappings = modBus.post(new RegisterKeyMappingsEvent()).mappings;
        // No FMLCommonSetupEvent is posted, though the loader posts it before client setup, so
        // listeners for it never run here.
        modBus.post(new FMLClientSetupEvent());

        JsonObject dimensions = JsonParser.parseReader(new InputStreamReader(
                Main.class.getResourceAsStream(WORLD_PRESET), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("dimensions");
        LEVELS.forEach((name, level) -> {
            JsonObject generator = dimensions.getAsJsonObject(level.key()).getAsJsonObject("generator");
            ResourceLocation type = ResourceLocation.tryParse(generator.get("type").getAsString());
            generators.put(name, BuiltInRegistries.CHUNK_GENERATOR.get(type).decode(generator));
        });
        // The player owns the world and it allows commands, so the server grants operator level 4.
        minecraft.player = new LocalPlayer(new ServerPlayer(4));
        minecraft.setScreen(null);
    }

    /** Runs one command and returns what the player then sees. */
    public String run(String command) {
        String[] words = command.split(" ");
        Screen screen = minecraft.screen;
        String result = "";
        try {
            switch (words[0]) {
                case "key" -> {
                    keyMappings.forEach(KeyMapping::click);
                    NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
                }
                case "click" -> {
                    if (screen != null) screen.mouseClicked(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0);
                }
                case "type" -> {
                    if (screen != null) command.substring(5).chars().forEach(c -> screen.charTyped((char) c, 0));
                }
                case "press" -> {
                    if (screen != null) screen.keyPressed(Integer.parseInt(words[1]), 0, 0);
                }
                case "chunk" -> result = chunk(words[1], Integer.parseInt(words[2]), Integer.parseInt(words[3]));
                default -> result = "unknown command; use key, click X Y, type TEXT, press CODE or chunk DIM X Z\n";
            }
        } catch (RuntimeException e) {
            result = "error: " + e + "\n";
        }
        return result + screenText();
    }

    private String chunk(String dimension, int x, int z) {
        Level level = LEVELS.get(dimension);
        if (level == null) return "unknown dimension: " + dimension + "\n";
        ChunkPos pos = new ChunkPos(x, z);
        ChunkAccess chunk = new ChunkAccess(pos, level.minY(), level.height());
        // Only the noise step runs, with null blender, random state and structure manager, while
        // the game also builds surfaces, carvers and features, so the counts show fillFromNoise
        // alone.
        generators.get(dimension).fillFromNoise(null, null, null, chunk).join();

        Map<String, Integer> counts = new TreeMap<>();
        for (int y = level.minY(); y < level.minY() + level.height(); y++) {
            for (int bx = 0; bx < 16; bx++) {
                for (int bz = 0; bz < 16; bz++) {
                    BlockState state = chunk.getBlockState(new BlockPos(pos.getMinBlockX() + bx, y, pos.getMinBlockZ() + bz));
                    // Positions the generator left unset are null and go uncounted, where a chunk
                    // in the game would hold air.
                    if (state != null) counts.merge(BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString(), 1, Integer::sum);
                }
            }
        }
        return "chunk " + dimension + " " + x + " " + z + ": " + (counts.isEmpty() ? "empty" : counts) + "\n";
    }

    /** The open screen, as the texts it draws. */
    public String screenText() {
        Screen screen = minecraft.screen;
        if (screen == null) return "no screen open\n";
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, 0, 0, 0);
        StringBuilder text = new StringBuilder("screen " + screen.getClass().getSimpleName() + "\n");
        for (GuiGraphics.Text t : graphics.texts) {
            text.append(String.format("  %d %d #%06X %s%n", t.x(), t.y(), t.color(), t.text()));
        }
        return text.toString();
    }
}
