// Stand-in for Minecraft's built-in registries: a handful of vanilla blocks, air among them, and
// the chunk generator codecs that mods register.
package net.minecraft.core.registries;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.ChunkGenerator;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>();
    public static final Registry<MapCodec<? extends ChunkGenerator>> CHUNK_GENERATOR = new Registry<>();

    static {
        for (String id : new String[]{"air", "stone", "granite", "dirt", "grass_block", "cobblestone", "sand",
                "gravel", "netherrack", "end_stone"}) {
            BLOCK.register(ResourceLocation.fromNamespaceAndPath("minecraft", id), new Block(id.equals("air")));
        }
    }
}
