/*
 * Runs a two-legged knockout cup as a tournament table. resetTournament seeds twelve teams,
 * initRound pairs neighbouring slots and swaps home and away on each second leg, and update
 * replaces the list with the tie winners after every second leg. After the first phase the winners
 * are merged into a sixteen-team bracket taken from the later entries of allTeams. After the
 * quarter-final second leg, four winners and two random losers are stored as qualifiers. round and
 * teams persist per tab through loadData and saveData, and addComponents draws either the current
 * round's fixtures or the champion.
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

public class ConcacafLeagueTournament extends TournamentTable {
    /**
     * allTeams is the full entry list: its first twelve entries play the first phase, and from
     * index 12 on it lays out the sixteen-team bracket. teams is the live bracket, in which slots
     * 2k and 2k+1 meet.
     */
    private Team[] allTeams, teams;
    private final String[] roundsText = {
            "PRIMERA FASE - IDA",
            "PRIMERA FASE - VUELTA",
            "OCTAVOS-FINAL - IDA",
            "OCTAVOS-FINAL - VUELTA",
            "CUARTOS-FINAL - IDA",
            "CUARTOS-FINAL - VUELTA",
            "SEMIFINALES - IDA",
            "SEMIFINALES - VUELTA",
            "FINAL - IDA",
            "FINAL - VUELTA"};

    public ConcacafLeagueTournament(String icon, String label) {
        super(icon, label);
        // Default tour index; loadData lowers it to 3 when the selected league is ligaMLS.
        indexTour = 4;
    }

    /**
     * Relies on teams[0] being the champion once the final has been updated. The negative top pads
     * pull the trophy image over the name table and the flag row up beneath it.
     */
    private void showWinner(){
        arrow.setVisible(false);
        back.setVisible(false);
        MainGame mainGame = ((MainGame) Gdx.app.getApplicationListener());
        Table winnerTable = new Table();
        winnerTable.background(new TextureRegionDrawable(mainGame.textureAtlas.findRegion("tableTrophy")));
        Label.LabelStyle labelStyle = new Label.LabelStyle(mainGame.font9, Color.WHITE);
        Label labelWinner = new Label(teams[0].text, labelStyle);
        labelWinner.setAlignment(Align.center);
        winnerTable.add(labelWinner).width(180);
        add(winnerTable).colspan(2).padTop(180);
        row();
        add(new Image(mainGame.textureAtlas.findRegion("ConcacafLeagueTrophy"))).padTop(-245).colspan(2);
        row();
        Table teamCongratsTable = new Table();
        add(teamCongratsTable).colspan(3).padTop(-37);
        teamCongratsTable.add(new Image(mainGame.textureAtlas.findRegion(teams[0].name + "Flag")));
        teamCongratsTable.add().padLeft(100).padRight(100);
        teamCongratsTable.add(new Image(mainGame.textureAtlas.findRegion(teams[0].name + "Flag")));
    }

    @Override
    public void addCoins() {
        // Awards 60 coins only when the player's team is the champion held in teams[0].
        if (team1.name.equals(teams[0].name))
            LeagueScreen.coinsEarned += 60;
    }

    @Override
    public void addComponents(int mode) {
        // roundsText covers rounds 0 to MAX_ROUND_CONCACAF_LEAGUE; anything past the final shows
        // the winner instead.
        if (round > GameConstants.MAX_ROUND_CONCACAF_LEAGUE || mode == GameConstants.TABLE_END_SEASON) {
            addHeaderTable("GANADOR", mode);
            row();
            showWinner();
        } else {
            addHeaderTable(roundsText[round], mode);
            row();
            if (teams != null) {
                if (mode == GameConstants.TABLE_FIXTURES || mode == GameConstants.TABLE_RANKING)
                    addFixtures(teams, teams.length, false, 4);
                else
                    addFixtures(teams, teams.length, true, 4);
            }
        }
    }

    @Override
    public void triTeams() {

    }

    @Override
    protected void initRound(int teamLength) {
        // Clamping keeps at least one pair, so a one-team list still yields slot 0 against slot 1.
        if (teamLength < 2)
            teamLength = 2;
        homeID = new int[teamLength / 2];
        awayID = new int[teamLength / 2];
        // With 4 teams, an even round (first leg) gives home 0,2 against away 1,3. An odd round
        // (second leg) reverses the venues: home 1,3 against away 0,2.
        if (round % 2 == 0) {
            int j = 0;
            for (int i = 0; i < homeID.length; i++) {
                homeID[i] = j;
                awayID[i] = j + 1;
                j += 2;
            }
            isAway = false;
        } else {
            int j = 0;
            for (int i = 0; i < homeID.length; i++) {
                awayID[i] = j;
                homeID[i] = j + 1;
                j += 2;
            }
            isAway = true;
        }
    }

    @Override
    public void loadData(GamePreferences preferences, int tabId) {
        leagueSelected = preferences.getString("leagueSelected" + tabId);
        if (leagueSelected.equals("ligaMLS"))
            indexTour = 3;
        teams = preferences.getTeams("teamsConcacafLeague" + tabId);
        allTeams = preferences.getTeams("allTeamsConcacafLeague" + tabId);
        isAway = preferences.getBoolean("isAwayConcacafLeague" + tabId, false);
        round = preferences.getInteger("roundConcacafLeague" + tabId);
        team1 = preferences.getTeam("teamSelected" + tabId);
        team2 = preferences.getTeam("team_2" + tabId);
    }

    @Override
    public boolean play() {
        // team2 is cleared before each match, so saveData writes the pairing only if team2 is
        // non-null afterwards.
        team2 = null;
        return playMatch(teams, true, false);
    }

    @Override
    public void resetTournament() {
        round = 0;
        // The first phase always uses the first twelve entries, renumbered so each index matches
        // its slot.
        teams = new Team[12];
        for (int i = 0; i < teams.length; i++) {
            Team team = allTeams[i];
            teams[i] = new Team(team.name, team.text, i, team.strength);
        }
    }

    @Override
    public void saveData(GamePreferences preferences, int tabId) {
        // team1 and team2 are written only while an opponent is set, so a stale pairing in
        // preferences is left as it was.
        if (teams != null)
            preferences.putTeams("teamsConcacafLeague" + tabId, teams);
        preferences.putBoolean("isAwayConcacafLeague" + tabId, isAway);
        preferences.putInteger("roundConcacafLeague" + tabId, round);
        if (team2 != null) {
            preferences.putTeam("teamSelected" + tabId, team1);
            preferences.putTeam("team_2" + tabId, team2);
        }
    }

    @Override
    public void update() {
        MainGame mainGame = ((MainGame) Gdx.app.getApplicationListener());
        int tabId = mainGame.preferences.getInteger("liga");
        // Ties are decided only after a second leg. Even rounds just advance the counter below.
        if (round % 2 != 0) {
            Team[] teamsWinner = new Team[teams.length / 2];
            Team[] teamsLoser = new Team[teams.length / 2];
            // Rebuilds the pairing so both legs' fixtures are compared slot against slot.
            initRound(teams.length);
            int id = 0;
            for (int i = 0; i < teams.length / 2; i++) {
                Team winner = getWinnerRound(teams[homeID[i]], teams[awayID[i]]);
                // A level tie is settled by a coin flip.
                if (winner == null)
                    winner = MathUtils.random(0, 1) == 0 ? teams[homeID[i]] : teams[awayID[i]];
                // The winner copy keeps its old index, while the loser is renumbered by tie order.
                teamsWinner[id] = new Team(winner.name, winner.text, winner.index, winner.strength);
                if (winner.name.equals(teams[homeID[i]].name))
                    teamsLoser[id] = new Team(teams[awayID[i]].name, teams[awayID[i]].text, id, teams[awayID[i]].strength);
                else
                    teamsLoser[id] = new Team(teams[homeID[i]].name, teams[homeID[i]].text, id, teams[homeID[i]].strength);
                id++;
            }
            // Round 5 is the quarter-final second leg: 8 teams give 4 winners and 4 losers. The
            // losers are shuffled, and the first two join the four winners as the six qualifiers.
            if (round == 5) {
                ArrayList<Team> shuffleTeams = new ArrayList<>();
                for (int i = 0; i < teamsLoser.length; i++){
                    shuffleTeams.add(teamsLoser[i]);
                }
                Collections.shuffle(shuffleTeams);
                Team[] qualifiedToConcacafCL = new Team[6];
                for (int i = 0; i < qualifiedToConcacafCL.length; i++){
                    if (i < 4)
                        qualifiedToConcacafCL[i] = teamsWinner[i];
                    else
                        qualifiedToConcacafCL[i] = shuffleTeams.get(i - 4);
                }
                mainGame.preferences.putTeams("QualifiedTeamsToConcacafCL" + tabId, qualifiedToConcacafCL);
            }
            // idc walks allTeams from index 12. Each entry carrying the marker name is replaced by
            // the next first-phase winner. For example, if allTeams[14] is the first marker,
            // teams[2] becomes teamsWinner[0].
            if (round == 1) {
                teams = new Team[16];
                int idc = 12;
                int idw = 0;
                for (int i = 0; i < teams.length; i++) {
                    if (allTeams[idc].name.equals("xxxxxx")) {
                        teams[i] = new Team(teamsWinner[idw].name, teamsWinner[idw].text, i, teamsWinner[idw].strength);
                        idw += 1;
                    } else
                        teams[i] = new Team(allTeams[idc].name, allTeams[idc].text, i, allTeams[idc].strength);
                    idc += 1;
                }
            } else
                teams = teamsWinner;
        }
        // Stored after this round's winners are in place, so teams[0] is the champion.
        if (round == GameConstants.MAX_ROUND_CONCACAF_LEAGUE)
            mainGame.preferences.putTeam("concacafLeagueWinner" + tabId, teams[0]);
        // The page is reset so the new round's table starts from its first page.
        round += 1;
        page = 0;
    }

    @Override
    public void updateResults(boolean isMatchCompleted) {
        // Results are recorded against the current bracket, home team first.
        updateResultForPlayers(teams, true, isMatchCompleted);
    }
}
