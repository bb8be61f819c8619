/*
 * Builds a schedule by handing FixtureGenerator one string id per team, "0" up to numTeams-1, and
 * keeps the rounds it returns. getHome and getAway index round, then match, and parse the id back
 * to an int.
 */
package com.belmerio.ligamxjuego.sprites;

import com.belmerio.ligamxjuego.utils.generator.Fixture;
import com.belmerio.ligamxjuego.utils.generator.FixtureGenerator;

import java.util.LinkedList;
import java.util.List;

public class Fixtures {

	List<List<Fixture>> rounds;

	/**
	 * Teams are the strings "0" to "numTeams-1", so getHome and getAway parse them back into indices.
	 */
	public Fixtures(int numTeams) {

		FixtureGenerator generator = new FixtureGenerator();
		List<Object> teams = new LinkedList<Object>();

		for (int i = 0; i < numTeams; i++) {
			teams.add(String.valueOf(i));
		}

		this.rounds = generator.getFixtures(teams, true);
	}

	public int getAway(int round, int match) {
		return Integer.valueOf((String) rounds.get(round).get(match).getAwayTeam());
	}

	public int getHome(int round, int match) {
		return Integer.valueOf((String) rounds.get(round).get(match).getHomeTeam());
	}

	public int getSize() {
		return rounds.size();
	}

	/**
	 * Leaves rounds null, so every getter on such an instance throws NullPointerException.
	 */
	public Fixtures() {}
}
