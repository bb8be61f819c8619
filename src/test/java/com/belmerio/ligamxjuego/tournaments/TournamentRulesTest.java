/*
 * Robolectric tests of tournament rules: standings order, two-leg ties, the MLS divisions' reset
 * and the MLS single-game playoff. The state lives in a HeadlessGame launcher used as a key-value
 * store, with keys ending in the save slot 0. Each test puts state there, calls loadData, then
 * update or resetTournament, then saveData, and reads the keys back, so loadData must come before
 * update for the stored teams and round to be used.
 */
package com.belmerio.ligamxjuego.tournaments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.belmerio.ligamxjuego.AndroidLauncher;
import com.belmerio.ligamxjuego.HeadlessGame;
import com.belmerio.ligamxjuego.sprites.Team;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TournamentRulesTest {

    /**
     * goalPercent is set to the goal difference, the second sort key checked below.
     */
    private static Team team(String name, int points, int goals, int against) {
        Team team = new Team(name, name, 0, 4f);
        team.points = points;
        team.totalGoals = goals;
        team.totalOwnGoals = against;
        team.goalPercent = goals - against;
        return team;
    }

    /**
     * goalsHome and goalsAway are the team's goals in each leg; their sum is the aggregate.
     */
    private static Team legs(String name, int home, int away) {
        Team team = new Team(name, name, 0, 4f);
        team.goalsHome = home;
        team.goalsAway = away;
        return team;
    }

    /** Points first, then goal difference, then goals scored; teams level on all three keep their order. */
    @Test
    public void standingsOrder() {
        // B leads on 7 points. A, C, D and E have 4 with differences 0, 2, 2 and 0. D beats C on
        // goals scored, 6 to 5. A and E are level on all three keys, so they keep their order,
        // giving BDCAE.
        Team[] table = {team("A", 4, 3, 3), team("B", 7, 1, 2), team("C", 4, 5, 3), team("D", 4, 6, 4), team("E", 4, 3, 3)};
        new LeagueTournament("ligaMexico1", "Division1").triTeams(table);
        StringBuilder order = new StringBuilder();
        for (Team t : table) order.append(t.name);
        assertEquals("BDCAE", order.toString());
    }

    /** Aggregate first, then away goals; a tie level on both is settled by a coin flip, the Concacaf League's too. */
    @Test
    public void twoLegTies() {
        HeadlessGame run = new HeadlessGame().toMenu();
        ConcacafLeagueTournament tour = new ConcacafLeagueTournament("concacafLiga", "");
        // The aggregate is 3 to 2, so A goes through.
        Team a = legs("A", 2, 1), b = legs("B", 1, 1);
        assertSame(a, tour.getWinnerRound(a, b));
        // The aggregate is 3 to 3, and the away goals are 0 to 1, so B goes through.
        a = legs("A", 3, 0);
        b = legs("B", 2, 1);
        assertSame(b, tour.getWinnerRound(a, b));
        a = legs("A", 2, 1);
        b = legs("B", 1, 2);
        assertSame(b, tour.getWinnerRound(a, b));
        // The aggregate is 2 to 2 and the away goals 1 to 1, so getWinnerRound gives null and
        // update settles the tie.
        a = legs("A", 1, 1);
        b = legs("B", 1, 1);
        assertNull(tour.getWinnerRound(a, b));

        // The octavos' second leg of a level tie.
        run.launcher.putInteger("liga", 0);
        run.launcher.putTeams("teamsConcacafLeague0", new Team[] {a, b});
        run.launcher.putInteger("roundConcacafLeague0", 3);
        // After update and saveData, either team may be the one left, so the test accepts both
        // names, and the round moves from 3 to 4.
        tour.loadData(run.launcher, 0);
        tour.update();
        tour.saveData(run.launcher, 0);
        Team[] next = run.launcher.getTeams("teamsConcacafLeague0");
        assertEquals(1, next.length);
        assertTrue(Arrays.asList("A", "B").contains(next[0].name));
        assertEquals(4, run.launcher.getInteger("roundConcacafLeague0"));
    }

    /** With no teams saved, an MLS division's reset reads its own 14 rows of the CSV. */
    @Test
    public void mlsDivisionsResetFromTheCsvWhenNoneIsSaved() {
        AndroidLauncher p = new HeadlessGame().toMenu().launcher;
        p.putInteger("liga", 0);
        p.putString("leagueSelected0", "ligaMLS");
        // With d = 1 the expected names are rows 1 and 14, and with d = 2 rows 15 and 28, from 14
        // * d - 13 and 14 * d.
        String[] rows = Gdx.files.internal("ligaMLS.csv").readString().split("\\n");
        for (int d = 1; d <= 2; d++) {
            LeagueTournament division = new LeagueTournament("ligaMexico" + d, "Division" + d);
            division.loadData(p, 0);
            division.resetTournament();
            Team[] teams = p.getTeams("teamsLigaD" + d + "0");
            assertEquals(14, teams.length);
            assertEquals(rows[14 * d - 13].split(";")[0], teams[0].name);
            assertEquals(rows[14 * d].split(";")[0], teams[13].name);
        }
    }

    /**
     * Turns teams into their names so whole arrays can be compared in order.
     */
    private static String[] names(Team[] teams) {
        return Arrays.stream(teams).map(team -> team.name).toArray(String[]::new);
    }

    /** MLS single games: the semifinal losers are third, the final's loser second; the MLS final keeps Division 2's champion. */
    @Test
    public void mlsLiguilaStoresItsPlacesAndLeavesTheDivisionWinners() {
        AndroidLauncher p = new HeadlessGame().toMenu().launcher;
        p.putInteger("liga", 0);
        p.putString("leagueSelected0", "ligaMLS");
        p.putString("halfSeasonName0", "Apertura");
        // Semifinals: the last team hosts the first, the third the second.
        p.putTeams("teamsLiguilaD10", new Team[] {scored("A", 2), scored("B", 0), scored("C", 1), scored("D", 1)});
        p.putInteger("liguilaRound0", 2);
        LiguilaTournament d1 = new LiguilaTournament("ligaMexico1", "Division1");
        d1.loadData(p, 0);
        d1.update();
        d1.saveData(p, 0);
        assertArrayEquals(new String[] {"D", "B"}, names(p.getTeams("ligaD1ThirdTeamsApertura0")));
        assertArrayEquals(new String[] {"A", "C"}, names(p.getTeams("teamsLiguilaD10")));

        // In the Division 1 final C beats A 2 to 0, so C is stored as winner and A as second.
        p.putTeams("teamsLiguilaD10", new Team[] {scored("A", 0), scored("C", 2)});
        d1.loadData(p, 0);
        d1.update();
        d1.saveData(p, 0);
        assertEquals("C", p.getTeam("ligaD1AperturaWinner0").name);
        assertEquals("A", p.getTeam("ligaD1SecondTeamApertura0").name);

        p.putTeam("ligaD2AperturaWinner0", scored("E", 0));
        p.putTeams("teamsLiguilaFinal0", new Team[] {scored("C", 3), scored("E", 1)});
        p.putInteger("liguilaRound0", 0);
        LiguilaTournament last = new LiguilaTournament("ligaMLS", "finalLigaMLS");
        last.loadData(p, 0);
        // The winner is read straight after update, with no saveData, while Division 2's champion
        // E is still under its own key.
        last.update();
        assertEquals("C", p.getTeam("ligaMLSWinner0").name);
        assertEquals("E", p.getTeam("ligaD2AperturaWinner0").name);
    }

    /**
     * Sets only score, the goals of a single game.
     */
    private static Team scored(String name, int score) {
        Team team = new Team(name, name, 0, 4f);
        team.score = score;
        return team;
    }
}
