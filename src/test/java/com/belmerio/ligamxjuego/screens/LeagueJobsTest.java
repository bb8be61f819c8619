/*
 * Plays Master League careers through the menus of a headless game: creating leagues in save
 * slots, loading and deleting them, stepping through weeks and cup rounds, and running whole
 * half-seasons to check the state stored in the launcher's preferences. Matches are not played
 * out: finishMatch reads both teams from MatchScreen by reflection, sets their scores and shows
 * the end dialog, whose button records the result through the game's own code. Each per-slot key
 * ends in the slot number stored under liga. Tournament classes are also driven directly through
 * loadData, resetTournament, play, update and saveData to check how brackets are filled.
 */
package com.belmerio.ligamxjuego.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belmerio.ligamxjuego.AndroidLauncher;
import com.belmerio.ligamxjuego.HeadlessGame;
import com.belmerio.ligamxjuego.dialogs.RewardDoubleDialog;
import com.belmerio.ligamxjuego.sprites.Player;
import com.belmerio.ligamxjuego.sprites.Team;
import com.belmerio.ligamxjuego.tournaments.ConcacafCLTournament;
import com.belmerio.ligamxjuego.tournaments.LeaguesCupTournament;
import com.belmerio.ligamxjuego.tournaments.TournamentTable;
import com.belmerio.ligamxjuego.tournaments.WorldCupTournament;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeagueJobsTest {
    /**
     * The label a save-slot row shows while the slot is empty.
     */
    private static final String EMPTY = "---- SIN DATOS ----";

    /** Main menu → Master League → new league → the league, the second team, saved in the slot whose row shows slot. */
    private static void newLeague(HeadlessGame run, boolean mls, String slot) {
        run.tap("masterLeagueText");
        run.tap("newLeagueText");
        if (mls) {
            // The MLS badge lies beyond the scroll pane's edge: swipe it into view.
            Vector2 p = run.stage().stageToScreenCoordinates(run.find("selectLeague").localToStageCoordinates(new Vector2()));
            InputProcessor input = Gdx.input.getInputProcessor();
            input.touchDown((int) p.x, (int) p.y, 0, 0);
            for (int i = 1; i <= 10; i++) {
                // Ten drags of 20 pixels, with a frame after each, move 200 pixels left to match
                // the touchUp point; the 60 frames after it let the scroll settle.
                input.touchDragged((int) p.x - 20 * i, (int) p.y, 0);
                run.frames(1);
            }
            input.touchUp((int) p.x - 200, (int) p.y, 0, 0);
            run.frames(60);
            // With the MLS badge now in view, tapping the first visible noSelectLeague image
            // selects it.
            run.tap("noSelectLeague");
        }
        run.tap("selectLeagueText");
        run.screen(LeagueSetupScreen.class);
        run.frames(1);
        run.tap("noSelect");
        run.tap("nextIcon");
        // The slot row is tapped by its label and GUARDAR saves into it; an occupied slot asks for
        // a confirmation that the caller answers.
        run.tap(slot);
        run.tap("GUARDAR");
    }

    /**
     * getDeclaredField looks only at the object's own class, so the field must be declared there
     * and not inherited.
     */
    private static Object field(Object object, String name) {
        try {
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps LeagueScreen's next/play button until a match opens or, with toClose, the half-season close is shown. */
    private static MatchScreen step(HeadlessGame run, boolean toClose) {
        AndroidLauncher p = run.launcher;
        // The current slot number; every per-slot key below is built by appending it.
        int liga = p.getInteger("liga");
        while (true) {
            run.until(() -> run.game.getScreen() instanceof LeagueScreen || run.game.getScreen() instanceof MatchScreen);
            if (run.game.getScreen() instanceof MatchScreen) {
                // Finishing a match leads back to LeagueScreen, so with toClose the loop keeps
                // going until the close.
                if (!toClose) return run.screen(MatchScreen.class);
                finishMatch(run);
                continue;
            }
            // For mode 0 and round 2 in a Liga MX slot, each Copa group's three teams must have
            // played 4 games between them: one match per round, counted once for each team.
            int mode = p.getInteger("modeTable" + liga), round = p.getInteger("roundCopa" + liga);
            // Mode 3 is treated as the half-season close and returns null.
            if (mode == 3) return null;
            // Every Copa MX group plays one match a round: a round without the player's match adds none.
            if (mode == 0 && round < 5 && p.getString("leagueSelected" + liga).equals("ligaMexico"))
                for (Team[] group : p.get2DTeams("teamsCopa" + liga))
                    assertEquals(2 * round, group[0].gamePlayed + group[1].gamePlayed + group[2].gamePlayed);
            run.frames(1);
            // Mode 1 is advanced with playIcon and every other mode with nextIcon; the frame
            // before lets the screen lay out its buttons.
            run.tap(mode == 1 ? "playIcon" : "nextIcon");
        }
    }

    /** Opens the player's next league match in slot 0, ending each cup match before it with a random score. */
    private static MatchScreen leagueMatch(HeadlessGame run) {
        MatchScreen match = step(run, false);
        for (String cup : new String[] {"playSuperCopa0", "playCopa0", "playConcacafLeague0"})
            if (run.launcher.getBoolean(cup, false)) {
                finishMatch(run);
                return leagueMatch(run);
            }
        return match;
    }

    /** Ends the open match with a random score through the end dialog's own button. */
    private static void finishMatch(HeadlessGame run) {
        // MathUtils.random(0, 3) includes both ends, so each side scores 0 to 3.
        finishMatch(run, MathUtils.random(0, 3), MathUtils.random(0, 3));
    }

    private static void finishMatch(HeadlessGame run, int homeScore, int awayScore) {
        MatchScreen match = run.screen(MatchScreen.class);
        // One frame lets the match set up its players before player1 and player2 are read.
        run.frames(1);
        Team home = ((Player) field(match, "player1")).team, away = ((Player) field(match, "player2")).team;
        home.score = homeScore;
        away.score = awayScore;
        // The scores are written onto the teams, then the game's own end dialog is shown on the
        // match stage and its button records the result.
        new RewardDoubleDialog(match, home, away, "com", false, true).show(match.stage);
        run.frames(1);
        run.tap("resultsEndText");
    }

    private static Set<String> names(Team[] teams) {
        // A set of names ignores order and collapses repeats.
        Set<String> names = new HashSet<>();
        for (Team team : teams) names.add(team.name);
        return names;
    }

    /** Plays a half-season up to its close, checks that every competition got to its end, then closes it. */
    private static void halfSeason(HeadlessGame run, String next) {
        AndroidLauncher p = run.launcher;
        int liga = p.getInteger("liga");
        // Runs to the close, finishing every match on the way with a random score.
        step(run, true);
        boolean mls = p.getString("leagueSelected" + liga).equals("ligaMLS");
        boolean clausura = p.getString("halfSeasonName" + liga).equals("Clausura"), worldCup = mls || clausura;
        // At the close every competition is at its last round: Copa 5 in MLS or 14 otherwise,
        // Concacaf League 10, and in World Cup halves CL 8, Leagues Cup 3 and World Cup 4 with one
        // team left; in the other halves those three rounds stay 0 and two World Cup teams remain.
        assertEquals(mls ? 5 : 14, p.getInteger("roundCopa" + liga));
        assertEquals(10, p.getInteger("roundConcacafLeague" + liga));
        assertEquals(worldCup ? 8 : 0, p.getInteger("roundConcacafCL" + liga));
        assertEquals(worldCup ? 3 : 0, p.getInteger("roundLeaguesCup" + liga));
        assertEquals(worldCup ? 4 : 0, p.getInteger("roundWorldCup" + liga));
        assertEquals(worldCup, p.getBoolean("isWorldCupFinished" + liga, false));
        assertEquals(worldCup ? 1 : 2, p.getTeams("teamsWorldCup" + liga).length);
        // The winner key depends on the league and, for Liga MX, on the half-season name.
        assertNotNull(p.getTeam(mls ? "ligaMLSWinner" + liga : "ligaD1" + (clausura ? "Clausura" : "Apertura") + "Winner" + liga));
        if (!mls) assertEquals(7, p.getInteger("liguilaRound" + liga));
        Team[] d1 = p.getTeams("teamsLigaD1" + liga), d2 = p.getTeams("teamsLigaD2" + liga);
        // Every club has played 26 games in MLS and 17 in Liga MX.
        for (Team team : d1) assertEquals(mls ? 26 : 17, team.gamePlayed);
        int place = 0;
        while (!d1[place].name.equals(p.getTeam("teamSelected" + liga).name)) place++;
        Team up = p.getTeam("ascensoTeam" + liga), down = p.getTeam("descensoTeam" + liga);
        // After a Clausura the promoted club is Division 2's leader and the relegated one Division
        // 1's last.
        if (clausura) {
            assertEquals(d2[0].name, up.name);
            assertEquals(d1[d1.length - 1].name, down.name);
        }

        int coins = p.getInteger("numberOfCoins");
        run.frames(1);
        run.tap("nextIcon");
        // Confirming the close moves the slot on to the next half-season.
        run.tap("SÍ");
        run.screen(LeagueScreen.class);
        // The balance grows by exactly the coinsEarned that LeagueScreen reports.
        assertEquals(coins + LeagueScreen.coinsEarned, p.getInteger("numberOfCoins"));
        // Liga MX places 0 to 6 earn at least 60, 50, 40, 30, 20, 10 or 5 coins; third place,
        // index 2, earns at least 40.
        if (!mls && place < 7) assertTrue(LeagueScreen.coinsEarned >= new int[] {60, 50, 40, 30, 20, 10, 5}[place]);
        assertEquals(next, p.getString("halfSeasonName" + liga));
        // Week, table mode and liguilla round are expected to restart at 0 together.
        assertEquals(0, p.getInteger("week" + liga) + p.getInteger("modeTable" + liga) + p.getInteger("liguilaRound" + liga));
        assertFalse(p.getBoolean("isWorldCupFinished" + liga, true));
        assertEquals(2, p.getTeams("teamsWorldCup" + liga).length);
        // A Liga MX table is stored under a key that includes the half-season name, so the new
        // table is read under next; MLS uses one key.
        Team[] newD1 = p.getTeams("teamsLigaD1" + (mls ? "" : next) + liga), newD2 = p.getTeams("teamsLigaD2" + liga);
        for (Team team : newD1) assertEquals(0, team.gamePlayed + team.points);
        if (clausura) {
            // Promotion and relegation: the Ascenso leader takes the last place of Division 1, the
            // relegated club the first of Division 2.
            assertEquals(up.name, newD1[newD1.length - 1].name);
            assertEquals(down.name, newD2[0].name);
            assertFalse(names(newD1).contains(down.name));
        } else {
            // Between Apertura and Clausura the same clubs stay in Division 1, in any order.
            assertEquals(names(d1), names(newD1));
        }
    }

    @Test
    public void newLeagueForLigaMXAndMLS() {
        HeadlessGame run = new HeadlessGame().toMenu();
        AndroidLauncher p = run.launcher;
        // The first empty slot is slot 0, so every key read below ends in 0.
        newLeague(run, false, EMPTY);
        run.screen(LeagueScreen.class);
        assertEquals("ligaMexico", p.getString("leagueSelected0"));
        assertEquals("Monterrey", p.getTeam("teamSelected0").name);
        assertEquals("Apertura", p.getString("halfSeasonName0"));
        // Liga MX starts with 18 clubs in Division 1.
        assertEquals(18, p.getTeams("teamsLigaD1Apertura0").length);
        run.frames(1);
        run.tap("nextIcon"); // the slot is left in its SuperCopa round
        run.screen(LeagueScreen.class);
        assertTrue(p.getBoolean("playSuperCopa0", false));

        run.frames(1);
        run.tap("homeIcon");
        run.screen(MainMenuScreen.class);
        run.frames(1);
        // MLS is unlocked directly instead of through the shop.
        p.putBoolean("isLigaMLSUnlocked", true);
        // Slot 0 now shows the saved league's label; saving over it asks for the confirmation
        // answered below.
        newLeague(run, true, "LIGA 1 - MONTERREY");
        run.tap("SÍ");
        run.screen(LeagueScreen.class);
        assertEquals("ligaMLS", p.getString("leagueSelected0"));
        assertEquals("LA_Galaxy", p.getTeam("teamSelected0").name);
        assertEquals("Apertura", p.getString("halfSeasonName0"));
        // MLS Division 2 holds 14 clubs.
        assertEquals(14, p.getTeams("teamsLigaD2" + 0).length);
        // Week 0 plays one Copa round, then the league round.
        leagueMatch(run);
        assertEquals(0, p.getInteger("week0"));
        // Week 0 has not moved on, and one Copa round has been played.
        assertEquals(1, p.getInteger("roundCopa0"));
    }

    @Test
    public void loadAndDeleteSavedLeague() {
        HeadlessGame run = new HeadlessGame().toMenu();
        AndroidLauncher p = run.launcher;
        newLeague(run, false, EMPTY);
        run.screen(LeagueScreen.class);
        run.frames(1);
        // Advancing once leaves the slot with some progress to load.
        run.tap("nextIcon");
        run.screen(LeagueScreen.class);
        run.frames(1);
        run.tap("homeIcon");
        run.screen(MainMenuScreen.class);
        run.frames(1);

        run.tap("masterLeagueText");
        run.tap("loadLeagueText");
        run.tap("LIGA 1 - MONTERREY");
        run.tap("CARGAR");
        run.screen(LeagueScreen.class);
        run.frames(1);
        // The loaded slot opens where it was left, with its play button showing.
        assertTrue(run.find("playIcon").isVisible());
        run.tap("homeIcon");
        run.screen(MainMenuScreen.class);
        run.frames(1);

        run.tap("masterLeagueText");
        run.tap("loadLeagueText");
        run.tap("LIGA 1 - MONTERREY");
        run.tap("deleteBtn");
        run.tap("SÍ");
        // Deleting clears the slot's keys: no selected team, and table mode back to 0.
        assertNull(p.getTeam("teamSelected0"));
        assertEquals(0, p.getInteger("modeTable0"));
        // The row label is gone, so find fails with its AssertionError.
        assertThrows(AssertionError.class, () -> run.find("LIGA 1 - MONTERREY"));
        run.tap("CARGAR");
        run.frames(30);
        // With no slot left to load, CARGAR keeps the game on the main menu.
        assertTrue(run.game.getScreen() instanceof MainMenuScreen);
    }

    /** One MLS season, then a Liga MX Apertura and Clausura in another slot of the same session. */
    @Test
    public void seasons() {
        HeadlessGame run = new HeadlessGame().toMenu();
        run.launcher.putBoolean("isLigaMLSUnlocked", true);
        // An MLS league in slot 0, run over one half-season.
        newLeague(run, true, EMPTY);
        halfSeason(run, "Apertura");
        run.frames(1);
        run.tap("homeIcon");
        run.screen(MainMenuScreen.class);
        run.frames(1);
        newLeague(run, false, EMPTY);
        // The second new league takes the next free slot, 1, so its keys end in 1.
        assertEquals(1, run.launcher.getInteger("liga"));
        halfSeason(run, "Clausura");
        // Apertura to Clausura, then Clausura to Apertura, so promotion and relegation are checked
        // too.
        halfSeason(run, "Apertura");
    }

    /** The next season's CL and Leagues Cup brackets take each Liga MX qualifier once, whatever repeats. */
    @Test
    public void nextSeasonsQualifiersTakeOneSlotEach() {
        HeadlessGame run = new HeadlessGame().toMenu();
        AndroidLauncher p = run.launcher;
        newLeague(run, false, EMPTY);
        run.screen(LeagueScreen.class);
        Team[] d1 = p.getTeams("teamsLigaD10");
        // The slot is made to look as if its Clausura just ended, so the reset builds next
        // season's brackets.
        p.putString("halfSeasonName0", "Clausura");
        // The same champion both times; the Clausura runner-up was an Apertura semifinalist.
        p.putTeam("ligaD1AperturaWinner0", d1[0]);
        p.putTeam("ligaD1ClausuraWinner0", d1[0]);
        p.putTeam("ligaD1SecondTeamApertura0", d1[1]);
        p.putTeam("ligaD1SecondTeamClausura0", d1[2]);
        p.putTeams("ligaD1ThirdTeamsApertura0", new Team[] {d1[2], d1[3]});
        p.putTeams("ligaD1ThirdTeamsClausura0", new Team[] {d1[4], d1[5]});
        // The champion listed twice takes one slot, and d1[2], listed both as Clausura runner-up
        // and as Apertura semifinalist, takes one too, so d1[3] fills the fourth; which bracket
        // slots these are, 1, 4, 7 and 11, is set by the tournament's reset.
        assertEquals(Arrays.asList(d1[0].name, d1[1].name, d1[2].name, d1[3].name),
                slots(p, new ConcacafCLTournament("concacafCL", ""), "teamsConcacafCL0", 1, 4, 7, 11));

        // One cup winner; a semifinalist of both halves.
        p.putTeam("copaWinnerApertura0", d1[6]);
        p.putTeam("copaWinnerClausura0", d1[6]);
        p.putTeams("ligaD1ThirdTeamsClausura0", new Team[] {d1[2], d1[4]});
        // The cup winner listed twice takes slot 1 once; the remaining slots 3, 5 and 7 get d1[0],
        // d1[2] and d1[3], with d1[2], a semifinalist of both halves, taking one slot.
        assertEquals(Arrays.asList(d1[6].name, d1[0].name, d1[2].name, d1[3].name),
                slots(p, new LeaguesCupTournament("leaguesCup", ""), "teamsLeaguesCup0", 1, 3, 5, 7));
    }

    /** The names in the given slots of the bracket that the tournament's reset saves under key. */
    private static List<String> slots(AndroidLauncher p, TournamentTable tournament, String key, int... slots) {
        // Loading, resetting and saving makes the tournament build its next bracket from the
        // stored qualifiers and write it under key; only the named slots are read back.
        tournament.loadData(p, 0);
        tournament.resetTournament();
        tournament.saveData(p, 0);
        Team[] teams = p.getTeams(key);
        return Arrays.stream(slots).mapToObj(slot -> teams[slot].name).collect(Collectors.toList());
    }

    @Test
    public void matchSettings() {
        HeadlessGame run = new HeadlessGame().toMenu();
        newLeague(run, false, EMPTY);
        run.screen(LeagueScreen.class);
        run.frames(1);
        run.tap("configIcon");
        run.screen(GameSetupScreen.class);
        run.frames(1);
        // One arrow tap in each of the field, level and final-mode selectors moves it to its next
        // option.
        for (String selector : new String[] {"fieldText", "levelText", "finalModeText"})
            run.tap(HeadlessGame.find(run.find(selector).getParent(), "arrowItem"));
        run.tap("backIcon");
        // step returns the first match that opens, built with the settings just chosen.
        MatchScreen match = step(run, false);
        // After one tap each the match uses field2, medium and goldGoal.
        assertEquals("field2", field(match, "stadiumName"));
        assertEquals("medium", field(match, "levelName"));
        assertEquals("goldGoal", field(match, "endMatchMode"));
    }

    /** After a 3-0 league win, the next league match left through the pause menu is lost 0-3. */
    @Test
    public void quitMatchIsForfeit() {
        HeadlessGame run = new HeadlessGame().toMenu();
        newLeague(run, false, EMPTY);
        leagueMatch(run);
        // The first league match is won 3-0 through the end dialog.
        finishMatch(run, 3, 0);
        MatchScreen match = leagueMatch(run);
        String opponent = ((Player) field(match, "player2")).team.name;
        // The opponent's points are read before the quit, to measure what the forfeit gives them.
        int points = leagueTeam(run, opponent).points;
        match.pauseMatch();
        run.frames(1);
        run.tap("menuIcon");
        // Leaving through the pause menu and confirming returns to the league screen.
        run.tap("SÍ");
        run.screen(LeagueScreen.class);
        run.frames(1);
        // Advancing lets the forfeit reach the stored table.
        run.tap("nextIcon");
        run.screen(LeagueScreen.class);
        Team player = leagueTeam(run, "Monterrey");
        assertEquals(2, player.gamePlayed);
        // Two games with 3 scored and 3 conceded: 3-0, then 0-3 for the forfeit, which gives the
        // opponent 3 points.
        assertEquals("3-3", player.totalGoals + "-" + player.totalOwnGoals);
        assertEquals(points + 3, leagueTeam(run, opponent).points);
    }

    /** The club's entry in slot 0's first division table. */
    private static Team leagueTeam(HeadlessGame run, String name) {
        // Optional.get throws if the club is not in the table.
        return Arrays.stream(run.launcher.getTeams("teamsLigaD10")).filter(team -> team.name.equals(name)).findFirst().get();
    }

    /** Host v Oceania, then Asia, Africa and the Concacaf champion, then South America and Europe; the final ends it. */
    @Test
    public void worldCupEntrantsAndEnd() {
        HeadlessGame run = new HeadlessGame().toMenu();
        AndroidLauncher p = run.launcher;
        newLeague(run, false, EMPTY);
        run.screen(LeagueScreen.class);
        // A Concacaf champion from outside the league is stored before the entrant list is read.
        p.putTeam("ConcacafCLWinner0", new Team("Seattle", "SEATTLE", 0, 4.1f));
        Team[] all = p.getTeams("allTeamsWorldCup0");
        // Entry 4 of the stored list does not hold the Concacaf champion's name; it is renamed
        // further down so the sets can be compared.
        assertEquals("xxxxxx", all[4].name);
        WorldCupTournament worldCup = new WorldCupTournament("worldCup", "");
        Set<String> entrants = new HashSet<>();
        for (int round = 0; round < 4; round++) {
            worldCup.loadData(p, 0);
            Team[] teams = p.getTeams("teamsWorldCup0");
            entrants.addAll(names(teams));
            // The rounds hold 2, 4, 4 and 2 teams, matching the pairings in the test's
            // description.
            assertEquals(new int[] {2, 4, 4, 2}[round], teams.length);
            // Each round is settled without a played match: play returns false, update decides it
            // and saveData stores the next round's teams.
            assertFalse(worldCup.play());
            worldCup.update();
            worldCup.saveData(p, 0);
            Team[] winners = p.getTeams("teamsWorldCup0");
            // After round 0 the winner keeps slot 0 and slots 1 to 3 take all[2], all[3] and the
            // Concacaf champion.
            if (round == 0) assertEquals(Arrays.asList(all[2].name, all[3].name, "Seattle"), Arrays.asList(winners[1].name, winners[2].name, winners[3].name));
            if (round == 1) assertEquals(Arrays.asList(all[5].name, all[6].name), Arrays.asList(winners[1].name, winners[3].name));
            // Every team's index is renumbered to its slot.
            for (int i = 0; i < winners.length; i++) assertEquals(i, winners[i].index);
            // The finished flag is set only after round 3, the final.
            assertEquals(round == 3, p.getBoolean("isWorldCupFinished0", false));
        }
        assertEquals(1, p.getTeams("teamsWorldCup0").length);
        all[4].name = "Seattle";
        // With entry 4 renamed, every listed team must have appeared in some round, and no other
        // team.
        assertEquals(names(all), entrants);

        worldCup.loadData(p, 0);
        // Resetting brings the bracket back to its first pairing, all[0] against all[1], at round
        // 0.
        worldCup.resetTournament();
        worldCup.saveData(p, 0);
        assertEquals(Arrays.asList(all[0].name, all[1].name), Arrays.asList(p.getTeams("teamsWorldCup0")[0].name, p.getTeams("teamsWorldCup0")[1].name));
        assertEquals(0, p.getInteger("roundWorldCup0"));
    }
}
