/*
 * Holds the single shared infection state: the current mode, whether server setup has finished,
 * and the server reference. initialize must run once at mod load; it only registers callbacks. The
 * real setup happens once the server has started: game rules, then the deaths, golden_apple and
 * infection_mode objectives, then the infected and human teams, then NORMAL mode. The tick handler
 * and the join hook do nothing until that sequence sets initialized.
 */
package net.misalio.echoesofinfection;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_1928;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_270;
import net.minecraft.class_274;
import net.minecraft.class_9014;
import net.minecraft.class_9015;
import net.minecraft.server.MinecraftServer;

public class InfectionManager {
    /**
     * Eagerly created singleton; every caller shares this one instance, so its state is global to
     * the process.
     */
    private static final InfectionManager INSTANCE = new InfectionManager();
    /**
     * Held only in memory; every server start overwrites it with NORMAL, whatever the
     * infection_mode score says.
     */
    private GameMode currentGameMode = GameMode.NORMAL;
    /**
     * Set last in the start callback, so it turns true only after objectives and teams exist.
     */
    private boolean initialized = false;
    private MinecraftServer server;

    private InfectionManager() {}

    public static InfectionManager getInstance() {
        return INSTANCE;
    }

    public void initialize() {
        // Order matters: objectives must exist before setGameMode reads infection_mode, and teams
        // must exist before initialized lets the tick handler run.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            this.server = server;
            setupGameRules(server);
            setupScoreboard(server);
            setupTeams(server);
            setGameMode(server, GameMode.NORMAL);
            initialized = true;
        });

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            if (initialized) {
                // Deferred onto the server thread through execute; it sends the menu to every
                // online player, so each join shows it to everyone again.
                server.execute(() -> InfectionCommand.showMenuStatic(server));
            }
        });
    }

    private void setupGameRules(MinecraftServer server) {
        // setGameMode sets this same rule from isKeepInventory, and the NORMAL call that follows
        // in the start callback also sets it true.
        server.method_3767().method_20746(class_1928.field_19389).method_20758(true, server);
        server.method_3767().method_20746(class_1928.field_20637).method_20758(false, server);
        // field_20637 is forced off and field_28357 is set to 101 on each start; setGameMode never
        // touches these two rules.
        server.method_3767().method_20746(class_1928.field_28357).method_35236(101, server);
    }

    private void setupScoreboard(MinecraftServer server) {
        class_269 scoreboard = server.method_3845();

        // Objectives are created only when missing, so objectives saved in the world survive
        // restarts along with their stored scores.
        class_266 deathsObjective = scoreboard.method_1170("deaths");
        if (deathsObjective == null) {
            scoreboard.method_1168("deaths", class_274.field_1456,
                    class_2561.method_43470("Deaths"),
                    class_274.field_1456.method_1227(), false, null);
        }

        class_266 goldenAppleObjective = scoreboard.method_1170("golden_apple");
        if (goldenAppleObjective == null) {
            // The criterion is parsed from its text name; if parsing yields nothing, the fallback
            // is field_1468, the same criterion infection_mode uses.
            class_274 goldenAppleCriterion = class_274.method_1224("minecraft.used:minecraft.golden_apple")
                    .orElse(class_274.field_1468);
            scoreboard.method_1168("golden_apple", goldenAppleCriterion,
                    class_2561.method_43470("Golden Apple Used"),
                    goldenAppleCriterion.method_1227(), false, null);
        }

        class_266 modeObjective = scoreboard.method_1170("infection_mode");
        if (modeObjective == null) {
            scoreboard.method_1168("infection_mode", class_274.field_1468,
                    class_2561.method_43470("Infection Mode"),
                    class_274.field_1468.method_1227(), false, null);
        }

        // Writes NORMAL's id (2) under the fixed holder "mode"; setGameMode rewrites the same
        // score right after.
        class_9015 modeHolder = class_9015.method_55422("mode");
        class_9014 modeScore = scoreboard.method_1180(
                modeHolder,
                scoreboard.method_1170("infection_mode")
        );
        modeScore.method_55410(GameMode.NORMAL.getId());
    }

    private void setupTeams(MinecraftServer server) {
        class_269 scoreboard = server.method_3845();

        // Get-or-create; the settings below are reapplied on every start, so they override changes
        // made to a team that already existed.
        class_268 infectedTeam = scoreboard.method_1153("infected");
        if (infectedTeam == null) {
            infectedTeam = scoreboard.method_1171("infected");
        }
        infectedTeam.method_1141(class_124.field_1077);
        infectedTeam.method_1135(false);
        infectedTeam.method_1149(class_270.class_272.field_1444);

        class_268 humanTeam = scoreboard.method_1153("human");
        if (humanTeam == null) {
            humanTeam = scoreboard.method_1171("human");
        }
        humanTeam.method_1135(false);
    }

    /**
     * Called by the command and by the start callback; it stores the server and the mode first, so
     * getCurrentGameMode reflects the change at once.
     */
    public void setGameMode(MinecraftServer server, GameMode mode) {
        this.server = server;
        this.currentGameMode = mode;

        // For example, FAST sets both rules true, NORMAL sets false and true, and LONG sets both
        // false.
        server.method_3767().method_20746(class_1928.field_20638).method_20758(mode.isImmediateRespawn(), server);
        server.method_3767().method_20746(class_1928.field_19389).method_20758(mode.isKeepInventory(), server);

        class_269 scoreboard = server.method_3845();
        class_9015 modeHolder = class_9015.method_55422("mode");
        // The "mode" holder in infection_mode mirrors the id (3 for LONG) and relies on
        // setupScoreboard having created the objective.
        class_9014 modeScore = scoreboard.method_1180(
                modeHolder,
                scoreboard.method_1170("infection_mode")
        );
        modeScore.method_55410(mode.getId());

        // Toggle the rule off now and back on in the next server task
        server.method_3767().method_20746(class_1928.field_19400).method_20758(false, server);
        server.execute(() ->
                server.method_3767().method_20746(class_1928.field_19400).method_20758(true, server)
        );
    }

    public GameMode getCurrentGameMode() {
        return currentGameMode;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
