// Stand-in for Minecraft's ServerCommandSource (class_2168): its server, permission level and who reads its output.
package net.minecraft;

import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final int level;
    private final String name;

    public class_2168(MinecraftServer server, int level, String name) {
        this.server = server;
        this.level = level;
        this.name = name;
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public void method_9213(class_2561 error) {
        System.out.println(name + " <- error: " + error);
    }

    /**
     * Prints every time and ignores broadcastToOps.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        System.out.println(name + " <- " + feedback.get());
    }
}
