/*
 * Shows the final score and the coins the match pays, and adds those coins to the saved total when
 * constructed. The score line lists the second team's name and score first.
 */
package com.belmerio.ligamxjuego.dialogs;

import com.belmerio.ligamxjuego.MainGame;
import com.belmerio.ligamxjuego.sprites.Team;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class MatchResultTable extends Table
{
	public int coinsEarned = 0;
	
	public MatchResultTable(Team firstTeam, Team secondTeam, String teamControl)
	{
		MainGame game = (MainGame)Gdx.app.getApplicationListener();
		setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("resultTable")));
		String teamsScoresText = secondTeam.text + "   " + secondTeam.score + " - " + firstTeam.score + "   " + firstTeam.text;
		add(new Label(teamsScoresText, new LabelStyle(game.font3, Color.WHITE))).height(68);
		row();
		// Against the computer the first team earns 2 for a win, 1 for a draw and 0 for a loss; in
		// any other control mode each match pays 1.
		if (teamControl.equals("com")) {
			if (firstTeam.score > secondTeam.score) {
				coinsEarned += 2;
			}
			else if (firstTeam.score == secondTeam.score) {
				coinsEarned++;
			}
		}
		else {
			coinsEarned++;	
		}
		
		// The total is saved from the constructor, so building the table twice pays out twice. It
		// is saved before a loss sets the 1 coin that the video reward pays.
		int coins = game.preferences.getInteger("numberOfCoins");
		game.preferences.putInteger("numberOfCoins", coins + coinsEarned);

		String resultText;
		// coinsEarned here is 0, 1 or 2, so a loss reaches the default branch.
		switch (coinsEarned) {
			case 1:
				resultText = "¡Felicidades! Tienes una moneda.";
			break;
			case 2:
				resultText = "¡Felicidades! Tienes dos monedas.";
			break;
			case 3:
				resultText = "¡Felicidades! Tienes tres monedas.";
			break;
			default:
				coinsEarned = 1;
				resultText = "¡Desafortunadamente! No obtuviste ninguna moneda.";
			break;
		}
		add(new Label(resultText, new LabelStyle(game.font6, new Color(1, 1, 1, 1)))).height(74);
	}
}
