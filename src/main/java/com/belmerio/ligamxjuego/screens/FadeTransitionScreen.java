/*
 * Fades between two screens through black. The overlay's alpha rises over the outgoing screen,
 * then falls over the incoming one. Once the overlay is clear again, the incoming screen becomes
 * the application's screen and this screen's renderer is disposed.
 */
package com.belmerio.ligamxjuego.screens;

import com.belmerio.ligamxjuego.MainGame;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.ScreenUtils;

public class FadeTransitionScreen implements Screen {
    
    private Screen          currentScreen;
    private Screen          nextScreen;
    private ShapeRenderer   shapeRenderer;
    private float           alpha;
    /**
     * True while darkening the current screen and false while revealing the next one; alpha starts
     * at 0.
     */
    private boolean         fadeDirection = true;
    
    public FadeTransitionScreen(Screen currentScreen, Screen nextScreen) {
        this.currentScreen = currentScreen;
        this.nextScreen = nextScreen;
        shapeRenderer = new ShapeRenderer();
    }
    
    @Override
    public void show() { }

    @Override
    public void dispose() { shapeRenderer.dispose(); }

    @Override
    public void render(float delta) {
        ScreenUtils.clear(0, 0, 0, 0);
        if (fadeDirection) currentScreen.render(Gdx.graphics.getDeltaTime());
        else nextScreen.render(Gdx.graphics.getDeltaTime());
        
        Gdx.gl.glEnable(GL20.GL_BLEND);
        // Alpha blending lets the black rectangle darken the frame beneath it in proportion to
        // alpha.
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        
        shapeRenderer.setColor(0, 0, 0, alpha);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.rect(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        shapeRenderer.end();
        
        Gdx.gl.glDisable(GL20.GL_BLEND);
        
        // With steps of 0.1, each half lasts about ten frames. The hand-off needs the direction to
        // have flipped, so alpha at 0 on the first frame does not trigger it.
        if (alpha >= 1) fadeDirection = false;
        else if (alpha <= 0 && !fadeDirection) {
            ((Game)Gdx.app.getApplicationListener()).setScreen(nextScreen);
            dispose();
        }
        
        alpha += fadeDirection ? .1f : -.1f;
    }

    @Override
    public void resize(int width, int height) { ((MainGame) Gdx.app.getApplicationListener()).viewport.update(width, height); }

    @Override
    public void pause() { }

    @Override
    public void resume() { }

    @Override
    public void hide() { }
}
