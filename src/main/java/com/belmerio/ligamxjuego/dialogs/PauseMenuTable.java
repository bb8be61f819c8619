/*
 * Lays out the pause menu as a title image over a two-by-two grid of retry, resume, menu and
 * settings buttons. Each button plays a click sound when sound is enabled, which defaults to on.
 * Retry and menu open a confirm dialog over the darkened pause dialog after recording which action
 * it confirms. Resume restarts the match and hides the pause dialog, and settings opens a settings
 * dialog on the current screen's stage.
 */
package com.belmerio.ligamxjuego.dialogs;

import com.belmerio.ligamxjuego.MainGame;
import com.belmerio.ligamxjuego.screens.BaseScreen;
import com.belmerio.ligamxjuego.screens.MatchScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import ui.IconButton;
import physics.GameConstants;

public class PauseMenuTable extends Table
{
	public PauseMenuTable(final PauseDialog parent, final BaseScreen parentScreen)
	{
		final MainGame game = (MainGame)Gdx.app.getApplicationListener();
		setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("pauseDialog")));

		Image title = new Image(game.textureAtlas.findRegion("gamePausedText"));
		add(title).padBottom(30).padTop(-10);
		row();

		Table subTable = new Table();
		// The grid spans both columns under the title, in a fixed 202 by 168 area.
		add(subTable).colspan(2).top().height(168).width(202);

		IconButton retryButton = new IconButton("retry", "LargeRect");
		subTable.add(retryButton).expand();

		IconButton resumeButton = new IconButton("resum", "LargeRect");
		subTable.add(resumeButton).expand();
		subTable.row();

		IconButton menuButton = new IconButton("menu", "LargeRect");
		subTable.add(menuButton).expand();

		IconButton settingsButton = new IconButton("settingsPause", "LargeRect");
		subTable.add(settingsButton).expand();

		retryButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				if (game.preferences.getBoolean("sound.enabled", true)) {
					game.assetManager.get("nextButton.wav", Sound.class).play();
				}

				// The screen's dialog type is set before the confirm dialog is shown: RETRY for
				// retry, QUIT for quitting the match.
				ConfirmDialog confirmDialog = new ConfirmDialog("retry", "Mire un anuncio de vídeo\npara reintentar el juego.", false, parent);
				// Darkens the pause dialog behind the confirm dialog, which is shown on the parent
				// screen's stage.
				parent.addDarkWindow();
				parentScreen.smallDialogType = GameConstants.RETRY;
				confirmDialog.show(parentScreen.stage);

				// Returning true marks the event handled and keeps this listener receiving the
				// rest of the touch.
				return true;
			}
		});

		resumeButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				if (game.preferences.getBoolean("sound.enabled", true)) {
					game.assetManager.get("nextButton.wav", Sound.class).play();
				}

				// The match resumes first, and then the pause dialog is removed from the stage.
				parent.resumeMatch();
				parent.hide();
				return true;
			}
		});

		settingsButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				if (game.preferences.getBoolean("sound.enabled", true)) {
					game.assetManager.get("nextButton.wav", Sound.class).play();
				}

				SettingsDialog settingsDialog = new SettingsDialog(parent);
				parent.addDarkWindow();
				// This cast needs the game's current screen to be a MatchScreen; the settings
				// dialog opens on that screen's stage, not on the stage passed to this table.
				settingsDialog.show(((MatchScreen)game.getScreen()).stage);
				return true;
			}
		});

		menuButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				if (game.preferences.getBoolean("sound.enabled", true)) {
					game.assetManager.get("nextButton.wav", Sound.class).play();
				}

				// The quit confirm follows the same order as retry: overlay first, then the dialog
				// type, then show.
				ConfirmDialog confirmDialog = new ConfirmDialog("quitMatch", "¿Estás segura de que\nquieres salir del partido?", false, parent);
				parent.addDarkWindow();
				parentScreen.smallDialogType = GameConstants.QUIT;
				confirmDialog.show(parentScreen.stage);
				return true;
			}
		});
	}
}
