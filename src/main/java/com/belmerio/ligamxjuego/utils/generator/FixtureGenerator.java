package com.belmerio.ligamxjuego.utils.generator;

import java.util.ArrayList;
import java.util.List;

public class FixtureGenerator {

	/**
	 * A round robin by the circle method: every team meets every other once, each round being
	 * one match per team (for an odd count one team rests each round). Venues alternate, so each
	 * team plays about half its matches at home. With reverse fixtures the same rounds follow
	 * again with home and away swapped.
	 */
	public List<List<Fixture>> getFixtures(List<Object> teams, boolean includeReverseFixtures) {
		Object[] t = teams.toArray();
		// The last team stays put while the others turn around it; for an odd count that place
		// is empty, so the team meeting it rests.
		int n = t.length + t.length % 2;
		int m = n - 1;
		List<List<Fixture>> rounds = new ArrayList<List<Fixture>>();

		for (int r = 0; r < m; r++) {
			List<Fixture> round = new ArrayList<Fixture>();
			if (m < t.length) {
				round.add(r % 2 == 1 ? new Fixture(t[r], t[m]) : new Fixture(t[m], t[r]));
			}
			for (int k = 1; k < n / 2; k++) {
				Object a = t[(r + k) % m];
				Object b = t[(r - k + m) % m];
				round.add(k % 2 == 1 ? new Fixture(a, b) : new Fixture(b, a));
			}
			rounds.add(round);
		}

		if (includeReverseFixtures) {
			for (int r = 0; r < m; r++) {
				List<Fixture> round = new ArrayList<Fixture>();
				for (Fixture f : rounds.get(r)) {
					round.add(new Fixture(f.getAwayTeam(), f.getHomeTeam()));
				}
				rounds.add(round);
			}
		}
		return rounds;
	}
}
