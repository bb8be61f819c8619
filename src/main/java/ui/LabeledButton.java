/*
 * Wraps an ImageButton with type-prefixed backgrounds, typeButton1 when up and typeButton2 when
 * pressed, and a text image named by the name plus "Text". Listeners typed as InputListener go to
 * the button.
 */
package ui;

import com.belmerio.ligamxjuego.MainGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class LabeledButton extends Table {
    private ImageButton button;

    public LabeledButton(String name, String type) {
        MainGame mainGame = (MainGame) Gdx.app.getApplicationListener();
        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
        style.up = new TextureRegionDrawable(mainGame.textureAtlas.findRegion(type+"Button1"));
        style.down = new TextureRegionDrawable(mainGame.textureAtlas.findRegion(type+"Button2"));
        style.imageUp = new TextureRegionDrawable(mainGame.textureAtlas.findRegion(name+"Text"));

        button = new ImageButton(style);
        add(button);
    }

    public boolean addListener(InputListener listener) {
        return button.addListener(listener);
    }

    /**
     * Hides or shows only the inner button, leaving the table's own visible flag unchanged.
     */
    @Override
    public void setVisible(boolean visible) {
        button.setVisible(visible);
    }
}
