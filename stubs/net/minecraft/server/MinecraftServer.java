// Stand-in for Minecraft's MinecraftServer: players, scoreboard, game rules, one world and a task queue.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1928;
import net.minecraft.class_269;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer {
    public final class_3218 world = new class_3218();
    private final class_3324 playerManager = new class_3324();
    private final class_269 scoreboard = new class_269();
    private final class_1928 gameRules = new class_1928();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_269 method_3845() {
        return scoreboard;
    }

    public class_1928 method_3767() {
        return gameRules;
    }

    public Iterable<class_3218> method_3738() {
        return List.of(world);
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /**
     * Only drains queued tasks and fires END_SERVER_TICK. Minecraft also ticks worlds, and Fabric
     * also fires START_SERVER_TICK.
     */
    public void tick() {
        while (!tasks.isEmpty()) {
            tasks.poll().run();
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
