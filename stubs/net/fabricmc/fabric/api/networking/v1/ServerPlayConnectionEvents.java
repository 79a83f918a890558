// Stand-in for Fabric API's ServerPlayConnectionEvents (JOIN only); the handler and sender are left plain.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>(listeners -> (handler, sender, server) ->
            listeners.forEach(listener -> listener.onPlayReady(handler, sender, server)));

    public interface Join {
        void onPlayReady(Object handler, Object sender, MinecraftServer server);
    }
}
