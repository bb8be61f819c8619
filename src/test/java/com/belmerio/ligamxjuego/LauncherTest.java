/*
 * Checks AndroidLauncher in two roles, each test on its own HeadlessGame: as the key-value store
 * the game writes and reads through typed put and get methods, and as the owner of the
 * interstitial ad. The store tests open the preferences first, write values of every kind and read
 * them back, and one test also reads the backing file through libGDX's HeadlessPreferences. The
 * interstitial test runs frames between steps, because the game's continuation only runs once the
 * main looper is idled.
 */
package com.belmerio.ligamxjuego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.belmerio.ligamxjuego.sprites.Fixtures;
import com.belmerio.ligamxjuego.sprites.Team;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AndroidLauncher as the game's GamePreferences and its interstitial, behind the package check. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own headless
     * game, launcher and freshly deleted preferences file.
     */
    private final HeadlessGame run = new HeadlessGame();
    private final AndroidLauncher launcher = run.launcher;

    @Test
    public void storedValuesComeBackAndReachTheFile() {
        launcher.initPreferences();
        // The four constructor arguments come back as name, text, index and strength in the
        // asserts below; points and isPlayerAtHome are set afterwards so that changed fields are
        // checked too.
        Team home = new Team("Tigres UANL", "TIGRES", 3, 4.5f);
        home.points = 7;
        home.isPlayerAtHome = true;
        Team away = new Team("Pumas UNAM", "PUMAS", 9, 3f);
        // The loop further down compares two matches in each round, from round 0 up to getSize.
        Fixtures fixtures = new Fixtures(4);
        Date date = new Date(1700000000000L);
        launcher.putTeam("team", home);
        launcher.putTeams("teams", new Team[] {away, home});
        launcher.put2DTeams("groups", new Team[][] {{home}, {away, home}});
        launcher.putFixtures("fixtures", fixtures);
        launcher.putDate("date", date);
        launcher.putString("playMode", "Tour");
        launcher.putInteger("liga", 14);
        launcher.putBoolean("isNet8Unlocked", true);

        // A separate instance on the same file name and the folder HeadlessGame configured sees
        // only what reached the file, so 14 here shows that putInteger wrote through.
        HeadlessPreferences file = new HeadlessPreferences("LigaMXJuego", HeadlessGame.PREFERENCES);
        assertEquals(14, file.getInteger("liga"));
        Team team = launcher.getTeam("team");
        assertEquals("Tigres UANL", team.name);
        assertEquals("TIGRES", team.text);
        assertEquals(3, team.index);
        assertEquals(4.5f, team.strength, 0);
        assertEquals(7, team.points);
        assertTrue(team.isPlayerAtHome);
        // teams was stored as {away, home}, so index 0 must be the away club: the array keeps its
        // order.
        assertEquals("Pumas UNAM", launcher.getTeams("teams")[0].name);
        Team[][] groups = launcher.get2DTeams("groups");
        // groups[1] was {away, home}; a length of 2 and a first index of 9 check both the ragged
        // shape and the order inside it.
        assertEquals(2, groups[1].length);
        assertEquals(9, groups[1][0].index);
        Fixtures back = launcher.getFixtures("fixtures");
        assertEquals(fixtures.getSize(), back.getSize());
        for (int round = 0; round < back.getSize(); round++) {
            for (int match = 0; match < 2; match++) {
                assertEquals(fixtures.getHome(round, match), back.getHome(round, match));
                assertEquals(fixtures.getAway(round, match), back.getAway(round, match));
            }
        }
        assertEquals(date, launcher.getDate("date"));
        assertEquals("Tour", launcher.getString("playMode"));
        // The default passed is false, so true can only come from the stored value.
        assertTrue(launcher.getBoolean("isNet8Unlocked", false));
    }

    /** The defaults AndroidLauncher documents, and a slot deleted by storing null. */
    @Test
    public void missingOrDeletedKeysGiveTheDefaults() {
        launcher.initPreferences();
        // None of these keys has been written: the integer comes back as 0, the string as its
        // empty default, the boolean as the caller's default and each object read as null.
        assertEquals(0, launcher.getInteger("numberOfCoins"));
        assertEquals("", launcher.getString("playMode"));
        assertTrue(launcher.getBoolean("music.enabled", true));
        assertNull(launcher.getDate("prefDate0"));
        assertNull(launcher.getFixtures("fixturesD10"));
        assertNull(launcher.getTeam("teamSelected0"));
        assertNull(launcher.getTeams("teamsLigaD10"));
        assertNull(launcher.get2DTeams("teamsCopa0"));
        // Storing null for a key that is still absent must not throw and must leave the later
        // reads null.
        launcher.putTeam("teamSelected0", null);
        launcher.putTeams("teamsLigaD10", null);
        assertNull(launcher.getTeam("teamSelected0"));
        assertNull(launcher.getTeams("teamsLigaD10"));
    }

    @Test
    public void anInterstitialLetsTheGameGoOnWithOrWithoutAnAd() {
        // A one-element array lets both lambdas change a counter they capture.
        int[] went = {0};
        // HeadlessGame ran the consent step, which loads the ads, so an interstitial exists before
        // anything is shown.
        InterstitialAd first = launcher.mInterstitialAd;
        assertNotNull(first);
        launcher.showInterstitial(() -> went[0]++);
        // The continuation is not run inside showInterstitial; it runs during the next frame, when
        // Android's main looper is idled.
        assertEquals(0, went[0]);
        run.frames(1);
        assertEquals(1, went[0]);
        // Showing uses up the loaded ad, and a different one is loaded in its place.
        assertNotSame(first, launcher.mInterstitialAd);

        // With no ad loaded the game must still go on: the continuation runs after one frame, and
        // a new load leaves an ad in place.
        launcher.mInterstitialAd = null;
        launcher.showInterstitial(() -> went[0]++);
        run.frames(1);
        assertEquals(2, went[0]);
        assertNotNull(launcher.mInterstitialAd);
    }
}
