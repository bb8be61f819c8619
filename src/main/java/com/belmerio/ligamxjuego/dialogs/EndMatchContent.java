/*
 * Builds the end-of-match panel placed inside a RewardDoubleDialog. The layout and buttons depend
 * on whether penalties follow and whether the match belongs to tour mode. Either case uses the
 * taller "pauseDialog" background, extra empty rows, and a 168-high button table topped by a
 * penalties or results button. Otherwise the panel uses "endMatchDialog" with a 94-high table.
 * Menu and retry buttons always fill the last row. Retry, and menu during penalties, open a
 * ConfirmDialog; the other exits stop crowd audio, restart the game music if enabled and change
 * screen. Every listener here returns true, so each touch is consumed by its button.
 */
package com.belmerio.ligamxjuego.dialogs;

import ui.LabeledButton;
import ui.IconButton;

import com.belmerio.ligamxjuego.MainGame;
import com.belmerio.ligamxjuego.screens.BaseScreen;
import com.belmerio.ligamxjuego.screens.FadeTransitionScreen;
import com.belmerio.ligamxjuego.screens.LeagueScreen;
import com.belmerio.ligamxjuego.screens.MainMenuScreen;
import com.belmerio.ligamxjuego.screens.MatchScreen;
import com.belmerio.ligamxjuego.screens.ScreenPanel;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import physics.GameConstants;

public class EndMatchContent extends Table{
    /**
     * Assigned from outside this class and may be null, so both exit paths check it before
     * stopping it.
     */
    public Music crowdMusic;

    public EndMatchContent(final RewardDoubleDialog parent, final boolean penalties, final boolean isTourMode) {
        final MainGame game = (MainGame)Gdx.app.getApplicationListener();

        if (!penalties && !isTourMode) {
            setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("endMatchDialog")));
        } else {
            setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("pauseDialog")));
        }

        add(new Image(game.textureAtlas.findRegion("gameFinishedText"))).padBottom(20).padTop(-10);
        row();

        // Empty rows above and below the button table push it down on the taller background.
        if (penalties || isTourMode) {
            add();
            row();
        }

        Table tableButtons = new Table();

        if (!penalties && !isTourMode) {
            // The button table is 94 high for one row of buttons, and 168 high when the penalties
            // or results button adds a second row.
            add(tableButtons).colspan(2).top().height(94).width(202);
        } else {
            add(tableButtons).colspan(2).top().height(168).width(202);
        }

        if (penalties || isTourMode) {
            row();
            add();
        }
        // When penalties and tour mode are both true, only the penalties button is added.
        if (penalties){
            LabeledButton penaltiesButton = new LabeledButton("penaltiesEnd", "dialog");
            tableButtons.add(penaltiesButton).expand().colspan(2);
            tableButtons.row();

            penaltiesButton.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (game.preferences.getBoolean("sound.enabled", true)) {
                        game.assetManager.get("nextButton.wav", Sound.class).play();
                    }

                    // The current screen must be a MatchScreen or this cast throws. Penalties
                    // start before the dialog hides.
                    MatchScreen screen = (MatchScreen) game.getScreen();
                    screen.playPenalties();
                    parent.hide();

                    return true;
                }
            });

        } else if (isTourMode){
            LabeledButton endButton = new LabeledButton("resultsEnd", "dialog");
            tableButtons.add(endButton).expand().colspan(2);
            tableButtons.row();

            endButton.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                    // Saves through the parent dialog before the audio changes and the screen
                    // switches.
                    parent.saveData(game.preferences);

                    if (game.preferences.getBoolean("sound.enabled", true)) {
                        game.assetManager.get("nextButton.wav", Sound.class).play();
                    }

                    if (crowdMusic != null){
                        crowdMusic.stop();
                    }

                    if (game.preferences.getBoolean("sound.enabled", true)) {
                        // The stadium crowd track is stopped only when sound is enabled, and the
                        // game music starts only when music is enabled.
                        game.assetManager.get("stadium-crowd.mp3", Music.class).stop();
                    }

                    if (game.preferences.getBoolean("music.enabled", true)) {
                        game.assetManager.get("game-music.mp3", Music.class).play();
                    }

                    game.setScreen(new FadeTransitionScreen(game.getScreen(), new LeagueScreen(game)));

                    return true;
                }
            });
        }

        // Both buttons go on the last row of the button table, below any penalties or results
        // button.
        IconButton menuButton = new IconButton("menu", "LargeRect");
        tableButtons.add(menuButton).expand();

        IconButton retryButton = new IconButton("retry", "LargeRect");
        tableButtons.add(retryButton).expand();

        retryButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("nextButton.wav", Sound.class).play();
                }

                ConfirmDialog confirmDialog = new ConfirmDialog(
                        "retry", "Mire un anuncio de vídeo\npara reintentar el juego.", false, parent
                );

                // The dialog passed to ConfirmDialog is darkened, but the prompt opens on the
                // parent screen's stage.
                parent.addDarkWindow();
                // RETRY is set on the parent's screen before the confirm dialog opens on that
                // screen's stage.
                parent.getParentScreen().smallDialogType = GameConstants.RETRY;
                confirmDialog.show(parent.getParentScreen().stage);

                return true;
            }
        });

        menuButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("nextButton.wav", Sound.class).play();
                }

                // During penalties, leaving needs confirmation with dialog type QUIT. Otherwise the
                // music switches and the screen changes at once: tour mode saves and returns to
                // the league, and other modes go to the main menu.
                if (penalties){
                    ConfirmDialog confirmDialog = new ConfirmDialog(
                            "quitMatch", "¿Estás segura de que\nquieres salir del partido?", false, parent
                    );

                    parent.addDarkWindow();
                    // Unlike retry, this uses the game's current screen, cast to BaseScreen, both
                    // to hold QUIT and as the stage for the prompt.
                    ScreenPanel screen = ((BaseScreen)game.getScreen());
                    screen.smallDialogType = GameConstants.QUIT;
                    confirmDialog.show(screen.stage);
                } else {
                    if (crowdMusic != null){
                        crowdMusic.stop();
                    }

                    if (game.preferences.getBoolean("sound.enabled", true)) {
                        game.assetManager.get("stadium-crowd.mp3", Music.class).stop();
                    }

                    if (game.preferences.getBoolean("music.enabled", true)) {
                        game.assetManager.get("game-music.mp3", Music.class).play();
                    }

                    if (isTourMode) {
                        // Only tour mode saves before leaving, and it returns to a new
                        // LeagueScreen rather than the main menu.
                        parent.saveData(game.preferences);

                        game.setScreen(new FadeTransitionScreen(game.getScreen(), new LeagueScreen(game)));
                    } else {
                        game.setScreen(new FadeTransitionScreen(game.getScreen(), new MainMenuScreen(game)));
                    }
                }

                return true;
            }
        });
    }
}
