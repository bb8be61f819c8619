/*
 * Shows one entry from a list of items, with left and right arrows to cycle through it, and keeps
 * the choice in preferences. The selected position lives in indexItem. Both arrow handlers move it
 * with wrap-around and then call updateData. updateData writes the index under savedName plus
 * Index, writes the item name under savedName, and swaps the picture and caption. The list must
 * hold at least one item, because the constructor reads items.get at a clamped index.
 */
package com.belmerio.ligamxjuego.dialogs;

import com.belmerio.ligamxjuego.MainGame;
import com.belmerio.ligamxjuego.sprites.Item;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

public class ItemSelectorTable extends Table {
    /* Índice del item seleccionado. */
    private int indexItem;


    /* Constructor.
    ---------------------------------------------------------------------------------------------- */
    public ItemSelectorTable(String tableImagePrefix, ArrayList<Item> items,
                             String savedName) {

        final MainGame game = (MainGame) (Gdx.app.getApplicationListener());

        // Índice del item seleccionado por el usuario. Por defecto, se selecciona el primero.
        indexItem = game.preferences.getInteger(savedName + "Index");
        // A stored index beyond the current list falls back to the first item, so a saved 5 with a
        // three-item list becomes 0, and a missing key also reads as 0. The name is then written
        // at once, so savedName matches the shown item even if no arrow is ever pressed. The index
        // key itself is written only by updateData.
        if (indexItem >= items.size()) indexItem = 0;

        // Actualizar items guardados.
        game.preferences.putString(savedName, items.get(indexItem).name);

        this.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("itemsConfigTable")));

        // Posicionar contenido al centro de la tabla.
        this.center();

        // Imagen título.
        this.add(new Image(game.textureAtlas.findRegion(tableImagePrefix + "Text"))).padTop(6).padBottom(7).colspan(3);
        this.row();

        // Imagen.
        Table table = new Table();
        // This cell has a fixed 87 px height and spans all three columns of the arrow row beneath
        // it.
        this.add(table).height(87).colspan(3);
        // Picture regions are named after the item with Menu appended, and updateData follows the
        // same rule.
        Image image = new Image(game.textureAtlas.findRegion(items.get(indexItem).name + "Menu"));
        table.add(image);
        this.row();

        // Botón izquierdo.
        ImageButton backItem = new ImageButton(
                new TextureRegionDrawable(game.textureAtlas.findRegion("backItem")));
        this.add(backItem).padTop(-3);


        // Etiqueta
        Label textLabel = new Label(items.get(indexItem).text,
                new Label.LabelStyle(game.font10, Color.WHITE));
        textLabel.setAlignment(Align.center);
        // The caption sits between the two arrows in a fixed 87 px wide cell.
        this.add(textLabel).height(33).padBottom(1).width(87);

        // Botón derecho.
        ImageButton nextItem = new ImageButton(
                new TextureRegionDrawable(game.textureAtlas.findRegion("arrowItem")));
        this.add(nextItem).padTop(-3);


        // Evento botón izquierdo.
        backItem.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Sonido "nextButton.wav"
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("nextButton.wav", Sound.class).play();
                }

                // This wraps backwards: with three items, pressing back at index 0 gives 2.
                if (indexItem > 0) {
                    indexItem--;
                } else {
                    indexItem = items.size() - 1;
                }

                updateData(game, savedName, items, image, textLabel);

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // Evento botón derecho.
        nextItem.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Sonido "nextButton.wav"
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("nextButton.wav", Sound.class).play();
                }

                // This wraps forwards: with three items, pressing next at index 2 gives 0.
                if (indexItem < items.size() - 1) {
                    indexItem++;
                } else {
                    indexItem = 0;
                }

                updateData(game, savedName, items, image, textLabel);

                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    /* Actualizar datos.
    ---------------------------------------------------------------------------------------------- */
    private void updateData (MainGame game, String savedName, ArrayList<Item> items,
                             Image image, Label textLabel) {
        // Both keys are written on every move, so the stored index and name stay in step with the
        // picture and caption.
        game.preferences.putInteger(savedName + "Index", indexItem);
        game.preferences.putString(savedName, items.get(indexItem).name);
        image.setDrawable(new TextureRegionDrawable(game.textureAtlas.
                findRegion(items.get(indexItem).name + "Menu")));
        textLabel.setText(items.get(indexItem).text);
    }
}
