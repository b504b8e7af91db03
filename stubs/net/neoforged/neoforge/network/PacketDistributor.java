// Stand-in for NeoForge's PacketDistributor over the in-process connection between the client and
// its integrated server: each payload is encoded with its registered codec into a netty buffer and
// decoded on the other side before its handler runs. The integrated server's one player is the
// client's own.
package net.neoforged.neoforge.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // Only the first payload is sent; NeoForge sends every one given.
        deliver(PayloadRegistrar.TO_SERVER, payload, Minecraft.getInstance().player.connection);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // The player argument is ignored and delivery always goes to the local client's player,
        // unlike NeoForge, which sends to the given player.
        deliver(PayloadRegistrar.TO_CLIENT, payload, Minecraft.getInstance().player);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(Map<ResourceLocation, PayloadRegistrar.Registration<?>> registrations,
                                    T payload, Player receiver) {
        ResourceLocation id = payload.type().id();
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) registrations.get(id);
        if (registration == null) throw new IllegalStateException("No handler registered for payload " + id);
        ByteBuf buffer = Unpooled.buffer();
        registration.codec().encode(buffer, payload);
        registration.handler().handle(registration.codec().decode(buffer), new Context(receiver));
    }

    /** Work is run at once: the stand-in has a single thread. */
    private record Context(Player player) implements IPayloadContext {
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            task.run();
            return CompletableFuture.completedFuture(null);
        }
    }
}
