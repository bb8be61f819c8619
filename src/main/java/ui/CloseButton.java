/*
 * Shows one close image button, using closeButton1 when up and closeButton2 when pressed, inside a
 * Table that forwards input listeners to it.
 */
package ui;

import com.belmerio.ligamxjuego.MainGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class CloseButton extends Table {
    private ImageButton button;

    public CloseButton() {
        MainGame mainGame = (MainGame) Gdx.app.getApplicationListener();
        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
        style.up = new TextureRegionDrawable(mainGame.textureAtlas.findRegion("closeButton1"));
        style.down = new TextureRegionDrawable(mainGame.textureAtlas.findRegion("closeButton2"));

        button = new ImageButton(style);
        add(button);
    }

    /**
     * Overloads addListener rather than overriding it: only calls typed as InputListener reach the
     * button, while other EventListeners attach to the table.
     */
    public boolean addListener(InputListener listener) {
        return button.addListener(listener);
    }
}
