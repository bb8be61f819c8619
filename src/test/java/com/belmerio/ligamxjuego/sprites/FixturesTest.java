/*
 * Checks that a Fixtures schedule read back through Gson is a double round robin: every pair meets
 * once in the first half, and the second half repeats it with home and away swapped.
 */
package com.belmerio.ligamxjuego.sprites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class FixturesTest {

	/** Stored and read back as AndroidLauncher does, for an even and an odd league. */
	@Test
	public void doubleRoundRobinSurvivesGson() {
		Gson gson = new GsonBuilder().create();
		for (int L : new int[] {6, 5}) {
			Fixtures f = gson.fromJson(gson.toJson(new Fixtures(L)), Fixtures.class);
			// An even league of 6 needs 5 rounds per half; an odd league of 5 also needs 5, with
			// L/2 = 2 games a round so one team rests.
			int half = L % 2 == 0 ? L - 1 : L;
			assertEquals(2 * half, f.getSize());
			Set<String> pairs = new HashSet<>();
			for (int i = 0; i < half; i++) {
				assertEquals(L / 2, f.rounds.get(i).size());
				assertEquals(L / 2, f.rounds.get(i + half).size());
				Set<Integer> seen = new HashSet<>();
				for (int j = 0; j < L / 2; j++) {
					int h = f.getHome(i, j), a = f.getAway(i, j);
					assertTrue(seen.add(h) && seen.add(a));
					assertTrue(pairs.add(Math.min(h, a) + "-" + Math.max(h, a)));
					// Round i + half replays round i's game j with home and away swapped.
					assertEquals(a, f.getHome(i + half, j));
					assertEquals(h, f.getAway(i + half, j));
				}
			}
			assertEquals(L * (L - 1) / 2, pairs.size());
		}
	}
}
