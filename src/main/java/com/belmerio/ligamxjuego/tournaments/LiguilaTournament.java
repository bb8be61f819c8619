/*
 * Runs the playoff bracket for one league save. loadData reads this label's team list, round and
 * flags from the slot's preferences; the label is Division1, Division2 or finalLigaMLS. play and
 * updateResults hand the current pairings to the shared match code. update decides ties, builds
 * the next bracket and records champions, runners-up and third-placed teams. Every pairing sets
 * seed j against seed n-1-j, so the array order of teams is the seeding. The shared static
 * GameConstants.MAX_ROUND_LIGUILA, set in loadData, marks the final round, so loadData must run
 * before update.
 */
package com.belmerio.ligamxjuego.tournaments;

import com.belmerio.ligamxjuego.GamePreferences;
import com.belmerio.ligamxjuego.MainGame;
import com.belmerio.ligamxjuego.sprites.Team;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import physics.GameConstants;

public class LiguilaTournament extends TournamentTable{

	private Team[] teams;

	/**
	 * Indexed by round in addComponents; loadData swaps in shorter lists for ligaMLS, so round
	 * must stay below the length of whichever list is active.
	 */
	private String[] roundsText = {"RECLASIFICACIÓN", "CUARTOS-FINAL - IDA","CUARTOS-FINAL - VUELTA", "SEMIFINALES - IDA", "SEMIFINALES - VUELTA", "FINAL - IDA", "FINAL - VUELTA"};
	public boolean isLiguilaFinished = false,isFinalLigaFinished = false;

	private String halfSeasonName = "";

	public LiguilaTournament(String icon,String label) {
		super(icon,label);
	}

	@Override
	public void addComponents(int mode) {

		addHeaderTable(roundsText[round],mode);

		row();
		if(teams!=null){
			if(mode==GameConstants.TABLE_RANKING || mode==GameConstants.TABLE_FIXTURES)
				addFixtures(teams, teams.length, false,4);
			else
				addFixtures(teams, teams.length, true,4);
		}

	}

	@Override
	protected void initRound(int nbTeams) {
		// With fewer than two teams the arrays still hold one game, pairing slots 0 and 1.
		if(nbTeams<2){
			nbTeams = 2;
		}
		int nbGames = nbTeams/2;

		homeID = new int[nbGames];
		awayID= new int[nbGames];
		switch(leagueSelected){
		default:
		// Unknown league names fall through to this two-leg layout. Example with 8 teams: the
		// pairs are (0,7), (1,6), (2,5), (3,4); on even rounds the better seed is home, on odd
		// rounds the lower seed hosts, and isAway is false only in round 0 and odd rounds.
		case "ligaMX":
		case "ligaCoC":
			if(round%2==0){
				if(round==0)
					isAway = false;
				else
					isAway = true;
				for(int j=0;j<homeID.length;j++){
					homeID[j] = j;
					awayID[j] = nbTeams-1-j;
				}
			}else{
				isAway = false;
				for(int j=0;j<homeID.length;j++){
					awayID[j] = j;
					homeID[j] = nbTeams-1-j;
				}
			}
			break;
		// ligaMLS always gives the lower seed, the higher array index, home.
		case"ligaMLS":
			isAway = false;
			for(int j=0;j<homeID.length;j++){
				awayID[j] = j;
				homeID[j] = nbTeams-1-j;
			}
			break;
		}
	}

	@Override
	public void loadData(GamePreferences preferences,int slotSaved) {
		leagueSelected = preferences.getString("leagueSelected"+slotSaved);
		isLiguilaFinished = preferences.getBoolean("isLiguilaFinished"+slotSaved, false);
		isFinalLigaFinished = preferences.getBoolean("isFinalLigaFinished"+slotSaved, false);
		// MAX_ROUND_LIGUILA is a shared static, so every load sets it for the league of this save.
		if(leagueSelected.equals("ligaMLS")){
			// The MLS final has only round 0, which is also its last, and counts the Liguila
			// itself as finished.
			if(label.equals("finalLigaMLS")){
				GameConstants.MAX_ROUND_LIGUILA = 0;
				isLiguilaFinished = true;
				roundsText = new String[]{"FINAL"};
			}else{
				GameConstants.MAX_ROUND_LIGUILA = 3;
				roundsText = new String[]{"RECLASIFICACIÓN", "CUARTOS-FINAL", "SEMIFINALES", "FINAL"};
			}
		}else{
			GameConstants.MAX_ROUND_LIGUILA = 6;
		}
		halfSeasonName = preferences.getString("halfSeasonName"+slotSaved);
		// Only these three labels load teams; any other label keeps the array already held.
		// indexTour is 0 for Division1 and the MLS final, 1 for Division2.
		if(label.equals("Division1")){
			teams = preferences.getTeams("teamsLiguilaD1"+slotSaved);
			indexTour = 0;
		}else{
			if(label.equals("Division2")){
				teams = preferences.getTeams("teamsLiguilaD2"+slotSaved);
				indexTour = 1;
			}else{
				if(label.equals("finalLigaMLS")){
					indexTour = 0;
					teams = preferences.getTeams("teamsLiguilaFinal"+slotSaved);
				}
			}
		}
		team1 = preferences.getTeam("teamSelected"+slotSaved);
		team2 = preferences.getTeam("team_2"+slotSaved);
		round = preferences.getInteger("liguilaRound"+slotSaved);
		isAway = preferences.getBoolean("isAwayLiguila"+slotSaved, false);
	}

	@Override
	public boolean play() {
		// team2 is cleared here, so saveData skips the team1 and team2 keys until team2 is set
		// again.
		team2 = null;
		boolean homeAdvantage = !leagueSelected.equals("ligaMLS");
		// The last argument is true in the same cases where update() decides a tie with
		// getWinnerFinal: round 0 and every ligaMLS round.
		return playMatch(teams, homeAdvantage, round==0||leagueSelected.equals("ligaMLS"));
	}

	@Override
	public void resetTournament() {
		round = 0;
	}

	@Override
	public void saveData(GamePreferences preferences,int slotSaved) {
		if(teams!=null){
			if(label.equals("Division1")){
				preferences.putTeams("teamsLiguilaD1"+slotSaved, teams);
			}else{
				if(label.equals("Division2")){
					preferences.putTeams("teamsLiguilaD2"+slotSaved, teams);
				}else{
					if(label.equals("finalLigaMLS")){
						preferences.putTeams("teamsLiguilaFinal"+slotSaved, teams);
					}
				}
			}
		}
		if(team2 !=null){
			preferences.putTeam("teamSelected"+slotSaved, team1);
			preferences.putTeam("team_2"+slotSaved, team2);
		}
		preferences.putInteger("liguilaRound"+slotSaved, round);
		preferences.putBoolean("isAwayLiguila"+slotSaved, isAway);
		preferences.putBoolean("isLiguilaFinished"+slotSaved, isLiguilaFinished);
		preferences.putBoolean("isFinalLigaFinished"+slotSaved, isFinalLigaFinished);
	}

	/**
	 * Builds a two-team final from the Division 1 and Division 2 Apertura winners of the slot
	 * stored under "liga", Division 1's winner as seed 0, and saves it at once.
	 */
	public void setWinners(){
		MainGame game = ((MainGame)Gdx.app.getApplicationListener());
		final int slotSaved = game.preferences.getInteger("liga");
		teams = new Team[2];
		teams[0] = game.preferences.getTeam("ligaD1AperturaWinner"+slotSaved);
		teams[1] = game.preferences.getTeam("ligaD2AperturaWinner"+slotSaved);
		saveData(game.preferences,slotSaved);
	}

	@Override
	public void update() {

		final MainGame game = ((MainGame)Gdx.app.getApplicationListener());
		final int slotSaved = game.preferences.getInteger("liga");

		// losers is filled only in rounds that decide ties; in other rounds it stays all null.
		int nbWinners = teams.length/2;
		int nbTeams = teams.length/2;
		Team[] winners;
		Team[] losers = new Team[nbTeams];
		Team winner;
		// In two-leg leagues odd rounds are first legs, so nothing is decided and only round and
		// page advance.
		if(round%2==0||leagueSelected.equals("ligaMLS")){
			winners = new Team[teams.length/2];
			int w = 0;
			initRound(teams.length);
			for(int i=0;i<teams.length/2;i++){

				// Two-leg aggregate, with a coin flip on a level tie. Every tie's loser is kept
				// below, once its winner is known.
				if(round!=0&&!leagueSelected.equals("ligaMLS")){
					winner = getWinnerRound(teams[homeID[i]], teams[awayID[i]]);
					if(winner==null){
						if(MathUtils.random(0, 1)==0){
							winner = teams[homeID[i]];
						}else{
							winner = teams[awayID[i]];
						}
					}
				}else{
					winner = this.getWinnerFinal(teams[homeID[i]], teams[awayID[i]]);
				}
				if(winner==null){
					if(MathUtils.random(0, 1)==0){
						winner = teams[homeID[i]];
					}else{
						winner = teams[awayID[i]];
					}
				}
				// Teams are matched by name, not by reference. Losers get their slot w as index
				// while winners keep their old index; the next round pairs by array position.
				// Example: the winners of (0,7), (1,6), (2,5), (3,4) become positions 0 to 3 and
				// meet as (0,3), (1,2).
				if(winner.name.equals(teams[homeID[i]].name)){
					losers[w] = new Team(teams[awayID[i]].name, teams[awayID[i]].text, w, teams[awayID[i]].strength);
				}else{
					losers[w] = new Team(teams[homeID[i]].name, teams[homeID[i]].text, w, teams[homeID[i]].strength);
				}
				winners[w] = new Team(winner.name, winner.text, winner.index, winner.strength);
				w++;
			}
			if(nbWinners>0){
				// After the reclasificación, other than in the MLS final, the quarter-final field
				// is the top four of the stored ranking in seeds 0 to 3 plus the first four
				// winners in seeds 4 to 7, reindexed 0 to 7. This needs at least four ranked teams
				// and four winners.
				if(round==0&&!label.equals("finalLigaMLS")){
					Team[] newTeams = new Team[8];
					Team[] classifiedTeams;
					if(label.equals("Division1"))
						classifiedTeams = game.preferences.getTeams("rankedTeamsLiguilaD1"+slotSaved);
					else
						classifiedTeams = game.preferences.getTeams("rankedTeamsLiguilaD2"+slotSaved);
					for(int i=0;i<8;i++){
						if(i<4)
							newTeams[i] = new Team(classifiedTeams[i].name, classifiedTeams[i].text, i, classifiedTeams[i].strength);
						else
							newTeams[i] = new Team(winners[i-4].name, winners[i-4].text, i, winners[i-4].strength);
					}
					teams = newTeams;
				}else{
					teams = winners;
				}
			}
		}

		// When the semifinals are decided (two rounds before the last, or the round before the
		// last in ligaMLS's single games), their losers are stored as third-placed teams.
		if(round==GameConstants.MAX_ROUND_LIGUILA-(leagueSelected.equals("ligaMLS") ? 1 : 2)){
			if(label.equals("Division1")){
				if(halfSeasonName.equals("Apertura")){
					game.preferences.putTeams("ligaD1ThirdTeamsApertura"+slotSaved,losers);
				}else{
					if(halfSeasonName.equals("Clausura")){
						game.preferences.putTeams("ligaD1ThirdTeamsClausura"+slotSaved,losers);
					}
				}
			}
		}
		// By the final round teams has shrunk to the single winner, so teams[0] is the champion
		// and losers[0] the runner-up. Clausura also stores the last team of teamsLigaD1 as
		// descensoTeam and, outside ligaMLS, the first of teamsLigaD2 as ascensoTeam.
		if(round==GameConstants.MAX_ROUND_LIGUILA){
			isLiguilaFinished = true;
			isFinalLigaFinished = false;
			if(label.equals("Division1")){
				if(halfSeasonName.equals("Apertura")){
					game.preferences.putTeam("ligaD1AperturaWinner"+slotSaved,teams[0]);
					if(nbTeams > 0)
						game.preferences.putTeam("ligaD1SecondTeamApertura"+slotSaved,losers[0]);
				}else{
					game.preferences.putTeam("ligaD1ClausuraWinner"+slotSaved,teams[0]);
					if(nbTeams > 0)
						game.preferences.putTeam("ligaD1SecondTeamClausura"+slotSaved,losers[0]);
					Team[] teamsLiga = game.preferences.getTeams("teamsLigaD1"+slotSaved);
					game.preferences.putTeam("descensoTeam"+slotSaved,teamsLiga[teamsLiga.length-1]);
				}
			}else if(!label.equals("finalLigaMLS")){
				if(halfSeasonName.equals("Apertura")){
					game.preferences.putTeam("ligaD2AperturaWinner"+slotSaved,teams[0]);
				}else{
					game.preferences.putTeam("ligaD2ClausuraWinner"+slotSaved,teams[0]);
					Team[] teamsLiga = game.preferences.getTeams("teamsLigaD2"+slotSaved);
					if(!leagueSelected.equals("ligaMLS"))
						game.preferences.putTeam("ascensoTeam"+slotSaved,teamsLiga[0]);
				}
			}
		}
		// Runs on every update for the MLS final label; because its MAX_ROUND_LIGUILA is 0, its
		// first update is also its last.
		if(leagueSelected.equals("ligaMLS")&&label.equals("finalLigaMLS")){
			isFinalLigaFinished = true;
			game.preferences.putTeam("ligaMLSWinner"+slotSaved,teams[0]);
		}
		round++;
		page = 0;
	}

	@Override
	public void updateResults(boolean isMatchCompleted) {
		// The second argument is false in the same single-game cases that play() flags.
		if(round==0||leagueSelected.equals("ligaMLS"))
			updateResultForPlayers(teams, false, isMatchCompleted);
		else
			updateResultForPlayers(teams, true, isMatchCompleted);

	}

	@Override
	public void addCoins() {

	}

	@Override
	public void triTeams() {

	}

}
