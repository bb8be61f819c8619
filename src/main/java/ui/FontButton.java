/*
 * Wraps an ImageTextButton with the given text, font and color. Its background regions are named
 * from the type prefix, so type "red" selects redButton1 and redButton2.
 */
package ui;

import com.belmerio.ligamxjuego.MainGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class FontButton extends Table {
    private ImageTextButton button;

    public FontButton(String text, BitmapFont font, Color color, String type) {
        MainGame mainGame = (MainGame) Gdx.app.getApplicationListener();
        ImageTextButton.ImageTextButtonStyle style = new ImageTextButton.ImageTextButtonStyle();
        style.up = new TextureRegionDrawable(mainGame.textureAtlas.findRegion(type+"Button1"));
        style.down = new TextureRegionDrawable(mainGame.textureAtlas.findRegion(type+"Button2"));

        style.font = font;
        style.fontColor = color;

        button = new ImageTextButton(text,style);
        add(button);
    }

    /**
     * Only listeners typed as InputListener are sent to the button, because this overloads Actor's
     * addListener.
     */
    public boolean addListener(InputListener listener) {
        return button.addListener(listener);
    }

    /**
     * Hides or shows only the inner button; the table's own visible flag never changes.
     */
    @Override
    public void setVisible(boolean visible) {
        button.setVisible(visible);
    }
}
