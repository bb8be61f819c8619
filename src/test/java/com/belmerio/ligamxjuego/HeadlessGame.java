package com.belmerio.ligamxjuego;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belmerio.ligamxjuego.screens.ScreenPanel;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.IntBuffer;
import java.util.function.BooleanSupplier;

import org.mockito.stubbing.Answer;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the game behind AndroidLauncher's package check: an AndroidLauncher that Robolectric builds
 * without creating it, joined to new MainGame(launcher, launcher) as createGameView does, on
 * libGDX's headless backend. The renderer is a stand-in, a Mockito GL20 whose shaders compile and
 * link; the display is 440x782 and every frame lasts 1/60 s. Frames run on the test thread, which
 * is also Android's main thread, so ads and the banner answer between frames.
 */
public class HeadlessGame {
    /** Where the run keeps its preferences, under the user's home; one folder a test process. */
    static final String PREFERENCES = ".prefs/ligamxjuego-test-" + ProcessHandle.current().pid() + "/";
    public final AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).get();
    public final MainGame game = new MainGame(launcher, launcher);
    private final HeadlessApplication app;

    public HeadlessGame() {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.preferencesDirectory = PREFERENCES;
        File prefs = new File(System.getProperty("user.home"), config.preferencesDirectory + "LigaMXJuego");
        prefs.delete();
        prefs.deleteOnExit();
        app = new HeadlessApplication(game, config) {
            @Override
            protected void mainLoop() {
            }
        };
        GL20 gl = mock(GL20.class, withSettings().stubOnly()); // records no calls: a match draws thousands of frames
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(status()).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(status()).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.graphics = new MockGraphics() {
            @Override public int getWidth() { return 440; }
            @Override public int getHeight() { return 782; }
            @Override public int getBackBufferWidth() { return 440; }
            @Override public int getBackBufferHeight() { return 782; }
            @Override public float getDeltaTime() { return 1 / 60f; }
        };
        Gdx.input = new MockInput() {
            private InputProcessor processor;
            @Override public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
            @Override public InputProcessor getInputProcessor() { return processor; }
        };
        Gdx.audio = mock(Audio.class, RETURNS_MOCKS);
        // What onCreate does after the check: the banner view, hidden, then consent, which loads the ads.
        launcher.adView = new AdView(launcher);
        launcher.showBannerAd(false);
        try {
            Method configureUMP = AndroidLauncher.class.getDeclaredMethod("configureUMP");
            configureUMP.setAccessible(true);
            configureUMP.invoke(launcher);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        game.create();
    }

    private static Answer<Void> status() {
        return invocation -> {
            invocation.getArgument(2, IntBuffer.class).put(0, 1);
            return null;
        };
    }

    /** Runs n frames of the game's own loop, then lets Android's main thread work. */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            app.executeRunnables();
            game.render();
            ShadowLooper.idleMainLooper();
        }
    }

    /** Runs frames until done holds; fails after 60 s. */
    public void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out on " + game.getScreen());
            frames(1);
        }
    }

    /** Loads the game and runs it up to the main menu. */
    public HeadlessGame toMenu() {
        until(() -> game.getScreen() instanceof com.belmerio.ligamxjuego.screens.MainMenuScreen);
        frames(1);
        return this;
    }

    public <T> T screen(Class<T> type) {
        until(() -> type.isInstance(game.getScreen()));
        return type.cast(game.getScreen());
    }

    public Stage stage() {
        return ((ScreenPanel) game.getScreen()).stage;
    }

    /** The first visible actor showing the atlas region or the text name, in the current screen. */
    public Actor find(String name) {
        Actor actor = find(stage().getRoot(), name);
        if (actor == null) throw new AssertionError(name + " not found on " + game.getScreen());
        return actor;
    }

    public static Actor find(Actor actor, String name) {
        if (!actor.isVisible()) return null;
        if (name.equals(shown(actor))) return actor;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Actor found = find(child, name);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String shown(Actor actor) {
        if (actor instanceof Label) return ((Label) actor).getText().toString();
        if (actor instanceof TextButton) return ((TextButton) actor).getText().toString();
        if (actor instanceof ImageTextButton) return ((ImageTextButton) actor).getText().toString();
        if (actor instanceof Image) return region(((Image) actor).getDrawable());
        if (actor instanceof ImageButton && ((ImageButton) actor).getStyle().imageUp != null)
            return region(((ImageButton) actor).getStyle().imageUp);
        if (actor instanceof Button) return region(((Button) actor).getStyle().up);
        return null;
    }

    private static String region(Drawable drawable) {
        if (!(drawable instanceof TextureRegionDrawable)) return null;
        Object region = ((TextureRegionDrawable) drawable).getRegion();
        return region instanceof AtlasRegion ? ((AtlasRegion) region).name : null;
    }

    /** Touches the middle of the actor through the game's input processor, then runs a frame. */
    public void tap(Actor actor) {
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(point);
        InputProcessor input = Gdx.input.getInputProcessor();
        input.touchDown((int) point.x, (int) point.y, 0, 0);
        input.touchUp((int) point.x, (int) point.y, 0, 0);
        frames(1);
    }

    public void tap(String name) {
        tap(find(name));
    }
}
