/*
 * Builds a panel with a title image above two rows, each made of a left arrow, a text label and a
 * right arrow, with each row cycling through its own item list. The constructor restores each
 * row's position from preferences stored under the row key plus "Index". Every arrow press plays a
 * click when sound is enabled, moves the row's index with wrap-around and calls updateData, which
 * saves the new index and item name and refreshes that row's label.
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

public class TimeSelectorTable extends Table
{
	/**
	 * Current positions in the time and match-time lists, shared by the constructor and the four
	 * arrow listeners.
	 */
	private int indexTimeItem, indexMatchTimeItem;
	
	public TimeSelectorTable(String name, ArrayList<Item> itemsTime, String timeKey, ArrayList<Item> itemsMatchTime, String matchTimeKey)
	{
		// The game is fetched from the running application, so the listener must be this MainGame
		// and its atlas must already be loaded before the panel is built.
		MainGame game = (MainGame) Gdx.app.getApplicationListener();
	
		// A stored index past the end falls back to 0, in both rows; for example, a stored 5 with
		// 3 items becomes 0.
		this.indexTimeItem = game.preferences.getInteger(timeKey + "Index");
		if (this.indexTimeItem >= itemsTime.size())
		{
			this.indexTimeItem = 0;
		}
		// Writes the resolved item name back, so the stored name matches the index even when the
		// index was reset or never stored; each list must hold at least one item, since index 0
		// can be read.
		game.preferences.putString(timeKey, itemsTime.get(this.indexTimeItem).name);
		
		this.indexMatchTimeItem = game.preferences.getInteger(matchTimeKey + "Index");
		if (this.indexMatchTimeItem >= itemsMatchTime.size())
		{
			this.indexMatchTimeItem = 0;
		}
		game.preferences.putString(matchTimeKey, itemsMatchTime.get(this.indexMatchTimeItem).name);

		setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("timeTable")));
		
		center();
		
		// The title spans all three columns of the arrow rows below it.
		add(new Image(game.textureAtlas.findRegion(name + "Text"))).padTop(6).padBottom(6).colspan(3);
		row();
		
		// Empty cell used as an 8-pixel vertical gap between rows.
		add().height(8);
		row();
	
		ImageButton leftButton = new ImageButton(new TextureRegionDrawable(game.textureAtlas.findRegion("backItem")));
		add(leftButton).padTop(-3);
		
		Label labelTime = new Label(itemsTime.get(this.indexTimeItem).text, new Label.LabelStyle(game.font10, Color.WHITE));
		labelTime.setAlignment(Align.center);
		// A fixed label width keeps both arrows in place whatever text is shown.
		add(labelTime).height(33).padBottom(-1).width(87);
	
		ImageButton rightButton = new ImageButton(new TextureRegionDrawable(game.textureAtlas.findRegion("arrowItem")));
		add(rightButton).padTop(-3);
		
		row();
		add().height(8);
		row();
		
		ImageButton leftMatchButton = new ImageButton(new TextureRegionDrawable(game.textureAtlas.findRegion("backItem")));
		add(leftMatchButton).padTop(-3);
		
		Label labelMatchTime = new Label(itemsMatchTime.get(this.indexMatchTimeItem).text, new Label.LabelStyle(game.font10, Color.WHITE));
		labelMatchTime.setAlignment(Align.center);
		add(labelMatchTime).height(33).padBottom(-1).width(87);
		
		ImageButton rightMatchButton = new ImageButton(new TextureRegionDrawable(game.textureAtlas.findRegion("arrowItem")));
		add(rightMatchButton).padTop(-3);
		
		leftButton.addListener(new InputListener()
		{
			@Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
			{
				if (game.preferences.getBoolean("sound.enabled", true))
				{
					game.assetManager.get("nextButton.wav", Sound.class).play();
				}
				// Steps back with wrap-around: with 3 items, index 0 goes to 2.
				if (indexTimeItem > 0)
				{
					indexTimeItem--;
				}
				else
				{
					indexTimeItem = itemsTime.size() - 1;
				}
				updateData(game, timeKey, itemsTime, labelTime, indexTimeItem);
				// InputListener's default touchDown returns false, so the touch is not claimed and
				// this listener gets no touchUp.
				return super.touchDown(event, x, y, pointer, button);
            }
		});
		
		rightButton.addListener(new InputListener()
		{
			@Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
			{
				if (game.preferences.getBoolean("sound.enabled", true))
				{
					game.assetManager.get("nextButton.wav", Sound.class).play();
				}
				// Steps forward with wrap-around: with 3 items, index 2 goes to 0.
				if (indexTimeItem < itemsTime.size() - 1)
				{
					indexTimeItem++;
				}
				else
				{
					indexTimeItem = 0;
				}
				updateData(game, timeKey, itemsTime, labelTime, indexTimeItem);
				return super.touchDown(event, x, y, pointer, button);
            }
		});
		
		leftMatchButton.addListener(new InputListener()
		{
			@Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
			{
				if (game.preferences.getBoolean("sound.enabled", true))
				{
					game.assetManager.get("nextButton.wav", Sound.class).play();
				}
				// Same wrap-around stepping as the time row, applied to the match-time list and
				// its own index.
				if (indexMatchTimeItem > 0)
				{
					indexMatchTimeItem--;
				}
				else
				{
					indexMatchTimeItem = itemsMatchTime.size() - 1;
				}
				updateData(game, matchTimeKey, itemsMatchTime, labelMatchTime, indexMatchTimeItem);
				return super.touchDown(event, x, y, pointer, button);
            }
		});
		
		rightMatchButton.addListener(new InputListener()
		{
			@Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
			{
				if (game.preferences.getBoolean("sound.enabled", true))
				{
					game.assetManager.get("nextButton.wav", Sound.class).play();
				}
				if (indexMatchTimeItem < itemsMatchTime.size() - 1)
				{
					indexMatchTimeItem++;
				}
				else
				{
					indexMatchTimeItem = 0;
				}
				updateData(game, matchTimeKey, itemsMatchTime, labelMatchTime, indexMatchTimeItem);
				return super.touchDown(event, x, y, pointer, button);
            }
		});
	}
	
	/**
	 * Persists the index, which the constructor reads back, and stores the item's name under the
	 * plain key, then shows the item's text; both listeners of a row pass the same key, list and
	 * label.
	 */
	private void updateData(MainGame game, String name, ArrayList<Item> items, Label label, int index)
	{
		game.preferences.putInteger(name + "Index", index);
		game.preferences.putString(name, items.get(index).name);
		label.setText(items.get(index).text);
	}
}
