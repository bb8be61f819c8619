/*
 * Builds the settings window: a title image, a close button and three check-box rows that turn
 * music, sound and vibration on or off. Each row is bound to a boolean preference that defaults to
 * true. Each box gets its stored value before its listener is attached, so that restoring it
 * triggers no side effects. Toggling music starts or stops the game track. Toggling sound also
 * starts or pauses crowd sounds when the parent is a CrowdSoundPanel. Closing plays the back
 * sound, removes the parent's dark overlay and hides the window.
 */
package com.belmerio.ligamxjuego.dialogs;

import com.belmerio.ligamxjuego.MainGame;
import com.belmerio.ligamxjuego.screens.ScreenPanel;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import ui.CloseButton;
import ui.CheckBoxRow;

public class SettingsDialog {
    /**
     * The scene2d dialog that hide and show forward to.
     */
    private Dialog dialog;

    public SettingsDialog(final ScreenPanel parent){

        // The cast needs the running application listener to be MainGame.
        final MainGame game = (MainGame) Gdx.app.getApplicationListener();

        //settings panel styles

        Window.WindowStyle windowStyleSettings = new Window.WindowStyle();
        windowStyleSettings.background = new TextureRegionDrawable(game.textureAtlas.findRegion("largeWindow"));
        windowStyleSettings.titleFont = game.font2;

        // The dialog gets an empty title; the settings image in the overlay table stands in for
        // it.
        dialog = new Dialog("", windowStyleSettings);
        dialog.row();

        Table table = new Table();
        // top().right() places the title image and close button together at the upper right of the
        // window.
        table.top().right();
        table.setFillParent(true);
        dialog.addActor(table);

        //Control buttons
        final CloseButton backBtn = new CloseButton();

        Image settingsImg = new Image(game.textureAtlas.findRegion("settingsText"));
        table.add(settingsImg);
        table.add(backBtn).padTop(5f).padRight(5f).padLeft(8f);
        dialog.row();

        Table settingsCheckboxTable = new Table();
        // colspan(2) spans both cells of the title row, and the fixed height of 220 keeps the
        // window the same size whatever the rows contain.
        dialog.add(settingsCheckboxTable).colspan(2).top().height(220).padBottom(15).padTop(2);

        final CheckBoxRow musicESCheckBox = new CheckBoxRow("MÚSICA");
        settingsCheckboxTable.add(musicESCheckBox).expand().padBottom(10);
        settingsCheckboxTable.row();

        final CheckBoxRow soundESCheckBox = new CheckBoxRow("SONIDO");
        settingsCheckboxTable.add(soundESCheckBox).expand().padBottom(10);
        settingsCheckboxTable.row();

        final CheckBoxRow vibrationESCheckBox = new CheckBoxRow("VIBRACIÓN");
        settingsCheckboxTable.add(vibrationESCheckBox).expand();


        //Back button listener
        backBtn.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(game.preferences.getBoolean("sound.enabled",true))
                    game.assetManager.get("backButton.wav", Sound.class).play();

                //hide dark window
                parent.removeDarkWindow();

                hide();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        //Music preferences

        musicESCheckBox.setChecked(game.preferences.getBoolean("music.enabled", true));

        // A plain EventListener is called for every event that reaches the row, not only changes.
        // Each call rewrites the preference from the current checked state and calls play or stop
        // again.
        musicESCheckBox.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                game.preferences.putBoolean("music.enabled",  musicESCheckBox.isChecked());


                // This reads back the value just stored, so it always equals isChecked() here; the
                // default is never used.
                if(game.preferences.getBoolean("music.enabled", true))
                    game.assetManager.get("game-music.mp3", Music.class).play();
                else
                    game.assetManager.get("game-music.mp3", Music.class).stop();

                // Returning false leaves the event unhandled, so other listeners on the row still
                // get it.
                return false;
            }
        });

       //Sound preferences

        soundESCheckBox.setChecked(game.preferences.getBoolean("sound.enabled", true));

        soundESCheckBox.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                // Button clicks elsewhere read this preference on every tap, so they follow the
                // new value without further work here.
                game.preferences.putBoolean("sound.enabled",  soundESCheckBox.isChecked());
                CrowdSoundPanel panel;

                // Only a CrowdSoundPanel parent has crowd sounds to start or pause; for any other
                // parent, the toggle only stores the preference.
                if(parent instanceof CrowdSoundPanel){
                    panel = (CrowdSoundPanel)parent;

                    if(game.preferences.getBoolean("sound.enabled", true))
                        panel.playCrowdSounds();
                    else
                        panel.pauseCrowdSound();
                }


                return false;
            }
        });

        //Vibration preferences

        vibrationESCheckBox.setChecked(game.preferences.getBoolean("vibration.enabled", true));

        vibrationESCheckBox.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                // Vibration is only stored; nothing in this dialog reads it back.
                game.preferences.putBoolean("vibration.enabled",  vibrationESCheckBox.isChecked());

                return false;
            }
        });
        
    }

    public void hide(){
        // Dialog.hide fades the dialog out and then removes it from its stage.
        dialog.hide();
    }

    public void show(Stage stage){
        dialog.show(stage);
    }


}
