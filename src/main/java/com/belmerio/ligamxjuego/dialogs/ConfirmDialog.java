/*
 * Builds a small modal prompt with a title image and a message, and then either a single OK button
 * or a SÍ/NO pair. The caller constructs it and then calls show(stage). Every button plays a click
 * sound when sound is enabled, takes the parent panel's dark overlay away and hides the dialog.
 * Only SÍ calls parent.action(). Only NO clears parent.isNextBtnTouched.
 */
package com.belmerio.ligamxjuego.dialogs;

import com.belmerio.ligamxjuego.MainGame;
import com.belmerio.ligamxjuego.screens.ScreenPanel;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import ui.FontButton;

public class ConfirmDialog {
    /**
     * The wrapped scene2d dialog; init creates it before any button is added, and hide and show
     * forward to it.
     */
    private Dialog dialog;

    public ConfirmDialog(String fileName, final String msg, final boolean onlyConfirm, final ScreenPanel parent){

        // The application listener is cast to MainGame to reach fonts, the atlas, preferences and
        // assets; any other listener type makes this cast throw ClassCastException.
        final MainGame game = (MainGame)Gdx.app.getApplicationListener();
        // init must run first because it creates dialog and leaves an open row, which is where the
        // button table added next is placed.
        init(fileName, msg, game);

        Table dialogBtnsTable = new Table();
        dialog.add(dialogBtnsTable).padBottom(5);

        if(onlyConfirm){

            // The text colour is RGB 35,20,59 scaled to the 0–1 float range, fully opaque; the SÍ
            // and NO buttons use the same colour.
            final FontButton btnOk = new FontButton("OK", game.font5, new Color(35/255f, 20/255f, 59/255f, 1),
                    "small");

            dialogBtnsTable.add(btnOk);

            btnOk.addListener(new InputListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // When the preference has never been stored, sound counts as enabled.
                    if(game.preferences.getBoolean("sound.enabled",true))
                        game.assetManager.get("nextButton.wav", Sound.class).play();

                    //hide dark window

                    parent.removeDarkWindow();

                    hide();
                    // InputListener.touchDown returns false, so the touch is not claimed and no
                    // touchUp follows for this listener.
                    return super.touchDown(event, x, y, pointer, button);
                }
            });

        } else{

            final FontButton btnYes = new FontButton("SÍ", game.font5, new Color(35/255f, 20/255f, 59/255f, 1),
                    "small");

            dialogBtnsTable.add(btnYes).padRight(10);

            final FontButton btnNo = new FontButton("NO", game.font5, new Color(35/255f, 20/255f, 59/255f, 1),
                    "small");

            dialogBtnsTable.add(btnNo);

            btnNo.addListener(new InputListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if(game.preferences.getBoolean("sound.enabled",true))
                        game.assetManager.get("backButton.wav", Sound.class).play();

                    //hide dark window
                    parent.isNextBtnTouched = false;
                    // Of the three buttons, only NO resets the parent's isNextBtnTouched flag
                    // before removing the overlay.
                    parent.removeDarkWindow();

                    hide();
                    return super.touchDown(event, x, y, pointer, button);
                }
            });

            btnYes.addListener(new InputListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if(game.preferences.getBoolean("sound.enabled",true))
                        game.assetManager.get("nextButton.wav", Sound.class).play();

                    parent.removeDarkWindow();

                    // The parent's action runs after its overlay is gone but before this dialog is
                    // hidden.
                    parent.action();

                    hide();
                    return super.touchDown(event, x, y, pointer, button);
                }
            });


        }
    }

    /**
     * Uses the "smallWindow" region as the background. A fill-parent table lays the title image
     * over the window, and the message sits in a "smallTable" panel in the dialog's own cell
     * layout.
     */
    private void init(String fileName, String msg, MainGame game) {
        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = new TextureRegionDrawable(game.textureAtlas.findRegion("smallWindow"));
        windowStyle.titleFont = game.font2;

        // The title text is empty because the title image in the overlay table does that job.
        dialog = new Dialog("", windowStyle);

        dialog.row();

        Table table = new Table();
        table.center().top();
        // Filling the parent sizes the table to the dialog, so center().top() puts the image at
        // the top centre whatever the dialog's rows are.
        table.setFillParent(true);
        dialog.addActor(table);

        // The region name is fileName plus "Text"; for example, "exit" looks up "exitText".
        Image titleImg = new Image(game.textureAtlas.findRegion(fileName+"Text"));
        table.add(titleImg).padTop(13);

        Table tableDialog = new Table();
        tableDialog.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("smallTable")));

        Label.LabelStyle labelStyle= new Label.LabelStyle(game.font6, Color.WHITE);
        Label msgLabel = new Label(msg, labelStyle);
        msgLabel.setAlignment(Align.left);

        tableDialog.add(msgLabel);
        // The negative pads pull the message panel 3 pixels into the space above and below it.
        dialog.add(tableDialog).padTop(-3).padBottom(-3);

        // Opens the row that the constructor fills with the button table.
        dialog.row();
    }

    public void hide(){
        dialog.hide();
    }

    public void show(Stage stage){
        // Dialog.show adds the dialog to the stage, centres it and fades it in.
        dialog.show(stage);
    }

}
