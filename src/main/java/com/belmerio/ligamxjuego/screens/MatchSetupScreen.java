/*
 * Builds the pre-match setup menu. loadData reads the teams from the selected league's CSV and
 * builds the option lists from unlock flags, and the constructor places them under a top bar of
 * buttons and a coin counter. The playPenalties preference decides whether the bottom row offers
 * level, end mode and match time, or only the time of day. action grants coins through a rewarded
 * ad.
 */
package com.belmerio.ligamxjuego.screens;

import com.belmerio.ligamxjuego.GamePreferences;
import com.belmerio.ligamxjuego.MainGame;
import com.belmerio.ligamxjuego.dialogs.ButtonBarDialog;
import com.belmerio.ligamxjuego.dialogs.CoinsCounter;
import com.belmerio.ligamxjuego.dialogs.ConfirmDialog;
import com.belmerio.ligamxjuego.dialogs.ItemSelector;
import com.belmerio.ligamxjuego.dialogs.ItemSelectorTable;
import com.belmerio.ligamxjuego.dialogs.TeamPicker;
import com.belmerio.ligamxjuego.dialogs.TimeSelectorTable;
import com.belmerio.ligamxjuego.sprites.Item;
import com.belmerio.ligamxjuego.sprites.Team;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.ScreenUtils;

import java.util.ArrayList;
import physics.GameConstants;

public class MatchSetupScreen extends BaseScreen {
    
    private Team[]              teams;
    private ArrayList<Item>     fields;
    private ArrayList<Item>     balls;
    private ArrayList<Item>     nets;
    private ArrayList<Item>     levels;
    private ArrayList<Item>     endModes;
    private ArrayList<Item>     matchTimes;
    private ArrayList<Item>     times;
    private boolean             playPenalties;
    
    /**
     * Created with this screen as its owner and refreshed every frame in render from
     * numberOfCoins, so coins added by an ad callback appear on the next frame.
     */
    protected CoinsCounter      coinLabel = new CoinsCounter(this);

    // Constructor
    public MatchSetupScreen(MainGame game) {
        super(game);

        table.top();
        table.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("background-menu")));

        // Must run before the pickers below are built, because they take the teams array and the
        // item lists that it fills.
        loadData(game.preferences);

        //------------ TOP ------------
        Table top   = new Table();
        table.add(top).width(GameConstants.V_WIDTH).height(67);
        top.top();

        top.add(new ButtonBarDialog()).top().left().expand().width(279).height(61);
        
        top.add(coinLabel).top().right().expand();

        table.row();

        Table       selectorTable = new Table();
        table.add(selectorTable).height(595);

        // YOUR TEAM
        selectorTable.add(new TeamPicker("yourTeam", teams, "teamSelected")).expandY().colspan(3);
        selectorTable.row();

        // YOUR OPPONENT
        selectorTable.add(new TeamPicker("yourOpponent", teams, "team_2")).expandY().colspan(3);
        selectorTable.row();

        // FIELD, BALL, NET
        selectorTable.add(new ItemSelectorTable("field", fields, "nameStadium")).expand();
        selectorTable.add(new ItemSelectorTable("ball", balls, "nameBall")).expand();
        selectorTable.add(new ItemSelectorTable("net", nets, "nameNet")).expand();
        selectorTable.row();

        // In penalty mode the row still has three cells, two of them empty, so the time selector
        // lines up with the middle column; level, end mode and match time are not offered.
        if (!playPenalties) {
            // LEVEL
            selectorTable.add(new ItemSelector("level", levels, "nameLevel")).expand();

            // ENDGAME
            selectorTable.add(new ItemSelector("finalMode", endModes, "endMatchMode")).expand();

            // MATCH TIME
            selectorTable.add(new TimeSelectorTable("time", times, "nameTime", matchTimes, "nameMatchTime")).expand();
        }
        else {
            // LEVEL
            selectorTable.add();

            // TIME
            selectorTable.add(new ItemSelector("time", times, "nameTime")).expand();

            // ENDGAME
            selectorTable.add();
        }
    }

    private void loadData(GamePreferences preferences) {
        // Any exception, such as a missing file or a malformed row, is caught and printed, and
        // every field assigned after the failing step stays null.
        try {
            String selectedLeague = preferences.getString("leagueSelected");
            // The leagueSelected preference names an internal CSV file, split into one string per
            // line. split drops trailing empty strings, so a final newline adds no row.
            String[] values = Gdx.files.internal(selectedLeague + ".csv").readString().split("\\n");
            String[] teamData;

            // The first line is a header. With a header plus 18 team rows, values.length is 19 and
            // the array holds 18 teams.
            teams = new Team[values.length - 1];

            for (int i = 0; i < values.length; i++) {
                teamData = values[i].split(";");
                // Each team takes columns 0 and 2, its row number i and column 1 as a float, so
                // the row-5 team lands at index 4 with number 5. A short row or a non-numeric
                // column 1 throws.
                if (i > 0) teams[i - 1] = new Team(teamData[0], teamData[2], i, Float.valueOf(teamData[1]));
            }

            fields = new ArrayList<Item>();
            int n = 0;
            // Java evaluates arguments left to right, so ++n has already run when the label is
            // built; the three passes give field1/CAMPO 1 through field3/CAMPO 3.
            while (n < 3)
                fields.add(new Item("field" + String.valueOf(++n), "CAMPO " + String.valueOf(n)));
            // Later fields are added in number order, each only if its flag is true (default
            // false); unlocking only field 5 gives fields 1, 2, 3 and 5.
            if (preferences.getBoolean("isField4Unlocked", false)) {
                fields.add(new Item("field4", "CAMPO 4"));
            }
            if (preferences.getBoolean("isField5Unlocked", false)) {
                fields.add(new Item("field5", "CAMPO 5"));
            }
            if (preferences.getBoolean("isField6Unlocked", false)) {
                fields.add(new Item("field6", "CAMPO 6"));
            }
            if (preferences.getBoolean("isField7Unlocked", false)) {
                fields.add(new Item("field7", "CAMPO 7"));
            }
            if (preferences.getBoolean("isField8Unlocked", false)) {
                fields.add(new Item("field8", "CAMPO 8"));
            }

            balls = new ArrayList<Item>();
            // Ball 1 is always offered; balls 2 to 5, like nets 2 to 8 below, appear only when
            // their unlock flags are set.
            balls.add(new Item("ball1", "PELOTA 1"));
            if (preferences.getBoolean("isBall2Unlocked", false)) {
                balls.add(new Item("ball2", "PELOTA 2"));
            }
            if (preferences.getBoolean("isBall3Unlocked", false)) {
                balls.add(new Item("ball3", "PELOTA 3"));
            }
            if (preferences.getBoolean("isBall4Unlocked", false)) {
                balls.add(new Item("ball4", "PELOTA 4"));
            }
            if (preferences.getBoolean("isBall5Unlocked", false)) {
                balls.add(new Item("ball5", "PELOTA 5"));
            }

            nets = new ArrayList<Item>();
            nets.add(new Item("net1", "RED 1"));
            if (preferences.getBoolean("isNet2Unlocked", false)) {
                nets.add(new Item("net2", "RED 2"));
            }
            if (preferences.getBoolean("isNet3Unlocked", false)) {
                nets.add(new Item("net3", "RED 3"));
            }
            if (preferences.getBoolean("isNet4Unlocked", false)) {
                nets.add(new Item("net4", "RED 4"));
            }
            if (preferences.getBoolean("isNet5Unlocked", false)) {
                nets.add(new Item("net5", "RED 5"));
            }
            if (preferences.getBoolean("isNet6Unlocked", false)) {
                nets.add(new Item("net6", "RED 6"));
            }
            if (preferences.getBoolean("isNet7Unlocked", false)) {
                nets.add(new Item("net7", "RED 7"));
            }
            if (preferences.getBoolean("isNet8Unlocked", false)) {
                nets.add(new Item("net8", "RED 8"));
            }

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
            endModes.add(new Item("normal", "NORMAL"));

            playPenalties = preferences.getBoolean("playPenalties", false);
        }
        catch(Exception e) { e.printStackTrace(); }
    }

    @Override
    public void saveData(GamePreferences preferences) { }

    @Override
    public void action() {
        // Only small dialog type 1 leads anywhere. The rewarded ad is tried first, then the
        // rewarded interstitial, and if neither is ready a connection warning is shown over a
        // darkened window.
        if (smallDialogType == 1) {
            if (game.requestHandler.isRewardedAdReady()) {
                game.requestHandler.showRewardedAd(() -> {
                    // Reads the count when the ad reports completion and stores that count plus
                    // coinsReward.
                    int coins = game.preferences.getInteger("numberOfCoins");
                    game.preferences.putInteger("numberOfCoins", coins + this.coinsReward);
                });
            }
            else if(game.requestHandler.isRewardedInterstitialAdReady()) {
                game.requestHandler.showRewardedInterstitialAd(() -> {
                    int coins = game.preferences.getInteger("numberOfCoins");
                    game.preferences.putInteger("numberOfCoins", coins + this.coinsReward);
                });

            } else {
                addDarkWindow();
                new ConfirmDialog("videoAd", "¡Comprueba tu conexión\na Internet e inténtalo\nde nuevo!", true, this).show(stage);
            }
        }
    }

    @Override
    public void render(float delta) {
        ScreenUtils.clear(0, 0, 0, 1);

        // update coin counter
        if (coinLabel != null) coinLabel.update(game.preferences.getInteger("numberOfCoins"));

        stage.act();
        stage.draw();
    }

    /**
     * Making the stage the input processor each time the screen is shown lets its pickers and
     * buttons receive touches.
     */
    @Override
    public void show() { Gdx.input.setInputProcessor(stage); }
}
