/*
 * Holds a league's name, display text and unlock state, and shows an icon whose region name is the
 * league name, plus Locked when locked, plus Icon.
 */
package com.belmerio.ligamxjuego.dialogs;

import com.belmerio.ligamxjuego.MainGame;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class LeagueBadge extends Table
{
	public boolean isUnlocked;
	public String leagueName;
	public String leagueText;

	public LeagueBadge(MainGame game, String name, String text, boolean locked)
	{
		leagueName = name;
		isUnlocked = !locked;

		String iconName = leagueName + (locked ? "Locked" : "") + "Icon";
		setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion(iconName)));

		leagueText = text;
	}
}
