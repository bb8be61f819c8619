package com.belmerio.ligamxjuego.tournaments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belmerio.ligamxjuego.HeadlessGame;
import com.belmerio.ligamxjuego.sprites.Team;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TournamentRulesTest {

    private static Team team(String name, int points, int goals, int against) {
        Team team = new Team(name, name, 0, 4f);
        team.points = points;
        team.totalGoals = goals;
        team.totalOwnGoals = against;
        team.goalPercent = goals - against;
        return team;
    }

    private static Team legs(String name, int home, int away) {
        Team team = new Team(name, name, 0, 4f);
        team.goalsHome = home;
        team.goalsAway = away;
        return team;
    }

    /** Points first, then goal difference, then goals scored; teams level on all three keep their order. */
    @Test
    public void standingsOrder() {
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
        Team a = legs("A", 2, 1), b = legs("B", 1, 1);
        assertSame(a, tour.getWinnerRound(a, b));
        a = legs("A", 3, 0);
        b = legs("B", 2, 1);
        assertSame(b, tour.getWinnerRound(a, b));
        a = legs("A", 2, 1);
        b = legs("B", 1, 2);
        assertSame(b, tour.getWinnerRound(a, b));
        a = legs("A", 1, 1);
        b = legs("B", 1, 1);
        assertNull(tour.getWinnerRound(a, b));

        // The octavos' second leg of a level tie.
        run.launcher.putInteger("liga", 0);
        run.launcher.putTeams("teamsConcacafLeague0", new Team[] {a, b});
        run.launcher.putInteger("roundConcacafLeague0", 3);
        tour.loadData(run.launcher, 0);
        tour.update();
        tour.saveData(run.launcher, 0);
        Team[] next = run.launcher.getTeams("teamsConcacafLeague0");
        assertEquals(1, next.length);
        assertTrue(Arrays.asList("A", "B").contains(next[0].name));
        assertEquals(4, run.launcher.getInteger("roundConcacafLeague0"));
    }
}
