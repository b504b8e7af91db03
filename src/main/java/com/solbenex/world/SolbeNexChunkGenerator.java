package com.solbenex.world;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.solbenex.SolbeNexConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;

/**
 * Fills every column of a new chunk, from its lowest y up to sea level, with blocks drawn by weight
 * from its dimension's pool.
 *
 * A dimension's pool is built from SolbeNexConfig the first time one of its chunks generates and
 * kept until clearPools(), which runs after the GUI saves a new config.
 */
public class SolbeNexChunkGenerator extends ChunkGenerator {

    /** { "type": "solbenex:solbenex", "dimension": "overworld"|"nether"|"end" } */
    public static final MapCodec<SolbeNexChunkGenerator> CODEC =
        Codec.STRING.fieldOf("dimension").xmap(SolbeNexChunkGenerator::new, gen -> gen.dimension);

    /**
     * Columns are filled up to and including this y. With a lowest y of -64 that is 128 layers, or
     * 32,768 blocks a chunk.
     */
    private static final int SEA_LEVEL = 63;

    /** dimKey -> pool built from that dimension's config. */
    private static final Map<String, Pool> POOLS = new ConcurrentHashMap<>();

    /**
     * Serves both as the pool key and as the config file name, and is read from the generator's
     * "dimension" field.
     */
    private final String dimension;

    public SolbeNexChunkGenerator(String dimension) {
        this.dimension = dimension;
    }

    /**
     * The next chunk of each dimension then rebuilds its pool from the current config. Until then,
     * config edits do not change generation.
     */
    public static void clearPools() {
        POOLS.clear();
    }

    @Override
    public int getSeaLevel() {
        return SEA_LEVEL;
    }

    @Override
    public CompletableFuture<ChunkAccess> fillFromNoise(Blender blender, RandomState randomState,
                                                        StructureManager structureManager, ChunkAccess chunk) {
        Pool pool = POOLS.computeIfAbsent(dimension, SolbeNexChunkGenerator::buildPool);
        // An empty pool leaves the chunk untouched. This check also keeps draw() from calling
        // nextInt(0), which throws.
        if (pool.total == 0) return CompletableFuture.completedFuture(chunk);

        // Seeded from the chunk's position, so the same chunk always regenerates the same.
        ChunkPos pos = chunk.getPos();
        Random random = new Random(pos.toLong());
        // Keep the x, z, y draw order so that one seed keeps giving the same blocks. The world
        // seed and randomState play no part.
        for (int x = pos.getMinBlockX(); x < pos.getMinBlockX() + 16; x++) {
            for (int z = pos.getMinBlockZ(); z < pos.getMinBlockZ() + 16; z++) {
                for (int y = chunk.getMinBuildHeight(); y <= getSeaLevel(); y++) {
                    chunk.setBlockState(new BlockPos(x, y, z), pool.draw(random), false);
                }
            }
        }
        return CompletableFuture.completedFuture(chunk);
    }

    // ── Pools ─────────────────────────────────────────────────────────────────

    /**
     * Whitelist: each listed block that the registry holds, with its weight.
     * Blacklist: every registered non-air block that is not listed, each with weight 1.
     */
    private static Pool buildPool(String dimension) {
        SolbeNexConfig cfg = SolbeNexConfig.getForDimension(dimension);
        Pool pool = new Pool();
        // Exact match: any other mode, a misspelt one included, takes the whitelist branch.
        if (cfg.getMode().equals("blacklist")) {
            Set<String> listed = cfg.getBlockEntries().stream()
                .map(SolbeNexConfig.BlockEntry::id)
                .collect(Collectors.toSet());
            for (Block block : BuiltInRegistries.BLOCK) {
                // Air is never a candidate. Listed weights are ignored here, and each remaining
                // block counts once.
                if (block.defaultBlockState().isAir()) continue;
                if (!listed.contains(BuiltInRegistries.BLOCK.getKey(block).toString())) {
                    pool.add(block.defaultBlockState(), 1);
                }
            }
        } else {
            for (SolbeNexConfig.BlockEntry e : cfg.getBlockEntries()) {
                // tryParse gives null for a malformed id such as "Not An Id", and ids the registry
                // lacks are skipped. An id listed twice is added twice, so its weights add up.
                ResourceLocation id = ResourceLocation.tryParse(e.id());
                if (id != null && BuiltInRegistries.BLOCK.containsKey(id)) {
                    pool.add(BuiltInRegistries.BLOCK.get(id).defaultBlockState(), e.weight());
                }
            }
        }
        return pool;
    }

    /** Block states with their running weight totals. */
    private static final class Pool {
        private final List<BlockState> states = new ArrayList<>();
        private final List<Integer> upTo = new ArrayList<>();
        private int total;

        void add(BlockState state, int weight) {
            // A weight below 1 gives this state no share of the total, so it is never drawn.
            total += weight;
            states.add(state);
            upTo.add(total);
        }

        BlockState draw(Random random) {
            // r is below total, which is the last upTo, so the scan always stops inside the list.
            int r = random.nextInt(total);
            int i = 0;
            while (r >= upTo.get(i)) i++;
            return states.get(i);
        }
    }
}
