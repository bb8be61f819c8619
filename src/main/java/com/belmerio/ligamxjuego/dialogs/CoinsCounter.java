/*
 * Shows the coin balance as a seven-digit, zero-padded label on the "coinLabel" background,
 * followed by an add-coins button. Both constructors build the same layout. The button plays a
 * click sound if enabled, darkens the panel and opens a ConfirmDialog offering 2 coins for
 * watching a video ad. Before showing that dialog, the listener stores dialog type 1 and a reward
 * of 2 on the panel, and in the second constructor also on the given screen. update rewrites the
 * label whenever the caller passes a new balance.
 */
package com.belmerio.ligamxjuego.dialogs;

import com.belmerio.ligamxjuego.MainGame;
import com.belmerio.ligamxjuego.screens.BaseScreen;
import com.belmerio.ligamxjuego.screens.ScreenPanel;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public class CoinsCounter extends Table {
    private Label label;
    /**
     * Seven zeros are shown until update is first called.
     */
    private String coinsText = "0000000";
    public ImageButton button;

    public CoinsCounter(final ScreenPanel parent) {
        final MainGame game = (MainGame) Gdx.app.getApplicationListener();

        setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("coinLabel")));

        // An empty 40-wide leading cell, followed by a label fixed at 75 wide.
        add().width(40);

        label = new Label(coinsText, new Label.LabelStyle(game.fontAntonio, Color.WHITE));
        label.setAlignment(Align.center);
        add(label).width(75);

        button = new ImageButton(new TextureRegionDrawable(game.textureAtlas.findRegion("addCoinButton")));
        add(button).center();

        button.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("nextButton.wav", Sound.class).play();
                }

                ConfirmDialog confirmDialog = new ConfirmDialog(
                        "monedas", "Mire un anuncio de\nvideo para agregar\n2 monedas a su saldo.", false, parent
                );

                parent.addDarkWindow();
                // The dialog type and reward amount are stored on the panel before the dialog is
                // shown on the panel's stage.
                parent.smallDialogType = 1;
                parent.coinsReward = 2;
                confirmDialog.show(parent.stage);

                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    /**
     * Left-pads the balance with zeros to seven characters. For example, 42 has length 2, so count
     * is 5 and the text becomes "0000042". With eight or more digits, count is negative, the loop
     * adds nothing, and the label is narrowed horizontally to 0.85.
     */
    public void update(int coins){
        int length = String.valueOf(coins).length();
        int count = 7-length;
        coinsText = "";
        for (int i=0; i < count; i++){
            coinsText+="0";
        }
        coinsText+= String.valueOf(coins);

        if (count < 0){
            label.setFontScaleX(.85f);
        }

        label.setText(coinsText);
    }

    /**
     * Same layout as the first constructor. This one also copies the dialog type and reward onto
     * parentScreen, while the dialog is still shown on the panel's stage.
     */
    public CoinsCounter(final ScreenPanel parent, final BaseScreen parentScreen) {
        final MainGame game = (MainGame) Gdx.app.getApplicationListener();

        setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("coinLabel")));

        add().width(40);

        label = new Label(coinsText, new Label.LabelStyle(game.fontAntonio, Color.WHITE));
        label.setAlignment(Align.center);
        add(label).width(75);

        button = new ImageButton(new TextureRegionDrawable(game.textureAtlas.findRegion("addCoinButton")));
        add(button).center();

        button.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("nextButton.wav", Sound.class).play();
                }

                ConfirmDialog confirmDialog = new ConfirmDialog(
                        "monedas", "Mire un anuncio de\nvideo para agregar\n2 monedas a su saldo.", false, parent
                );

                parent.addDarkWindow();
                parent.smallDialogType = 1;
                parentScreen.smallDialogType = 1;

                parent.coinsReward = 2;
                parentScreen.coinsReward = 2;

                confirmDialog.show(parent.stage);


                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }
}
