package com.belmerio.ligamxjuego.sprites;

import com.belmerio.ligamxjuego.utils.generator.Fixture;
import com.belmerio.ligamxjuego.utils.generator.FixtureGenerator;

import java.util.LinkedList;
import java.util.List;

public class Fixtures {

	List<List<Fixture>> rounds;

	/**
	 * Teams are the strings "0" to "L-1", so getHome and getAway parse them back into indices.
	 */
	public Fixtures(int L) {

		FixtureGenerator f1 = new FixtureGenerator();
		List<Object> teams = new LinkedList<Object>();

		for (int i = 0; i < L; i++) {
			teams.add(String.valueOf(i));
		}

		this.rounds = f1.getFixtures(teams, true);
	}

	public int getAway(int i, int j) {
		// i is the round index and j is the match within that round.
		return Integer.valueOf((String) rounds.get(i).get(j).getAwayTeam());
	}

	public int getHome(int i, int j) {
		return Integer.valueOf((String) rounds.get(i).get(j).getHomeTeam());
	}

	public int getSize() {
		return rounds.size();
	}

	public Fixtures() {}
}
