/*
 * Runs a cup competition for one of two leagues, keeping the field in the two-dimensional teams
 * array and advancing it through the round counter. For ligaMLS, 32 teams in four rows of eight
 * play single-match knockouts, and each update halves the field until one team remains. Otherwise
 * 27 teams are drawn into nine groups of three for six group rounds. getQualifiedTeamsFromGroups
 * then builds a 16-team bracket, and update resolves each two-legged tie after its second leg.
 * loadData has to run first, because it sets leagueSelected and, for ligaMLS, the shorter label
 * list that addComponents compares round against.
 */
package com.belmerio.ligamxjuego.tournaments;

import com.belmerio.ligamxjuego.GamePreferences;
import com.belmerio.ligamxjuego.MainGame;
import com.belmerio.ligamxjuego.screens.LeagueScreen;
import com.belmerio.ligamxjuego.sprites.Team;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.Collections;
import physics.GameConstants;

public class CupTournament extends TournamentTable {

    /**
     * Matches per page passed to addFixtures: 1 in a group round, where each group plays one pair,
     * and 4 in knockout rounds.
     */
    private int numFixtures;

    /**
     * Current field: groups of three in the MX group stage, otherwise rows whose adjacent slots
     * (0,1), (2,3) and so on form ties. Each knockout update replaces it with a smaller array of
     * fresh Team copies.
     */
    private Team[][] teams;
    /**
     * Indexed directly by round. The MX list gives each knockout stage a first and a second leg.
     * loadData swaps in a five-entry list for ligaMLS, so round 5 there already falls past the end
     * and shows the winner.
     */
    private String[] roundsText = {
        "LA RONDA 1",
        "LA RONDA 2",
        "LA RONDA 3",
        "LA RONDA 4",
        "LA RONDA 5",
        "LA RONDA 6",
        "OCTAVOS-FINAL - IDA",
        "OCTAVOS-FINAL - VUELTA",
        "CUARTOS-FINAL - IDA",
        "CUARTOS-FINAL - VUELTA",
        "SEMIFINALES - IDA",
        "SEMIFINALES - VUELTA",
        "FINAL - IDA",
        "FINAL - VUELTA"
    };

    /**
     * Loaded from preferences. Clausura makes resetTournament build a fresh team pool, and
     * Apertura or Clausura picks which preference keys update writes the cup result to.
     */
    private String halfSeasonName = "";

    public CupTournament(String icon, String label) {
        super(icon, label);
        indexTour = 2;
    }

    /**
     * Reads teams[0][0] as the champion, so it only shows the right team once the field has been
     * reduced to one. The trophy image is pulled up by a negative top pad so it sits over the name
     * plate added just before it.
     */
    private void showWinner() {
        arrow.setVisible(false);
        back.setVisible(false);

        MainGame game = (MainGame) Gdx.app.getApplicationListener();

        Table winnerTable = new Table();
        winnerTable.background(new TextureRegionDrawable(game.textureAtlas.findRegion("tableTrophy")));
        Label winner = new Label(teams[0][0].text, new Label.LabelStyle(game.font9, Color.WHITE));
        winner.setAlignment(Align.center);
        winnerTable.add(winner).width(180);
        add(winnerTable).colspan(2).padTop(180);
        row();
        if (leagueSelected.equals("ligaMLS")) {
            add(new Image(game.textureAtlas.findRegion("copaMLSTrophy"))).padTop(-245).colspan(2);
        } else {
            add(new Image(game.textureAtlas.findRegion("copaMXTrophy"))).padTop(-245).colspan(2);
        }
        row();

        Table flagsTable = new Table();
        add(flagsTable).colspan(3).padTop(-37);
        flagsTable.add(new Image(game.textureAtlas.findRegion(teams[0][0].name + "Flag")));
        // Empty spacer cell: 100 pixels on each side keeps the two identical flags 200 pixels
        // apart, either side of the trophy.
        flagsTable.add().padLeft(100).padRight(100);
        flagsTable.add(new Image(game.textureAtlas.findRegion(teams[0][0].name + "Flag")));
    }

    @Override
    public void addCoins() {
        // teams stays null until resetTournament or loadData fills it. Once the field is down to
        // one team, teams[0][0] is the champion, so the 30 coins go to a player whose team won the
        // cup.
        if (teams != null) {
            if (team1.name.equals(teams[0][0].name)) {
                LeagueScreen.coinsEarned += 30;
            }
        }
    }

    @Override
    public void addComponents(int mode) {
        if (this.teams == null) return;
        if (leagueSelected.equals("ligaMLS")) {
            // ligaMLS has no group table, so every round is a knockout shown four ties per page.
            numFixtures = 4;
            // Showing the winner happens both when round runs past the labels and when mode is
            // TABLE_END_SEASON.
            if ((round < roundsText.length) && (mode != GameConstants.TABLE_END_SEASON)) {
                addHeaderTable(roundsText[round], mode); row();
                if ((mode == GameConstants.TABLE_FIXTURES) || (mode == GameConstants.TABLE_RANKING)) {
                    // The count passed is the whole field size, teams[0].length*teams.length, not
                    // the size of one page. TABLE_FIXTURES and TABLE_RANKING call addFixtures with
                    // false, and every other mode calls it with true.
                    addFixtures(teams[page], teams[0].length*teams.length, false, numFixtures);
                } else {
                    addFixtures(teams[page], teams[0].length*teams.length, true, numFixtures);
                }
            } else {
                addHeaderTable("GANADOR", mode); row();
                showWinner();
            }
        } else {
            if ((round < roundsText.length) && (mode != GameConstants.TABLE_END_SEASON)) {
                // During group rounds, mode TABLE_RANKING shows the group standings instead of
                // fixtures.
                if ((mode == GameConstants.TABLE_RANKING) && (round < 6)) {
                    addHeaderTable("TABLA  -  GRUPO " + (page+1), mode); row();
                    addTableRanking(teams[page], teams.length*teams[0].length, 3);
                } else {
                    String strPage = "";
                    // Group round: each group plays one pair, so there is one fixture per page,
                    // labelled with its group number.
                    if (round < 6) {
                        strPage = "  -  GRUPO " + (page+1);
                        numFixtures = 1;
                    } else {
                        numFixtures = 4;
                    }
                    addHeaderTable(roundsText[round]+strPage, mode); row();
                    // Knockout rounds have no standings, so TABLE_RANKING falls back to the same
                    // fixture list as TABLE_FIXTURES.
                    if ((mode == GameConstants.TABLE_FIXTURES) || ((mode == GameConstants.TABLE_RANKING) && (round >= 6))) {
                        addFixtures(teams[page], teams[0].length*teams.length, false, numFixtures);
                    } else {
                        addFixtures(teams[page], teams[0].length*teams.length, true, numFixtures);
                    }
                }
            } else {
                addHeaderTable("GANADOR", mode); row();
                showWinner();
            }
        }
    }

    /**
     * Must run after the sixth group round (round 5), which update leaves unincremented; this
     * method is what moves round to 6. Positions 0 and 1 of each group are read as winner and
     * runner-up, so the groups must already be ordered by triTeams().
     */
    public void getQualifiedTeamsFromGroups() {
        int numGroups = teams.length;
        Team first[] = new Team[numGroups];
        Team second[] = new Team[numGroups];
        Team roundOf16Teams[] = new Team[16];

        for (int i = 0; i < numGroups; i++) {
            first[i] = teams[i][0];
            second[i] = teams[i][1];
        }
        // Both lists are ordered with the inherited triTeams, so the winner that ends up last is
        // the one sent into the runner-up pool.
        triTeams(first);
        triTeams(second);
        ArrayList<Team> groupWinners = new ArrayList<>();
        ArrayList<Team> runnersUp = new ArrayList<>();
        // With 9 groups, groupWinners gets the first 8 winners and runnersUp gets the last winner,
        // then runners-up 0..7. The loop below reads only 8 entries of each, so second[7] and
        // second[8] never qualify: 8 + 1 + 7 = 16 teams.
        runnersUp.add(first[first.length-1]);// last group winner is paired like a runner-up
        // Needs at least 9 groups. With fewer, groupWinners has under 8 entries and get(idx)
        // throws IndexOutOfBoundsException.
        for (int i = 0; i < teams.length-1; i++) {
            groupWinners.add(first[i]);
            runnersUp.add(second[i]);
        }
        // Only the winners are shuffled, so the draw is random while the runner-up order stays
        // fixed.
        Collections.shuffle(groupWinners);
        int idx = 0;
        // Even slots take a runnersUp team and odd slots a shuffled winner. Each winner is
        // therefore drawn against one runnersUp team, because knockout pairs are positions (0,1),
        // (2,3) and so on. Indexes are renumbered 1..16.
        for (int i = 0; i < roundOf16Teams.length; i+=2) {
            roundOf16Teams[i] = new Team(runnersUp.get(idx).name, runnersUp.get(idx).text, i+1, runnersUp.get(idx).strength);
            roundOf16Teams[i+1] = new Team(groupWinners.get(idx).name, groupWinners.get(idx).text, i+2, groupWinners.get(idx).strength);
            idx++;
        }
        // copy winners into double array 'teams'
        teams = new Team[2][8];
        idx = 0;
        for (int i = 0; i < teams.length; i++) {
            for (int j = 0; j < teams[i].length; j++) {
                teams[i][j] = roundOf16Teams[idx];
                idx++;
            }
        }
        round++;
    }

    @Override
    protected void initRound(int length) {
        // A field of one still gets one pair slot instead of zero-length arrays.
        if (length < 2) length = 2;
        homeID = new int[length/2];
        awayID = new int[length/2];
        if (leagueSelected.equals("ligaMLS")) {
            for (int i = 0, c = 0; i < homeID.length; i++, c+=2) {
                homeID[i] = c;
                awayID[i] = c+1;
            }
        } else {
            // Group schedule for the slots of a three-team group, one pair per round. Round 0 is 0
            // v 1, round 1 is 1 v 2 and round 2 is 2 v 0. Rounds 3 to 5 repeat these pairings with
            // home and away swapped: 0 v 2, 2 v 1, 1 v 0.
            int[] home = new int[]{0,1,2,0,2,1};
            int[] away = new int[]{1,2,0,2,1,0};
            isAway = false;
            if (round < 6) {
                // Every entry holds the same pair, because each group plays exactly one match per
                // round.
                for (int i = 0; i < homeID.length; i++) {
                    homeID[i] = home[round];
                    awayID[i] = away[round];
                }
            } else {
                // Even knockout rounds are first legs with the left slot at home. Odd rounds swap
                // venues for the return leg and set isAway.
                if (round % 2 == 0) {
                    for (int i = 0, c = 0; i < homeID.length; i++, c+=2) {
                        homeID[i] = c;
                        awayID[i] = c+1;
                    }
                } else {
                    for (int i = 0, c = 0; i < homeID.length; i++, c+=2) {
                        homeID[i] = c+1;
                        awayID[i] = c;
                    }
                    isAway = true;
                }
            }
        }
    }

    @Override
    public void loadData(GamePreferences pref, int n) {
        halfSeasonName = pref.getString("halfSeasonName" + n);
        // Every key carries the save slot n, matching the keys that saveData writes.
        teams = pref.get2DTeams("teamsCopa" + n);
        round = pref.getInteger("roundCopa" + n);
        team1 = pref.getTeam("teamSelected" + n);
        team2 = pref.getTeam("team_2" + n);
        isAway = pref.getBoolean("isAwayCup" + n, false);
        leagueSelected = pref.getString("leagueSelected" + n);
        if (leagueSelected.equals("ligaMLS")) {
            roundsText = new String[]{"LA RONDA 1","OCTAVOS-FINAL","CUARTOS-FINAL", "SEMIFINALES", "FINAL"};
        }
    }

    @Override
    public boolean play() {
        // Cleared first, so saveData writes team1 and team2 only if team2 is non-null again by the
        // time of saving.
        team2 = null;
        boolean playerSelect = false;
        boolean mx = !leagueSelected.equals("ligaMLS"); //Liga-MX
        boolean mls = leagueSelected.equals("ligaMLS"); //Liga-MLS
        if (teams == null) return playerSelect;
        // Every group or row is played, and the result is true if any playMatch call returned
        // true.
        for (int i = 0; i < teams.length; i++) {
            if (playMatch(teams[i], mx, mls)) {
                playerSelect = true;
            }
        }
        return playerSelect;
    }

    @Override
    public void resetTournament() {
        MainGame game = (MainGame) Gdx.app.getApplicationListener();
        int n = game.preferences.getInteger("liga");
        round = 0;
        // A new pool is built only for Clausura or ligaMLS. Otherwise the pool stored under
        // allTeamsCopa by an earlier reset is reused.
        if (halfSeasonName.equals("Clausura") || leagueSelected.equals("ligaMLS")) {
            Team[] teamsD1 = game.preferences.getTeams("teamsLigaD1" + n);
            Team[] teamsD2 = game.preferences.getTeams("teamsLigaD2" + n);
            int numTeams = teamsD1.length + teamsD2.length;
            // ligaMLS adds four fixed extra teams after both divisions. The field below takes the
            // first 32 pool entries, so the pool needs at least 32 teams.
            Team[] extraTeamsMLS = new Team[4];
            if (leagueSelected.equals("ligaMLS")) {
                numTeams = numTeams + 4;
                extraTeamsMLS[0] = new Team("Richmond", "RICHMOND", 0, 2.8f);
                extraTeamsMLS[1] = new Team("Greenville", "GREENVILLE", 1, 2.75f);
                extraTeamsMLS[2] = new Team("Tormenta", "TORMENTA", 2, 2.7f);
                extraTeamsMLS[3] = new Team("Chattanooga", "CHATTANOOGA", 3, 2.65f);
            }
            Team[] allTeams = new Team[numTeams];
            for (int i = 0; i < allTeams.length; i++) {
                if (i < teamsD1.length) {
                    allTeams[i] = teamsD1[i];
                } else if (i < teamsD1.length+teamsD2.length) {
                    allTeams[i] = teamsD2[i-teamsD1.length];
                }
                if (leagueSelected.equals("ligaMLS") && (i >= teamsD1.length+teamsD2.length)) {
                    allTeams[i] = extraTeamsMLS[i-(teamsD1.length+teamsD2.length)];
                }
            }
            game.preferences.putTeams("allTeamsCopa"+ n, allTeams);
        }
        Team[] allTeams = game.preferences.getTeams("allTeamsCopa"+ n);
        if (leagueSelected.equals("ligaMLS")) {
            this.teams = new Team[4][8];
            int from = 0;
            for (int i = 0; i < teams.length; i++) {
                for (int j = 0; j < teams[i].length; j++) {
                    // Fresh copies whose index is their position, 0 to 31, in the pool.
                    teams[i][j] = new Team(allTeams[from].name, allTeams[from].text, from, allTeams[from].strength);
                    from++;
                }
            }
        } else {
            // Nine groups of three, seeded from three pots. Group i gets allTeams[i] in its first
            // seat, then a random member of entries 9..17 and a random member of 18..26, with each
            // pot entry used once. The pool therefore needs at least 27 teams.
            this.teams = new Team[9][3];
            int index = teams.length;
            ArrayList<Integer> indexedTeamsG2 = new ArrayList<>();
            ArrayList<Integer> indexedTeamsG3 = new ArrayList<>();
            for (int i = 0; i < teams.length; i++) {
                teams[i][0] = allTeams[i];
                indexedTeamsG2.add(index);index++;
            }
            Collections.shuffle(indexedTeamsG2);
            index = teams.length*2;
            for (int i = 0; i < teams.length; i++) {
                teams[i][1] = allTeams[indexedTeamsG2.get(i)];
                indexedTeamsG3.add(index);index++;
            }
            Collections.shuffle(indexedTeamsG3);
            for (int i = 0; i < teams.length; i++) {
                teams[i][2] = allTeams[indexedTeamsG3.get(i)];
            }
        }
    }

    @Override
    public void saveData(GamePreferences pref, int n) {
        // teams can be null before the first reset, and in that case the stored field is left
        // untouched.
        if (teams != null) {
            pref.put2DTeams("teamsCopa" + n, teams);
        }
        pref.putInteger("roundCopa" + n, round);
        pref.putBoolean("isAwayCup" + n, isAway);

        if (team2 != null) {
            pref.putTeam("teamSelected" + n, team1);
            pref.putTeam("team_2" + n, team2);
        }
    }

    @Override
    public void triTeams() {
        if (teams != null) {
            // Standings exist only in group rounds. Knockout rows keep their bracket order, which
            // pairing by position depends on.
            if (round < 6) {
                for (int i = 0; i < teams.length; i++) {
                    triTeams(teams[i]);
                }
            }
        }
    }

    @Override
    public void update() {
        if (leagueSelected.equals("ligaMLS")) {
            // Single-match knockout: adjacent slots in each row meet, and the winners, in slot
            // order, become the next field.
            initRound(teams.length*teams[0].length);
            Team[] temp1 = new Team[teams.length*teams[0].length/2];
            int d = 0;
            for (int i = 0; i < teams.length; i++) {
                for (int j = 0; j < teams[i].length/2; j++) {
                    Team winner = getWinnerFinal(teams[i][homeID[j]], teams[i][awayID[j]]);
                    if (winner == null) {
                        // When getWinnerFinal returns null, a coin flip settles the tie, so every
                        // tie yields exactly one team.
                        if (MathUtils.random(0, 1) == 0) {
                            winner = teams[i][homeID[j]];
                        } else {
                            winner = teams[i][awayID[j]];
                        }
                    }
                    temp1[d] = new Team(winner.name, winner.text, winner.index, winner.strength);
                    d++;
                }
            }
            // Next field shape by round: round 0 turns 32 teams into 2x8, then round 1 gives 1x8,
            // round 2 1x4, round 3 1x2 and round 4 1x1. Each shape holds exactly the winners
            // collected in temp1.
            int newCol = 8;
            int newRow = 2;
            if (round == 1) {
                newRow = 1;
            } else if (round == 2) {
                newRow = 1;
                newCol = 4;
            } else if (round == 3) {
                newRow = 1;
                newCol = 2;
            } else if (round == 4) {
                newRow = 1;
                newCol = 1;
            }
            this.teams = new Team[newRow][newCol];
            if (temp1.length > 0) {
                if (temp1[0] != null) {
                    d = 0;
                    for (int i = 0; i < teams.length; i++) {
                        for (int j = 0; j < teams[i].length; j++) {
                            teams[i][j] = new Team(temp1[d].name, temp1[d].text, temp1[d].index, temp1[d].strength);
                            d++;
                        }
                    }
                }
            }
            round++;
            page = 0;
        } else {
            Team lastRunnerUp = null;
            // Ties are resolved only in rounds 7, 9, 11 and 13. First legs and group rounds leave
            // the field unchanged.
            if (round > 6 && round % 2 != 0) { // second legs of the knockout rounds
                initRound(teams.length*teams[0].length);
                Team[] temp = new Team[teams.length*teams[0].length/2];
                int t = 0;
                for (int i = 0; i < teams.length; i++) {
                    for (int j = 0; j < teams[i].length/2; j++) {
                        Team winner = getWinnerRound(teams[i][homeID[j]], teams[i][awayID[j]]);
                        if (winner == null) {
                            if (MathUtils.random(0, 1) == 0) {
                                winner = teams[i][homeID[j]];
                            } else {
                                winner = teams[i][awayID[j]];
                            }
                        }
                        temp[t] = new Team(winner.name, winner.text, winner.index, winner.strength);
                        // MAX_ROUND_COPA is the final's second leg, so the loser of its single
                        // pair is kept as runner-up.
                        if (round == GameConstants.MAX_ROUND_COPA) {
                            if (winner.name.equals(teams[i][homeID[j]].name)) {
                                lastRunnerUp = teams[i][awayID[j]];
                            } else {
                                lastRunnerUp = teams[i][homeID[j]];
                            }
                        }
                        t++;
                    }
                }
                // Winners collapse into one row: 2x8 becomes 1x8, then 1x4, 1x2 and finally 1x1,
                // which holds the champion.
                this.teams = new Team[1][teams.length*teams[0].length/2];
                t = 0;
                for (int i = 0; i < teams.length; i++) {
                    for (int j = 0; j < teams[i].length; j++) {
                        teams[i][j] = new Team(temp[t].name, temp[t].text, temp[t].index, temp[t].strength);
                        t++;
                    }
                }
            }
            // teams[0][0] is the champion only after the collapse above. lastRunnerUp is null
            // unless this same call resolved a tie.
            if (round == GameConstants.MAX_ROUND_COPA) {
                MainGame game = (MainGame) Gdx.app.getApplicationListener();
                int n = game.preferences.getInteger("liga");
                if (halfSeasonName.equals("Apertura")) { // only CopaMX
                    game.preferences.putTeam("copaWinnerApertura" + n, teams[0][0]);
                    if (lastRunnerUp != null) {
                        game.preferences.putTeam("copa2ndPlaceApertura" + n, lastRunnerUp);
                    }
                } else if (halfSeasonName.equals("Clausura")) { // only CopaMX
                    game.preferences.putTeam("copaWinnerClausura" + n, teams[0][0]);
                    if (lastRunnerUp != null) {
                        game.preferences.putTeam("copa2ndPlaceClausura" + n, lastRunnerUp);
                    }
                }
            }
            // Round 5 is not advanced here, because getQualifiedTeamsFromGroups advances it after
            // building the bracket.
            if (round != 5) {
                round++;
                page = 0;
            }
        }
    }

    @Override
    public void updateResults(boolean isMatchCompleted) {
        if (teams != null) {
            // Group rounds pass false to updateResultForPlayers, and knockout rounds from round 6
            // on pass true.
            if (round < 6) {
                for (int i = 0; i < teams.length; i++) {
                    updateResultForPlayers(teams[i], false, isMatchCompleted);
                }
            } else {
                for (int i = 0; i < teams.length; i++) {
                    updateResultForPlayers(teams[i], true, isMatchCompleted);
                }
            }
        }
    }
}
