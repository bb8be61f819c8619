/*
 * Wraps one CheckBox in a Table row and styles it from the running MainGame's font3 and the
 * checkBoxOn and checkBoxOff atlas regions. Listeners and the checked state are forwarded to that
 * box.
 */
package ui;

import com.belmerio.ligamxjuego.MainGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public class CheckBoxRow extends Table {
    private CheckBox checkBox;

    public CheckBoxRow(String text) {
        // Reads the font and atlas from the live application, so a row can only be built after
        // MainGame has loaded them.
        MainGame mainGame = (MainGame) Gdx.app.getApplicationListener();

        CheckBox.CheckBoxStyle checkBoxStyle = new CheckBox.CheckBoxStyle();
        checkBoxStyle.font = mainGame.font3;
        checkBoxStyle.fontColor = Color.WHITE;
        checkBoxStyle.checkboxOn = new TextureRegionDrawable(mainGame.textureAtlas.findRegion("checkBoxOn"));
        checkBoxStyle.checkboxOff = new TextureRegionDrawable(mainGame.textureAtlas.findRegion("checkBoxOff"));

        checkBox = new CheckBox(text, checkBoxStyle);
        checkBox.getLabel().setAlignment(Align.center);
        checkBox.getLabelCell().width(100).padRight(4);
        checkBox.getImageCell().padRight(20);

        add(checkBox).width(236).center();
    }

    /**
     * Listeners attach to the inner box rather than to the row, and the box's return value is
     * passed back.
     */
    @Override
    public boolean addListener(EventListener listener) {
        return checkBox.addListener(listener);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }
}
