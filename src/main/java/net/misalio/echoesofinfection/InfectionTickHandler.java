/*
 * Runs the infection rules once every 20 server ticks, after InfectionManager has finished server
 * setup. Each pass walks every player in every world. Infected players go to the cure check, and
 * humans go to the infection check; a player with no team is first put on human. Both tracked
 * scores are then zeroed, and afterwards every zombie in that world is adjusted. Team membership
 * is the only infection state: moving a player between the infected and human teams is what
 * infects or cures them.
 */
package net.misalio.echoesofinfection;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1642;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;
import net.minecraft.class_9014;
import net.minecraft.class_9015;
import net.minecraft.server.MinecraftServer;

public class InfectionTickHandler {
    /**
     * Static and shared by every server in the process; it cycles from 1 to 20 because each pass
     * resets it to 0.
     */
    private static int tickCounter = 0;

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(InfectionTickHandler::onTick);
    }

    private static void onTick(MinecraftServer server) {
        if (!InfectionManager.getInstance().isInitialized()) {
            return;
        }

        // For example, ticks 1 to 19 return here; on the 20th tick the counter is 20, it passes,
        // and it is reset, so the next pass comes 20 ticks later.
        tickCounter++;
        if (tickCounter % 20 != 0) {
            return;
        }

        // The reset keeps the counter between 0 and 20, so it cannot overflow however long the
        // server runs.
        if (tickCounter >= 20) {
            tickCounter = 0;
        }

        class_269 scoreboard = server.method_3845();
        class_268 infectedTeam = scoreboard.method_1153("infected");
        class_268 humanTeam = scoreboard.method_1153("human");

        GameMode currentMode = InfectionManager.getInstance().getCurrentGameMode();

        // Without both teams the whole pass is skipped, including score resets and zombie changes.
        if (infectedTeam == null || humanTeam == null) {
            return;
        }

        for (class_3218 world : server.method_3738()) {
            for (class_3222 player : world.method_18456()) {
                // Teams are looked up by method_5820, the same value used as the score holder name
                // below, so team and scores must stay keyed the same way.
                class_268 playerTeam = scoreboard.method_1164(player.method_5820());

                if (playerTeam != null && playerTeam.equals(infectedTeam)) {
                    handleInfectedPlayer(player, scoreboard, currentMode, infectedTeam, humanTeam, world);
                } else if (playerTeam == null || playerTeam.equals(humanTeam)) {
                    if (playerTeam == null) {
                        // A player with no team joins human and is checked in this same pass, so a
                        // death already recorded infects them now.
                        scoreboard.method_1172(player.method_5820(), humanTeam);
                    }
                    handleHumanPlayer(player, scoreboard, infectedTeam, world);
                }

                // Deaths and apple uses are zeroed on every pass, so only a death or an apple since
                // the previous pass counts. Every player is included, so old deaths never carry over
                // after a cure and old apples never cure a later infection.
                resetScores(player, scoreboard);
            }

            // Runs once per world per pass, after that world's players.
            handleZombies(world);
        }
    }

    /**
     * Runs on every pass while the player is infected, so the mode effects and the extra effect
     * are reapplied each time. A cure happens only outside FAST, after a golden apple use recorded
     * since the previous pass.
     */
    private static void handleInfectedPlayer(class_3222 player, class_269 scoreboard,
                                             GameMode currentMode, class_268 infectedTeam, class_268 humanTeam,
                                             class_3218 world) {
        currentMode.applyEffects(player);
        // This effect is added in every mode, including FAST, and no removeEffects removes it.
        player.method_6092(new class_1293(
                class_1294.field_5899, -1, 0, true, false));

        class_266 goldenAppleObjective = scoreboard.method_1170("golden_apple");

        if (goldenAppleObjective == null) {
            return;
        }

        class_9015 playerHolder = class_9015.method_55422(player.method_5820());
        class_9014 goldenAppleScore = scoreboard.method_1180(playerHolder, goldenAppleObjective);

        int score = goldenAppleScore.method_55409();
        if (score >= 1) {
            // In FAST the use is discarded and the player stays infected.
            if (currentMode == GameMode.FAST) {
                goldenAppleScore.method_55410(0);
            } else {
                // The sound plays at the player's position; 25 particles appear one block higher,
                // with 0.1 spread and 0.02 speed.
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_15168, class_3419.field_15248, 200.0f, 1.0f);

                world.method_14199(class_2398.field_11203,
                        player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                        25, 0.1, 0.1, 0.1, 0.02);

                class_2561 message = class_2561.method_43469("echoes_of_infection.cured", player.method_5477().getString())
                        .method_27692(class_124.field_1068);
                player.method_7353(message, false);

                player.method_6012();

                // Uses the mode current at cure time, not the mode under which the player was
                // infected.
                currentMode.removeEffects(player);

                // The move to human is the cure itself; from the next pass on, the player goes
                // through handleHumanPlayer.
                scoreboard.method_1172(player.method_5820(), humanTeam);
                goldenAppleScore.method_55410(0);
            }
        }
    }

    /**
     * Infects a human who has any death recorded since the previous pass; effects arrive only on
     * the next pass, when the player is handled as infected.
     */
    private static void handleHumanPlayer(class_3222 player, class_269 scoreboard,
                                          class_268 infectedTeam, class_3218 world) {
        class_266 deathsObjective = scoreboard.method_1170("deaths");

        if (deathsObjective == null) {
            return;
        }

        class_9015 playerHolder = class_9015.method_55422(player.method_5820());
        class_9014 deathsScore = scoreboard.method_1180(
                playerHolder,
                deathsObjective
        );

        int score = deathsScore.method_55409();
        if (score >= 1) {
            class_2561 message = class_2561.method_43469("echoes_of_infection.infected", player.method_5477().getString())
                    .method_27692(class_124.field_1067);
            player.method_7353(message, false);

            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14986, class_3419.field_15248, 200.0f, 1.0f);

            // Only the team changes here; onTick zeroes the deaths score right after, so a single
            // death infects only once.
            scoreboard.method_1172(player.method_5820(), infectedTeam);
        }
    }

    /**
     * Objectives missing from the scoreboard are skipped; every other objective's score for this
     * holder is set to 0.
     */
    private static void resetScores(class_3222 player, class_269 scoreboard) {
        class_9015 playerHolder = class_9015.method_55422(player.method_5820());

        class_266 deathsObjective = scoreboard.method_1170("deaths");
        if (deathsObjective != null) {
            class_9014 deathsScore = scoreboard.method_1180(playerHolder, deathsObjective);
            deathsScore.method_55410(0);
        }

        class_266 goldenAppleObjective = scoreboard.method_1170("golden_apple");
        if (goldenAppleObjective != null) {
            class_9014 goldenAppleScore = scoreboard.method_1180(playerHolder, goldenAppleObjective);
            goldenAppleScore.method_55410(0);
        }
    }

    private static void handleZombies(class_3218 world) {
        // The box spans the whole int range on every axis, so every zombie in the world is
        // visited, not only those near players.
        class_238 box = new class_238(
                Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE,
                Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);

        // The predicate is only used to visit every zombie; nothing is collected
        world.method_8390(class_1642.class, box, zombie -> {
            // Applied to every zombie on every pass.
            zombie.method_33572(false);
            // Only zombies whose method_6032 is at least method_6063 get field_23727 set to 0.2;
            // the rest are checked again on later passes.
            if (zombie.method_6032() >= zombie.method_6063()) {
                zombie.method_5996(class_5134.field_23727)
                        .method_6192(0.2);
            }
            return false;
        });
    }
}
