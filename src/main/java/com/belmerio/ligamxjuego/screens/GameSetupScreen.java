/*
 * Builds the pre-match setup screen, where the player picks field, ball, net, difficulty, how a
 * tied match ends, time of day and match length. The constructor first calls loadData to fill the
 * option lists and read the current league index. It then builds a top bar (mode buttons plus coin
 * counter) and a two-row grid of selectors. Every preference key handed to those widgets ends in
 * the league index, so each league keeps its own choices. While the screen is shown, render
 * redraws the coin count each frame, and action answers the reward-video request by trying two ad
 * kinds before showing an error dialog.
 */
package com.belmerio.ligamxjuego.screens;

import com.belmerio.ligamxjuego.GamePreferences;
import com.belmerio.ligamxjuego.MainGame;
import com.belmerio.ligamxjuego.dialogs.ButtonBarDialog;
import com.belmerio.ligamxjuego.dialogs.CoinsCounter;
import com.belmerio.ligamxjuego.dialogs.ConfirmDialog;
import com.belmerio.ligamxjuego.dialogs.ItemSelector;
import com.belmerio.ligamxjuego.dialogs.ItemSelectorTable;
import com.belmerio.ligamxjuego.dialogs.TimeSelectorTable;
import com.belmerio.ligamxjuego.sprites.Item;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.ScreenUtils;

import java.util.ArrayList;
import physics.GameConstants;

public class GameSetupScreen extends BaseScreen {

    /**
     * Fields, balls and nets hold the fixed first entries plus whatever unlock flags are set; the
     * other lists are fixed.
     */
    private ArrayList<Item> fields;
    private ArrayList<Item> balls;
    private ArrayList<Item> nets;
    private ArrayList<Item> levels;
    private ArrayList<Item> matchTimes;
    private ArrayList<Item> endModes;
    /**
     * Time-of-day options; they go to the same TimeSelectorTable as matchTimes.
     */
    private ArrayList<Item> times;
    /**
     * Set only in loadData and appended to every preference key below, e.g. league 2 gives
     * "nameBall2".
     */
    private int indexLiga;
    private CoinsCounter coinLabel;

    public GameSetupScreen(final MainGame game) {
        super(game);

        coinLabel = new CoinsCounter(this);

        table.top();
        table.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("background-menu")));

        // Must run before the key at the next step is built: indexLiga is assigned inside
        // loadData, and until then it is still 0.
        loadData(game.preferences);

        /*
        ----------------------------------------------------------------------------------------------------------------
        PRIMERA FILA DEL JUEGO
         */
        Table topBar = new Table();
        topBar.top();
        table.add(topBar).width(GameConstants.V_WIDTH).height(67);

        // Stored layout choice for this league's mode bar, passed straight to ButtonBarDialog.
        int modeTable = game.preferences.getInteger("modeTable" + indexLiga);
        topBar.add(new ButtonBarDialog(modeTable, this)).top().left().expand().width(279).height(61);
        topBar.add(coinLabel).top().right().expand();
        table.row();

        /*
        ----------------------------------------------------------------------------------------------------------------
        Selectores de campo, pelota, red, nivel, modo final y hora
         */
        Table selectorTable = new Table();
        // Top row holds the three image-based selectors; the second row holds the list selectors
        // and the combined time table.
        table.add(selectorTable).height(595);
        selectorTable.add(new ItemSelectorTable("field", fields,"nameStadium" + indexLiga)).expand();
        selectorTable.add(new ItemSelectorTable("ball", balls,"nameBall" + indexLiga)).expand();
        selectorTable.add(new ItemSelectorTable("net", nets,"nameNet" + indexLiga)).expand();
        selectorTable.row();
        selectorTable.add(new ItemSelector("level", levels,"nameLevel" + indexLiga)).expand();
        selectorTable.add(new ItemSelector("finalMode", endModes, "endMatchMode" + indexLiga)).expand();
        selectorTable.add(new TimeSelectorTable("time", times,"nameTime" + indexLiga, matchTimes,"nameMatchTime" + indexLiga)).expand();
    }

    private void loadData(GamePreferences preferences) {

        fields = new ArrayList<Item>();
        int i = 0;
        while(i < 3) {
            // The pre-increment happens before both strings are built, so the loop adds
            // "field1"/"CAMPO 1" through "field3"/"CAMPO 3" and stops once i reaches 3.
            fields.add(new Item("field" + String.valueOf(++i), "CAMPO " + String.valueOf(i)));
        }
        // Each unlock flag is checked on its own with default false, so a player with only field 6
        // unlocked gets field1–field3 followed by field6, in that order.
        if(preferences.getBoolean("isField4Unlocked", false)) fields.add(new Item("field4", "CAMPO 4"));
        if(preferences.getBoolean("isField5Unlocked", false)) fields.add(new Item("field5", "CAMPO 5"));
        if(preferences.getBoolean("isField6Unlocked", false)) fields.add(new Item("field6", "CAMPO 6"));
        if(preferences.getBoolean("isField7Unlocked", false)) fields.add(new Item("field7", "CAMPO 7"));
        if(preferences.getBoolean("isField8Unlocked", false)) fields.add(new Item("field8", "CAMPO 8"));

        balls = new ArrayList<Item>();
        // Ball 1 and net 1 are added unconditionally, so neither list can be empty.
        balls.add(new Item("ball1", "PELOTA 1"));
        if(preferences.getBoolean("isBall2Unlocked", false)) balls.add(new Item("ball2", "PELOTA 2"));
        if(preferences.getBoolean("isBall3Unlocked", false)) balls.add(new Item("ball3", "PELOTA 3"));
        if(preferences.getBoolean("isBall4Unlocked", false)) balls.add(new Item("ball4", "PELOTA 4"));
        if(preferences.getBoolean("isBall5Unlocked", false)) balls.add(new Item("ball5", "PELOTA 5"));

        nets = new ArrayList<Item>();
        nets.add(new Item("net1", "RED 1"));
        if(preferences.getBoolean("isNet2Unlocked", false)) nets.add(new Item("net2", "RED 2"));
        if(preferences.getBoolean("isNet3Unlocked", false)) nets.add(new Item("net3", "RED 3"));
        if(preferences.getBoolean("isNet4Unlocked", false)) nets.add(new Item("net4", "RED 4"));
        if(preferences.getBoolean("isNet5Unlocked", false)) nets.add(new Item("net5", "RED 5"));

        levels = new ArrayList<Item>();
        levels.add(new Item("easy", "FÁCIL"));
        levels.add(new Item("medium", "MEDIO"));
        levels.add(new Item("hard", "DIFÍCIL"));

        matchTimes = new ArrayList<Item>();
        matchTimes.add(new Item("90sec", "90 SEG"));
        matchTimes.add(new Item("120sec", "120 SEG"));
        matchTimes.add(new Item("150sec", "150 SEG"));

        times = new ArrayList<Item>();
        times.add(new Item("night", "NOCHE"));
        times.add(new Item("day", "DÍA"));

        endModes = new ArrayList<Item>();
        endModes.add(new Item("PK", "PK"));
        endModes.add(new Item("goldGoal", "M. SÚBITA"));

        // Read last, but nothing in loadData needs it; it is used by the key strings built in the
        // constructor.
        indexLiga = preferences.getInteger("liga");
    }

    @Override
    public void saveData(GamePreferences preferences) {
    }

    @Override
    public void action() {
        // Type 1 is the only dialog type this screen reacts to; other values do nothing here.
        if(smallDialogType == 1) {
            if(game.requestHandler.isRewardedAdReady()) {
                // The callback adds coinsReward to the stored total; the counter shows the new
                // value on the next render.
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
                // With no ad of either kind available, the screen is dimmed and a dialog asks the
                // player to check the connection.
                addDarkWindow();
                (new ConfirmDialog("videoAd",
                        "¡Comprueba tu conexión\na Internet e inténtalo\nde nuevo!", true, this)).show(stage);}
        }
    }

    @Override
    public void render(float delta) {
        ScreenUtils.clear(0, 0, 0, 1);
        // The counter is refreshed from preferences every frame, so coin changes made anywhere
        // (such as ad rewards) show up without extra wiring.
        if(coinLabel != null) coinLabel.update(game.preferences.getInteger("numberOfCoins"));
        stage.act();
        stage.draw();
    }

    @Override
    public void show() {
        // Routes touches to this stage so the selectors and top-bar buttons get input while this
        // screen is active.
        Gdx.input.setInputProcessor(stage);
    }
}
