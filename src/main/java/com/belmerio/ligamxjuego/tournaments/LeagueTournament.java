/*
 * Runs one division of a league season as a TournamentTable. loadData restores a save slot's state
 * from GamePreferences, and play and updateResults advance matches over the shared teams array.
 * update calls triTeams on the standings and, in the final week, stores the top twelve for the
 * liguilla. The league "ligaMLS" uses one set of preference keys, while every other league splits
 * its keys by Apertura or Clausura. resetTournament rebuilds teams and fixtures for a new season,
 * and addComponents draws standings, fixtures or the winner panel from the same fields.
 */
package com.belmerio.ligamxjuego.tournaments;

import com.belmerio.ligamxjuego.GamePreferences;
import com.belmerio.ligamxjuego.MainGame;
import com.belmerio.ligamxjuego.screens.LeagueScreen;
import com.belmerio.ligamxjuego.sprites.Fixtures;
import com.belmerio.ligamxjuego.sprites.Team;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import physics.GameConstants;

public class LeagueTournament extends TournamentTable {
	/**
	 * Champion restored by loadData. addComponents shows the winner panel only while this is
	 * non-null, and addCoins compares its name with team1 for ligaMLS.
	 */
	private Team winner;

	/**
	 * Standings of this division, null until loadData or resetTournament fills it. addCoins reads
	 * slots 0 to 6 as finishing places, and update reads slots 0 to 11.
	 */
	private Team[] teams;
	private Fixtures fixtures;

	private boolean isLiguilaFinished;
	/**
	 * Only non-MLS leagues use this value, "Apertura" or "Clausura". It picks the stored team
	 * array and winner key, and only "Clausura" triggers the promotion and relegation changes and
	 * panel.
	 */
	private String halfSeasonName = "";

	public LeagueTournament(String icon, String label) {
		super(icon, label);
	}

	/** Reads the teams of this division from the league CSV file **/
	private Team[] loadTeams(Team[] teams, int differenceTeams, int partialteams) {
		// Row 0 of the CSV is a header, skipped by the i > 0 test. Each later row becomes a Team
		// from column 0, column 2, the row number as id, and column 1 parsed as a float.
		String fileName = leagueSelected + ".csv";
		String data = Gdx.files.internal(fileName).readString();
		String[] csvLines = data.split("\\n");

		Team[] temp = new Team[csvLines.length - 1];
		// Holds only differenceTeams slots, so rows outside this label's range are parsed and then
		// dropped.
		Team[] tempPartialTeams = new Team[differenceTeams];

		for (int i = 0; i < csvLines.length; i++) {
			if (i > 0) {
				String[] split = csvLines[i].split(";");
				temp[i - 1] = new Team(split[0], split[2], i, Float.valueOf(split[1]));
				// With 14 and 14 (NUM_TEAMS_MLS), Division1 takes rows 1 to 14 and any other label
				// takes rows 15 to 28, at indices 0 to 13.
				if (i <= differenceTeams && label.equals("Division1")) {
					tempPartialTeams[i - 1] = temp[i - 1];
				} else {
					if (!label.equals("Division1") && i > differenceTeams && i <= differenceTeams + partialteams) {
						tempPartialTeams[i - differenceTeams - 1] = temp[i - 1];
					}
				}
			}
		}
		return tempPartialTeams;
	}

	/**
	 * Adds to this table the winner's nameplate on the trophy background, the division trophy
	 * image pulled up over it, and the winner's flag on each side. For non-MLS Clausura it also
	 * adds a panel naming the team that moves division.
	 */
	private void showWinner() {
		MainGame mainGame = (MainGame) Gdx.app.getApplicationListener();
		Table tableWinner = new Table();

		tableWinner.background(new TextureRegionDrawable(mainGame.textureAtlas.findRegion("tableTrophy")));

		if (winner != null) {
			Label winnerLabel = new Label(winner.text, new LabelStyle(mainGame.font9, Color.WHITE));
			winnerLabel.setAlignment(Align.center);
			tableWinner.add(winnerLabel).width(180);
			add(tableWinner).colspan(2).padTop(180);
			row();
			int marginTop;

			// The negative top padding lifts the trophy image over the nameplate above it; ligaMLS
			// lifts it 5 pixels more.
			marginTop = -245;
			switch (leagueSelected) {
			case "ligaMLS":
				marginTop = -250;
				break;
			}

			add(new Image(mainGame.textureAtlas.findRegion("ligaTrophy" + this.label))).padTop(marginTop).colspan(2);
			row();

			Table tableCrossedFlags = new Table();
			add(tableCrossedFlags).colspan(3).padTop(-37);
			tableCrossedFlags.add(new Image(mainGame.textureAtlas.findRegion(winner.name + "Flag")));
			// An empty cell padded 100 on each side separates the two copies of the winner's flag.
			tableCrossedFlags.add().padLeft(100).padRight(100);
			tableCrossedFlags.add(new Image(mainGame.textureAtlas.findRegion(winner.name + "Flag")));

			switch (leagueSelected) {
			case "ligaMLS":
				break;
			default:
				// Division1 shows the relegated team and any other label the promoted one. Both
				// are read from keys suffixed with the "liga" preference, not with the save slot
				// id.
				if (halfSeasonName.equals("Clausura")) {
					row();
					Table tableHeaderDepArr = new Table();
					tableHeaderDepArr.setBackground(new TextureRegionDrawable(mainGame.textureAtlas.findRegion("depArrHeader")));
					add(tableHeaderDepArr).padTop(100);
					row();
					Table tableBodyDepArr = new Table();
					tableBodyDepArr.setBackground(new TextureRegionDrawable(mainGame.textureAtlas.findRegion("depArrBody")));
					add(tableBodyDepArr).padTop(-2);

					int league = mainGame.preferences.getInteger("liga");

					if (this.label.equals("Division1")) {
						tableHeaderDepArr.add(new Label("DESCENSO", new LabelStyle(mainGame.font9, Color.WHITE)));

						Team team = mainGame.preferences.getTeam("descensoTeam" + league);
						tableBodyDepArr.add(new Image(mainGame.textureAtlas.findRegion(team.name + "Flag"))).padBottom(-1).padRight(40).padLeft(-60);
						tableBodyDepArr.add(new Label(team.text, new LabelStyle(mainGame.font9, Color.RED))).width(135);
					} else {
						tableHeaderDepArr.add(new Label("ASCENSO", new LabelStyle(mainGame.font9, Color.WHITE)));

						Team team = mainGame.preferences.getTeam("ascensoTeam" + league);
						tableBodyDepArr.add(new Image(mainGame.textureAtlas.findRegion(team.name + "Flag"))).padBottom(-1).padRight(40).padLeft(-60);
						tableBodyDepArr.add(new Label(team.text, new LabelStyle(mainGame.font9, Color.RED))).width(135);
					}
				}
				break;
			}
		}
	}

	/**
	 * Adds the player's reward to the static LeagueScreen.coinsEarned by comparing team1's name
	 * with the winner and with the first seven standings slots. Slots 0 to 6 pay 60, 50, 40, 30,
	 * 20, 10 and 5.
	 */
	@Override
	public void addCoins() {
		switch (leagueSelected) {
		case "ligaMLS":
			// In ligaMLS the champion's 70 replaces the placement reward; the default branch never
			// pays it.
			if (winner.name.equals(team1.name)) {
				LeagueScreen.coinsEarned += 70;
			} else {
				// For example, if team1 sits in teams[2] without being champion, the chain stops
				// at the third test and adds 40.
				if (label.equals("Division1") || label.equals("Division2")) {
					if (teams[0].name.equals(team1.name)) {
						LeagueScreen.coinsEarned += 60;
					} else {
						if (teams[1].name.equals(team1.name)) {
							LeagueScreen.coinsEarned += 50;
						} else {
							if (teams[2].name.equals(team1.name)) {
								LeagueScreen.coinsEarned += 40;
							} else {
								if (teams[3].name.equals(team1.name)) {
									LeagueScreen.coinsEarned += 30;
								} else {
									if (teams[4].name.equals(team1.name)) {
										LeagueScreen.coinsEarned += 20;
									} else {
										if (teams[5].name.equals(team1.name)) {
											LeagueScreen.coinsEarned += 10;
										} else {
											if (teams[6].name.equals(team1.name)) {
												LeagueScreen.coinsEarned += 5;
											}
										}
									}
								}
							}
						}
					}
				}
			}
			break;
		default:
			// Non-MLS leagues pay placement coins only in Division1, so a Division2 team earns
			// nothing here.
			if (label.equals("Division1")) {
				if (teams[0].name.equals(team1.name)) {
					LeagueScreen.coinsEarned += 60;
				} else {
					if (teams[1].name.equals(team1.name)) {
						LeagueScreen.coinsEarned += 50;
					} else {
						if (teams[2].name.equals(team1.name)) {
							LeagueScreen.coinsEarned += 40;
						} else {
							if (teams[3].name.equals(team1.name)) {
								LeagueScreen.coinsEarned += 30;
							} else {
								if (teams[4].name.equals(team1.name)) {
									LeagueScreen.coinsEarned += 20;
								} else {
									if (teams[5].name.equals(team1.name)) {
										LeagueScreen.coinsEarned += 10;
									} else {
										if (teams[6].name.equals(team1.name)) {
											LeagueScreen.coinsEarned += 5;
										}
									}
								}
							}
						}
					}
				}
			}
			break;
		}
	}

	@Override
	public void addComponents(int mode) {
		// Mode TABLE_RANKING shows standings, TABLE_FIXTURES and TABLE_FIXTURES_RESULTS show the
		// week's fixtures, and TABLE_END_SEASON shows the winner. TABLE_END_SEASON can show without
		// teams, but the other modes need them.
		if (teams != null || (winner != null && mode == GameConstants.TABLE_END_SEASON)) {
			if (mode == GameConstants.TABLE_RANKING) {
				addHeaderTable("TABLA DE\nPOSICIONES", mode);
				row();
				addTableRanking(teams, teams.length, 8);
			} else {
				if (mode == GameConstants.TABLE_END_SEASON) {
					addHeaderTable("GANADOR", mode);
					row();
					showWinner();
				} else {
					// round is zero-based, so week 0 is headed "SEMANA 1".
					addHeaderTable("SEMANA " + (round + 1), mode);
					row();
					if (mode == GameConstants.TABLE_FIXTURES) {
						addFixtures(teams, teams.length, false, 5);
					} else {
						if (mode == GameConstants.TABLE_FIXTURES_RESULTS) {
							addFixtures(teams, teams.length, true, 5);
						}
					}

				}
			}
		}
	}

	@Override
	protected void initRound(int nbTeams) {
		// Clamped so that at least one pairing slot exists. For example, 18 teams give 9 home and
		// away pairs.
		if (nbTeams < 2)
			nbTeams = 2;
		homeID = new int[nbTeams / 2];
		awayID = new int[nbTeams / 2];
		// Each pair is read from fixtures at the current round, so loadData or a caller must have
		// set fixtures and round before this runs.
		for (int i = 0; i < awayID.length; i++) {
			homeID[i] = fixtures.getHome(round, i);
			awayID[i] = fixtures.getAway(round, i);
		}
	}

	@Override
	public void loadData(GamePreferences preferences, int id) {
		// Every key carries the save slot id, so each slot keeps its own season.
		leagueSelected = preferences.getString("leagueSelected" + id);
		halfSeasonName = preferences.getString("halfSeasonName" + id);
		isLiguilaFinished = preferences.getBoolean("isLiguilaFinished" + id, false);

		switch (leagueSelected) {
		case "ligaMLS":
			if (label.equals("Division1")) {
				teams = preferences.getTeams("teamsLigaD1" + id);
				fixtures = preferences.getFixtures("fixturesD1" + id);
				indexTour = 0;
			} else if (label.equals("Division2")) {
				teams = preferences.getTeams("teamsLigaD2" + id);
				fixtures = preferences.getFixtures("fixturesD2" + id);
				indexTour = 1;
			}
			// Both MLS divisions read the same winner key.
			winner = preferences.getTeam("ligaMLSWinner" + id);
			break;
		default:
			if (label.equals("Division1")) {
				// If halfSeasonName is neither value, teams and winner keep whatever they held
				// before this call.
				if (halfSeasonName.equals("Apertura")) {
					teams = preferences.getTeams("teamsLigaD1Apertura" + id);
					winner = preferences.getTeam("ligaD1AperturaWinner" + id);
				} else {
					if (halfSeasonName.equals("Clausura")) {
						teams = preferences.getTeams("teamsLigaD1Clausura" + id);
						winner = preferences.getTeam("ligaD1ClausuraWinner" + id);
					}
				}
				fixtures = preferences.getFixtures("fixturesD1" + id);
				indexTour = 0;
			} else if (label.equals("Division2")) {
				if (halfSeasonName.equals("Apertura")) {
					teams = preferences.getTeams("teamsLigaD2Apertura" + id);
					winner = preferences.getTeam("ligaD2AperturaWinner" + id);
				} else {
					if (halfSeasonName.equals("Clausura")) {
						teams = preferences.getTeams("teamsLigaD2Clausura" + id);
						winner = preferences.getTeam("ligaD2ClausuraWinner" + id);
					}
				}
				fixtures = preferences.getFixtures("fixturesD2" + id);
				indexTour = 1;
			}
			break;
		}

		// team1 is the team that addCoins rewards.
		team1 = preferences.getTeam("teamSelected" + id);
		team2 = preferences.getTeam("team_2" + id);

		round = preferences.getInteger("week" + id);
	}

	@Override
	public boolean play() {
		// saveData stores team1 and team2 only when team2 is non-null. Clearing it here means the
		// stored teamSelected and team_2 stay as they are unless playMatch sets team2 again.
		team2 = null;
		return playMatch(teams, true, false);
	}

	/** Resets the stored teams and fixtures of the league for a new season **/
	@Override
	public void resetTournament() {
		// Reset keys use the "liga" preference as suffix, while loadData and saveData use the slot
		// id passed to them.
		MainGame mainGame = ((MainGame) Gdx.app.getApplicationListener());
		int liga = mainGame.preferences.getInteger("liga");

		switch (leagueSelected) {
		case "ligaMLS":
			if (label.equals("Division1")) {
				Team[] teams = mainGame.preferences.getTeams("teamsLigaD1" + liga);

				// On a first season nothing is stored, so the CSV is read. With both counts equal
				// to NUM_TEAMS_MLS, Division1 takes the first block of rows and the other label
				// takes the next.
				if (teams == null) {
					teams = loadTeams(teams, GameConstants.NUM_TEAMS_MLS, GameConstants.NUM_TEAMS_MLS);
				}

				// Allocated only when absent; later resets overwrite the same array slot by slot.
				if (this.teams == null) {
					this.teams = new Team[teams.length];
				}

				for (int i = 0; i < teams.length; i++) {
					// Each team is rebuilt with its slot index as id rather than kept as the
					// stored object.
					this.teams[i] = new Team(teams[i].name, teams[i].text, i, teams[i].strength);
				}

				mainGame.preferences.putTeams("teamsLigaD1" + liga, this.teams);
				// Every reset stores a new schedule for NUM_TEAMS_MLS teams under the division's
				// fixture key.
				mainGame.preferences.putFixtures("fixturesD1" + liga, new Fixtures(GameConstants.NUM_TEAMS_MLS));
			} else {
				Team[] teams = mainGame.preferences.getTeams("teamsLigaD2" + liga);

				if (teams == null) {
					teams = loadTeams(teams, GameConstants.NUM_TEAMS_MLS, GameConstants.NUM_TEAMS_MLS);
				}

				if (this.teams == null) {
					this.teams = new Team[teams.length];
				}

				if (teams != null && teams.length > 0) {
					for (int i = 0; i < teams.length; i++) {
						Team team = teams[i];

						if (team != null) {
							this.teams[i] = new Team(team.name, team.text, i, team.strength);
						}
					}
				}
				mainGame.preferences.putTeams("teamsLigaD2" + liga, this.teams);
				mainGame.preferences.putFixtures("fixturesD2" + liga, new Fixtures(GameConstants.NUM_TEAMS_MLS));
			}
			break;
		default:
			if (label.equals("Division1")) {
				if (halfSeasonName.equals("Clausura")) {
					// This assigns the field itself, so this.teams below is the same array. The
					// first length-1 entries are replaced by fresh copies, and the last slot is
					// then taken by the team stored under ascensoTeam. An Apertura reset changes
					// nothing.
					teams = mainGame.preferences.getTeams("teamsLigaD1" + liga);

					Team promotedTeam = mainGame.preferences.getTeam("ascensoTeam" + liga);

					for (int i = 0; i < teams.length - 1; i++) {
						Team team = teams[i];
						this.teams[i] = new Team(team.name, team.text, i, team.strength);
					}
					teams[teams.length - 1] = new Team(promotedTeam.name, promotedTeam.text, teams.length - 1, promotedTeam.strength);

					// The rebuilt array is written to the plain, Clausura and Apertura keys, so
					// whichever half season loadData picks next starts from it.
					mainGame.preferences.putFixtures("fixturesD1" + liga, new Fixtures(GameConstants.NUM_TEAMS_DIVISION_1_MX));
					mainGame.preferences.putTeams("teamsLigaD1" + liga, teams);
					mainGame.preferences.putTeams("teamsLigaD1Clausura" + liga, teams);
					mainGame.preferences.putTeams("teamsLigaD1Apertura" + liga, teams);
				}
			} else {
				if (label.equals("Division2")) {
					if (halfSeasonName.equals("Clausura")) {
						teams = mainGame.preferences.getTeams("teamsLigaD2" + liga);
						Team demotedTeam = mainGame.preferences.getTeam("descensoTeam" + liga);
						// Slot 0 goes to the team stored under descensoTeam, and slots 1 onward
						// are copied from the stored Division2 array.
						this.teams[0] = new Team(demotedTeam.name, demotedTeam.text, 0, demotedTeam.strength);
						for (int i = 1; i < teams.length; i++) {
							Team team = teams[i];
							this.teams[i] = new Team(team.name, team.text, i, team.strength);
						}

						mainGame.preferences.putFixtures("fixturesD2" + liga, new Fixtures(GameConstants.NUM_TEAMS_DIVISION_2_MX));
						mainGame.preferences.putTeams("teamsLigaD2" + liga, teams);
						mainGame.preferences.putTeams("teamsLigaD2Clausura" + liga, teams);
						mainGame.preferences.putTeams("teamsLigaD2Apertura" + liga, teams);
					}
				}
			}
			break;
		}
	}

	@Override
	public void saveData(GamePreferences preferences, int id) {
		// MLS writes only the plain key. Other leagues also write the half-season key, and the
		// plain key written there is what resetTournament reads at Clausura.
		switch (leagueSelected) {
		case "ligaMLS":
			if (teams != null) {
				if (label.equals("Division1")) {
					preferences.putTeams("teamsLigaD1" + id, teams);
				} else if (label.equals("Division2")) {
					preferences.putTeams("teamsLigaD2" + id, teams);
				}
			}
			break;
		default:
			if (teams != null) {
				if (label.equals("Division1")) {
					if (halfSeasonName.equals("Apertura")) {
						preferences.putTeams("teamsLigaD1Apertura" + id, teams);
					} else {
						if (halfSeasonName.equals("Clausura")) {
							preferences.putTeams("teamsLigaD1Clausura" + id, teams);
						}
					}
					preferences.putTeams("teamsLigaD1" + id, teams);
				} else {
					if (label.equals("Division2")) {
						if (halfSeasonName.equals("Apertura")) {
							preferences.putTeams("teamsLigaD2Apertura" + id, teams);
						} else {
							if (halfSeasonName.equals("Clausura")) {
								preferences.putTeams("teamsLigaD2Clausura" + id, teams);
							}
						}

						preferences.putTeams("teamsLigaD2" + id, teams);
					}
				}
			}
			// Every non-MLS save clears isAwayLiguila for this slot.
			preferences.putBoolean("isAwayLiguila" + id, false);
			break;
		}
		if (team2 != null) {
			preferences.putTeam("teamSelected" + id, team1);
			preferences.putTeam("team_2" + id, team2);
		}
	}

	@Override
	public void triTeams() {
		triTeams(teams);
	}

	@Override
	public void update() {
		// triTeams runs every update, so standings and the liguilla split see the same order.
		triTeams();

		// Triggers only in the division's final week; round equal to LeagueScreen.numWeeksD1 - 1
		// is the last week of Division1.
		if (teams != null && ((round == LeagueScreen.numWeeksD1 - 1 && label.equals("Division1")) || (round == LeagueScreen.numWeeksD2 - 1 && label.equals("Division2")))) {
			isLiguilaFinished = false;
			Team[] liguilateams = new Team[8];
			Team[] rankedTeams = new Team[4];

			// The first four go straight on, the next eight play the liguilla
			for (int i = 0; i < 12; i++) {
				// Reads slots 0 to 11, so the division needs at least twelve teams. For example, i
				// = 6 fills liguilateams[2] with id 2, and i = 2 fills rankedTeams[2].
				Team team = teams[i];

				if (team != null) {
					if (i < 4) {
						rankedTeams[i] = new Team(team.name, team.text, i, team.strength);
					}
					else {
						liguilateams[i - 4] = new Team(team.name, team.text, i - 4, team.strength); 
					}
				}
			}

			MainGame mainGame = ((MainGame) Gdx.app.getApplicationListener());
			// The liguilla arrays are keyed by the "liga" preference like resetTournament, not by
			// a save slot id.
			int liga = mainGame.preferences.getInteger("liga");

			if (label.equals("Division1")) {
				mainGame.preferences.putTeams("rankedTeamsLiguilaD1" + liga, rankedTeams);
				mainGame.preferences.putTeams("teamsLiguilaD1" + liga, liguilateams);
			} else if (label.equals("Division2")) {
				mainGame.preferences.putTeams("rankedTeamsLiguilaD2" + liga, rankedTeams);
				mainGame.preferences.putTeams("teamsLiguilaD2" + liga, liguilateams);
			}
		}
	}

	@Override
	public void updateResults(boolean isMatchCompleted) {
		// Passes the shared standings to the base class with false as its first flag;
		// isMatchCompleted is forwarded unchanged.
		updateResultForPlayers(teams, false, isMatchCompleted);
	}
}
