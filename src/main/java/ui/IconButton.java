/*
 * Wraps an ImageButton whose background is boxButton1 or boxButton2 with the type appended, and
 * whose icon is the name plus "Icon". For example, name "home" and type "Blue" use boxButton1Blue
 * and homeIcon. setButton can swap the icon later.
 */
package ui;

import com.belmerio.ligamxjuego.MainGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class IconButton extends Table {
    private ImageButton button;

    public IconButton(String name, String type) {
        MainGame mainGame = (MainGame) Gdx.app.getApplicationListener();
        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
        style.up = new TextureRegionDrawable(mainGame.textureAtlas.findRegion("boxButton1"+type));
        style.down = new TextureRegionDrawable(mainGame.textureAtlas.findRegion("boxButton2"+type));
        style.imageUp = new TextureRegionDrawable(mainGame.textureAtlas.findRegion(name+"Icon"));

        button = new ImageButton(style);
        add(button);
    }

    public boolean addListener(InputListener listener) {
        return button.addListener(listener);
    }

    /**
     * Changes only imageUp on the button's current style; the background regions stay those chosen
     * in the constructor.
     */
    public void setButton(String name) {
        MainGame mainGame = (MainGame) Gdx.app.getApplicationListener();
        button.getStyle().imageUp = new TextureRegionDrawable(mainGame.textureAtlas.findRegion(name+"Icon"));
    }
}
