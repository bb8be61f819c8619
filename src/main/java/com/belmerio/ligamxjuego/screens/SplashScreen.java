package com.belmerio.ligamxjuego.screens;

import com.belmerio.ligamxjuego.MainGame;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.ScreenUtils;
import physics.GameConstants;

public class SplashScreen implements Screen {

    private int  transitionCount;
    private float acc    = 0;
    private MainGame        game;
    private TextureRegion   splash;

    // Constructor
    public SplashScreen(final MainGame game) {
        this.game = game;
        splash = game.textureAtlas.findRegion("splash");
    }

    @Override
    public void render(float delta) {
        update(delta);

        ScreenUtils.clear(0.1215686f, 0.1215686f, 0.1411764f, 1);

        game.batch.begin();
            // Centres the splash in the V_WIDTH by V_HEIGHT (440 by 782) world using integer
            // division, e.g. a 200-wide region gets x = 120.
            game.batch.draw(splash, (GameConstants.V_WIDTH - splash.getRegionWidth()) / 2, (GameConstants.V_HEIGHT - splash.getRegionHeight()) / 2);
        game.batch.end();
    }

    @Override
    public void resize(int width, int height) { game.viewport.update(width, height); }

    @Override
    public void show() { }

    @Override
    public void hide() { }

    @Override
    public void pause() { }

    @Override
    public void resume() { }
    
    @Override
    public void dispose() { }

    public void update(float delta) {
        acc += delta;

        // FadeTransitionScreen keeps calling render on this screen, so update runs every frame
        // with acc above 3; the transitionCount check makes sure only one transition is created.
        if (acc >= 3 && transitionCount == 0) { transitionCount++; game.setScreen(new FadeTransitionScreen(this, new MainMenuScreen(game))); }
    }
}
