/*
 * Simulates a full double round-robin season for a computer-run league and hands its top finishers
 * to continental cups. The constructors read leagueName.csv, skip the header line, take each row
 * as name;strength;text and build fixtures for that many teams. play runs (n-1)*2 rounds through
 * Fixtures and ResultCalculator, then sorts the table by points, goalPercent and totalGoals;
 * resetForConcacaf reads the top of that order. Both sorts move team data between the same Team
 * objects through exchange rather than moving objects in the list.
 */
package com.belmerio.ligamxjuego.tournaments;

import com.belmerio.ligamxjuego.sprites.Fixtures;
import com.belmerio.ligamxjuego.sprites.ResultCalculator;
import com.belmerio.ligamxjuego.sprites.Team;
import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

public class SimulatedLeague {

	private ArrayList<Team> teams;
	//indexes of home and away teams for the current round

	private int[] awayID;
	private int[] homeID;

	private Fixtures fixtures;
	/**
	 * Slots in the caller's arrays to fill; both stay null with the one-argument constructor, and
	 * then resetForConcacaf selects no teams.
	 */
	private int[] concacafCLPlaces;
	private int[] concacafLeaguePlaces;

	public SimulatedLeague(String leagueName,int[] concacafCLPlaces,int [] concacafLeaguePlaces) {
		this.concacafCLPlaces = concacafCLPlaces;
		this.concacafLeaguePlaces = concacafLeaguePlaces;
		//init teams from CSV file and strength for simulation
		try{
			teams = new ArrayList<Team>();
			String contents = Gdx.files.internal(leagueName+".csv").readString();//getting teams data
			String[] values = contents.split("\\n");//split new line
			for(int i=0;i<values.length;i++){
				if(i>0){
					String[] teamData = values[i].split(";");
					// Each team's index is its CSV line number, so indices start at 1 and equal
					// list position plus one.
					teams.add(new Team(teamData[0], teamData[2],i, Float.valueOf(teamData[1])));
				}
			}
			fixtures = new Fixtures(teams.size());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public SimulatedLeague(String leagueName) {
		//init teams from CSV file and strength for simulation
		try{
			teams = new ArrayList<Team>();
			String contents = Gdx.files.internal(leagueName+".csv").readString();//getting teams data
			String[] values = contents.split("\\n");//split new line
			for(int i=0;i<values.length;i++){
				if(i>0){
					String[] teamData = values[i].split(";");
					teams.add(new Team(teamData[0], teamData[2],i, Float.valueOf(teamData[1])));
				}
			}
			fixtures = new Fixtures(teams.size());
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void playRound(int round) {
		//get a new instance of calculator result

		ResultCalculator result = new ResultCalculator();

		// Restores CSV order before each round so fixture slots map to the same teams, even after
		// the standings sort at the end of an earlier play().
		triBulleByIndex(teams);

		initRound(teams.size(),round);

		for(int i=0;i<teams.size()/2;i++){
			//game simulation
			result.getResult(teams.get(homeID[i]), teams.get(awayID[i]), true);
		}
	}

	/**
	 * Bubble sort by ascending index, repeating passes until one makes no exchange.
	 */
	private void triBulleByIndex(ArrayList<Team> list) {

		if (list != null) {
			boolean changed = true;
			while (changed) {
				changed = false;
				for (int i = 0; i < list.size() - 1; i++) {
					if (list.get(i).index > list.get(i + 1).index) {
						exchange(list.get(i),list.get(i + 1));
						changed = true;
					}

				}
			}
		}

	}
	/**
	 * Swaps the listed fields between two Team objects so each list slot takes the other team's
	 * data; a Team field not listed here stays with its slot and would end up attached to the
	 * wrong team.
	 */
	protected void exchange(Team t1,Team t2){
		int goalPercent = t1.goalPercent;
		t1.goalPercent = t2.goalPercent;
		t2.goalPercent = goalPercent;

		int points = t1.points;
		t1.points = t2.points;
		t2.points = points;

		int score = t1.score;
		t1.score = t2.score;
		t2.score = score;

		int totalGoals = t1.totalGoals;
		t1.totalGoals = t2.totalGoals;
		t2.totalGoals = totalGoals;

		int totalOwnGoals = t1.totalOwnGoals;
		t1.totalOwnGoals = t2.totalOwnGoals;
		t2.totalOwnGoals = totalOwnGoals;

		int index = t1.index;
		t1.index = t2.index;
		t2.index = index;

		String name = t1.name;
		t1.name = t2.name;
		t2.name = name;

		String text = t1.text;
		t1.text = t2.text;
		t2.text = text;

		float strength = t1.strength;
		t1.strength = t2.strength;
		t2.strength = strength;

		int defaultDivision = t1.defaultDivision;
		t1.defaultDivision = t2.defaultDivision;
		t2.defaultDivision = defaultDivision;

		int goalsHome = t1.goalsHome;
		t1.goalsHome = t2.goalsHome;
		t2.goalsHome = goalsHome;


		int goalsAway = t1.goalsAway;
		t1.goalsAway = t2.goalsAway;
		t2.goalsAway = goalsAway;
	}
	/**
	 * Returns a fresh Team carrying only name, text, index and strength, so points and goals are
	 * not copied.
	 */
	public Team getTeam(int i ){
		return new Team(teams.get(i).name, teams.get(i).text, teams.get(i).index, teams.get(i).strength);
	}
	public void initRound(int nbTeams,int round) {
		if(nbTeams<2){
			nbTeams = 2;
		}
		int nbGames = nbTeams/2;

		homeID = new int[nbGames];
		awayID= new int[nbGames];
		for(int j=0;j<awayID.length;j++){
			//get home and away teams from fixture
			homeID[j] = fixtures.getHome(round,j);
			awayID[j] = fixtures.getAway(round,j);
		}

	}
	public void play(){
		// Every team meets every other twice. Example: 18 teams give 34 rounds.
		for(int i=0;i<(teams.size()-1)*2;i++){
			playRound(i);
		}
		triTeams(teams);
	}

	/**
	 * get X first places teams in all list and assign them a new place
	 * to be ready for next tournaments
	 * @param concacafCLTeams
	 * @param concacafLeagueTeams
	 */
	public void resetForConcacaf(Team[] concacafCLTeams,Team[] concacafLeagueTeams) {
		ArrayList<Team> selectedCLTeams = new ArrayList<Team>();
		ArrayList<Team> selectedLeagueTeams = new ArrayList<Team>();
		// Assumes play() has sorted the list. pos carries on from the CL picks, so with 3 CL
		// places the league picks start at list position 3.
		int pos = 0;
		if(concacafCLPlaces!=null){
			while(selectedCLTeams.size()<concacafCLPlaces.length){
				selectedCLTeams.add(getTeam(pos));
				pos++;
			}
		}
		if(concacafLeaguePlaces!=null){
			while(selectedLeagueTeams.size()<concacafLeaguePlaces.length){
				selectedLeagueTeams.add(getTeam(pos));
				pos++;
			}
		}

		//place select teams in new array
		int i = 0;
		// Places are filled in reverse: the first slot gets the lowest-ranked pick with index 0.
		// Example: CL places {5,2} put the second-placed team at concacafCLTeams[5] with index 0
		// and the leader at [2] with index 1.
		int place=1;
		if(concacafCLPlaces!=null){
			while(i<concacafCLPlaces.length){
				concacafCLTeams[concacafCLPlaces[i]] = new Team(selectedCLTeams.get(selectedCLTeams.size()-place).name
						, selectedCLTeams.get(selectedCLTeams.size()-place).text, place-1, selectedCLTeams.get(selectedCLTeams.size()-place).strength);
				place++;
				i++;
			}
		}
		i = 0;
		place= 1;
		if(concacafLeaguePlaces!=null){
			while(i<concacafLeaguePlaces.length){
				concacafLeagueTeams[concacafLeaguePlaces[i]] = new Team(selectedLeagueTeams.get(selectedLeagueTeams.size()-place).name
						, selectedLeagueTeams.get(selectedLeagueTeams.size()-place).text, place-1, selectedLeagueTeams.get(selectedLeagueTeams.size()-place).strength);
				place++;
				i++;
			}
		}

	}

	//order teams
	protected void triTeams(ArrayList<Team> list) {
		// Bubble sort, best first: more points, then a higher goalPercent, then more totalGoals;
		// teams equal on all three keep their order.
		boolean changed;
		do {
			changed = false;
			for (int i = 0; i < list.size() - 1; i++) {
				if(list.get(i).points==list.get(i + 1).points){
					if(list.get(i).goalPercent==list.get(i + 1).goalPercent){
						if(list.get(i).totalGoals<list.get(i + 1).totalGoals){
							exchange(list.get(i),list.get(i + 1));
							changed = true;
						}
					}else{
						if(list.get(i).goalPercent<list.get(i + 1).goalPercent){
							exchange(list.get(i),list.get(i + 1));
							changed = true;
						}
					}
				}else{
					if(list.get(i).points<list.get(i + 1).points){
						exchange(list.get(i),list.get(i + 1));
						changed = true;
					}
				}
			}
		} while (changed);
	}
}
