/*
 * Draws a loading bar whose fill follows the asset manager's progress. Each frame it draws a black
 * track, then an orange fill whose width is the progress fraction times the texture width, then a
 * frame on top, all at one centred position. The textures are loaded in the constructor and freed
 * in dispose(). resize() passes the new size to the shared viewport.
 */
package com.belmerio.ligamxjuego.screens;

import com.belmerio.ligamxjuego.MainGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.ScreenUtils;
import physics.GameConstants;

public class LoadingScreen implements Screen {

    private MainGame game;
    /**
     * These are loaded straight from internal files rather than through the asset manager, so they
     * can be drawn while that manager is still loading.
     */
    private Texture progressionCadre, progressionBlack, progressionOrange;


    public LoadingScreen(MainGame game){
        this.game = game;

        progressionCadre = new Texture(Gdx.files.internal("progressionCadre.png"));
        progressionCadre.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        progressionBlack = new Texture(Gdx.files.internal("progressionBlack.png"));
        progressionBlack.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        progressionOrange = new Texture(Gdx.files.internal("progressionOrange.png"));
        progressionOrange.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }
    /**
     * These textures are not owned by the asset manager, so this screen must free them itself.
     */
    @Override
    public void dispose() {
        progressionBlack.dispose();
        progressionCadre.dispose();
        progressionOrange.dispose();
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        ScreenUtils.clear(31f/255, 31f/255, 36f/255, 1);
        game.batch.begin();
        // The frame's size centres all three layers in the V_WIDTH x V_HEIGHT (440x782) area
        // using integer division.
        game.batch.draw(progressionBlack, (GameConstants.V_WIDTH-progressionCadre.getWidth()) / 2, (GameConstants.V_HEIGHT-progressionCadre.getHeight()) / 2);
        // getProgress() goes from 0 to 1. Example: at 0.25 the orange fill is stretched to a
        // quarter of its texture width, and its height stays the same.
        game.batch.draw(progressionOrange, (GameConstants.V_WIDTH-progressionCadre.getWidth()) / 2, (GameConstants.V_HEIGHT-progressionCadre.getHeight()) / 2, game.assetManager.getProgress()*progressionOrange.getWidth(), progressionOrange.getHeight());
        // Drawn last so the frame covers the edges of the track and fill.
        game.batch.draw(progressionCadre, (GameConstants.V_WIDTH-progressionCadre.getWidth()) / 2, (GameConstants.V_HEIGHT-progressionCadre.getHeight()) / 2);
        game.batch.end();
    }


    @Override
    public void resize(int width, int height) {
        // Keeps the shared viewport matched to the new window size while this screen is shown.
        game.viewport.update(width, height);
    }

    @Override
    public void resume() {
    }

    @Override
    public void show() {
    }

}
