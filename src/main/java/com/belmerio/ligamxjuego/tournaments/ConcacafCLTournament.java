/*
 * Runs a knockout tournament of home and away legs, with round labels from the last sixteen to the
 * final, on top of TournamentTable's match and display helpers. resetTournament builds the bracket
 * from saved qualifiers after simulating the other leagues. initRound pairs neighbouring slots and
 * swaps home and away on each leg. update halves the bracket after every second leg and advances
 * round, and showWinner draws the champion once the last leg is past. round, teams and isAway are
 * shared by these calls and persisted by saveData and loadData under keys ending in the current
 * id.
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
import physics.GameConstants;


public class ConcacafCLTournament extends TournamentTable{

    /**
     * Current bracket in slot order; update replaces it with a half-length array of winners after
     * each second leg, so at the end teams[0] is the champion.
     */
    private Team[] teams;
    /**
     * Header labels indexed by round, one per leg, so rounds 0 to 7 map onto these eight entries.
     */
    private String[] roundsText = { "OCTAVOS-FINAL - IDA",  "OCTAVOS-FINAL - VUELTA",  "CUARTOS-FINAL - IDA",  "CUARTOS-FINAL - VUELTA",
            "SEMIFINALES - IDA" , "SEMIFINALES - VUELTA",  "FINAL - IDA",  "FINAL - VUELTA" };
    /**
     * Filled by loadData; in resetTournament's default branch it chooses between filling
     * placeholders (Apertura) and rebuilding the bracket (Clausura).
     */
    private String halfSeasonName = "";


    public ConcacafCLTournament(String icon,String label) {
        super(icon,label);
        // loadData lowers this to 4 when the selected league is ligaMLS.
        indexTour = 5;
    }

    @Override
    protected void initRound(int nbTeams) {
        int length;
        // Raising nbTeams below 2 to 2 guarantees at least one pairing. This gives nbTeams/2
        // pairings of consecutive slots (0,1), (2,3) and so on.
        if(nbTeams<2) nbTeams = 2;
        length = nbTeams/2;
        homeID = new int[length];
        awayID = new int[length];
        // Even rounds are first legs, where slot 0 hosts slot 1; on the following odd round slot 1
        // hosts slot 0, and isAway records that swap.
        if(round%2==0) {

            for (int i = 0, j = 0; i < homeID.length; i++, j += 2) {
                homeID[i] = j;
                awayID[i] = j+1;
            }
            isAway = false;
        }else {
            for (int i = 0, j = 0; i < homeID.length; i++, j += 2) {
                homeID[i] = j+1;
                awayID[i] = j;
            }
            isAway = true;
        }

    }

    /**
     * Plays a simulated season for each other league, and each one writes into the two shared
     * arrays through resetForConcacaf. Only the one of ligaMexico and ligaMLS that is not
     * leagueSelected is simulated, and neither is when leagueSelected is something else.
     */
    private void resetOtherLeagues(Team[] concacafCLTeams,Team[] concacafLeagueTeams){
        if(leagueSelected.equals("ligaMexico")){
            SimulatedLeague liga = new SimulatedLeague("ligaMLS",new int[]{15,13,9,5,3}, null);
            liga.play();
            liga.resetForConcacaf(concacafCLTeams,concacafLeagueTeams);
        }else if(leagueSelected.equals("ligaMLS")){
            SimulatedLeague liga = new SimulatedLeague("ligaMexico",new int[]{11,7,4,1},null);
            liga.play();
            liga.resetForConcacaf(concacafCLTeams,concacafLeagueTeams);
        }

        // These eight leagues are simulated whatever league is selected.
        SimulatedLeague liga = new SimulatedLeague("ligaCanada",null,new int[]{6});
        liga.play();
        liga.resetForConcacaf(concacafCLTeams,concacafLeagueTeams);

        liga = new SimulatedLeague("ligaJamaica",new int[]{0},new int[]{22});
        liga.play();
        liga.resetForConcacaf(concacafCLTeams,concacafLeagueTeams);

        liga = new SimulatedLeague("ligaCostarica",null,new int[]{23,13,5});
        liga.play();
        liga.resetForConcacaf(concacafCLTeams,concacafLeagueTeams);

        liga = new SimulatedLeague("ligaGuatemala",null,new int[]{19,10,7});
        liga.play();
        liga.resetForConcacaf(concacafCLTeams,concacafLeagueTeams);

        liga = new SimulatedLeague("ligaHonduras",null,new int[]{25,17,11});
        liga.play();
        liga.resetForConcacaf(concacafCLTeams,concacafLeagueTeams);

        liga = new SimulatedLeague("ligaNicaragua",null,new int[]{16,0});
        liga.play();
        liga.resetForConcacaf(concacafCLTeams,concacafLeagueTeams);

        liga = new SimulatedLeague("ligaPanama",null,new int[]{27,15,9});
        liga.play();
        liga.resetForConcacaf(concacafCLTeams,concacafLeagueTeams);

        liga = new SimulatedLeague("ligaSalvador",null,new int[]{21,8,1});
        liga.play();
        liga.resetForConcacaf(concacafCLTeams,concacafLeagueTeams);

    }

    /**
     * Draws the champion view: a name plate on a trophy background, the trophy image pulled up
     * over it by negative top padding, and a row of flags. teams[0] is the champion only after
     * update has reduced the bracket to one team.
     */
    private void showWinner() {
        arrow.setVisible(false);
        back.setVisible(false);

        MainGame game = (MainGame) Gdx.app.getApplicationListener();

        Table table = new Table();
        table.background(new TextureRegionDrawable(game.textureAtlas.findRegion("tableTrophy")));


        Label.LabelStyle ls = new Label.LabelStyle(game.font9, Color.WHITE);
        Label teamName = new Label(teams[0].text,ls);
        teamName.setAlignment(Align.center);
        table.add(teamName).width(180);

        add(table).colspan(2).padTop(180);
        row();

        add(new Image(game.textureAtlas.findRegion("ConcacafCLTrophy"))).padTop(-245).colspan(2);
        row();

        table = new Table();
        add(table).colspan(3).padTop(-37);
        table.add(new Image(game.textureAtlas.findRegion(teams[0].name + "Flag")));

        // An empty cell padded 100 on each side holds the two flag images apart.
        table.add().padLeft(100).padRight(100);
        table.add(new Image(game.textureAtlas.findRegion(teams[0].name + "Flag")));

    }

    @Override
    public void addCoins(){
        // Only the player's team, team1, earns the 80 coins, and only when its name matches the
        // champion's.
        if(team1.name.equals(teams[0].name))
            LeagueScreen.coinsEarned += 80;
    }

    @Override
    public void addComponents(int mode) {
        // A round past MAX_ROUND_CONCACAF_CL means all eight legs are done. Mode TABLE_END_SEASON
        // always shows the winner view.
        if(round > GameConstants.MAX_ROUND_CONCACAF_CL || mode == GameConstants.TABLE_END_SEASON) {
            addHeaderTable("GANADOR",mode);
            row();
            showWinner();
        }else{
            addHeaderTable(roundsText[round],mode);
            row();
            // When teams is null, only the header row is added; fixture and ranking modes pass
            // false as the third argument, and every other mode passes true.
            if(teams!=null && (mode == GameConstants.TABLE_FIXTURES || mode == GameConstants.TABLE_RANKING)) addFixtures(teams,teams.length,false, 4);
            else if(teams!=null) addFixtures(teams,teams.length,true, 4);
        }
    }

    @Override
    public void updateResults(boolean isMatchCompleted) {
        // Results are recorded against the current bracket array.
        updateResultForPlayers(teams,true,isMatchCompleted);
    }

    @Override
    public void update() {

        // An odd round is a second leg, so both legs are decided and the bracket is halved; for
        // example, 16 teams become 8.
        if(round%2 != 0 && teams!=null){

            Team[] tmp = new Team[teams.length/2];
            // Because round has not yet advanced, initRound rebuilds homeID and awayID for the
            // legs just played, which still pair slots 2i and 2i+1.
            initRound(teams.length);
            for(int i=0,p=0;i<teams.length/2;i++,p++){
                // A null from getWinnerRound is settled by a coin flip between the two sides.
                Team team = getWinnerRound(teams[homeID[i]],teams[awayID[i]]);
                if(team==null){
                    if(MathUtils.random(0,1)==0) team = teams[homeID[i]];
                    else team = teams[awayID[i]];
                }
                // A new Team keeps name, text, index and strength but starts every counter at zero
                // for the next round; index stays the team's old one, not its new slot p.
                tmp[p] = new Team(team.name,team.text, team.index, team.strength);
            }
            teams = tmp;
        }

        // MAX_ROUND_CONCACAF_CL is the final's second leg. The reduction above has already run, so
        // teams[0] is the champion stored here.
        if(round==GameConstants.MAX_ROUND_CONCACAF_CL){
            MainGame game = (MainGame) Gdx.app.getApplicationListener();
            int current = game.preferences.getInteger("liga");
            game.preferences.putTeam("ConcacafCLWinner"+current, teams[0]);
        }

        round++;
        // The page counter is reset to 0 along with the move to the next round.
        page = 0;
    }

    @Override
    public void triTeams() {

    }

    @Override
    public boolean play() {
        // saveData stores the match pair only while team2 is non-null, so clearing it here keeps
        // an earlier opponent from being saved unless playMatch sets one again.
        team2 = null;
        return playMatch(teams, true,false);
    }

    @Override
    public void resetTournament() {
        MainGame game = (MainGame) Gdx.app.getApplicationListener();
        int currentID = game.preferences.getInteger("liga");
        // Any league other than ligaMLS takes the default branch; there a halfSeasonName that is
        // neither value leaves the bracket untouched.
        switch (leagueSelected){
            default:
                // Each slot named "xxxxxx" takes the next saved qualifier, in slot order, with the
                // slot number as its index; round is not reset in this case.
                if(halfSeasonName.equals("Apertura")){
                    Team[] QualifiedTeams = game.preferences.getTeams("QualifiedTeamsToConcacafCL"+currentID);
                    int index = 0;
                    for (int i =0;i<teams.length;i++){
                        if(teams[i].name.equals("xxxxxx")){
                            teams[i] = new Team(QualifiedTeams[index].name,  QualifiedTeams[index].text, i,  QualifiedTeams[index].strength);
                            index++;
                        }
                    }
                }else if(halfSeasonName.equals("Clausura")){
                    round = 0;
                    ArrayList<Team> finalTeams = new ArrayList<Team>();

                    Team lastAperturaWinner = game.preferences.getTeam("ligaD1AperturaWinner"+currentID);
                    Team lastClausuraWinner = game.preferences.getTeam("ligaD1ClausuraWinner"+currentID);

                    Team lastAperturaSecond = game.preferences.getTeam("ligaD1SecondTeamApertura"+currentID);
                    Team lastClausuraSecond = game.preferences.getTeam("ligaD1SecondTeamClausura"+currentID);

                    // If any of the four saved teams is missing, the switch is left here with
                    // round already 0 and teams unchanged.
                    if (lastAperturaWinner == null || lastClausuraWinner == null || lastAperturaSecond == null || lastClausuraSecond == null)
                        break;

                    finalTeams.add(lastAperturaWinner);
                    finalTeams.add(lastAperturaSecond);

                    // The Clausura teams are added only if their names are not in the list yet, so
                    // a team that finished in the top two in both halves counts once.
                    boolean addLastClausuraWinner = true;
                    boolean addLastClausuraSecond = true;
                    for(Team team : finalTeams){
                        if(team.name.equals(lastClausuraWinner.name))
                            addLastClausuraWinner = false;
                        if(team.name.equals(lastClausuraSecond.name))
                            addLastClausuraSecond = false;
                    }
                    if(addLastClausuraWinner)
                        finalTeams.add(lastClausuraWinner);
                    if(addLastClausuraSecond)
                        finalTeams.add(lastClausuraSecond);

                    if(finalTeams.size()<4){ // some qualifiers repeat: fill up with the third-placed teams
                        ArrayList<Team> thirdTeams = new ArrayList<Team>();

                        Team[] allThirdTeamsApertura = game.preferences.getTeams("ligaD1ThirdTeamsApertura"+currentID);
                        Team[] allThirdTeamsClausura = game.preferences.getTeams("ligaD1ThirdTeamsClausura"+currentID);
                                Team[] teamsD1 = game.preferences.getTeams("teamsLigaD1"+currentID);
                        // Third-placed teams follow the order of teamsD1. A team found in both
                        // lists is listed twice, and the fill below skips a team already placed.
                        for(Team teamD1 : teamsD1){
                            for(int k = 0; k < allThirdTeamsApertura.length; k++){
                                if(allThirdTeamsApertura[k].name.equals(teamD1.name))
                                    thirdTeams.add(teamD1);
                            }
                            for(int k = 0; k < allThirdTeamsClausura.length; k++){
                                if(allThirdTeamsClausura[k].name.equals(teamD1.name))
                                    thirdTeams.add(teamD1);
                            }
                        }

                        int addPos = 0;
                        // Each pass takes the next third-placed team and adds it only when no
                        // placed team shares its name, until four qualifiers are listed.
                        while (finalTeams.size() < 4){
                            boolean placed = false;
                            for(Team team : finalTeams)
                                placed |= team.name.equals(thirdTeams.get(addPos).name);
                            if(!placed)
                                finalTeams.add(thirdTeams.get(addPos));
                            addPos++;
                        }
                    }

                    Team[] allTeams = game.preferences.getTeams("allTeamsConcacafCL"+currentID);
                    Team[] allLeagueTeams = game.preferences.getTeams("allTeamsConcacafLeague"+currentID);

                    resetOtherLeagues(allTeams,allLeagueTeams);

                    teams = new Team[allTeams.length];

                    // The four qualifiers go into slots 1, 4, 7 and 11, and every other slot
                    // copies allTeams at the same index. current stops at 3, so after slot 11
                    // pos[current] stays 11 and no later slot matches.
                    int[] pos = new int[]{1, 4, 7, 11};
                    int current = 0;

                    for (int i = 0; i < allTeams.length; i++) {
                        if(i == pos[current]){
                            teams[i] = new Team(finalTeams.get(current).name, finalTeams.get(current).text, i, finalTeams.get(current).strength);
                            if(current<3)current++;
                        }else {
                            teams[i] = new Team(allTeams[i].name, allTeams[i].text, i, allTeams[i].strength);
                        }
                    }

                    // The arrays that went through resetOtherLeagues are saved back under the same
                    // keys.
                    game.preferences.putTeams("allTeamsConcacafCL"+currentID,allTeams);
                    game.preferences.putTeams("allTeamsConcacafLeague"+currentID,allLeagueTeams);


                }break;
            // Lists the MLS winner first, then alternates teamsLigaD1 and teamsLigaD2 entries by
            // index, skipping any with the champion's name. The size is checked only once per
            // pass, so the list can reach six, but only the first five are placed.
            case "ligaMLS":
                round = 0;
                ArrayList<Team> finalTeams = new ArrayList<Team>();
                Team[] LigaD1Teams = game.preferences.getTeams("teamsLigaD1"+currentID);
                Team[] LigaD2Teams = game.preferences.getTeams("teamsLigaD2"+currentID);
                Team MLSCampeon = game.preferences.getTeam("ligaMLSWinner"+currentID);
                finalTeams.add(MLSCampeon);
                int index = 0;
                while (finalTeams.size() < 5){
                    if(!MLSCampeon.name.equals(LigaD1Teams[index].name))
                        finalTeams.add(LigaD1Teams[index]);
                    if(!MLSCampeon.name.equals(LigaD2Teams[index].name))
                        finalTeams.add(LigaD2Teams[index]);
                    index++;
                }

                Team[] allTeamsConcacaf = game.preferences.getTeams("allTeamsConcacafCL"+currentID);
                Team[] allTeamsConcacafLeague = game.preferences.getTeams("allTeamsConcacafLeague"+currentID);

                resetOtherLeagues(allTeamsConcacaf,allTeamsConcacafLeague);

                teams = new Team[allTeamsConcacaf.length];

                // Slots 3, 5, 9, 13 and 15 receive the qualifiers in list order, so the MLS winner
                // lands in slot 3; current stops at 4, so no slot after 15 matches.
                int[] pos = new int[]{3, 5, 9, 13, 15};
                int current = 0;
                for (int i = 0; i < allTeamsConcacaf.length; i++) {
                    if(i == pos[current]){
                        teams[i] = new Team(finalTeams.get(current).name, finalTeams.get(current).text, i, finalTeams.get(current).strength);
                        if(current<4)current++;
                    }else {
                        teams[i] = new Team(allTeamsConcacaf[i].name, allTeamsConcacaf[i].text, i, allTeamsConcacaf[i].strength);
                    }
                }

                game.preferences.putTeams("allTeamsConcacafCL"+currentID,allTeamsConcacaf);
                game.preferences.putTeams("allTeamsConcacafLeague"+currentID,allTeamsConcacafLeague);
                break;
        }

    }

    /**
     * Repeats the Apertura fill on its own: slots named "xxxxxx" take the saved qualifiers in
     * order, so teams must already be loaded.
     */
    public void setConcacafLeagueTeams(){
        MainGame game = (MainGame) Gdx.app.getApplicationListener();
        int currentID = game.preferences.getInteger("liga");
        Team[] QualifiedTeams = game.preferences.getTeams("QualifiedTeamsToConcacafCL"+currentID);
        int index = 0;
        for (int i =0;i<teams.length;i++){
            if(teams[i].name.equals("xxxxxx")){
                teams[i] = new Team(QualifiedTeams[index].name,  QualifiedTeams[index].text, i,  QualifiedTeams[index].strength);
                index++;
            }
        }
    }

    @Override
    public void saveData(GamePreferences preferences, int currentID) {
        // teams is written only when present, while isAway and round are always written.
        if (teams != null) {
            preferences.putTeams("teamsConcacafCL" + currentID, teams);
        }

        preferences.putBoolean("isAwayConcacafCL" + currentID, isAway);
        preferences.putInteger("roundConcacafCL" + currentID, round);

        if(team2!=null){
            preferences.putTeam("teamSelected"+currentID,team1);
            preferences.putTeam("team_2"+currentID,team2);
        }
    }

    @Override
    public void loadData(GamePreferences preferences, int currentID) {

        // leagueSelected decides indexTour here and which branch resetTournament takes later.
        leagueSelected = preferences.getString("leagueSelected"+currentID);
        if (leagueSelected.equals("ligaMLS")) {
            indexTour = 4;
        }

        teams = preferences.getTeams("teamsConcacafCL" + currentID);

        isAway = preferences.getBoolean("isAwayConcacafCL" + currentID,  false);
        team1 = preferences.getTeam("teamSelected"+currentID);
        team2 = preferences.getTeam("team_2"+currentID);

        round = preferences.getInteger("roundConcacafCL" + currentID);
        // halfSeasonName is read here so that the next resetTournament can choose between its
        // Apertura and Clausura paths.
        halfSeasonName = preferences.getString("halfSeasonName"+currentID);
    }
}
