/*
 * Base for game screens. The constructor builds a Stage on the game's shared viewport and a
 * full-size root Table inside it. It also builds a dark overlay image that subclasses can attach
 * to and detach from the table. Only dispose and resize do real work among the lifecycle hooks.
 */
package com.belmerio.ligamxjuego.screens;

import com.belmerio.ligamxjuego.GamePreferences;
import com.belmerio.ligamxjuego.MainGame;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public abstract  class BaseScreen extends ScreenPanel implements Screen{
    public MainGame game;
    public Table table;

    public BaseScreen(MainGame game) {
        this.game = game;

        stage = new Stage();
        stage.setViewport(game.viewport);
        table = new Table();
        table.setFillParent(true);
        stage.addActor(table);

        // The overlay is built once and reused. addDarkWindow adds it to the table as a free
        // actor, not a layout cell, so removeDarkWindow can detach that same instance.
        blackWindow = new Image(game.textureAtlas.findRegion("Black-Rectangle"));
    }

    @Override
    public void addDarkWindow(){
        table.addActor(blackWindow);
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void removeDarkWindow() {
        table.removeActor(blackWindow);
    }

    @Override
    public void resize(int width, int height) {
        game.viewport.update(width, height);
    }

    @Override
    public void resume() {

    }

    @Override
    public abstract void saveData(GamePreferences gamePreferences);

}
