/*
 * Runs a seven-club knockout of single matches as round-by-round state. teams holds the current
 * round's entrants, and each adjacent pair is one match. The caller plays the user's match through
 * play and updateResults, then calls update. update resolves every pair, adds the clubs that join
 * at this stage from allTeams, and advances round. loadData is the only place allTeams is
 * assigned, so it must run before update or resetTournament. saveData and loadData use keys
 * suffixed with the save slot.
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

/**
 * Seven-club knockout of single matches at a neutral venue. allTeams holds the host, then the
 * champions of Oceania, Asia, Africa, CONCACAF, South America and Europe. Round 0 is host v
 * Oceania; Asia, Africa and CONCACAF join in round 1, South America and Europe in round 2.
 */
public class WorldCupTournament extends TournamentTable {

    private Team[] teams, allTeams;
    private String[] roundsText = {"PRIMERA RONDA", "CUARTOS-FINAL", "SEMIFINALES", "FINAL"};

    public WorldCupTournament(String icon, String label) {
        super(icon, label);
        // loadData sets this to 6 instead when the saved league is ligaMLS.
        indexTour = 7;
    }

    @Override
    protected void initRound(int nbTeams) {
        // Entries are paired in order, so four teams give matches 0 v 1 and 2 v 3. isAway stays
        // false because every match is single.
        if (nbTeams < 2) nbTeams = 2;
        homeID = new int[nbTeams / 2];
        awayID = new int[nbTeams / 2];
        for (int i = 0; i < homeID.length; i++) {
            homeID[i] = 2 * i;
            awayID[i] = 2 * i + 1;
        }
        isAway = false;
    }

    @Override
    public boolean play() {
        // Cleared before each match, so saveData writes the pair keys only if team2 is set again
        // afterwards.
        team2 = null;
        return playMatch(teams, false, true);
    }

    @Override
    public void update() {
        MainGame game = (MainGame) Gdx.app.getApplicationListener();
        int liga = game.preferences.getInteger("liga");
        initRound(teams.length);
        Team[] next = new Team[teams.length / 2];
        for (int i = 0; i < next.length; i++) {
            next[i] = getWinnerFinal(teams[homeID[i]], teams[awayID[i]]);
            // When getWinnerFinal gives no winner, a coin flip decides the tie.
            if (next[i] == null) {
                if (MathUtils.random(0, 1) == 0) next[i] = teams[homeID[i]];
                else next[i] = teams[awayID[i]];
            }
        }
        // Round 0 turns 2 teams into 1 winner plus Asia, Africa and CONCACAF. Round 1 turns 4
        // teams into 2 winners, each facing South America or Europe. Rounds 2 and 3 only halve the
        // field: 4 to 2, then 2 to 1.
        if (round == 0) {
            // The CONCACAF place is the "xxxxxx" placeholder until this season's CL winner is known.
            Team concacaf = allTeams[4];
            if (concacaf.name.equals("xxxxxx"))
                concacaf = game.preferences.getTeam("ConcacafCLWinner" + liga);
            next = new Team[]{next[0], allTeams[2], allTeams[3], concacaf};
        } else if (round == 1) {
            next = new Team[]{next[0], allTeams[5], next[1], allTeams[6]};
        }
        teams = new Team[next.length];
        // Fresh Team objects indexed by position, so no score from the last round carries over.
        for (int i = 0; i < next.length; i++)
            teams[i] = new Team(next[i].name, next[i].text, i, next[i].strength);
        // A single remaining team means the final has been played.
        if (teams.length == 1)
            game.preferences.putBoolean("isWorldCupFinished" + liga, true);
        round++;
        page = 0;
    }

    @Override
    public void updateResults(boolean isMatchCompleted) {
        updateResultForPlayers(teams, false, isMatchCompleted);
    }

    @Override
    public void triTeams() {

    }

    /**
     * The next edition keeps the entrants of allTeams, so the CONCACAF placeholder is filled again
     * from the CL winner of that season.
     */
    @Override
    public void resetTournament() {
        round = 0;
        // Only the host and Oceania, allTeams 0 and 1, start a new edition.
        teams = new Team[2];
        for (int i = 0; i < teams.length; i++)
            teams[i] = new Team(allTeams[i].name, allTeams[i].text, i, allTeams[i].strength);
    }

    @Override
    public void addComponents(int mode) {
        // roundsText has four entries, so any later round, or mode 3, shows the champion.
        if (mode != 3 && round <= 3) {
            addHeaderTable(roundsText[round], mode);
            row();
            if (teams != null) addFixtures(teams, teams.length, mode != 0 && mode != 1, 4);
        } else {
            addHeaderTable("GANADOR", mode);
            row();
            showWinner();
        }
    }

    private void showWinner() {
        arrow.setVisible(false);
        back.setVisible(false);
        MainGame game = (MainGame) Gdx.app.getApplicationListener();
        Table table = new Table();
        table.background(new TextureRegionDrawable(game.textureAtlas.findRegion("tableTrophy")));
        // teams[0] is the lone champion once update has reduced the field to one.
        Label teamName = new Label(teams[0].text, new Label.LabelStyle(game.font9, Color.WHITE));
        teamName.setAlignment(Align.center);
        table.add(teamName).width(180);
        add(table).colspan(2).padTop(180);
        row();
        add(new Image(game.textureAtlas.findRegion("worldCupTrophy"))).padTop(-245).colspan(2);
        row();
        table = new Table();
        add(table).colspan(3).padTop(-37);
        // The same flag is drawn on both sides of a 200 px spacer.
        table.add(new Image(game.textureAtlas.findRegion(teams[0].name + "Flag")));
        table.add().padLeft(100).padRight(100);
        table.add(new Image(game.textureAtlas.findRegion(teams[0].name + "Flag")));
    }

    @Override
    public void addCoins() {
        // The bonus is given only when the user's club, compared by name, is the champion.
        if (team1.name.equals(teams[0].name))
            LeagueScreen.coinsEarned += 100;
    }

    @Override
    public void saveData(GamePreferences preferences, int slot) {
        if (teams != null)
            preferences.putTeams("teamsWorldCup" + slot, teams);
        preferences.putInteger("roundWorldCup" + slot, round);
        if (team2 != null) {
            preferences.putTeam("teamSelected" + slot, team1);
            preferences.putTeam("team_2" + slot, team2);
        }
    }

    @Override
    public void loadData(GamePreferences preferences, int slot) {
        // leagueSelected is read before the other keys so that indexTour can be adjusted.
        leagueSelected = preferences.getString("leagueSelected" + slot);
        if (leagueSelected.equals("ligaMLS"))
            indexTour = 6;
        teams = preferences.getTeams("teamsWorldCup" + slot);
        allTeams = preferences.getTeams("allTeamsWorldCup" + slot);
        round = preferences.getInteger("roundWorldCup" + slot);
        team1 = preferences.getTeam("teamSelected" + slot);
        team2 = preferences.getTeam("team_2" + slot);
    }
}
