/*
 * Shows a scrollable list of 15 saved-league slots read from preferences, with delete, cancel and
 * one button that saves or loads depending on whether the parent panel is the league setup screen.
 * Touching a slot highlights it and sets indexItemSelected, which save, load and delete then use
 * as the suffix of each per-slot preference key. Saving to an empty slot writes through the setup
 * screen, and saving to an occupied slot asks before overwriting. Loading records the slot as the
 * current league and moves to the league screen. Confirmations call back into action(), which
 * clears the slot after a delete and otherwise passes the call to parentScreen.
 */
package com.belmerio.ligamxjuego.dialogs;

import ui.FontButton;

import com.belmerio.ligamxjuego.GamePreferences;
import com.belmerio.ligamxjuego.MainGame;
import com.belmerio.ligamxjuego.screens.BaseScreen;
import com.belmerio.ligamxjuego.screens.FadeTransitionScreen;
import com.belmerio.ligamxjuego.screens.LeagueScreen;
import com.belmerio.ligamxjuego.screens.LeagueSetupScreen;
import com.belmerio.ligamxjuego.screens.ScreenPanel;
import com.belmerio.ligamxjuego.sprites.Team;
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
import com.badlogic.gdx.utils.Align;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import physics.GameConstants;

public class LoadSaveDialog extends ScreenPanel {

    /**
     * Kept as a field because action() still needs the atlas, fonts and preferences after
     * construction.
     */
    private MainGame game;

    /**
     * Receives each action() callback that is not a delete, and its smallDialogType decides which
     * path action() takes.
     */
    private BaseScreen parentScreen;
    private Dialog dialog;

    /**
     * Set by the first load with an occupied slot and never cleared, so further taps can't start a
     * second screen transition.
     */
    private boolean isLoadBtnTouched;
    private EmptyDataTable[] itemSavedTables;
    /**
     * Number of slots; preference keys use the suffixes 0 to 14, while the labels show 1 to 15.
     */
    public static final int NUM_SAVE_TABLES = 15;
    /**
     * Index of the highlighted slot, starting at 0, used as the suffix for the teamSelected,
     * prefDate and other per-slot keys.
     */
    public int indexItemSelected;

    public LoadSaveDialog(ScreenPanel parent, BaseScreen parentScreen){
        indexItemSelected = 0;
        isLoadBtnTouched = false;
        this.parentScreen = parentScreen;
        game = (MainGame) Gdx.app.getApplicationListener();

        blackWindow = new Image(game.textureAtlas.findRegion("Black-Rectangle"));

        Window.WindowStyle ws = new Window.WindowStyle();
        ws.background = new TextureRegionDrawable(game.textureAtlas.findRegion("loadSaveWindow"));
        ws.titleFont = game.font2;

        dialog = new Dialog("", ws);

        Table dialogTable = new Table();
        dialogTable.left().top();
        dialogTable.setFillParent(true);
        dialog.add(dialogTable);

        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
        style.down = new TextureRegionDrawable(game.textureAtlas.findRegion("deleteBtn"));
        style.up = new TextureRegionDrawable(game.textureAtlas.findRegion("deleteBtn"));

        final ImageButton deleteBtn = new ImageButton(style);
        // The negative bottom and left pads move the delete button up and left from its cell.
        dialogTable.add(deleteBtn).padBottom(-47.0f).padTop(3.0f).padLeft(-160.0f);

        dialogTable.row();

        Table mainTable = new Table();
        ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle();
        scrollPaneStyle.vScrollKnob = new NinePatchDrawable(new NinePatch(game.textureAtlas.findRegion("scrollBarre")));

        ScrollPane scrollPane = new ScrollPane(mainTable, scrollPaneStyle);
        scrollPane.setScrollbarsVisible(true);
        scrollPane.setScrollBarPositions(false,false);
        // Only vertical scrolling is enabled, so the slots scroll up and down.
        scrollPane.setScrollingDisabled(true,false);
        scrollPane.setSize(350.0f,348.0f);

        // The cell size matches the pane's own 350 by 348 size, and colspan 2 lets the pane span
        // both button columns in the row below.
        dialogTable.add(scrollPane).width(350.0f).height(348.0f).colspan(2).center().padTop(82.0f).padRight(8.0f);
        dialogTable.row();

        // The same instanceof test picks the button's behaviour in its listener, so the label and
        // the action match.
        final String saveLoadText = parent instanceof LeagueSetupScreen ? "GUARDAR" : "CARGAR";
        final FontButton saveLoadBtn = new FontButton(saveLoadText,
                game.font13,
                Color.WHITE,
                "load");

        final FontButton cancelBtn = new FontButton("CANCELAR",
                game.font13,
                Color.WHITE,
                "load");

        dialogTable.add(cancelBtn).padRight(50.0f).padTop(5.0f);
        dialogTable.add(saveLoadBtn).padTop(5.0f);

        itemSavedTables = new EmptyDataTable[NUM_SAVE_TABLES];
        for(int i = 0; i<itemSavedTables.length; i++){
            itemSavedTables[i] = new EmptyDataTable(game);
            mainTable.add(itemSavedTables[i]);
            // Each slot gets its own row, 5 pixels below the previous one.
            mainTable.row().padTop(5.0f);

            final int slot = i;
            itemSavedTables[i].addListener(new EventListener() {
                @Override
                public boolean handle(Event event) {
                    // Highlights the touched slot and resets every other slot's background, then
                    // returns false so the event is not marked as handled.
                    if(event.toString().equals("touchDown")){
                        itemSavedTables[slot].setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("itemSavedTable2")));
                        indexItemSelected = slot;
                        for(int i = 0; i<itemSavedTables.length; i++){
                            if(i != slot)
                                itemSavedTables[i].setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("itemSavedTable")));
                        }
                    }
                    return false;
                }
            });

            // If no team is stored under this slot's key, nothing was saved there and the
            // EmptyDataTable is left as built.
            Team team = game.preferences.getTeam("teamSelected" + i);
            if(team!= null){
                // reset() drops the table's existing cells and alignment, so left() is applied
                // again before the saved entry is laid out.
                itemSavedTables[i].reset();
                itemSavedTables[i].left();

                Image teamFlag = new Image(game.textureAtlas.findRegion(team.name + "Flag"));
                // The width keeps the flag's aspect ratio at a height of 38 pixels; for example, a
                // 60 by 40 image gives a ratio of 1.5 and a width of 57.
                float ratio = teamFlag.getWidth() / teamFlag.getHeight();
                itemSavedTables[i].add(teamFlag).height(38.0f).width(ratio * 38.0f).padLeft(-5.0f);
                itemSavedTables[i].add().width(5.0f).height(38.0f);

                // Labels count from 1, so slot index 2 shows as LIGA 3 followed by the team's
                // text.
                Label ligaNumLabel = new Label("LIGA "+ (i+1) +" - " + team.text,
                        new Label.LabelStyle(game.font4, Color.WHITE));
                ligaNumLabel.setAlignment(Align.left);
                itemSavedTables[i].add(ligaNumLabel).width(130.0f).height(38.0f);
                itemSavedTables[i].add(new Label("   ",
                        new Label.LabelStyle(game.font7, Color.WHITE))).width(30.0f).height(38.0f);

                // The date and time column appears only if a save time was stored for this slot.
                Date date = game.preferences.getDate("prefDate" + i);
                if(date != null) {
                    DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

                    Table timeTable = new Table();
                    timeTable.add(new Label(dateFormat.format(date),
                            new Label.LabelStyle(game.font4, Color.WHITE)));
                    timeTable.row();
                    timeTable.add(new Label(timeFormat.format(date),
                            new Label.LabelStyle(game.font4, Color.WHITE)));

                    itemSavedTables[i].add(timeTable).height(38.0f).padRight(-10.0f);
                    itemSavedTables[i].add(new Label("   ",
                            new Label.LabelStyle(game.font4, Color.WHITE))).width(20.0f).height(38.0f);
                }
            }
        }

        // Highlights slot 0 at the start, matching the initial value of indexItemSelected.
        itemSavedTables[indexItemSelected].setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("itemSavedTable2")));

        saveLoadBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // The selected slot's stored team decides each path, and null means the slot is
                // empty.
                Team team = game.preferences.getTeam("teamSelected"+ indexItemSelected);
                if(parent instanceof LeagueSetupScreen){
                    LeagueSetupScreen screen = (LeagueSetupScreen) parent;

                    // An empty slot is saved at once and the game moves to the league screen; an
                    // occupied slot first needs the overwrite confirmation.
                    if(team == null){
                        screen.saveLigaData(game.preferences);
                        game.setScreen(new FadeTransitionScreen(screen, new LeagueScreen(game)));
                    } else {
                        addDarkWindow();
                        showOverwriteDialog(screen);
                    }
                } else {
                    // Loading needs an occupied slot, and the flag makes sure only the first such
                    // tap acts.
                    if(team != null && !isLoadBtnTouched){
                        isLoadBtnTouched = true;
                        if(game.preferences.getBoolean("sound.enabled", true)) game.assetManager.get("nextButton.wav", Sound.class).play();
                        // The chosen slot index is stored under liga before the league screen is
                        // created.
                        game.preferences.putInteger("liga", indexItemSelected);
                        game.setScreen(new FadeTransitionScreen(game.getScreen(), new LeagueScreen(game)));
                    }
                }

                return false;
            }
        });

        // Delete asks for confirmation only when the selected slot holds a saved team; on an empty
        // slot, touching it does nothing.
        deleteBtn.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                if(event.toString().equals("touchDown")) {
                    if(game.preferences.getTeam("teamSelected" + indexItemSelected) != null){
                        addDarkWindow();
                        showDeleteDialog(parent);
                    }
                }

                return false;
            }
        });

        cancelBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(game.preferences.getBoolean("sound.enabled", true)) game.assetManager.get("backButton.wav", Sound.class).play();
                // Asks the parent panel to drop its dark window before this dialog hides.
                parent.removeDarkWindow();
                hide();

                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    /**
     * Sets DELETE on the given panel, on this panel and on parentScreen. action() reads
     * parentScreen's value, and that value routes an accepted confirmation to the delete branch.
     */
    private void showDeleteDialog(ScreenPanel screen){
        screen.smallDialogType = GameConstants.DELETE;
        smallDialogType = GameConstants.DELETE;
        parentScreen.smallDialogType = GameConstants.DELETE;
        new ConfirmDialog("delete",
                "¿Estás seguro de que\ndeseas eliminar esta liga?", false, this).show(screen.stage);
    }

    /**
     * Only the given panel's type is set here, and parentScreen's type is left as it was. action()
     * hands off to parentScreen.action() whenever that value isn't DELETE.
     */
    private void showOverwriteDialog(ScreenPanel screen){
        screen.smallDialogType = GameConstants.OVERWRITE;
        new ConfirmDialog("save",
                "¿Estás seguro de que\ndeseas reemplazar esta\nliga por una nueva?", false,
                this).show(screen.stage);
    }

    /**
     * Clears the selected slot's row and saved data when the pending confirmation was a delete;
     * any other confirmation is passed on to parentScreen.action().
     */
    @Override
    public void action() {
        // DELETE: the delete confirmation was accepted
        if(parentScreen.smallDialogType == GameConstants.DELETE){
            // The row is rebuilt with a centred empty-slot label 342 pixels wide and as tall as a
            // saved row.
            itemSavedTables[indexItemSelected].reset();
            Label emptyLabel = new Label("---- SIN DATOS ----",
                    new Label.LabelStyle(game.fontHud, new Color(216/255f, 215/255f, 215/255f, 1)));
            emptyLabel.setAlignment(Align.center);
            itemSavedTables[indexItemSelected].add(emptyLabel).width(342.0f).height(38.0f);
            // Writing null under teamSelected makes the save, load and delete checks treat this
            // slot as empty; the slot's league tables and second team are cleared as well.
            game.preferences.putTeam("teamSelected" + indexItemSelected, null);
            game.preferences.putTeams("teamsLigaD1" + indexItemSelected, null);
            game.preferences.putTeams("teamsLigaD2" + indexItemSelected, null);
            // The table mode for the slot is set back to TABLE_RANKING instead of being removed.
            game.preferences.putInteger("modeTable" + indexItemSelected, GameConstants.TABLE_RANKING);
            game.preferences.putTeam("team_2" + indexItemSelected, null);
        } else {
            parentScreen.action();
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
