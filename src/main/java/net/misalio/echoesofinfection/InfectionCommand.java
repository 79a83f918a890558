/*
 * Builds the /infection command tree and the clickable chat menu that drives it. Only sources
 * accepted by method_9259(2) may run it, and each of its three subcommands (menu, mode, status)
 * returns 1. The menu lists one button per mode, and a click runs /infection mode <name>. That
 * command lands in setMode, which hands the choice to InfectionManager and announces it to
 * everyone. Status reads the mode and team sizes back to the caller.
 */
package net.misalio.echoesofinfection;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

public class InfectionCommand {

    public static void register() {
        // Registration goes through the command callback, so the tree is added to whatever
        // dispatcher the server builds.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            registerInfectionCommand(dispatcher);
        });
    }

    private static void registerInfectionCommand(CommandDispatcher<class_2168> dispatcher) {
        // The requires check sits on the root literal, so it gates all three subcommands,
        // including the mode command issued by menu clicks.
        dispatcher.register(class_2170.method_9247("infection")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("menu")
                        .executes(context -> {
                            // Even though it runs for a single source, this shows the menu to
                            // every online player.
                            showMenu(context.getSource());
                            return 1;
                        }))
                .then(class_2170.method_9247("mode")
                        .then(class_2170.method_9244("mode", StringArgumentType.word())
                                .suggests((context, builder) -> {
                                    builder.suggest("fast");
                                    builder.suggest("normal");
                                    builder.suggest("long");
                                    return builder.buildFuture();
                                })
                                .executes(context -> {
                                    String modeName = StringArgumentType.getString(context, "mode");
                                    setMode(context.getSource(), modeName);
                                    return 1;
                                })))
                .then(class_2170.method_9247("status")
                        .executes(context -> {
                            showStatus(context.getSource());
                            return 1;
                        }))
        );
    }

    /**
     * Server-level twin of showMenu, used by the join hook where there is no command source; it
     * also messages every online player, not only the one who joined.
     */
    public static void showMenuStatic(MinecraftServer server) {
        server.method_3760().method_14571().forEach(player -> {
            showMenuToPlayer(player);
        });
    }

    private static void showMenu(class_2168 source) {
        source.method_9211().method_3760().method_14571().forEach(player -> {
            showMenuToPlayer(player);
        });
    }

    /**
     * Sends the menu as separate chat lines in this order: title, subtitle, the FAST, NORMAL and
     * LONG buttons, then the footer.
     */
    private static void showMenuToPlayer(class_3222 player) {
        player.method_7353(
                class_2561.method_43471("echoes_of_infection.menu.title")
                        .method_27695(class_124.field_1063, class_124.field_1067),
                false
        );

        player.method_7353(
                class_2561.method_43471("echoes_of_infection.menu.subtitle")
                        .method_27692(class_124.field_1080),
                false
        );

        sendModeButton(player, GameMode.FAST, class_124.field_1054);
        sendModeButton(player, GameMode.NORMAL, class_124.field_1065);
        sendModeButton(player, GameMode.LONG, class_124.field_1061);

        player.method_7353(
                class_2561.method_43471("echoes_of_infection.menu.footer")
                        .method_27695(class_124.field_1063, class_124.field_1067),
                false
        );
    }

    private static void sendModeButton(class_3222 player, GameMode mode, class_124 color) {
        // Keys are derived from the enum name; for example, LONG gives
        // echoes_of_infection.menu.long and echoes_of_infection.menu.long.tooltip. Renaming a
        // constant therefore needs matching translations and also changes the click command.
        String tooltipKey = "echoes_of_infection.menu." + mode.name().toLowerCase() + ".tooltip";
        // The click carries the full command text, so it re-enters the mode branch and passes the
        // same permission check as a typed command.
        player.method_7353(
                class_2561.method_43471("echoes_of_infection.menu." + mode.name().toLowerCase())
                        .method_27695(color, class_124.field_1067)
                        .method_27694(style -> style
                                .method_10949(new class_2568(
                                        class_2568.class_5247.field_24342,
                                        class_2561.method_43471(tooltipKey)
                                ))
                                .method_10958(new class_2558(
                                        class_2558.class_2559.field_11750,
                                        "/infection mode " + mode.name().toLowerCase()
                                ))
                        ),
                false
        );
    }

    private static void setMode(class_2168 source, String modeName) {
        GameMode mode;
        try {
            // fromString maps any unrecognised name to NORMAL, so a mistyped name switches the
            // game to NORMAL.
            mode = GameMode.fromString(modeName);
        } catch (IllegalArgumentException e) {
            class_5250 errorMsg = class_2561.method_43469("echoes_of_infection.error.invalid_mode", modeName);
            source.method_9213(errorMsg);
            return;
        }

        // The manager updates game rules and the stored score before the announcement is built.
        InfectionManager.getInstance().setGameMode(source.method_9211(), mode);
        // The key is built from the enum name with the echoes_of_infection prefix (for example
        // echoes_of_infection.mode.set.fast), not from getMessageKey.
        class_2561 message = class_2561.method_43471("echoes_of_infection.mode.set." + mode.name().toLowerCase())
                .method_27692(class_124.field_1063);
        // Every online player is told, not just the one who ran the command.
        source.method_9211().method_3760().method_14571().forEach(player -> {
            player.method_7353(message, false);
        });
    }

    /**
     * Reports only to the command source: the current mode, then the sizes of the infected and
     * human teams.
     */
    private static void showStatus(class_2168 source) {
        GameMode currentMode = InfectionManager.getInstance().getCurrentGameMode();
        class_269 scoreboard = source.method_9211().method_3845();
        class_268 infectedTeam = scoreboard.method_1153("infected");
        class_268 humanTeam = scoreboard.method_1153("human");

        // A team missing from the scoreboard counts as 0 instead of failing.
        int infectedCount = infectedTeam != null ? infectedTeam.method_1204().size() : 0;
        int humanCount = humanTeam != null ? humanTeam.method_1204().size() : 0;

        // Title-cases the enum name, so LONG becomes Long.
        String modeName = currentMode.name().charAt(0) + currentMode.name().substring(1).toLowerCase();

        // Each line is supplied through a lambda; the values it captures are fixed before these
        // calls.
        source.method_9226(() -> class_2561.method_43469("echoes_of_infection.status.mode", modeName)
                .method_27692(class_124.field_1065), false);
        source.method_9226(() -> class_2561.method_43469("echoes_of_infection.status.infected", infectedCount)
                .method_27692(class_124.field_1077), false);
        source.method_9226(() -> class_2561.method_43469("echoes_of_infection.status.humans", humanCount)
                .method_27692(class_124.field_1068), false);
    }
}
