/*
 * Builds the full-screen pause overlay for a match: a title bar with a coin counter, then the
 * pause menu grid. It also serves as the panel that the menu and its sub-dialogs call back into,
 * adding or removing a black image over itself, resuming the match, and pausing or playing the
 * crowd music. The parent screen must be a MatchScreen for resumeMatch.
 */
package com.belmerio.ligamxjuego.dialogs;

import com.belmerio.ligamxjuego.GamePreferences;
import com.belmerio.ligamxjuego.MainGame;
import com.belmerio.ligamxjuego.screens.BaseScreen;
import com.belmerio.ligamxjuego.screens.MatchScreen;
import com.belmerio.ligamxjuego.screens.ScreenPanel;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import physics.GameConstants;

public class PauseDialog extends ScreenPanel implements CrowdSoundPanel
{
	private CoinsCounter coinLabel;
	public Dialog dialog;
	private BaseScreen parentScreen;

	public PauseDialog(final BaseScreen parentScreen)
	{
		this.parentScreen = parentScreen;
		stage = parentScreen.stage;

		final MainGame game = (MainGame)Gdx.app.getApplicationListener();

		// One black image serves as the dark overlay; addDarkWindow and removeDarkWindow attach it
		// to and detach it from the dialog.
		blackWindow = new Image(game.textureAtlas.findRegion("Black-Rectangle"));
		WindowStyle windowStyle = new WindowStyle();
		windowStyle.background = new TextureRegionDrawable(game.textureAtlas.findRegion("Black-Rectangle"));
		windowStyle.titleFont = game.font1;
		dialog = new Dialog("", windowStyle);
		dialog.setFillParent(true);
		dialog.row();

		Table tableTitle = new Table();
		tableTitle.top();
		dialog.add(tableTitle).width(GameConstants.V_WIDTH).height(67).padTop(-100).padBottom(119);
		tableTitle.add(new ButtonBarDialog(parentScreen, "JUEGO PAUSADO", false, "", 0, null)).top().left().expand().width(279).height(61).padTop(-20);
		coinLabel = new CoinsCounter(this, parentScreen);
		tableTitle.add(coinLabel).top().right().expand().padTop(-20);
		dialog.row();

		PauseMenuTable pauseMenuTable = new PauseMenuTable(this, parentScreen);
		dialog.add(pauseMenuTable).padBottom(186.19049f);

		dialog.row();
		dialog.add().height(113);
	}

	@Override
	public void action()
	{
		parentScreen.action();
	}

	@Override
	public void addDarkWindow()
	{
		dialog.addActor(blackWindow);
	}

	public void hide()
	{
		// hide starts the dialog's hide action, and remove then detaches it from the stage at once
		// instead of after that action finishes.
		dialog.hide();
		dialog.remove();
	}

	public void pauseCrowdSound()
	{
		// The music asset must already be loaded, since AssetManager.get throws for an asset that
		// is not.
		parentScreen.game.assetManager.get("stadium-crowd.mp3", Music.class).pause();
	}

	public void playCrowdSounds()
	{
		parentScreen.game.assetManager.get("stadium-crowd.mp3", Music.class).play();
	}

	@Override
	public void removeDarkWindow()
	{
		dialog.removeActor(blackWindow);
	}

	public void resumeMatch()
	{
		((MatchScreen)parentScreen).resumeMatch();
	}

	public void show(Stage stage)
	{
		dialog.show(stage);
	}

	public void update(MainGame game)
	{
		// Reads the saved coin total on each call, so coins added elsewhere show only after update
		// runs.
		if (coinLabel != null) {
			coinLabel.update(game.preferences.getInteger("numberOfCoins"));
		}
	}

	@Override
	public void saveData(GamePreferences preferences)
	{
	}
}
