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
import physics.GameConstants;

public class LeaguesCupTournament extends TournamentTable
{
    private Team[]teams;
    private String[]roundsText = new String[]{"CUARTOS-FINAL", "SEMIFINALES", "FINAL"};

    public LeaguesCupTournament(String icon, String label)
    {
        super(icon, label);
        indexTour = 6;
    }
    @Override
    protected void initRound(int nbTeams)
    {
        if (nbTeams < 2)
        {
            nbTeams = 2;
        }
        // Pairs neighbours, so 8 teams give homeID = {0, 2, 4, 6} and awayID = {1, 3, 5, 7}. Fewer
        // than 2 is raised to 2 so at least one match exists.
        homeID = new int[nbTeams / 2];
        awayID = new int[nbTeams / 2];
        int index2 = 0;
        for (int i = 0; i < homeID.length; i++)
        {
            homeID[i] = index2;
            awayID[i] = index2 + 1;
            index2 += 2;
        }
        isAway = false;
    }
    @Override
    public void update()
    {
        // Each call resolves one round: pair i is teams[homeID[i]] against teams[awayID[i]], and
        // the winners form a new array half the size. With 8 teams that gives 4, then 2, then the
        // single champion at teams[0].
        int numMatches = this.teams.length / 2;
        Team []auxTeam = new Team[numMatches];
        for (int i = 0; i < numMatches; i++)
        {
            Team winner = getWinnerFinal(this.teams[homeID[i]], this.teams[awayID[i]]);
            // A null winner is settled by a 50/50 draw between the home and away team.
            if (winner == null)
            {
                if (MathUtils.random(0, 1) == 0)
                {
                    winner = this.teams[homeID[i]];
                }
                else
                {
                    winner = this.teams[awayID[i]];
                }
            }
            // winner.index keeps the slot from the previous round and is not renumbered to the new
            // position.
            auxTeam[i] = new Team(winner.name, winner.text, winner.index, winner.strength);
        }
        this.teams = auxTeam;
        round++;
        page = 0;
    }
    @Override
    public void updateResults(boolean isMatchCompleted)
    {
        updateResultForPlayers(this.teams, false, isMatchCompleted);
    }
    @Override
    public boolean play()
    {
        team2 = null;
        return playMatch(teams, false, true);
    }
    private void resetOtherLeaguesForLeaguesCup(Team[] teams)
    {
        if(leagueSelected.equals("ligaMLS"))
        {
            // The slot arrays passed here are always the ones the selected league leaves free in
            // resetTournament: odd for ligaMexico, even for ligaMLS.
            SimulatedLeague liga = new SimulatedLeague("ligaMexico", new int[]{1, 3, 5, 7}, null);
            liga.play();
            liga.resetForConcacaf(teams, null);
        }else
        {
            SimulatedLeague liga = new SimulatedLeague("ligaMLS", new int[]{0, 2, 4, 6}, null);
            liga.play();
            liga.resetForConcacaf(teams, null);
        }
    }
    /**
     * Selecciona a los equipos calificados para la Leagues Cup dependiendo de
     * si es de MLS o Liga MX y los coloca en sus posiciones del cuadro
     */
    @Override
    public void resetTournament()
    {
        round = 0;
        MainGame mainGame = (MainGame) Gdx.app.getApplicationListener();
        int liga = mainGame.preferences.getInteger("liga");
        if (!leagueSelected.equals("ligaMLS"))
        {
            //liga Mexicana
            {
                //lista de equipos mexicanos calificados para la Leagues Cup
                ArrayList<Team>LigaMxForLeaguesCup = new ArrayList<>();
                //obtiene a los campeones de copa y de liga
                Team AperturaWinner = mainGame.preferences.getTeam("copaWinnerApertura" + liga);
                Team ClausuraWinner = mainGame.preferences.getTeam("copaWinnerClausura" + liga);
                Team ligaMxWinner1 = mainGame.preferences.getTeam("ligaD1AperturaWinner" + liga);
                Team ligaMxWinner2 = mainGame.preferences.getTeam("ligaD1ClausuraWinner" + liga);

                //agrega al AperturaWinner a la lista
                LigaMxForLeaguesCup.add(AperturaWinner);
                //agrega el ClausuraWinner a la lista
                if(!AperturaWinner.name.equals(ClausuraWinner.name))
                    LigaMxForLeaguesCup.add(ClausuraWinner);

                /*
                    los campeones de liga solo se agregan si no estan ya en la lista
                 */
                boolean winnerApertura = true;
                boolean winnerClausura = true;
                //verifica si winnerApertura y winnerClausura ya estan en el arraList
                for(Team equipo : LigaMxForLeaguesCup)
                {
                    //si ya esta en el arrayList se le asigna false (no debe ser agregado)
                    if(equipo.name.equals(ligaMxWinner1.name))
                    {
                        winnerApertura = false;
                    }
                    //si ya esta en el arrayList se le asigna false (no debe ser agregado)
                    if(equipo.name.equals(ligaMxWinner2.name))
                    {
                        winnerClausura = false;
                    }
                }
                // At most four teams result: two cup winners and two league winners, fewer when
                // names repeat.
                if(winnerApertura)
                    LigaMxForLeaguesCup.add(ligaMxWinner1);
                if(winnerClausura && !ligaMxWinner2.name.equals(ligaMxWinner1.name))
                    LigaMxForLeaguesCup.add(ligaMxWinner2);

                //si son menos de 4 equipos en la lista, luego buscara a las otros posibles terceros lugares
                if(LigaMxForLeaguesCup.size() < 4)
                {
                    ArrayList<Team>thirdsLigaMx = new ArrayList<>();

                    Team []ligaMxThirdTeamsA = mainGame.preferences.getTeams("ligaD1ThirdTeamsApertura" + liga);
                    Team []ligaMxThirdTeamsC = mainGame.preferences.getTeams("ligaD1ThirdTeamsClausura" + liga);

                    Team []ligaMxTeams = mainGame.preferences.getTeams("teamsLigaD1" + liga);
                    for(Team equipo : ligaMxTeams)
                    {
                        for(int j = 0; j < ligaMxThirdTeamsA.length; j++)
                        {
                            if(ligaMxThirdTeamsA[j].name.equals(equipo.name)
                                    && !ligaMxThirdTeamsA[j].name.equals(AperturaWinner.name)
                                    && !ligaMxThirdTeamsA[j].name.equals(ClausuraWinner.name)
                                    && !ligaMxThirdTeamsA[j].name.equals(ligaMxWinner1.name)
                                    && !ligaMxThirdTeamsA[j].name.equals(ligaMxWinner2.name)
                            )
                            {
                                thirdsLigaMx.add(equipo);
                            }
                        }
                        for(int j = 0; j < ligaMxThirdTeamsC.length; j++)
                        {
                            if(ligaMxThirdTeamsC[j].name.equals(equipo.name)
                                    && !thirdsLigaMx.contains(equipo)
                                    && !ligaMxThirdTeamsC[j].name.equals(AperturaWinner.name)
                                    && !ligaMxThirdTeamsC[j].name.equals(ClausuraWinner.name)
                                    && !ligaMxThirdTeamsC[j].name.equals(ligaMxWinner1.name)
                                    && !ligaMxThirdTeamsC[j].name.equals(ligaMxWinner2.name)

                            )
                            {
                                thirdsLigaMx.add(equipo);
                            }
                        }
                    }
                    int temp = 0;
                    while (LigaMxForLeaguesCup.size() < 4)
                    {
                        // Fills the missing places in order from thirdsLigaMx, which must hold
                        // enough entries or get throws IndexOutOfBoundsException.
                        LigaMxForLeaguesCup.add(thirdsLigaMx.get(temp));
                        temp++;
                    }
                }

                //obtiene todos los equipos de la Leagues Cup
                Team []allTeams = mainGame.preferences.getTeams("allTeamsLeaguesCup" + liga);

                //resetea la otra liga
                resetOtherLeaguesForLeaguesCup(allTeams);

                //mete todos los equipos en el array de teams con
                //los equipos mexicanos calificados en las posiciones 1, 3, 5 y 7
                teams = new Team[allTeams.length];
                int k = 0;
                // Mexican qualifiers take the odd slots 1, 3, 5 and 7, so with the pairing from
                // initRound each one meets the team in the slot just before it (0 v 1, 2 v 3,
                // ...).
                int []pos = {1, 3, 5, 7};//posiciones de los equipos mexicanos
                for (int i = 0; i < allTeams.length; i++)
                {
                    if(i == pos[k])
                    {
                        teams[i] = new Team(LigaMxForLeaguesCup.get(k).name, LigaMxForLeaguesCup.get(k).text,
                                i, LigaMxForLeaguesCup.get(k).strength);
                        // k stops at 3 so pos[k] stays in bounds. Once slot 7 is filled no later i
                        // can equal it, so the remaining slots come from allTeams.
                        if(k < 3)
                            k++;
                    }
                    else
                        teams[i] = new Team(allTeams[i].name, allTeams[i].text, i, allTeams[i].strength);
                }
            }
        }
        else
        {
            //se calificaron equipos MLS
            {
                //lista de equipos que participaran el la Leagues Cup
                ArrayList<Team>teamForLeaguesCup = new ArrayList<>();

                //obtiene los equipos de primera division
                Team[]teamsD1 = mainGame.preferences.getTeams("teamsLigaD1" + liga);
                //obtiene los equipos de segunda division
                Team[]teamsD2 = mainGame.preferences.getTeams("teamsLigaD2" + liga);
                int n = 0;
                /*
                toma un equipo de cada division por turno
                hasta tener 4 calificados a la LeaguesCup
                 */
                while(teamForLeaguesCup.size() < 4)
                {
                    // Takes one team from each array per pass, so two passes give teamsD1[0],
                    // teamsD2[0], teamsD1[1] and teamsD2[1]. Each array needs at least two
                    // entries.
                    teamForLeaguesCup.add(teamsD1[n]);
                    teamForLeaguesCup.add(teamsD2[n]);
                    n++;
                }
                //obtiene todos los equipos de la Leagues Cup
                Team []allTeams = mainGame.preferences.getTeams("allTeamsLeaguesCup" + liga);

                //resetea la otra liga
                resetOtherLeaguesForLeaguesCup(allTeams);

                //mete todos los equipos en el array de teams teniendo
                //a los 4 equipos calificados anteriormente para la Leagues Cup en las posiciones
                // 0, 2, 4, y 6
                teams = new Team[allTeams.length];
                int k = 0;
                // The MLS path uses the even slots instead, and resetOtherLeaguesForLeaguesCup
                // then gives the other league the odd slots 1, 3, 5 and 7.
                int []pos = {0, 2, 4, 6};//posiciones de los equipos calificados
                for (int i = 0; i < allTeams.length; i++)
                {
                    if(i == pos[k])
                    {
                        teams[i] = new Team(teamForLeaguesCup.get(k).name, teamForLeaguesCup.get(k).text,
                                i, teamForLeaguesCup.get(k).strength);
                        if(k < 3)
                            k++;
                    }
                    else
                        teams[i] = new Team(allTeams[i].name, allTeams[i].text, i, allTeams[i].strength);
                }
            }
        }
    }

    @Override
    public void triTeams() {}

    @Override
    public void addComponents(int mode)
    {
        // round is checked before indexing roundsText, which has three entries. Mode
        // TABLE_END_SEASON, or round 3 and above, shows the champion instead.
        if (mode != GameConstants.TABLE_END_SEASON && round <= 2) {
            addHeaderTable(roundsText[round], mode);
            row();
            if (mode != GameConstants.TABLE_FIXTURES && mode != GameConstants.TABLE_RANKING) {
                addFixtures(teams, teams.length, true, 4);
            } else {
                addFixtures(teams, teams.length, false, 4);
            }
            return;
        }
        addHeaderTable("GANADOR", mode);
        row();
        showWinner();
    }
    /**
     * Muestra al ganador de la Leagues Cup en la tabla
     */
    private void showWinner()
    {
        arrow.setVisible(false);
        back.setVisible(false);
        MainGame mainGame = (MainGame) Gdx.app.getApplicationListener();
        Table winnerTable = new Table();
        winnerTable.background(new TextureRegionDrawable(mainGame.textureAtlas.findRegion("tableTrophy")));
        Label.LabelStyle labelStyle = new Label.LabelStyle(mainGame.font9, Color.WHITE);
        Label winnerLabel = new Label(teams[0].text, labelStyle);
        winnerLabel.setAlignment(Align.center);
        winnerTable.add(winnerLabel).width(180f);
        add(winnerTable).colspan(2).padTop(180f);
        row();
        // The negative top padding pulls the trophy image up over the name table added just above.
        add(new Image(mainGame.textureAtlas.findRegion("LeaguesCupTrophy"))).padTop(-245f).colspan(2);

        row();
        Table flags = new Table();
        add(flags).colspan(3).padTop(-37f);
        flags.add(new Image(mainGame.textureAtlas.findRegion(teams[0].name + "Flag")));
        flags.add().padLeft(100f).padRight(100f);
        // The same flag appears on both sides of an empty cell padded 100 on each side.
        flags.add(new Image(mainGame.textureAtlas.findRegion(teams[0].name + "Flag")));
    }

    @Override
    public void saveData(GamePreferences preferences, int index)
    {
        if(teams != null)
            preferences.putTeams("teamsLeaguesCup" + index, teams);
        preferences.putInteger("roundLeaguesCup" + index, round);
        // team1 and team2 are saved only while team2 is set, and play() clears it before each
        // match.
        if(team2 != null)
        {
            preferences.putTeam("teamSelected" + index, team1);
            preferences.putTeam("team_2" + index , team2);
        }
    }

    @Override
    public void loadData(GamePreferences preferences, int index)
    {
        leagueSelected = preferences.getString("leagueSelected" + index);
        if(leagueSelected.equals("ligaMLS"))
        {
            // Only an MLS save changes indexTour; any other league keeps the 6 set in the
            // constructor.
            indexTour = 5;
        }
        teams = preferences.getTeams("teamsLeaguesCup" + index);
        round = preferences.getInteger("roundLeaguesCup" + index);
        team1 = preferences.getTeam("teamSelected" + index);
        team2 = preferences.getTeam("team_2" + index);
    }

    @Override
    public void addCoins()
    {
        //el jugador es el campeon
        if (team1.name.equals(teams[0].name))
        {
            LeagueScreen.coinsEarned += 13;
        }
    }
}
