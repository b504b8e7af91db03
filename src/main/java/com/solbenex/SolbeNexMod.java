package com.solbenex;

import com.mojang.serialization.MapCodec;
import com.solbenex.network.SolbeNexNetworking;
import com.solbenex.world.SolbeNexChunkGenerator;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mod entry point — constructed by NeoForge with the mod event bus.
 *
 * Joins the network payloads, the SolbeNex chunk generator (solbenex:solbenex, named by the
 * mod's world preset) and the saved per-dimension block pools.
 */
@Mod(SolbeNexMod.MOD_ID)
public final class SolbeNexMod {

    public static final String MOD_ID = "solbenex";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public SolbeNexMod(IEventBus modEventBus) {
        modEventBus.addListener(SolbeNexNetworking::onRegisterPayloads);

        DeferredRegister<MapCodec<? extends ChunkGenerator>> chunkGenerators =
            DeferredRegister.create(BuiltInRegistries.CHUNK_GENERATOR, MOD_ID);
        // Registered as solbenex:solbenex, the type the world preset's generator names. The codec
        // reads the "dimension" field.
        chunkGenerators.register(MOD_ID, () -> SolbeNexChunkGenerator.CODEC);
        chunkGenerators.register(modEventBus);

        // Reads the three files at construction and replaces any cached configs, so pools built
        // later start from the files as they are.
        SolbeNexConfig.loadAll();
    }
}
