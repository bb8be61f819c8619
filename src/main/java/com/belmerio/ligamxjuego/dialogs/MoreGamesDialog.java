/*
 * Wraps a scene2d Dialog that lists other games as install entries in a vertical scroll pane, with
 * a title image and close button laid over its top-right corner. Which entries appear depends on
 * the app store name the request handler reports. Closing plays a sound, clears the parent
 * screen's dark overlay and hides the dialog; show and hide forward to the wrapped dialog.
 */
package com.belmerio.ligamxjuego.dialogs;

import com.belmerio.ligamxjuego.MainGame;
import com.belmerio.ligamxjuego.screens.BaseScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import ui.CloseButton;

public class MoreGamesDialog
{
	private Dialog dialog;

	public MoreGamesDialog(final Screen parentScreen)
	{
		final MainGame game = (MainGame)Gdx.app.getApplicationListener();
		WindowStyle windowStyle = new WindowStyle();
		windowStyle.background = new TextureRegionDrawable(game.textureAtlas.findRegion("largeWindow"));
		windowStyle.titleFont = game.font2;
		dialog = new Dialog("", windowStyle);
		dialog.getTitleTable().padTop(20).padBottom(-50).padLeft(20);

		dialog.row();

		Table titleTable = new Table();
		titleTable.top().right();
		// Filling the parent and aligning top-right puts the title and close button in the
		// dialog's corner, over the dialog's own rows instead of inside one.
		titleTable.setFillParent(true);
		dialog.addActor(titleTable);

		CloseButton backButton = new CloseButton();
		Image title = new Image(game.textureAtlas.findRegion("moreGamesText"));
		titleTable.add(title);
		titleTable.add(backButton).padTop(5).padRight(5).padLeft(58);

		dialog.row();

		Table itemListTable = new Table();
		ScrollPaneStyle windowScrollStyle = new ScrollPaneStyle();
		windowScrollStyle.vScrollKnob = new NinePatchDrawable(new NinePatch(game.textureAtlas.findRegion("scrollBarre")));
		ScrollPane windowScrollPane = new ScrollPane(itemListTable, windowScrollStyle);
		windowScrollPane.setScrollbarsVisible(true);
		// With both flags false, libGDX puts the horizontal bar at the top and the vertical bar on
		// the left.
		windowScrollPane.setScrollBarPositions(false, false);
		// Only horizontal scrolling is disabled, so the list scrolls vertically inside the fixed
		// 253 by 221 area.
		windowScrollPane.setScrollingDisabled(true, false);
		dialog.add(windowScrollPane).expand().top().height(221).width(253).padTop(47);
		
		String []itemImages;
		String []itemNames;
		// For one store name the list drops the third entry; both branches keep the image and name
		// arrays the same length, which the loop below relies on.
		if(game.requestHandler.getAppStoreName().equals("Huawei")) {
			itemImages = new String[]{"headsoccerball", 
					"airsoccerball", "aircampeonato", "airsuperliga"};
			itemNames = new String[]{"Head Soccer\nBall", "Air fútbol", "Air\nCampeonato", "Air Superliga"};
		} else {
			itemImages = new String[]{"headsoccerball", 
					"airsoccerball", "glowsoccerball", "aircampeonato", "airsuperliga"};
			itemNames = new String[]{"Head Soccer\nBall", "Air fútbol", "Glow Fútbol", "Air\nCampeonato", "Air Superliga"};
		}

		for (int i = 0; i < itemImages.length; i++) {
			// Each image and name pair becomes one install entry on its own row.
			ShopItemTable shopItemTable = new ShopItemTable(itemImages[i], itemNames[i], "install");
			itemListTable.add(shopItemTable).expand().padBottom(5);
			itemListTable.row();
		}

		backButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				if (game.preferences.getBoolean("sound.enabled", true)) {
					game.assetManager.get("backButton.wav", Sound.class).play();
				}

				((BaseScreen)parentScreen).removeDarkWindow();
				// Runs after the parent's overlay is cleared; the screen passed in must be a
				// BaseScreen or the cast just before throws ClassCastException.
				hide();

				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}

	public void hide()
	{
		dialog.hide();
	}

	public void show(Stage stage)
	{
		dialog.show(stage);
	}
}
