// Stand-in for Minecraft's Player: the player on one side of the connection.
package net.minecraft.world.entity.player;

public abstract class Player {
    public boolean hasPermissions(int level) {
        return level <= 0;
    }
}
