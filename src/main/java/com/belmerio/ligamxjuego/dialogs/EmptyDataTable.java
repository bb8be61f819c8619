/*
 * Builds the placeholder row for a saved-items list that has nothing in it. It is a table drawn
 * with the itemSavedTable atlas region, holding one centred light-grey label in a fixed 342 by 38
 * cell.
 */
package com.belmerio.ligamxjuego.dialogs;

import com.belmerio.ligamxjuego.MainGame;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

/**
 * Tablas de elementos guardados vacíos.
 */

public class EmptyDataTable extends Table {
    MainGame game;

    public EmptyDataTable(MainGame game) {
        this.game = game;

        setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("itemSavedTable")));
        Label label = new Label("---- SIN DATOS ----", new Label.LabelStyle(game.fontHud,
                new Color(216/255f, 215/255f, 215/255f, 1)));
        label.setAlignment(Align.center);
        add(label).width(342).height(38);
    }
}
