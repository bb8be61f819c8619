package com.belmerio.ligamxjuego.utils.generator;

/**
 * One match of a round: the teams are the list elements given to FixtureGenerator, kept as they
 * are so that they survive a Gson round trip.
 */
public class Fixture {

	private final Object homeTeam;
	private final Object awayTeam;

	public Fixture(Object homeTeam, Object awayTeam) {
		this.homeTeam = homeTeam;
		this.awayTeam = awayTeam;
	}

	public Object getHomeTeam() {
		return homeTeam;
	}

	public Object getAwayTeam() {
		return awayTeam;
	}
}
