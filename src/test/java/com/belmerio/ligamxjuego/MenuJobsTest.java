/*
 * Drives the main menu by tapping it as a player would, on a HeadlessGame already at the menu, and
 * checks the stored preferences, the mocked music, started intents and the pages opened through a
 * mocked Net. Helpers find a shop or list row by its icon region, scroll its pane so that a tap
 * lands on it, and tap a name searched only inside one actor. Tests run 30 frames after a tap that
 * opens or closes a dialog, so it has settled before the next lookup. Rewarded ads are cleared
 * through a private field or a public one to reach the paths taken without a video.
 */
package com.belmerio.ligamxjuego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.belmerio.ligamxjuego.dialogs.LeagueBadge;
import com.belmerio.ligamxjuego.dialogs.ShopItemTable;
import com.belmerio.ligamxjuego.screens.MainMenuScreen;
import com.belmerio.ligamxjuego.screens.MatchScreen;
import com.belmerio.ligamxjuego.screens.MatchSetupScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu's jobs, tapped as a player taps them, behind the package check. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
    /**
     * toMenu waits for the main menu screen, so every test starts there on a new game with nothing
     * stored.
     */
    private final HeadlessGame run = new HeadlessGame().toMenu();
    /**
     * The launcher is the game's GamePreferences, so the values the menu stores are read back from
     * it.
     */
    private final GamePreferences prefs = run.launcher;

    private int coins() {
        return prefs.getInteger("numberOfCoins");
    }

    /** The shop or list row whose icon is the given region, scrolled into sight. */
    private Actor row(String icon) {
        // Climbs from the icon to its ShopItemTable; if no such table encloses it, getParent
        // reaches null and the loop throws a NullPointerException.
        Actor actor = run.find(icon);
        while (!(actor instanceof ShopItemTable)) actor = actor.getParent();
        return reveal(actor);
    }

    /** Scrolls the actor's scroll pane to it, as a player's drag would. */
    private Actor reveal(Actor actor) {
        Actor pane = actor.getParent();
        while (!(pane instanceof ScrollPane)) pane = pane.getParent();
        // scrollTo takes a rectangle in the coordinates of the pane's content widget, so the
        // actor's origin is converted into that space first.
        Vector2 at = actor.localToAscendantCoordinates(((ScrollPane) pane).getActor(), new Vector2());
        ((ScrollPane) pane).scrollTo(at.x, at.y, actor.getWidth(), actor.getHeight());
        ((ScrollPane) pane).updateVisualScroll();
        run.frames(1);
        return actor;
    }

    private void tapIn(Actor in, String name) {
        // Searching only within one actor picks that row's own button, since several rows show the
        // same buy or install text.
        run.tap(HeadlessGame.find(in, name));
    }

    private void setRewardedAd(Object ad) {
        try {
            // mRewardedAd is private to AndroidLauncher, so it is set by reflection; null reaches
            // the paths taken when no rewarded video is loaded.
            java.lang.reflect.Field field = AndroidLauncher.class.getDeclaredField("mRewardedAd");
            field.setAccessible(true);
            field.set(run.launcher, ad);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void settingsStoreMusicSoundAndVibrationAndMusicFollowsAtOnce() {
        // Gdx.audio is a mock that returns mocks, so the loaded music is a mock whose calls can be
        // verified; clearing drops the calls made while loading.
        Music music = run.game.assetManager.get("game-music.mp3", Music.class);
        clearInvocations(music);
        run.tap("settingsIcon");
        run.frames(30);
        // Each tap turns one stored flag from its enabled default to off; reading with a default
        // of true shows the value was written.
        run.tap("MÚSICA");
        run.tap("SONIDO");
        run.tap("VIBRACIÓN");
        assertFalse(prefs.getBoolean("music.enabled", true));
        assertFalse(prefs.getBoolean("sound.enabled", true));
        assertFalse(prefs.getBoolean("vibration.enabled", true));
        // The music stops as soon as its box is cleared, without closing the dialog.
        verify(music, atLeastOnce()).stop();

        run.tap("closeButton1");
        run.frames(30);
        run.tap("settingsIcon");
        run.frames(30);
        // The reopened dialog takes its checkbox state from the stored preference, not from the
        // dialog that was closed.
        assertFalse(((CheckBox) run.find("MÚSICA")).isChecked());
        run.tap("MÚSICA");
        // Reading with a default of false shows that true was stored, and playback starts again at
        // once.
        assertTrue(prefs.getBoolean("music.enabled", false));
        verify(music, atLeastOnce()).play();
    }

    @Test
    public void shopSellsItemsThatUnlockInSetupAndInTheLeagueChoice() {
        // 1300 coins cover both buys: ball 2 costs 80 (1300 to 1220) and the MLS league 1200 (1220
        // to 20).
        prefs.putInteger("numberOfCoins", 1300);
        run.tap("shopIcon");
        run.frames(30);
        tapIn(row("ball2Icon"), "buyText");
        run.tap("SÍ");
        run.frames(30);
        assertEquals(1220, coins());
        assertTrue(run.find("Felicitaciones,\nha comprado\neste artículo.").isVisible());
        run.tap("OK");
        run.frames(30);
        tapIn(row("MLSLeagueShopIcon"), "buyText");
        run.tap("SÍ");
        run.frames(30);
        assertEquals(20, coins());
        run.tap("OK");
        run.frames(30);
        run.tap("closeButton1");
        run.frames(30);

        // A one-player friendly leads to the league choice, where the bought league must now be
        // unlocked.
        run.tap("friendlyText");
        run.frames(30);
        run.tap("onePlayerText");
        run.frames(30);
        // The first visible noSelectLeague image belongs to the MLS badge, as the name check
        // confirms.
        LeagueBadge mls = (LeagueBadge) run.find("noSelectLeague").getParent();
        assertEquals("ligaMLS", mls.leagueName);
        assertTrue(mls.isUnlocked);
        run.tap(reveal(mls));
        run.tap("selectLeagueText");
        run.screen(MatchSetupScreen.class);
        // Sixty frames let the setup screen finish building before the stored league is read.
        run.frames(60);
        assertEquals("ligaMLS", prefs.getString("leagueSelected"));
        Actor balls = run.find("ballText").getParent();
        // One arrow tap in the ball selector moves to ball2, which the purchase made selectable.
        tapIn(balls, "arrowItem");
        assertNotNull(HeadlessGame.find(balls, "ball2Menu"));
        assertEquals("ball2", prefs.getString("nameBall"));
    }

    @Test
    public void theShopSellsOnlyForThePriceAndHidesWhatIsBought() {
        // 79 coins is one short of the 80 price: the buy is refused with the shortage message and
        // nothing changes.
        prefs.putInteger("numberOfCoins", 79);
        run.tap("shopIcon");
        run.frames(30);
        tapIn(row("ball2Icon"), "buyText");
        run.frames(30);
        assertTrue(run.find("No tienes suficientes\nmonedas para comprar\neste artículo.").isVisible());
        run.tap("OK");
        run.frames(30);
        prefs.putInteger("numberOfCoins", 80);
        tapIn(row("ball2Icon"), "buyText");
        // Declining the confirmation charges nothing and leaves the ball locked.
        run.tap("NO");
        run.frames(30);
        assertEquals(80, coins());
        assertFalse(prefs.getBoolean("isBall2Unlocked", false));
        tapIn(row("ball2Icon"), "buyText");
        run.tap("SÍ");
        run.frames(30);
        // 80 minus 80 leaves 0: exactly the price is enough.
        assertEquals(0, coins());
        run.tap("OK");
        run.tap("closeButton1");
        run.frames(30);
        // Reopening the shop builds its rows again: the bought ball's row has no buy button, while
        // the next ball's still has one.
        run.tap("shopIcon");
        run.frames(30);
        assertNull(HeadlessGame.find(row("ball2Icon"), "buyText"));
        assertNotNull(HeadlessGame.find(row("ball3Icon"), "buyText"));
    }

    /** F3: a locked league offers a video; with none ready the connection message shows. */
    @Test
    public void aLockedLeagueIsPlayedOnceAfterAVideo() {
        // MLS was never bought in this test, so its badge is locked.
        run.tap("penaltiesText");
        run.frames(30);
        LeagueBadge mls = (LeagueBadge) run.find("noSelectLeague").getParent();
        assertFalse(mls.isUnlocked);
        run.tap(reveal(mls));
        // Both ad kinds are cleared so that no video can be shown.
        run.launcher.rewardedInterstitialAd = null;
        setRewardedAd(null);
        run.tap("selectLeagueText");
        run.frames(30);
        run.tap("SÍ");
        run.frames(30);
        assertTrue(run.find("¡Comprueba tu conexión\na Internet e\ninténtalo de nuevo!").isVisible());
        run.tap("OK");
        run.frames(30);
        // After the connection message the player is back on the main menu, not in setup.
        assertTrue(run.game.getScreen() instanceof MainMenuScreen);

        // A rewarded video is loaded again, and accepting the offer now leads on to the match
        // setup.
        run.launcher.loadRewardedAd();
        run.tap("selectLeagueText");
        run.frames(30);
        run.tap("SÍ");
        run.screen(MatchSetupScreen.class);
        assertEquals("ligaMLS", prefs.getString("leagueSelected"));
        // The league is selected for this game but the unlock flag stays false: the video gives
        // one play, not the purchase.
        assertFalse(prefs.getBoolean("isLigaMLSUnlocked", false));
    }

    @Test
    public void aWatchedVideoFromTheCoinCounterAddsTwoCoins() {
        // One frame after accepting is enough for the reward: 0 plus 2 gives 2 coins, and the
        // counter shows them padded to seven digits.
        run.tap("addCoinButton");
        run.frames(30);
        run.tap("SÍ");
        run.frames(1);
        assertEquals(2, coins());
        assertTrue(run.find("0000002").isVisible());
    }

    @Test
    public void theRewardedInterstitialStandsInAndWithNoAdNoCoinsAreAdded() {
        // Without the rewarded video the rewarded interstitial is shown instead and still pays 2
        // coins.
        setRewardedAd(null);
        run.tap("addCoinButton");
        run.frames(30);
        run.tap("SÍ");
        run.frames(30);
        assertEquals(2, coins());

        // With both ads gone no coins are added and the connection message shows; its line breaks
        // differ from the league offer's message, so each dialog is matched by its own text.
        run.launcher.rewardedInterstitialAd = null;
        run.tap("addCoinButton");
        run.frames(30);
        run.tap("SÍ");
        run.frames(30);
        assertTrue(run.find("¡Comprueba tu conexión\na Internet e inténtalo\nde nuevo!").isVisible());
        assertEquals(2, coins());
    }

    @Test
    public void shareSendsTheIntentAndRateFacebookAndPrivacyOpenTheirPages() {
        // Gdx.net is replaced by a mock so openURI calls are recorded instead of opening pages.
        Net net = mock(Net.class);
        Gdx.net = net;
        run.tap("shareIcon");
        // Sharing goes through an Android intent, read back from Robolectric's shadow of the
        // activity, not through Gdx.net.
        Intent share = shadowOf(run.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                " https://play.google.com/store/apps/details?id=com.belmerio.ligamxjuego"));
        // Rate, Facebook and privacy each open one fixed address through Gdx.net.
        run.tap("rateIcon");
        verify(net).openURI("https://play.google.com/store/apps/details?id=YOUR_APP_PACKAGE_ID&hl=es");
        run.tap("facebookIcon");
        verify(net).openURI("https://social.example/game-page/");
        run.tap("privacyIcon");
        verify(net).openURI("https://developer-site.example/privacy-policy");
    }

    @Test
    public void moreGamesListsTheStoresGamesAndEachInstallOpensItsPage() {
        Net net = mock(Net.class);
        Gdx.net = net;
        run.tap("moreAppsIcon");
        run.frames(30);
        // Each game's row is found by an icon region named after the app, and its install button
        // must open that app's store page.
        for (String app : new String[] {"headsoccerball", "airsoccerball", "glowsoccerball", "aircampeonato", "airsuperliga"}) {
            tapIn(row(app + "Icon"), "installText");
            verify(net).openURI("https://play.google.com/store/apps/details?id=com.belmerio." + app + "&hl=es");
        }
        // The rows share one parent, so five children means the list holds exactly these five
        // games.
        assertEquals(5, row("airsuperligaIcon").getParent().getChildren().size);
    }

    @Test
    public void theBannerShowsOnTheMenuAndHidesInAMatch() {
        // HeadlessGame created the banner hidden; on the menu it is visible.
        assertEquals(View.VISIBLE, run.launcher.adView.getVisibility());
        run.tap("friendlyText");
        run.frames(30);
        run.tap("onePlayerText");
        run.frames(30);
        // The league already selected is taken without choosing one.
        run.tap("selectLeagueText");
        run.screen(MatchSetupScreen.class);
        run.frames(60);
        run.tap("playIcon");
        run.screen(MatchScreen.class);
        // One frame into the match the banner is GONE, not merely INVISIBLE.
        run.frames(1);
        assertEquals(View.GONE, run.launcher.adView.getVisibility());
    }
}
