// Stand-in for the Fabric loader and Minecraft's dedicated server console: loads the mods, starts a server, reads lines.
package net.minecraft.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1309;
import net.minecraft.class_1642;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_274;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_9014;
import net.minecraft.class_9015;

public class Main {
    private static boolean loaded;
    public final MinecraftServer server = new MinecraftServer();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final class_2168 console = new class_2168(server, 4, "console");

    public static void main(String[] args) throws Exception {
        Main main = new Main();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            main.handle(line);
        }
    }

    public Main() throws Exception {
        if (!loaded) {
            loaded = true;
            // Every fabric.mod.json on the class path must come with an en_us lang file at
            // assets/<id>/lang, or reading the missing resource throws. Fabric needs no lang file
            // to load a mod.
            for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
                JsonObject mod = read(url.openStream(), JsonObject.class);
                String lang = "assets/" + mod.get("id").getAsString() + "/lang/en_us.json";
                class_2561.lang.putAll(read(Main.class.getClassLoader().getResourceAsStream(lang), Map.class));
                // Each mod must declare main entrypoints as plain class-name strings with a
                // no-argument constructor. A mod without an entrypoints object, or an entry
                // written in Fabric's object form, throws here, where Fabric accepts both.
                for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                    Class<?> type = Class.forName(entrypoint.getAsString());
                    ((ModInitializer) type.getDeclaredConstructor().newInstance()).onInitialize();
                }
            }
        }
        // Commands get a null registry access and a null registration environment, where Fabric
        // passes real ones, so any command that reads either gets null.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
    }

    private static <T> T read(InputStream in, Class<T> type) throws Exception {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        }
    }

    public void handle(String line) {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        try {
            switch (line.startsWith("/") ? "/" : words[0]) {
                case "/" -> run(console, line);
                case "as" -> run(new class_2168(server, 0, player(rest.split(" ")[0]).method_5820()),
                        rest.substring(rest.indexOf(' ') + 1));
                case "suggest" -> System.out.println("suggestions "
                        + dispatcher.getCompletionSuggestions(rest.substring(1), console));
                case "join" -> {
                    class_3222 player = new class_3222(rest);
                    server.method_3760().method_14571().add(player);
                    server.world.entities.add(player);
                    // The packet sender is null, unlike in Fabric, which passes a real one.
                    ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player, null, server);
                }
                case "die" -> count(player(rest), class_274.field_1456);
                case "eat" -> count(player(rest), class_274.method_1224("minecraft.used:minecraft.golden_apple").get());
                case "zombie" -> {
                    class_1642 zombie = new class_1642(Float.parseFloat(rest));
                    zombie.onFire = true;
                    server.world.entities.add(zombie);
                }
                case "tick" -> {
                    for (int i = Integer.parseInt(rest); i > 0; i--) {
                        server.tick();
                    }
                }
                case "show" -> show();
                case "" -> { }
                default -> System.out.println("unknown: " + line);
            }
        } catch (IllegalArgumentException e) {
            System.out.println("console <- error: " + e.getMessage());
        }
    }

    private void run(class_2168 source, String command) {
        try {
            dispatcher.execute(command.substring(1), source);
        } catch (IllegalArgumentException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        }
    }

    private class_3222 player(String name) {
        return server.method_3760().method_14571().stream().filter(player -> player.method_5820().equals(name))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("no player " + name));
    }

    // A death or a golden apple adds 1 to every score whose objective counts it, as Minecraft's criteria do.
    private void count(class_3222 player, class_274 criterion) {
        class_269 scoreboard = server.method_3845();
        for (class_266 objective : scoreboard.objectives.values()) {
            if (objective.criterion().equals(criterion)) {
                class_9014 score = scoreboard.method_1180(class_9015.method_55422(player.method_5820()), objective);
                score.method_55410(score.method_55409() + 1);
            }
        }
    }

    private void show() {
        class_269 scoreboard = server.method_3845();
        System.out.println("rules " + server.method_3767().rules);
        for (class_268 team : scoreboard.teams.values()) {
            System.out.println("team " + team.name + " colour=" + team.color + " friendlyFire=" + team.friendlyFire
                    + " nameTags=" + team.nameTags + " members=" + team.members);
        }
        for (class_266 objective : scoreboard.objectives.values()) {
            System.out.println("objective " + objective.name() + " (" + objective.criterion().name() + ") "
                    + scoreboard.scores.getOrDefault(objective.name(), Map.of()));
        }
        for (class_1309 entity : server.world.entities) {
            class_268 team = scoreboard.method_1164(entity.method_5820());
            System.out.println(entity instanceof class_3222
                    ? "player " + entity.method_5820() + " team=" + (team == null ? null : team.name)
                    + " effects=" + entity.effects.keySet() + " speed=" + entity.method_5996(class_5134.field_23719).base
                    + " maxHealth=" + entity.method_6063()
                    : "zombie health=" + entity.health + " onFire=" + entity.onFire
                    + " reinforcements=" + entity.method_5996(class_5134.field_23727).base);
        }
    }
}
