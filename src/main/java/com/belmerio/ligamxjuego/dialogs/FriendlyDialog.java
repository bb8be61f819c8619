/*
 * Builds the friendly-match window on the stage of a parent screen. The window holds a title
 * image, a close button and buttons for one or two players. Either player button stores the
 * opponent type in the component preference, as com or player2. It then darkens this window and
 * opens a LeagueSelectDialog that takes this panel as its parent. The close button calls the
 * parent screen's removeDarkWindow and then hides this window. addDarkWindow and removeDarkWindow
 * add and remove one shared blackWindow image on the dialog.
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
 * Diálogo de partido amistoso (friendly).
 */
public class FriendlyDialog extends ScreenPanel {
    private Dialog dialog;

    public FriendlyDialog(BaseScreen parentScreen) {
        // The running application listener is the MainGame, which supplies the atlas, fonts,
        // sounds and preferences. The variable is final so the touch listeners below can capture
        // it.
        final MainGame game = (MainGame) (Gdx.app.getApplicationListener());

        // La ventana de diálogo se mostrará en el stage del parentScreen.
        stage = parentScreen.stage;

        // Estilo de la ventana.
        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = new TextureRegionDrawable(game.textureAtlas.findRegion("largeWindow"));
        windowStyle.titleFont = game.font2;

        // Pantalla negra para resaltar la ventana cuando es mostrada.
        blackWindow = new Image(game.textureAtlas.findRegion("Black-Rectangle"));

        // The title is empty, and the title row gets a bottom padding of -50, so the content below
        // moves up into the space the title row would take.
        dialog = new Dialog("", windowStyle);
        dialog.getTitleTable().padTop(20).padBottom(-50).padLeft(20);
        dialog.row();

        // This table is added with addActor rather than as a cell, so it fills the whole window
        // outside the dialog's own layout and pins its contents to the top-right corner.
        Table titleBackButton = new Table();
        titleBackButton.top().right();
        titleBackButton.setFillParent(true);
        dialog.addActor(titleBackButton);

        // Botón para cerrar.
        CloseButton backButton = new CloseButton();

        // Etiqueta con título.
        titleBackButton.add(new Image(game.textureAtlas.findRegion("friendlyDialogText"))).padLeft(-170);

        // The close button shares a row with the title image and is padded 5 px from the top and
        // the right.
        titleBackButton.add(backButton).padTop(5).padRight(5).padLeft(58);

        dialog.row();

        // Tabla donde se colocarán los diferentes controles.
        Table buttonsTable = new Table();
        buttonsTable.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("friendlyTable")));
        // colspan(2) spans both dialog columns. With a fixed 221 px height and a 116 px spacer row
        // on top, the two buttons are placed in the lower part of the background.
        dialog.add(buttonsTable).height(221).colspan(2).top().padBottom(20);

        // Elemento vacío que ajusta el espacio entre la tabla y las cajas de texto superiores.
        buttonsTable.add().height(116).expand();
        buttonsTable.row();

        // Botón para jugar con un jugador.
        LabeledButton onePlayerButton = new LabeledButton("onePlayer", "medium");
        buttonsTable.add(onePlayerButton).expand();
        buttonsTable.row();

        // Botón para jugar con dos jugadores.
        LabeledButton twoPlayersButton = new LabeledButton("twoPlayers", "medium");
        buttonsTable.add(twoPlayersButton).expand();


        // a) Botón para cerrar el diálogo.
        backButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The sound plays only when sound.enabled is true, and a missing key counts as
                // enabled.
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("backButton.wav", Sound.class).play();
                }

                // The parent screen's dark overlay is removed before this window hides, so the
                // screen underneath is shown undimmed again.
                parentScreen.removeDarkWindow();
                hide();
                return super.touchDown(event, x, y, pointer, button);
            }
        });


        // b) Botón para mostrar diálogo partido de un solo jugador.
        onePlayerButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("nextButton.wav", Sound.class).play();
                }

                // The opponent choice is left in the shared preferences under component. The
                // league selector receives only this panel and a title region name.
                game.preferences.putString("component", "com");

                LeagueSelectDialog leagueSelect = new LeagueSelectDialog(FriendlyDialog.this, "friendlyDialogText");
                // This darkens this window, not the parent screen, because the league selector is
                // shown above it on the same stage.
                addDarkWindow();
                leagueSelect.show(FriendlyDialog.this.stage);

                return super.touchDown(event, x, y, pointer, button);
            }
        });


        // c) Botón para mostrar diálogo partido amistoso de dos jugadores.
        twoPlayersButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("nextButton.wav", Sound.class).play();
                }

                // This follows the same flow as the one-player button and differs only in the
                // stored value, player2.
                game.preferences.putString("component", "player2");

                LeagueSelectDialog leagueSelect = new LeagueSelectDialog(FriendlyDialog.this, "friendlyDialogText");
                addDarkWindow();
                leagueSelect.show(FriendlyDialog.this.stage);

                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    @Override
    public void action() {}

    @Override
    public void addDarkWindow() {
        // addActor appends the image as the last child, so it draws over the window's contents.
        // Adding it again moves it rather than duplicating it.
        dialog.addActor(blackWindow);
    }

    public void hide() {
        dialog.hide();
    }

    @Override
    public void removeDarkWindow() {
        dialog.removeActor(blackWindow);
    }

    @Override
    public void saveData(GamePreferences preferences) {}

    public void show(Stage stage) {
        this.dialog.show(stage);
    }
}
