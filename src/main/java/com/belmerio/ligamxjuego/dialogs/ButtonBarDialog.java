/*
 * Builds a horizontal bar of icon buttons on the "tableBoxButtons" atlas background, with four
 * constructors for four layouts: home and play, a reward message with an optional ad button, home
 * and next opening a save dialog, and the league or setup navigation bar. Every button listener
 * first plays a click sound when the "sound.enabled" preference is true, defaulting to true. It
 * then either replaces the current screen through a FadeTransitionScreen or darkens a parent and
 * shows a dialog on that parent's stage. The reward layout keeps its button and label in fields so
 * that actionReward and the ad callbacks can change them later. isNextBtnTouched is the one flag
 * shared across touches; it stops repeated play requests.
 */
package com.belmerio.ligamxjuego.dialogs;

import ui.IconButton;

import com.belmerio.ligamxjuego.MainGame;
import com.belmerio.ligamxjuego.screens.BaseScreen;
import com.belmerio.ligamxjuego.screens.FadeTransitionScreen;
import com.belmerio.ligamxjuego.screens.GameSetupScreen;
import com.belmerio.ligamxjuego.screens.LeagueScreen;
import com.belmerio.ligamxjuego.screens.MainMenuScreen;
import com.belmerio.ligamxjuego.screens.MatchScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import physics.GameConstants;

public class ButtonBarDialog extends Table {
    private MainGame game;
    /**
     * Set to true by the first accepted touch on the league bar's next button. While it is true,
     * later touches are ignored unless the bar was built in TABLE_END_SEASON mode.
     */
    public boolean isNextBtnTouched;
    private Label message;
    /**
     * Only assigned by the reward constructor when reward is true, so it stays null for every
     * other layout. actionReward relies on that null to do nothing.
     */
    private IconButton rewardBtn;
    private String answer;
    private int coinsEarned;

    /**
     * Home and play layout. Every constructor casts the application listener to MainGame, so the
     * running listener must be a MainGame or a ClassCastException is thrown.
     */
    public ButtonBarDialog() {
        game = (MainGame)Gdx.app.getApplicationListener();

        setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("tableBoxButtons")));
        center();

        IconButton home = new IconButton("home", "Small");
        add(home).expand();
        home.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("backButton.wav", Sound.class).play();
                }

                // Fades from the current screen to a fresh MainMenuScreen, which replaces it as
                // the game's screen.
                game.setScreen(new FadeTransitionScreen(game.getScreen(), new MainMenuScreen(game)));

                // The base InputListener returns false here, so the touch is not kept and no
                // touchUp or drag follows for it.
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // An empty 130-wide expanding cell that spaces the two buttons apart.
        add().width(130).expand();

        //Play button
        IconButton play = new IconButton("play", "Small");
        add(play).expand();
        play.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("nextButton.wav", Sound.class).play();
                }

                game.setScreen(new FadeTransitionScreen(game.getScreen(), new MatchScreen(game)));

                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    /**
     * Does the same hiding and text swap as the ad callbacks, but adds no coins. It does nothing
     * unless the bar was built with reward true, because only that path creates rewardBtn.
     */
    public void actionReward(){
        if (rewardBtn != null){
            rewardBtn.setVisible(false);
            message.setText(answer);
        }
    }


    /**
     * textMessage is shown first. After a rewarded ad finishes, answer replaces it and coinsEarned
     * is added to the stored coin total. With reward false, only the message label is added.
     */
    public ButtonBarDialog(final BaseScreen screen, String textMessage, boolean reward, final String answer, final int coinsEarned, final RewardDoubleDialog rewardDialog) { //Reward window
        game = (MainGame)Gdx.app.getApplicationListener();
        this.answer = answer;
        this.coinsEarned = coinsEarned;

        setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("tableBoxButtons")));
        center();

        message = new Label(textMessage, new Label.LabelStyle(game.font6, Color.BLACK));
        message.setAlignment(Align.left);

        if (reward){
            //Reward button
            rewardBtn = new IconButton("reward", "Small");
            add(rewardBtn).expand();
            rewardBtn.addListener(new InputListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (game.preferences.getBoolean("sound.enabled", true)) {
                        game.assetManager.get("nextButton.wav", Sound.class).play();
                    }

                    // Tries a rewarded ad first, then a rewarded interstitial ad. If neither is
                    // ready, it shows a connection-check dialog instead.
                    if (game.requestHandler.isRewardedAdReady()){
                        game.requestHandler.showRewardedAd(() -> { //Show rewarded ad
                            // A missing "numberOfCoins" key reads as 0. For example, 5 stored
                            // coins and coinsEarned 2 are written back as 7.
                            int currentCoins = game.preferences.getInteger("numberOfCoins");
                            currentCoins+=coinsEarned;
                            game.preferences.putInteger("numberOfCoins", currentCoins);
                            // Hiding the button after the reward stops the same ad reward from
                            // being requested again from this bar.
                            rewardBtn.setVisible(false);
                            message.setText(answer);
                        });
                    } else if (game.requestHandler.isRewardedInterstitialAdReady()){
                        game.requestHandler.showRewardedInterstitialAd(() -> {
                            int currentCoins = game.preferences.getInteger("numberOfCoins");
                            currentCoins+=coinsEarned;
                            game.preferences.putInteger("numberOfCoins", currentCoins);
                            rewardBtn.setVisible(false);
                            message.setText(answer);
                        });
                    } else {
                        // Darkens the reward dialog before the confirm dialog opens on that
                        // dialog's stage, so the prompt appears above the dimmed content.
                        rewardDialog.addDarkWindow();
                        ConfirmDialog confirmDialog = new ConfirmDialog(
                            "videoAd", "¡Comprueba tu conexión\na Internet e inténtalo\nde nuevo!", true,rewardDialog
                        );
                        confirmDialog.show(rewardDialog.stage);
                    }

                    return super.touchDown(event, x, y, pointer, button);
                }
            });
        }

        // The label goes in after the reward button, so it sits to the button's right in the same
        // row.
        add(message).expand();
    }
    /**
     * Home, spacer and next layout. Next opens the given save window, which must not be null, on
     * the parent screen's stage.
     */
    public ButtonBarDialog(final LoadSaveDialog saveLeagueWindow, final BaseScreen parentScreen) { //League save window
        // The listeners use this local game. The game field is not set by this constructor or by
        // the navigation-bar constructor.
        final MainGame game = (MainGame)Gdx.app.getApplicationListener();

        setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("tableBoxButtons")));
        center();

        IconButton home = new IconButton("home", "Small");
        add(home).expand();

        add().width(130).expand();

        //Next button
        IconButton next = new IconButton("next", "Small");
        add(next).expand();

        home.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("backButton.wav", Sound.class).play();
                }

                game.setScreen(new FadeTransitionScreen(game.getScreen(), new MainMenuScreen(game)));

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        next.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("nextButton.wav", Sound.class).play();
                }

                // The parent is darkened before the save window is shown, so the window is drawn
                // above the dark layer.
                parentScreen.addDarkWindow();

                saveLeagueWindow.show(parentScreen.stage);

                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    /**
     * Navigation bar used by league and setup screens. All four buttons are added first, and then
     * the parent type and modeTable decide which ones are removed, hidden or changed.
     */
    public ButtonBarDialog(final int modeTable, final BaseScreen parentScreen) {
        final MainGame game = (MainGame)Gdx.app.getApplicationListener();

        setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("tableBoxButtons")));
        center();


        IconButton home = new IconButton("home", "Small");
        add(home).expand();

        IconButton config = new IconButton("config", "Small");
        add(config).expand();

        IconButton back = new IconButton("back", "Small");
        add(back).expand();

        IconButton next = new IconButton("next", "Small");
        add(next).expand();

        home.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("backButton.wav", Sound.class).play();
                }

                game.setScreen(new FadeTransitionScreen(game.getScreen(), new MainMenuScreen(game)));

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        config.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("backButton.wav", Sound.class).play();
                }

                game.setScreen(new FadeTransitionScreen(game.getScreen(), new GameSetupScreen(game)));

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        back.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("backButton.wav", Sound.class).play();
                }

                // On a LeagueScreen the screen handles back itself; on a GameSetupScreen it fades
                // to a new LeagueScreen. For any other parent, only the sound plays.
                if (parentScreen instanceof LeagueScreen){
                    ((LeagueScreen) parentScreen).back();
                } else if (parentScreen instanceof GameSetupScreen){
                    game.setScreen(new FadeTransitionScreen(game.getScreen(), new LeagueScreen(game)));
                }

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        next.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Lets only the first touch through, except in end-of-season mode, where every
                // touch reaches play. The cast requires a LeagueScreen parent; on a setup screen,
                // next has already been removed from the bar.
                if (!isNextBtnTouched || modeTable == GameConstants.TABLE_END_SEASON) {
                    isNextBtnTouched = true;

                    if (game.preferences.getBoolean("sound.enabled", true)) {
                        game.assetManager.get("nextButton.wav", Sound.class).play();
                    }

                    ((LeagueScreen) parentScreen).play();
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // On the setup screen only back remains. The other three are removed from the table, and
        // back gets a negative left padding of 280.
        if (parentScreen instanceof GameSetupScreen){
            config.remove();
            next.remove();
            home.remove();
            back.padLeft(-280);
        } else if (parentScreen instanceof LeagueScreen){
            // setVisible(false) hides back but, unlike remove, keeps its cell, so the other
            // buttons stay where they are.
            if (modeTable == GameConstants.TABLE_RANKING) {
                back.setVisible(false);
            } else if (modeTable == GameConstants.TABLE_FIXTURES) {
                // In fixtures mode, next is passed "play", the same name the play button uses in
                // the first layout.
                next.setButton("play");
            } else if (modeTable == GameConstants.TABLE_FIXTURES_RESULTS || modeTable == GameConstants.TABLE_END_SEASON){
                back.setVisible(false);
            }
        }
    }
}
