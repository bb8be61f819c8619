/*
 * Checks the start of the app in two stages: a real activity launch built by Robolectric, which
 * must stop inside the package check, and the game behind that check on HeadlessGame, which must
 * pass through loading and splash to the main menu. The screens are collected in the order first
 * seen, with the fade transition between them dropped, and the menu must then show the stored
 * coins and play its music.
 */
package com.belmerio.ligamxjuego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.belmerio.ligamxjuego.screens.LoadingScreen;
import com.belmerio.ligamxjuego.screens.MainMenuScreen;
import com.belmerio.ligamxjuego.screens.SplashScreen;

import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The launch under the project's own manifest stops at the package check. */
    @Test
    public void launchStopsAtThePackageCheck() {
        // get() builds the activity without calling onCreate, so the package name can be read
        // without running the check.
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).get();
        assertEquals("com.belmerio.ligamxjuego", launcher.getPackageName());
        // create() runs onCreate; the launch ends in a NullPointerException whose top stack frame
        // is a method named login.
        NullPointerException stop = assertThrows(NullPointerException.class,
                () -> Robolectric.buildActivity(AndroidLauncher.class).create());
        assertEquals("login", stop.getStackTrace()[0].getMethodName());
    }

    /** Behind the check: loading, splash, then the menu with its music and the stored coins. */
    @Test
    public void gameLoadsIntoTheMainMenu() {
        HeadlessGame run = new HeadlessGame();
        // A LinkedHashSet keeps first-seen order and drops repeats, so a screen shown over many
        // frames counts once.
        Set<Class<?>> seen = new LinkedHashSet<>();
        run.until(() -> {
            Screen screen = run.game.getScreen();
            seen.add(screen.getClass());
            return screen instanceof MainMenuScreen;
        });
        // The fade screen runs between every pair of screens, so it is removed before the order is
        // compared.
        seen.remove(com.belmerio.ligamxjuego.screens.FadeTransitionScreen.class);
        assertEquals("[" + LoadingScreen.class + ", " + SplashScreen.class + ", " + MainMenuScreen.class + "]", seen.toString());

        // Coins stored while the menu is up appear one frame later as 0000042, padded to seven
        // digits.
        run.launcher.putInteger("numberOfCoins", 42);
        run.frames(1);
        assertTrue(run.find("0000042").isVisible());
        verify(run.game.assetManager.get("game-music.mp3", Music.class), atLeastOnce()).play();
    }
}
