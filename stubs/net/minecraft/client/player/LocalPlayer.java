// Stand-in for Minecraft's LocalPlayer: the client's player, connected to its server player.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    /**
     * In Minecraft this field is a ClientPacketListener, not the server player.
     */
    public final ServerPlayer connection;

    public LocalPlayer(ServerPlayer connection) {
        this.connection = connection;
    }
}
