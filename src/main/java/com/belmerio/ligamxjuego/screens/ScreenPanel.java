/*
 * Abstract Table type that gives screens a stage, a dark overlay image, a coin reward amount and a
 * dialog-type code read by action, plus four methods each subclass supplies.
 */
package com.belmerio.ligamxjuego.screens;

import com.belmerio.ligamxjuego.GamePreferences;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public abstract class ScreenPanel extends Table{
    public Stage stage;
    protected Image blackWindow;
    public int coinsReward;
    public int smallDialogType;
    public boolean isNextBtnTouched;

    public abstract void saveData(GamePreferences gamePreferences);
    public abstract void action();
    public abstract void addDarkWindow();
    public abstract void removeDarkWindow();
}
