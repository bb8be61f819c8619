/*
 * Runs a one-match Super Cup between two teams and then shows the winner with a trophy. In the
 * Clausura, resetTournament builds the pair from the Apertura and Clausura cup winners; loadData
 * and saveData keep the teams and round in the save slot. play and updateResults treat the tie as
 * a single game. update decides it and leaves teams holding only the winner, which addComponents
 * then shows instead of the fixture.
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
import physics.GameConstants;

public class SuperCopaTournament extends TournamentTable{

	private Team[] teams;

	private String halfSeasonName = "";

	public SuperCopaTournament(String icon,String label) {
		super(icon,label);
		indexTour = 3;
	}

	/**
	 * Reads teams[0] as the winner, so update() must have run. The trophy image overlaps the name
	 * plate through a negative top pad, and the winner's flag, found as the team name plus Flag,
	 * is drawn on both sides of an empty spacer cell.
	 */
	private void showWinner() {
		arrow.setVisible(false);
		back.setVisible(false);
		final MainGame game = ((MainGame)Gdx.app.getApplicationListener());
		Table winnerTable = new Table();
		winnerTable.background(new TextureRegionDrawable(game.textureAtlas.findRegion("tableTrophy")));
		Label labelWinner = new Label(teams[0].text, new Label.LabelStyle(game.font9, Color.WHITE));
		labelWinner.setAlignment(Align.center);
		winnerTable.add(labelWinner).width(180);
		add(winnerTable).colspan(2).padTop(180);
		row();
		add(new Image(game.textureAtlas.findRegion("superCopaMXTrophy"))).padTop(-245).colspan(2);
		row();
		Table table = new Table();
		add(table).colspan(3).padTop(-37);

		table.add(new Image(game.textureAtlas.findRegion(teams[0].name+"Flag")));
		table.add().padLeft(100).padRight(100);
		table.add(new Image(game.textureAtlas.findRegion(teams[0].name+"Flag")));
	}

	@Override
	public void addCoins() {
			// Awards 8 coins when the player's team1 matches teams[0] by name; team1 must already
			// be loaded.
			if(teams[0] !=null&&team1.name.equals(teams[0].name)){
				LeagueScreen.coinsEarned+=8;
			}
	}

	@Override
	public void addComponents(int mode) {

		// The FINAL fixture shows until round reaches 1. Mode TABLE_END_SEASON always shows the
		// winner.
		if(mode!=GameConstants.TABLE_END_SEASON && round < 1){
			addHeaderTable("FINAL",mode);
			row();
			if(mode==GameConstants.TABLE_RANKING || mode==GameConstants.TABLE_FIXTURES)
				addFixtures(teams, teams.length, false,1);
			else
				addFixtures(teams, teams.length, true,1);
		}else{
			addHeaderTable("GANADOR",mode);
			row();
			showWinner();
		}
		// The arrow and back controls are hidden in both views.
		arrow.setVisible(false);
		back.setVisible(false);
	}

	@Override
	protected void initRound(int nbTeams) {
		// Always one pairing, slot 0 at home against slot 1, whatever nbTeams is.
		homeID = new int[1];
		awayID= new int[1];
		homeID[0] = 0;
		awayID[0] = 1;

	}

	@Override
	public void loadData(GamePreferences preferences,int slotSaved) {
		teams = preferences.getTeams("teamsSuperCopa"+slotSaved);
		round = preferences.getInteger("roundSuperCopa"+slotSaved);
		team1 = preferences.getTeam("teamSelected"+slotSaved);
		team2 = preferences.getTeam("team_2"+slotSaved);
		halfSeasonName = preferences.getString("halfSeasonName"+slotSaved);
	}

	@Override
	public boolean play() {
		team2 = null;
		return playMatch(teams, false, true);
	}

	@Override
	public void resetTournament() {
		round = 0;
		// Only the Clausura rebuilds the pair; otherwise the loaded teams are kept. If one team
		// won both cups, a coin flip picks its opponent from the Apertura and Clausura runners-up.
		// The Apertura winner becomes index 0.
		if(halfSeasonName.equals("Clausura")){
			final MainGame game = ((MainGame)Gdx.app.getApplicationListener());
			int slotSaved = game.preferences.getInteger("liga");
			Team winner = game.preferences.getTeam("copaWinnerApertura"+slotSaved);
			Team opponent = game.preferences.getTeam("copaWinnerClausura"+slotSaved);
			if(winner.name.equals(opponent.name)){
				if(MathUtils.random(0, 1)==0)
					opponent = game.preferences.getTeam("copa2ndPlaceApertura"+slotSaved);
				else
					opponent = game.preferences.getTeam("copa2ndPlaceClausura"+slotSaved);
			}
			teams = new Team[2];
			teams[0] = new Team(winner.name, winner.text, 0, winner.strength);
			teams[1] = new Team(opponent.name, opponent.text, 1, opponent.strength);
		}
	}

	@Override
	public void saveData(GamePreferences preferences,int slotSaved) {
		if(teams!=null){
			preferences.putTeams("teamsSuperCopa"+slotSaved,teams);
		}
		preferences.putInteger("roundSuperCopa"+slotSaved,round);
		// The selected teams are written only while team2 is set, and play() clears it.
		if(team2 !=null){
			preferences.putTeam("teamSelected"+slotSaved, team1);
			preferences.putTeam("team_2"+slotSaved, team2);
		}
	}

	@Override
	public void update() {

			Team[] winners;
			// With two teams this decides one tie, using the homeID and awayID already built by
			// initRound, since this update does not call it. A null from getWinnerFinal falls back
			// to a coin flip.
			int nbTeams = teams.length/2;
			winners = new Team[nbTeams];
			for(int i=0;i<nbTeams;i++){
				Team winner = this.getWinnerFinal(teams[homeID[i]], teams[awayID[i]]);
				if(winner==null){
					if(MathUtils.random(0, 1)==0){
						winner = teams[homeID[i]];
					}else{
						winner = teams[awayID[i]];
					}
				}
				winners[i] = new Team(winner.name, winner.text, winner.index, winner.strength);
			}
			// teams shrinks to the winner, which addComponents and addCoins then read as teams[0].
			teams = winners;
			round++;
		page = 0;
	}

	@Override
	public void updateResults(boolean isMatchCompleted) {
		updateResultForPlayers(teams, false, isMatchCompleted);
	}

	@Override
	public void triTeams() {

	}

}
