/*
 * Builds a league picker inside a scene2d Dialog: a sideways-scrolling row of league badges, a
 * label naming the current pick, a close button and a next button. Touching a badge gives it the
 * selected image and resets every other badge, so one badge shows as selected at a time, starting
 * with the first. The next button stores the chosen league name in preferences. It then either
 * fades to match setup or league setup according to the stored play mode, or, for a locked league,
 * opens a confirmation that calls back into action() to play a rewarded ad before the same screen
 * change.
 */
package com.belmerio.ligamxjuego.dialogs;

import ui.CloseButton;
import ui.LabeledButton;

import com.belmerio.ligamxjuego.GamePreferences;
import com.belmerio.ligamxjuego.MainGame;
import com.belmerio.ligamxjuego.screens.FadeTransitionScreen;
import com.belmerio.ligamxjuego.screens.LeagueSetupScreen;
import com.belmerio.ligamxjuego.screens.MatchSetupScreen;
import com.belmerio.ligamxjuego.screens.ScreenPanel;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Every widget lives in the dialog field, while ScreenPanel supplies the stage, the blackWindow
 * overlay and the smallDialogType value that action() reads after a confirmation.
 */
public class LeagueSelectDialog extends ScreenPanel {

    /**
     * Holds every widget built in the constructor; show() and hide() only forward to it.
     */
    private Dialog dialog;
    /**
     * The badge whose league the next button acts on; it is set to the first badge during
     * construction and replaced on each badge touch, so it is never null once the constructor
     * returns.
     */
    private LeagueBadge leagueTableSelected;
    /**
     * Assigned only after the badge listeners are attached, which works because those listeners
     * read it on a later touch, never during construction.
     */
    private Label leagueTableLabel;

    /**
     * titleRegion names an atlas region shown beside the close button.
     */
    public LeagueSelectDialog(final ScreenPanel parent, String titleRegion){

        // The running application listener is cast to MainGame to reach the atlas, fonts,
        // preferences and sounds; the cast fails if the app runs with another listener type.
        final MainGame game = (MainGame) Gdx.app.getApplicationListener();
        // Uses the parent's stage, so the confirmation dialogs opened from here appear on the same
        // stage as the parent.
        stage = parent.stage;

        // Overlay image that addDarkWindow() places on top of this dialog while a confirmation is
        // open.
        blackWindow = new Image(game.textureAtlas.findRegion("Black-Rectangle"));

        Window.WindowStyle ws = new Window.WindowStyle();
        ws.background = new TextureRegionDrawable(game.textureAtlas.findRegion("largeWindow"));
        ws.titleFont = game.font2;

        dialog = new Dialog("", ws);

        // The negative bottom pad pulls the rows that follow up into the empty title area.
        dialog.getTitleTable().padTop(20.0f).padBottom(-50.0f).padLeft(20.0f);
        dialog.row();

        Table closeTable = new Table();
        closeTable.top().right();
        closeTable.setFillParent(true);
        dialog.addActor(closeTable);

        CloseButton closeBtn = new CloseButton();

        closeTable.add(new Image(game.textureAtlas.findRegion(titleRegion))).padRight(-10.0f);
        closeTable.add(closeBtn).padTop(5.0f).padRight(5.0f).padLeft(58.0f);

        dialog.row();

        Table leagueTablesTable = new Table();
        leagueTablesTable.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("selectLeagueTable")));

        dialog.add(leagueTablesTable).width(253.0f).padBottom(10.0f);

        // An empty 39-pixel spacer row pushes the scroll pane down inside the table's background.
        leagueTablesTable.add().height(39.0f);
        leagueTablesTable.row();

        Table mainTable = new Table();
        ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle();
        scrollPaneStyle.vScrollKnob = new NinePatchDrawable(new NinePatch(game.textureAtlas.findRegion("scrollBarre")));

        ScrollPane scrollPane = new ScrollPane(mainTable, scrollPaneStyle);
        scrollPane.setScrollbarsVisible(true);
        scrollPane.setScrollBarPositions(false,false);
        // Horizontal scrolling stays enabled and vertical scrolling is disabled, so the badges
        // scroll sideways in a single row.
        scrollPane.setScrollingDisabled(false,true);

        leagueTablesTable.add(scrollPane).height(64.0f).padTop(10.0f).padBottom(10.0f);

        // leagueNames, leagueTexts and isUnlocked are read by the same index, so they must keep
        // the same length and order; leagueNames also sets the size of the badge array.
        final String[] leagueNames = {"ligaMexico", "ligaMLS"};
        final String[] leagueTexts = {"LIGA MEXICANA", "LIGA MLS"};

        final boolean[] isUnlocked = new boolean[]{false, !game.preferences.getBoolean("isLigaMLSUnlocked", false)};

        final LeagueBadge[] leagueTables = new LeagueBadge[leagueNames.length];
        for(int i = 0; i<leagueTables.length; i++){
            leagueTables[i] = new LeagueBadge(game, leagueNames[i], leagueTexts[i], isUnlocked[i]);

            // Every badge starts with the unselected image; the first badge is switched to the
            // selected image after the loop.
            leagueTables[i].add(new ImageButton(new TextureRegionDrawable(game.textureAtlas.findRegion("noSelectLeague"))));

            // A copy of the loop index that the anonymous listener can capture, since Java lets
            // inner classes read only effectively final locals.
            final int slot = i;
            leagueTables[i].addListener(new EventListener() {
                @Override
                public boolean handle(Event event) {

                    // Only an event whose string form is touchDown is handled; anything else
                    // returns false and is left unhandled.
                    if(event.toString().equals("touchDown")) {
                        // reset() clears the badge's content before the selected image is added,
                        // so images don't pile up when the same badge is touched again.
                        leagueTables[slot].reset();
                        leagueTables[slot].add(new ImageButton(new TextureRegionDrawable(game.textureAtlas.findRegion("selectLeague"))));
                        leagueTableSelected = leagueTables[slot];
                        leagueTableLabel.setText(leagueTableSelected.leagueText);
                        // Every other badge is cleared and given the unselected image; for
                        // example, touching slot 1 puts slot 0 back to unselected, so only one
                        // selection shows.
                        for(int i = 0; i<leagueTables.length; i++){
                            if(i != slot){
                                leagueTables[i].reset();
                                leagueTables[i].add(new ImageButton(new TextureRegionDrawable(game.textureAtlas.findRegion("noSelectLeague"))));

                            }
                        }
                        return true;
                    }
                    return false;
                }
            });

            mainTable.add(leagueTables[i]);
        }

        // Preselects the first badge, replacing the unselected image added in the loop, so the
        // label and the next button have a league before any touch.
        leagueTables[0].reset();
        leagueTables[0].add(new ImageButton(new TextureRegionDrawable(game.textureAtlas.findRegion("selectLeague"))));
        leagueTableSelected = leagueTables[0];

        leagueTableLabel = new Label(leagueTableSelected.leagueText, new Label.LabelStyle(game.font3, Color.WHITE));
        leagueTablesTable.row();
        leagueTablesTable.add(leagueTableLabel).height(42.0f).padBottom(-10.0f);

        leagueTablesTable.row();
        LabeledButton nextButton = new LabeledButton("selectLeague", "medium");
        leagueTablesTable.add(nextButton).padBottom(8.0f).padTop(15.0f);

        closeBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The click sound plays only when sound.enabled is true, and an absent key counts
                // as true.
                if(game.preferences.getBoolean("sound.enabled", true)) game.assetManager.get("backButton.wav", Sound.class).play();
                // Asks the parent panel to drop its dark window before this dialog hides.
                parent.removeDarkWindow();
                hide();

                // InputListener's default touchDown returns false, so this listener does not go on
                // to receive the matching touchUp.
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        nextButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(game.preferences.getBoolean("sound.enabled", true)) game.assetManager.get("nextButton.wav", Sound.class).play();
                // Written before the lock check, so the choice is already stored when the
                // rewarded-ad callback in action() changes screens.
                game.preferences.putString("leagueSelected", leagueTableSelected.leagueName);

                if(leagueTableSelected.isUnlocked) {
                    // The play mode Friendly leads to match setup; any other stored mode leads to
                    // league setup.
                    if(game.preferences.getString("playMode").equals("Friendly"))
                        game.setScreen(new FadeTransitionScreen(game.getScreen(), new MatchSetupScreen(game)));
                    else
                        game.setScreen(new FadeTransitionScreen(game.getScreen(), new LeagueSetupScreen(game)));
                } else {
                    // A locked league is offered for a rewarded video; SÍ runs action() type 7.
                    smallDialogType = 7;
                    // Dims this dialog behind the confirmation that follows.
                    addDarkWindow();
                    new ConfirmDialog("videoAd", "Mire un anuncio de\nvideo para jugar\nesta liga.", false, LeagueSelectDialog.this).show(stage);
                }

                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    /**
     * Only type 7 is handled here; any other smallDialogType leaves action() doing nothing.
     */
    @Override
    public void action(){
        // 7: the rewarded video for the MLS league was accepted
        if(smallDialogType == 7){

            // The game is fetched again because the constructor's local variable is out of reach
            // here.
            final MainGame game = (MainGame) Gdx.app.getApplicationListener();

            // Tries the rewarded ad first, then the rewarded interstitial, and shows a connection
            // message if neither is ready; the screen changes only when requestHandler runs the
            // callback passed to it.
            if(game.requestHandler.isRewardedAdReady()) {
                game.requestHandler.showRewardedAd(() -> {
                    // Uses the same play-mode routing as the next button, repeated inside each ad
                    // callback.
                    if(game.preferences.getString("playMode").equals("Friendly"))
                        game.setScreen(new FadeTransitionScreen(game.getScreen(), new MatchSetupScreen(game)));
                    else
                        game.setScreen(new FadeTransitionScreen(game.getScreen(), new LeagueSetupScreen(game)));
                });
            }
            else if(game.requestHandler.isRewardedInterstitialAdReady()) {
                game.requestHandler.showRewardedInterstitialAd(() -> {
                    if(game.preferences.getString("playMode").equals("Friendly"))
                        game.setScreen(new FadeTransitionScreen(game.getScreen(), new MatchSetupScreen(game)));
                    else
                        game.setScreen(new FadeTransitionScreen(game.getScreen(), new LeagueSetupScreen(game)));
                });
            } else {
                // Dims the dialog again before the connection message appears.
                addDarkWindow();
                new ConfirmDialog("videoAd",
                        "¡Comprueba tu conexión\na Internet e\ninténtalo de nuevo!",true, LeagueSelectDialog.this).show(stage);
            }
        }
    }

    @Override
    public void saveData(GamePreferences prefs) {

    }

    @Override
    public void addDarkWindow(){
        // Added as the dialog's last child, blackWindow is drawn over all earlier content until
        // removeDarkWindow() takes it off.
        dialog.addActor(blackWindow);
    }

    public void hide(){
        dialog.hide();
    }

    @Override
    public void removeDarkWindow(){
        dialog.removeActor(blackWindow);
    }

    public void show(Stage stage){
        dialog.show(stage);
    }
}
