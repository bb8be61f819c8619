/*
 * Builds a header bar with previous and next arrows around a tournament icon and label, and swaps
 * the tournament shown in a separate table as the arrows are pressed. The constructor picks the
 * icon names from the selected league stored in preferences and from the mode. The arrows move the
 * page index through listTours with wrap-around. showTournament draws into the table given by
 * setTable, so setTable must be called before any arrow press.
 */
package com.belmerio.ligamxjuego.dialogs;

import com.belmerio.ligamxjuego.MainGame;
import com.belmerio.ligamxjuego.tournaments.TournamentTable;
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
import physics.GameConstants;

public class TournamentSelectorTable extends Table
{
	private Image icon;
	/**
	 * Index of the shown tournament in listTours, starting at 0; it also indexes iconsName and
	 * texts, so listTours must not be longer than those arrays.
	 */
	private int page;
	private Table table;
	private Label label;
	
	/**
	 * Parallel arrays indexed the same way; the default has eight slots, and the switch fills the
	 * first four for leagues other than ligaMLS.
	 */
	private String[] iconsName = new String[]{"", "", "", "", "concacafLiga", "concacafCL", "leaguesCup", "worldCup"}, texts = new String[]{"", "", "", "", "", "", "", ""};
	
	public TournamentSelectorTable(MainGame game, ArrayList<TournamentTable> listTours, int mode)
	{
		setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("bannerDivision")));
		
		ImageButton previous = new ImageButton(new TextureRegionDrawable(game.textureAtlas.findRegion("backDivision")));
		ImageButton next = new ImageButton(new TextureRegionDrawable(game.textureAtlas.findRegion("arrowDivision")));
		
		add(previous);
		// liga picks which league slot's keys are read: for slot 2 they become leagueSelected2,
		// isLiguilaFinished2 and halfSeasonName2.
		int liga = game.preferences.getInteger("liga");
		String ligaName = game.preferences.getString("leagueSelected" + liga);
		boolean isLiguilaFinished = game.preferences.getBoolean("isLiguilaFinished" + liga, false);
		
		switch(ligaName)
		{
			case "ligaMLS":
				// End of season uses a six-entry list that starts with the final and the cup;
				// other modes use a seven-entry list that starts with the Oeste, Este and cup
				// entries.
				if (mode == GameConstants.TABLE_END_SEASON)
				{
					iconsName = new String[]{ligaName + "Final", ligaName + "Copa", "concacafLiga", "concacafCL", "leaguesCup", "worldCup"};
					texts = new String[]{"", "", "", "", "", ""};
				}
				else
				{
					iconsName = new String[]{"", "", "", "concacafLiga", "concacafCL", "leaguesCup", "worldCup"};
					texts = new String[]{"", "", "", "", "", "", ""};
					iconsName[0] = ligaName + "Oeste";
					iconsName[1] = ligaName + "Este";
					iconsName[2] = ligaName + "Copa";
				}
				// In either fixtures mode, once the stored isLiguilaFinished flag is set, the
				// first entry shows the final icon instead.
				if ((mode == GameConstants.TABLE_FIXTURES || mode == GameConstants.TABLE_FIXTURES_RESULTS) && isLiguilaFinished)
				{
					iconsName[0] = ligaName + "Final";
				}
				break;
			default:
				// For a league named L with half-season H, the first four entries become L1H, L2H,
				// LCopaH and LSuperCopa; only the super cup gets no half-season suffix.
				iconsName[0] = ligaName + "1";
				iconsName[1] = ligaName + "2";
				iconsName[2] = ligaName + "Copa";
				iconsName[3] = ligaName + "SuperCopa";
				String halfSeasonName = game.preferences.getString("halfSeasonName" + liga);
				iconsName[0] += halfSeasonName;
				iconsName[1] += halfSeasonName;
				iconsName[2] += halfSeasonName;
				break;
		}
		
		Table tableTop = new Table();
		
		// Every region name gets an "Icon" suffix before it is looked up in the atlas.
		icon = new Image(game.textureAtlas.findRegion(iconsName[listTours.get(0).indexTour] + "Icon"));
		tableTop.add(icon).padRight(10);
		label = new Label(texts[listTours.get(0).indexTour], new Label.LabelStyle(game.font2, Color.WHITE));
		label.setAlignment(Align.center);
		tableTop.add(label);
		add(tableTop).width(330);
		
		add(next);
		
		previous.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				if (game.preferences.getBoolean("sound.enabled", true))
				{
					game.assetManager.get("nextButton.wav", Sound.class).play();
				}
				if (page > 0)
				{
					page--;
				}
				else
				{
					// Wraps to the last tournament: with 3 tournaments, page 0 goes to 2.
					page = listTours.size() - 1;
				}
				icon.setDrawable(new TextureRegionDrawable(game.textureAtlas.findRegion(iconsName[page] + "Icon")));
				label.setText(texts[page]);

				showTournament(listTours, mode);
				// Returning false leaves the touch unclaimed, so no touchUp reaches this listener.
				return false;
			}
		});

		next.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				if (game.preferences.getBoolean("sound.enabled", true))
				{
					game.assetManager.get("nextButton.wav", Sound.class).play();
				}
				// Wraps to the first tournament: with 3 tournaments, page 2 goes to 0.
				if (page < listTours.size() - 1)
				{
					page++;
				}
				else
				{
					page = 0;
				}
				icon.setDrawable(new TextureRegionDrawable(game.textureAtlas.findRegion(iconsName[page] + "Icon")));
				label.setText(texts[page]);

				showTournament(listTours, mode);
				return false;
			}
		});
		
		// With a single tournament there is nothing to page through, so both arrows are hidden.
		if (listTours.size() == 1)
		{
			next.setVisible(false);
			previous.setVisible(false);
		}
	}
	
	public void setTable(Table table)
	{
		this.table = table;
	}
	
	public void showTournament(ArrayList<TournamentTable> listTours, int mode)
	{
		// reset clears the target table's cells before the selected tournament table is added and
		// asked to build its contents for this mode.
		table.reset();
		table.add(listTours.get(page));
		listTours.get(page).addComponents(mode);
	}
}
