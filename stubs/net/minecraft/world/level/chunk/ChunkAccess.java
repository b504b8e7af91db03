// Stand-in for Minecraft's ChunkAccess: the block states of one 16x16 chunk column; a position
// that nothing set holds null.
package net.minecraft.world.level.chunk;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;

public class ChunkAccess {
    private final ChunkPos pos;
    private final int minY;
    private final BlockState[] states;

    public ChunkAccess(ChunkPos pos, int minY, int height) {
        this.pos = pos;
        this.minY = minY;
        this.states = new BlockState[16 * 16 * height];
    }

    public ChunkPos getPos() { return pos; }

    public int getMinBuildHeight() { return minY; }

    public void setBlockState(BlockPos pos, BlockState state, boolean isMoving) {
        states[index(pos)] = state;
    }

    @Nullable
    public BlockState getBlockState(BlockPos pos) {
        // Unset positions give null and heights out of range throw or alias here, where
        // Minecraft's chunks give air.
        return states[index(pos)];
    }

    private int index(BlockPos pos) {
        return ((pos.y() - minY) * 16 + (pos.z() & 15)) * 16 + (pos.x() & 15);
    }
}
