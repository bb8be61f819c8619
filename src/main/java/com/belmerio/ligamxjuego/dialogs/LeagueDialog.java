/*
 * Builds the league window on the parent screen's stage, offering a new league, loading a saved
 * one, or closing. The new-league button sets the component preference to com, darkens this window
 * and opens a LeagueSelectDialog titled with newLeagueDialogText. The load button goes through
 * showLoadLeagueWindow, which creates a fresh LoadSaveDialog, keeps it in loadLigaWindow and shows
 * it over this darkened window. action forwards to that stored dialog, so it expects the load
 * window to have been opened first. The close button clears the parent screen's overlay and then
 * hides this window.
 */
package com.belmerio.ligamxjuego.dialogs;

import ui.CloseButton;
import ui.LabeledButton;

import com.belmerio.ligamxjuego.GamePreferences;
import com.belmerio.ligamxjuego.MainGame;
import com.belmerio.ligamxjuego.screens.BaseScreen;
import com.belmerio.ligamxjuego.screens.ScreenPanel;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Diálogo de liga: crear una nueva liga o cargar una guardada.
 */
public class LeagueDialog extends ScreenPanel {

    private Dialog dialog;
    /**
     * Holds the most recently opened load dialog, which is replaced on every press of the load
     * button.
     */
    private LoadSaveDialog loadLigaWindow;

    public LeagueDialog(BaseScreen parentScreen) {

        // La ventana de diálogo se mostrará en el stage del parentScreen.
        this.stage = parentScreen.stage;

        // The final MainGame gives the listeners below access to the atlas, sounds and
        // preferences.
        final MainGame game = (MainGame) (Gdx.app.getApplicationListener());

        // Pantalla negra para resaltar la ventana cuando es mostrada.
        blackWindow = new Image(game.textureAtlas.findRegion("Black-Rectangle"));

        // Estilo de la ventana.
        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = new TextureRegionDrawable(game.textureAtlas.findRegion("largeWindow"));
        windowStyle.titleFont = game.font2;

        dialog = new Dialog("", windowStyle);
        // Negative bottom padding on the empty title row pulls the content up into its space.
        dialog.getTitleTable().padTop(20).padBottom(-50).padLeft(20);
        dialog.row();

        Table titleBackButton = new Table();
        titleBackButton.top().right();
        titleBackButton.setFillParent(true);
        // This table is overlaid through addActor, outside the cell layout, and fills the window
        // with its contents aligned top-right.
        dialog.addActor(titleBackButton);

        // Botón para cerrar.
        CloseButton backButton = new CloseButton();

        // Etiqueta con título.
        titleBackButton.add(new Image(game.textureAtlas.findRegion("masterLeagueDialogText"))).padRight(-40);

        // The close button shares the row with the title image, and the title's -40 right padding
        // draws the two closer together.
        titleBackButton.add(backButton).padTop(5).padRight(5).padLeft(58);

        dialog.row();

        // Tabla donde se colocarán los diferentes controles.
        Table leaguesTable = new Table();
        leaguesTable.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("masterLeagueTable")));
        // This spans both dialog columns at a fixed 221 px height. The 116 px spacer placed above
        // the buttons leaves them in the lower part of the background.
        dialog.add(leaguesTable).height(221).colspan(2).top().padBottom(20);

        // Elemento vacío que ajusta el espacio entre la tabla y las cajas de texto superiores.
        leaguesTable.add().height(116).expand();
        leaguesTable.row();

        // Botón Nueva liga.
        LabeledButton newLigaButton = new LabeledButton("newLeague", "medium");
        leaguesTable.add(newLigaButton).expand();
        leaguesTable.row();

        // Botón Cargar liga.
        LabeledButton loadLigaButton = new LabeledButton("loadLeague", "medium");
        leaguesTable.add(loadLigaButton).expand();


        // a) Botón para cerrar el diálogo.
        backButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Sonido "backButton.wav"
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("backButton.wav", Sound.class).play();
                }
                // The parent screen's overlay is removed before this window hides.
                parentScreen.removeDarkWindow();
                hide();
                return super.touchDown(event, x, y, pointer, button);
            }
        });


        // b) Botón para mostrar diálogo selección de liga.
        newLigaButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Sonido "nextButton.wav"
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("nextButton.wav", Sound.class).play();
                }

                // A computer opponent is recorded in the shared preferences before the league
                // selector opens.
                game.preferences.putString("component", "com");

                LeagueSelectDialog leagueSelect = new LeagueSelectDialog(LeagueDialog.this, "newLeagueDialogText");
                addDarkWindow();
                // stage is the parent screen's stage, assigned in the constructor.
                leagueSelect.show(stage);

                return super.touchDown(event, x, y, pointer, button);
            }
        });


        // c) Botón para mostrar diálogo cargar liga.
        loadLigaButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Sonido "nextButton.wav"
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("nextButton.wav", Sound.class).play();
                }

                // The screen is passed on so the load dialog is built with it and shown on its
                // stage.
                showLoadLeagueWindow(parentScreen);

                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    @Override
    public void action() {
        // This forwards to the load dialog, and loadLigaWindow is assigned only in
        // showLoadLeagueWindow.
        loadLigaWindow.action();
    }

    @Override
    public void addDarkWindow() {
        dialog.addActor(blackWindow);
    }

    public void hide() {
        dialog.hide();
    }

    @Override
    public void removeDarkWindow() {
        dialog.removeActor(blackWindow);
    }

    /**
     * There is nothing to save, because choices go straight to preferences in the handlers.
     */
    @Override
    public void saveData(GamePreferences preferences) {
    }

    public void show(Stage stage) {
        this.dialog.show(stage);
    }

    // Muestra el diálogo para cargar la liga.
    public void showLoadLeagueWindow(BaseScreen parentScreen) {
        // Each call builds a new LoadSaveDialog from this panel and the screen. The darkening is
        // applied to this window because the load dialog appears above it.
        loadLigaWindow = new LoadSaveDialog(this, parentScreen);
        addDarkWindow();
        loadLigaWindow.show(parentScreen.stage);
    }
}
