// Stand-in for Minecraft's Block: a block type with one state.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState defaultState;

    public Block(boolean air) {
        defaultState = new BlockState(this, air);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }
}
