/*
 * Builds the main menu: a top bar of icon buttons with the coin counter, the game logo, and three
 * buttons for choosing a play mode. The constructor first calls initPreferences, then starts or
 * stops the menu music from the "music.enabled" flag, lays out the widgets and attaches a touch
 * listener to each button. Each listener plays a click sound when "sound.enabled" is on. Link
 * buttons hand off to the platform (share, store page, web pages), while the shop, settings and
 * mode buttons dim the screen and open a dialog. Mode buttons also write "playMode",
 * "playPenalties" and sometimes "component" to preferences before their dialog opens. Rendering
 * and the reward-video action work the same way as on the setup screen.
 */
package com.belmerio.ligamxjuego.screens;

import com.belmerio.ligamxjuego.GamePreferences;
import com.belmerio.ligamxjuego.MainGame;
import com.belmerio.ligamxjuego.dialogs.ConfirmDialog;
import com.belmerio.ligamxjuego.dialogs.CoinsCounter;
import com.belmerio.ligamxjuego.dialogs.FriendlyDialog;
import com.belmerio.ligamxjuego.dialogs.LeagueDialog;
import com.belmerio.ligamxjuego.dialogs.LeagueSelectDialog;
import com.belmerio.ligamxjuego.dialogs.MoreGamesDialog;
import com.belmerio.ligamxjuego.dialogs.SettingsDialog;
import com.belmerio.ligamxjuego.dialogs.ShopDialog;
import ui.IconButton;
import ui.LabeledButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.ScreenUtils;
import physics.GameConstants;

public class MainMenuScreen extends BaseScreen {

    /**
     * Protected rather than private, so subclasses can reach the counter.
     */
    protected CoinsCounter coinLabel;
    /**
     * Built once in the constructor and reused on every Master League touch, unlike the other
     * dialogs, which are created on each touch.
     */
    private LeagueDialog leagueDialog;

    public MainMenuScreen(final MainGame game) {
        super(game);

        // Runs before any preference is read below.
        game.requestHandler.initPreferences();

        coinLabel = new CoinsCounter(this);

        table.top();
        table.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("background-menu")));

        // The default is true, so music plays when no setting has been stored yet.
        if (game.preferences.getBoolean("music.enabled", true)) {
            game.assetManager.get("game-music.mp3", Music.class).play();
        } else {
            game.assetManager.get("game-music.mp3", Music.class).stop();
        }

        /*
        ----------------------------------------------------------------------------------------------------------------
        PRIMERA FILA DEL JUEGO
         */
        Table topBar = new Table();
        topBar.top();
        // The top bar is a five-column grid: the first row is settings, share, rate, a 30-unit
        // spacer and the coin counter.
        table.add(topBar).width(GameConstants.V_WIDTH).height(173.77777f);

        IconButton settingsButton = new IconButton("settings", "Large");
        topBar.add(settingsButton).expand().left();
        IconButton shareButton = new IconButton("share", "Large");
        topBar.add(shareButton).expand().left();
        IconButton rateButton = new IconButton("rate", "Large");
        topBar.add(rateButton).expand().left();
        // The empty cell keeps the coin counter in the fifth column, apart from the three icon
        // buttons.
        topBar.add().width(30).expand();
        topBar.add(coinLabel).top().right();
        topBar.row().padBottom(3).padTop(3);

        IconButton facebookButton = new IconButton("facebook", "Large");
        topBar.add(facebookButton).expandX().left();
        // One cell plus this three-column gap plus one cell makes five, so facebook lines up under
        // settings and privacy under the coin counter; the shop row repeats the pattern.
        topBar.add().colspan(3);
        IconButton privacyButton = new IconButton("privacy", "Large");
        topBar.add(privacyButton).expandX().right();
        topBar.row();

        IconButton shopButton = new IconButton("shop", "Large");
        topBar.add(shopButton).expand().left();
        topBar.add().colspan(3);
        IconButton moreAppsButton = new IconButton("moreApps", "Large");
        topBar.add(moreAppsButton).expand().right();
        table.row();

        /*
        ----------------------------------------------------------------------------------------------------------------
        LOGO DEL JUEGO
         */
        Image image = new Image(game.textureAtlas.findRegion("logoGame"));
        // The negative top padding pulls the logo 20 units up toward the top bar.
        table.add(image).padTop(-20);
        table.row();

        /*
        --------------------------------------------------------------------------------------------------------------------
        --------------------------------------------------------------------------------------------------------------------
        BOTONES PARA SELECCIONAR EL MODO DE JUEGO
         */

        Table modeTable = new Table();
        // The three mode buttons are stacked one per row inside this 220-unit-high block.
        table.add(modeTable).height(220).padTop(35);

        LabeledButton friendlyButton = new LabeledButton("friendly", "large");
        modeTable.add(friendlyButton).expand();
        modeTable.row();
        LabeledButton masterLeagueButton = new LabeledButton("masterLeague", "large");
        modeTable.add(masterLeagueButton).expand();
        modeTable.row();
        LabeledButton penaltiesButton = new LabeledButton("penalties", "large");
        modeTable.add(penaltiesButton).expand();

        //Listeners
        settingsButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("nextButton.wav", Sound.class).play();
                }
                addDarkWindow();
                SettingsDialog settingsDialog = new SettingsDialog(MainMenuScreen.this);
                settingsDialog.show(stage);
                // Unlike the other listeners, this returns InputListener's default (false), so it
                // does not take the rest of the touch (touchUp, drag) for this button.
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        shareButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("nextButton.wav", Sound.class).play();
                }
                // Sharing is left to the platform-specific request handler; no dialog or dimming
                // is added.
                game.requestHandler.shareGame();
                return true;
            }
        });

        rateButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("nextButton.wav", Sound.class).play();
                }
                // The handler turns the package id into a store address, which Gdx.net.openURI
                // opens outside the game.
                Gdx.net.openURI(game.requestHandler.getAppUrl("YOUR_APP_PACKAGE_ID"));
                return true;
            }
        });

        moreAppsButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("nextButton.wav", Sound.class).play();
                }
                // Receives the game's current screen, not this instance.
                MoreGamesDialog moreAppsDialog = new MoreGamesDialog(game.getScreen());
                // The inherited blackWindow actor goes onto the table first, so the dialog shown
                // on the stage afterwards is drawn over it.
                table.addActor(blackWindow);
                moreAppsDialog.show(stage);
                return true;
            }
        });

        shopButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("nextButton.wav", Sound.class).play();
                }
                ShopDialog shopDialog = new ShopDialog(game.getScreen());
                table.addActor(blackWindow);
                shopDialog.show(stage);
                return true;
            }
        });

        facebookButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("nextButton.wav", Sound.class).play();
                }
                Gdx.net.openURI("https://social.example/game-page/");
                return true;
            }
        });

        privacyButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("nextButton.wav", Sound.class).play();
                }
                Gdx.net.openURI("https://developer-site.example/privacy-policy");
                return true;
            }
        });

        /*
        ----------------------------------------------------------------------------------------------------------
        LISTENERS PARA LOS BOTONES DE SELECCION DEL MENU PRINCIPAL
         */

        friendlyButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("nextButton.wav", Sound.class).play();
                }
                // Set before the dialog opens; this screen's action only reacts to type 1, so a 7
                // makes it do nothing.
                smallDialogType = 7;
                game.preferences.putString("playMode", "Friendly");
                // Cleared here because the penalties button sets it to true, and the stored value
                // would otherwise carry over.
                game.preferences.putBoolean("playPenalties", false);
                FriendlyDialog friendlyDialog = new FriendlyDialog(MainMenuScreen.this);
                table.addActor(blackWindow);
                friendlyDialog.show(stage);
                return true;
            }
        });

        penaltiesButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("nextButton.wav", Sound.class).play();
                }
                smallDialogType = 7;
                // Penalties mode keeps playMode "Friendly" but sets playPenalties, fixes component
                // to "com", and goes straight to league selection instead of the friendly dialog.
                game.preferences.putBoolean("playPenalties", true);
                game.preferences.putString("playMode", "Friendly");
                game.preferences.putString("component", "com");
                LeagueSelectDialog leagueSelectDialog = new LeagueSelectDialog(MainMenuScreen.this, "friendlyDialogText");
                addDarkWindow();
                leagueSelectDialog.show(stage);
                return true;
            }
        });

        leagueDialog = new LeagueDialog(this);
        masterLeagueButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("nextButton.wav", Sound.class).play();
                }
                smallDialogType = 7;
                // Master League is the only mode here that stores "Tour" as the play mode.
                game.preferences.putString("playMode", "Tour");
                game.preferences.putString("component", "com");
                game.preferences.putBoolean("playPenalties", false);
                table.addActor(blackWindow);
                leagueDialog.show(stage);
                return true;
            }
        });

        // The banner is requested once, at the end of construction.
        game.requestHandler.showBannerAd(true);
    }

    @Override
    public void saveData(GamePreferences preferences) {
    }

    @Override
    public void action() {
        // Same reward flow as the setup screen: a rewarded ad, then a rewarded interstitial, then
        // a connection-error dialog.
        if(smallDialogType == 1) {
            if(game.requestHandler.isRewardedAdReady()) {
                game.requestHandler.showRewardedAd(() -> {
                    int coins = game.preferences.getInteger("numberOfCoins");
                    game.preferences.putInteger("numberOfCoins", coins + coinsReward);
                });}
            else if (game.requestHandler.isRewardedInterstitialAdReady()) {
                game.requestHandler.showRewardedInterstitialAd(() -> {
                    int coins = game.preferences.getInteger("numberOfCoins");
                    game.preferences.putInteger("numberOfCoins", coins + coinsReward);
                });
            }
            else {
                addDarkWindow();
                (new ConfirmDialog("videoAd",
                        "¡Comprueba tu conexión\na Internet e inténtalo\nde nuevo!", true, this)).show(stage);}
        }
    }

    @Override
    public void render(float delta) {
        ScreenUtils.clear(0, 0, 0, 1);
        // The per-frame refresh keeps the counter in step with rewards and shop purchases made
        // while the menu is showing.
        if(coinLabel != null) coinLabel.update(game.preferences.getInteger("numberOfCoins"));
        stage.act();
        stage.draw();
    }

    @Override
    public void show() {
        // Gives this stage input whenever the menu becomes the active screen.
        Gdx.input.setInputProcessor(stage);
    }
}
