/*
 * Builds a table that lets the player cycle through a list of items with left and right arrows,
 * and keeps the choice in the game's preferences. The constructor restores the saved index and
 * stores the matching item name at once. It then lays out a header image, a spacer row and an
 * arrow-label-arrow row. Both arrow listeners change the shared index and then call updateData,
 * which writes the index and name and relabels.
 */
package com.belmerio.ligamxjuego.dialogs;

import com.belmerio.ligamxjuego.MainGame;
import com.belmerio.ligamxjuego.sprites.Item;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

public class ItemSelector extends Table
{
	/**
	 * Position of the current item in items, shared by both arrow listeners and updateData.
	 */
	private int indexItem;

	public ItemSelector(String name, final ArrayList<Item> items, final String itemType)
	{
		final MainGame game = (MainGame)Gdx.app.getApplicationListener();

		indexItem = game.preferences.getInteger(itemType + "Index");
		// A saved index past the end, e.g. 5 with three items, falls back to 0, so a shorter list
		// still opens on a valid item; an empty list still fails at the get below.
		if (indexItem >= items.size()) {
			indexItem = 0;
		}
		// The name is written before any tap, so the preference under itemType matches what the
		// label first shows.
		game.preferences.putString(itemType, items.get(indexItem).name);

		setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("levelTable")));

		/* Add the elements */
		center();
		Image teamText = new Image(game.textureAtlas.findRegion(name + "Text"));
		// Spans the three columns of the arrow row so the header sits centred above it.
		add(teamText).padTop(6).padBottom(6).colspan(3);

		row();
		add().height(8);
		row();
		Actor arrowLeftButton = new ImageButton(new TextureRegionDrawable(game.textureAtlas.findRegion("backItem")));
		add(arrowLeftButton).padTop(-3);

		final Label itemLabel = new Label(items.get(indexItem).text, new LabelStyle(game.font10, Color.WHITE));
		itemLabel.setAlignment(Align.center);
		add(itemLabel).height(33).padBottom(1).width(87);

		Actor arrowRightButton = new ImageButton(new TextureRegionDrawable(game.textureAtlas.findRegion("arrowItem")));
		add(arrowRightButton).padTop(-3);

		/* Add listeners */
		arrowLeftButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				if (game.preferences.getBoolean("sound.enabled", true)) {
					game.assetManager.get("nextButton.wav", Sound.class).play();
				}

				// Wraps around: with three items, index 0 moves to 2; the right arrow's mirror
				// rule moves 2 back to 0.
				if (indexItem > 0) {
					indexItem--;
				}
				else {
					indexItem = items.size() - 1;
				}

				updateData(game, itemType, items, itemLabel);

				// InputListener's default touchDown returns false, so this listener gets no
				// touchUp or drag for the press.
				return super.touchDown(event, x, y, pointer, button);
			}
		});

		arrowRightButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				if (game.preferences.getBoolean("sound.enabled", true)) {
					game.assetManager.get("nextButton.wav", Sound.class).play();
				}

				if (indexItem < items.size() - 1) {
					indexItem++;
				}
				else {
					indexItem = 0;
				}

				updateData(game, itemType, items, itemLabel);

				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}

	/**
	 * For a type X the keys are XIndex and X, so the choice is restored the next time a selector
	 * with that type is built.
	 */
	private void updateData(MainGame game, String itemType, ArrayList<Item> items, Label itemLabel)
	{
		game.preferences.putInteger(itemType + "Index", indexItem);
		game.preferences.putString(itemType, items.get(indexItem).name);

		itemLabel.setText(items.get(indexItem).text);
	}
}
