/*
 * Drives the infection mod end to end through a Main object whose handle method takes text lines
 * such as join, die, eat, zombie, tick, show, suggest, as and slash commands. Before each test the
 * static tick counter is zeroed by reflection and System.out is pointed at a buffer, so whatever
 * the mod prints can be compared as plain strings; stdout is put back after each test. run clears
 * the buffer, feeds its lines in order and returns their output, and assertShows checks substrings
 * of the show dump. The tests cover startup rules and scores, the mode menu and command, status
 * counts, the pass on the twentieth tick that infects, cures and handles zombies, and GameMode
 * fallbacks.
 */
package net.misalio.echoesofinfection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import net.minecraft.class_269;
import net.minecraft.server.Main;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each test starts the mod as the console does, on a fresh server, feeds it console lines and reads
 * what the console prints.
 */
class EchoesOfInfectionTest {
    /**
     * Kept so restore can put the real stdout back; otherwise later tests and the runner would go
     * on printing into this test's buffer.
     */
    private final PrintStream stdout = System.out;
    /**
     * Autoflush on the wrapping PrintStream makes each println land here at once, so run can read
     * it right after handle returns.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Main console;

    @BeforeEach
    void start() throws Exception {
        // One server runs per JVM, so the tick counter is static; a fresh JVM starts it at 0.
        Field tickCounter = InfectionTickHandler.class.getDeclaredField("tickCounter");
        // setAccessible lets reflection write the field whatever its access; the null receiver
        // passed to setInt works only because the field is static.
        tickCounter.setAccessible(true);
        tickCounter.setInt(null, 0);
        // Swapped before Main is built, so anything printed at startup is captured too; run resets
        // the buffer before each read anyway.
        System.setOut(new PrintStream(out, true));
        console = new Main();
    }

    @AfterEach
    void restore() {
        System.setOut(stdout);
    }

    /**
     * Lines run in order against the same console, so each sees the state left by the previous
     * ones; only output from these lines is returned.
     */
    private String run(String... lines) {
        out.reset();
        for (String line : lines) {
            console.handle(line);
        }
        return out.toString();
    }

    /**
     * Each part is a plain substring, so its place in the dump does not matter; the full dump is
     * built into the failure message only when a part is missing.
     */
    private void assertShows(String... parts) {
        String shown = run("show");
        for (String part : parts) {
            assertTrue(shown.contains(part), () -> part + " not in\n" + shown);
        }
    }

    @Test
    void startSetsRulesObjectivesTeamsAndNormalMode() {
        // Only the first four rules are matched, so sendCommandFeedback goes unchecked here;
        // mode=2 is the stored score for Normal, as 1 is Fast and 3 is Long.
        assertShows("rules {doImmediateRespawn=false, doInsomnia=false, keepInventory=true, playersSleepingPercentage=101",
                "team infected colour=dark_green friendlyFire=false nameTags=hideForOtherTeams",
                "team human colour=null friendlyFire=false",
                "objective deaths (deathCount)",
                "objective golden_apple (minecraft.used:minecraft.golden_apple)",
                "objective infection_mode (dummy) {mode=2}");
        assertEquals(GameMode.NORMAL, InfectionManager.getInstance().getCurrentGameMode());
    }

    @Test
    void joinSendsTheMenuToEveryPlayerAtTheNextTick() {
        // Joining prints nothing by itself; the menu goes out on the following tick to each player
        // who has joined.
        assertEquals("", run("join Alex", "join Bea"));
        String tick = run("tick 1");
        assertTrue(tick.contains("Alex <- === Echoes of Infection ===") && tick.contains("Bea <- [Long]"));
    }

    @Test
    void menuSendsEveryPlayerTheModeButtons() {
        run("join Alex", "join Bea");
        String menu = """
                %1$s <- === Echoes of Infection ===
                %1$s <- Pick the infection mode:
                %1$s <- [Fast] [hover: Keep inventory, instant respawn, no cure] [click: /infection mode fast]
                %1$s <- [Normal] [hover: Keep inventory; the infected are slowed; a golden apple cures] [click: /infection mode normal]
                %1$s <- [Long] [hover: Items drop; the infected are slowed, tired and weaker; a golden apple cures] [click: /infection mode long]
                %1$s <- ===========================
                """;
        // The whole menu goes to each player in join order, Alex then Bea, with every line
        // carrying that player's name.
        assertEquals(menu.formatted("Alex") + menu.formatted("Bea"), run("/infection menu"));
    }

    @Test
    void modeSetsRulesAndScoreAndTellsEveryPlayer() {
        run("join Alex", "tick 1");
        // Only the joined player is told; the console that ran the command gets no line of its
        // own.
        assertEquals("Alex <- Infection mode is now Fast\n", run("/infection mode fast"));
        // Right after the change sendCommandFeedback is off; the next tick turns it back on, as
        // the following check shows.
        assertShows("doImmediateRespawn=true", "keepInventory=true", "sendCommandFeedback=false", "{mode=1}");
        run("tick 1");
        assertShows("sendCommandFeedback=true");
        run("/infection mode long");
        assertShows("doImmediateRespawn=false", "keepInventory=false", "{mode=3}");
        // The input ends in a space, so the partial word is empty and all three names are offered,
        // in this order.
        assertEquals("suggestions [fast, normal, long]\n", run("suggest /infection mode "));
    }

    @Test
    void unknownModeWordSelectsNormal() {
        run("join Alex", "/infection mode long");
        // banana is a valid word but no mode name, so the mode falls back to Normal with score 2,
        // and the player is still told.
        assertEquals("Alex <- Infection mode is now Normal\n", run("/infection mode banana"));
        assertShows("doImmediateRespawn=false", "keepInventory=true", "{mode=2}");
    }

    @Test
    void playerWithoutPermissionIsRefusedAndModeStays() {
        run("join Alex");
        // The refusal reaches Alex as an error line, and the rules and score below stay at their
        // Normal values.
        assertTrue(run("as Alex /infection mode long").startsWith("Alex <- error: "));
        assertShows("keepInventory=true", "{mode=2}");
    }

    @Test
    void statusGivesModeAndTeamCounts() {
        // Bea dies and the pass infects her; Alex never died and stays human, giving one of each.
        run("join Alex", "join Bea", "die Bea", "tick 20");
        assertEquals("console <- Infection mode: Normal\nconsole <- Infected: 1\nconsole <- Humans: 1\n",
                run("/infection status"));
        // With the human team gone from the scoreboard, status still prints and counts zero
        // humans.
        console.server.method_3845().teams.remove("human");
        assertTrue(run("/infection status").endsWith("console <- Humans: 0\n"));
    }

    @Test
    void passInfectsTheDeadAndAGoldenAppleCuresInNormal() {
        // An apple eaten while human is spent at that pass and cures no later infection.
        run("join Alex", "eat Alex", "tick 20");
        // The pass puts a living player who has no team onto the human team.
        assertShows("player Alex team=human");
        // The message and sound come from that pass; the sound is placed at the player's position,
        // 0,0,0 here.
        assertEquals("Alex <- Alex has been infected!\nsound entity.zombie.infect at 0.0 0.0 0.0\n", run("die Alex", "tick 20"));
        run("tick 20");
        // The next pass gives poison and speed 0.07 while max health stays 20 in Normal, and
        // resets the death count to 0.
        assertShows("player Alex team=infected effects=[poison] speed=0.07 maxHealth=20.0", "deaths (deathCount) {Alex=0}");
        // The particles are spawned one block above the feet, y 0.0 + 1.0, before the cure
        // message.
        assertEquals("sound entity.zombie_villager.converted at 0.0 0.0 0.0\nparticles 25 poof at 0.0 1.0 0.0\n"
                + "Alex <- Alex has been cured!\n", run("eat Alex", "tick 20"));
        assertShows("player Alex team=human effects=[] speed=0.1 maxHealth=20.0");
    }

    @Test
    void longSlowsTiresAndWeakensUntilCured() {
        // Forty ticks give two passes: the first infects, the second applies Long's effects.
        run("join Alex", "/infection mode long", "die Alex", "tick 40");
        // Long adds mining fatigue and lowers max health from 20 to 16.
        assertShows("player Alex team=infected effects=[mining_fatigue, poison] speed=0.07 maxHealth=16.0");
        run("eat Alex", "tick 20");
        assertShows("player Alex team=human effects=[] speed=0.1 maxHealth=20.0");
        // After a switch to Normal while infected, the apple still cures and restores speed 0.1
        // and max health 20.
        run("die Alex", "tick 40", "/infection mode normal", "eat Alex", "tick 20");
        assertShows("player Alex team=human effects=[] speed=0.1 maxHealth=20.0");
    }

    @Test
    void fastNeverCuresButDiscardsTheApple() {
        run("join Alex", "/infection mode fast", "die Alex", "tick 40", "eat Alex");
        // No cure means no sound, particles or message from this pass.
        assertEquals("", run("tick 20"));
        // The apple score still drops to 0, and Fast leaves speed at 0.1.
        assertShows("player Alex team=infected effects=[poison] speed=0.1", "golden_apple) {Alex=0}");
    }

    @Test
    void playerOnAnotherTeamIsNeitherInfectedNorCuredButScoresReset() {
        run("join Alex");
        class_269 scoreboard = console.server.method_3845();
        scoreboard.method_1172("Alex", scoreboard.method_1171("spectators"));
        // Lines sent to Alex are stripped, so the check is that no sound, particles or console
        // line appear.
        assertEquals("", run("die Alex", "eat Alex", "tick 20").replaceAll("Alex <- .*\n", ""));
        // Team and effects are untouched, yet both scores are reset to 0.
        assertShows("player Alex team=spectators effects=[]", "deaths (deathCount) {Alex=0}", "golden_apple) {Alex=0}");
    }

    @Test
    void nothingHappensBeforeTheTwentiethTick() {
        // After nineteen ticks nothing has run: Alex has no team, the death still counts and the
        // zombie still burns.
        run("join Alex", "die Alex", "zombie 20", "tick 19");
        assertShows("player Alex team=null", "deaths (deathCount) {Alex=1}", "onFire=true");
        assertTrue(run("tick 1").contains("Alex <- Alex has been infected!"));
    }

    @Test
    void passPutsOutZombiesAndGivesFullHealthOnesReinforcements() {
        run("zombie 20", "zombie 10", "tick 20");
        // Both zombies are put out; only the one at full health, 20 of 20, gets reinforcement
        // chance 0.2, while the one at 10 keeps 0.0.
        assertShows("zombie health=20.0 onFire=false reinforcements=0.2\nzombie health=10.0 onFire=false reinforcements=0.0");
    }

    @Test
    void unknownIdsAndNamesFallBackToNormal() {
        // Ids outside 1 to 3 and unknown names give Normal; name matching ignores case.
        assertEquals(GameMode.LONG, GameMode.fromId(3));
        assertEquals(GameMode.NORMAL, GameMode.fromId(99));
        assertEquals(GameMode.FAST, GameMode.fromString("fAsT"));
        assertEquals(GameMode.NORMAL, GameMode.fromString("banana"));
    }
}
