package com.belmerio.ligamxjuego.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belmerio.ligamxjuego.HeadlessGame;
import com.belmerio.ligamxjuego.sprites.Ball;
import com.belmerio.ligamxjuego.sprites.Computer;
import com.belmerio.ligamxjuego.sprites.Hud;
import com.belmerio.ligamxjuego.sprites.Player;
import com.belmerio.ligamxjuego.sprites.Player2;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The match jobs as a player reaches them: from the main menu through the dialogs and
 * MatchSetupScreen into MatchScreen, fed with touches through the game's own input processors.
 * Positions are in pixels of the 440x782 view, as the game's are. The ball is moved through its
 * public methods only to make a goal or a miss certain, or to leave it at rest out of play.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchJobsTest {
    private HeadlessGame run;
    private MatchScreen match;

    /** A friendly against the computer with every option picked, played to the result. */
    @Test
    public void friendlyAgainstTheComputer() {
        run = new HeadlessGame().toMenu();
        run.launcher.putBoolean("isBall2Unlocked", true);
        run.launcher.putBoolean("isNet2Unlocked", true);
        // The cards have their own test: here player1 is spared them and the ball rests in its half.
        run.launcher.putBoolean("isRemoveCardsUnlocked", true);
        run.tap("friendlyText");
        run.tap("onePlayerText");
        run.tap("selectLeagueText");
        run.screen(MatchSetupScreen.class);
        run.tap("noSelect"); // your team: the second tile; the opponent stays on the first
        for (String shown : new String[] {"CAMPO 1", "PELOTA 1", "RED 1", "FÁCIL", "MEDIO", "PK", "M. SÚBITA", "NOCHE", "90 SEG"}) {
            next(shown);
        }
        kickOff();
        assertEquals("Monterrey Club_America field2 ball2 net2 hard normal day 120", player(1).team.name + " " + player(2).team.name
                + " " + get("stadiumName") + " " + get("ballName") + " " + get("netName") + " "
                + ((Computer) player(2)).levelName + " " + get("endMatchMode") + " " + get("timeName") + " " + get("maxSecond"));
        run.frames(200);
        assertFalse(is("isGameStarted"));
        run.frames(45);
        assertTrue(is("isGameStarted"));
        verify(sound("referee-whistle.wav")).play();

        park();
        int coins = run.launcher.getInteger("numberOfCoins");
        place(6.875f, 23.2f); // in the top net
        run.until(() -> player(1).team.score == 1);
        assertEquals(0, player(2).team.score);
        park();
        secondHalf();
        assertEquals(61, second());
        run.until(() -> shows("AMERICA   0 - 1   MONTERREY"));
        assertEquals(121, second());
        assertTrue(shows("¡Felicidades! Tienes dos monedas."));
        assertEquals(coins + 2, run.launcher.getInteger("numberOfCoins"));
    }

    /** Two players on one device: each drags its own disc in its own half. */
    @Test
    public void twoPlayersOnOneDevice() {
        toSetup("friendlyText", "twoPlayersText");
        kickOff();
        run.until(() -> is("isGameStarted"));
        assertTrue(player(2) instanceof Player2);
        down(0, 220, 195.5f);
        down(1, 220, 651.6666f);
        drag(0, 100, 300);
        drag(1, 340, 520);
        run.frames(60);
        assertAt(100, 300, player(1).getPosition());
        assertAt(340, 520, player(2).getPosition());
        drag(1, 340, 200); // into the other half: player2 keeps its last target
        run.frames(60);
        assertAt(340, 520, player(2).getPosition());
        up(0, 100, 300);
        up(1, 340, 200);
        assertNull(player(1).joint);
        assertNull(player(2).joint);
    }

    /** Penalties from the main menu: the shoot-out played by touches until a winner is found. */
    @Test
    public void penaltiesMode() {
        toSetup("penaltiesText");
        assertTrue(shows("NOCHE"));
        assertFalse(shows("FÁCIL") || shows("PK") || shows("90 SEG"));
        int coins = run.launcher.getInteger("numberOfCoins");
        kickOff();
        run.until(() -> is("isGameStarted"));
        MathUtils.random.setSeed(7);
        Hud hud = hud();
        float[] xs = {220, 130, 300, 180, 260};
        for (int kick = 0; !is("isGameFinished"); kick++) {
            boolean shoot = kick % 2 == 0;
            assertEquals(shoot, is("isHandleShoot"));
            kick(xs[kick / 2 % xs.length], null);
            // Each kick shows beside the other side's: one more for player1 after its own.
            assertEquals(hud.p2Shoots.size() + (shoot ? 1 : 0), hud.p1Shoots.size());
        }
        int p1 = player(1).team.score, p2 = player(2).team.score;
        assertTrue(p1 != p2);
        run.until(() -> shows("AMERICA   " + p2 + " - " + p1 + "   AMERICA"));
        assertEquals(coins + (p1 > p2 ? 2 : 0), run.launcher.getInteger("numberOfCoins"));
    }

    /** The pause menu: resume, settings, retry through the rewarded ad, quit through the interstitial. */
    @Test
    public void pauseMenu() {
        toSetup("friendlyText", "onePlayerText");
        kickOff();
        run.until(() -> is("isGameStarted"));
        run.tap(match.pauseBtn);
        assertTrue(is("isGamePaused"));
        int second = second();
        String at = ball().getPosition().toString();
        run.frames(120);
        assertEquals(second, second());
        assertEquals(at, ball().getPosition().toString());
        run.tap("resumIcon");
        run.frames(120);
        assertEquals(second + 2, second());

        Music crowd = music("stadium-crowd.mp3");
        run.tap(match.pauseBtn);
        run.tap("settingsPauseIcon");
        run.tap("SONIDO");
        verify(crowd, atLeastOnce()).pause();
        assertFalse(run.launcher.getBoolean("sound.enabled", true));
        clearInvocations(crowd);
        run.tap("SONIDO");
        verify(crowd, atLeastOnce()).play();
        run.tap("closeButton1");
        run.frames(30);

        // With no rewarded ad ready, retry only asks to check the connection.
        for (String ad : new String[] {"mRewardedAd", "rewardedInterstitialAd"}) {
            set(run.launcher, ad, null);
        }
        run.tap("retryIcon");
        run.tap("SÍ");
        run.frames(30);
        assertTrue(shows("¡Comprueba tu conexión\na Internet e inténtalo\nde nuevo!"));
        assertSame(match, run.game.getScreen());
        run.tap("OK");
        run.frames(30);
        run.launcher.loadRewardedAd();
        MatchScreen first = match;
        run.tap("retryIcon");
        run.tap("SÍ");
        match = newMatch(first);
        run.frames(20);
        tapAt(220, 391);
        run.until(() -> is("isGameStarted"));
        run.tap(match.pauseBtn);
        run.tap("menuIcon");
        clearInvocations(music("game-music.mp3"));
        run.tap("SÍ");
        run.screen(MainMenuScreen.class);
        verify(crowd).stop();
        verify(music("game-music.mp3"), atLeastOnce()).play();
    }

    /** The end of a level match in PK mode: double the reward, the shoot-out, then retry. */
    @Test
    public void endOfMatch() {
        toSetup("friendlyText", "onePlayerText");
        run.launcher.putBoolean("isRemoveCardsUnlocked", true);
        int coins = run.launcher.getInteger("numberOfCoins");
        kickOff();
        run.until(() -> is("isGameStarted"));
        park();
        secondHalf();
        run.until(() -> shows("penaltiesEndText"));
        assertEquals(coins + 1, run.launcher.getInteger("numberOfCoins"));
        run.tap("rewardIcon");
        run.frames(2);
        assertEquals(coins + 2, run.launcher.getInteger("numberOfCoins"));
        assertTrue(shows("¡Felicidades, ha duplicado\nla recompensa."));

        run.tap("penaltiesEndText");
        for (int i = 0; i < 3; i++) {
            kick(true);
            kick(false);
        }
        run.until(() -> shows("AMERICA   0 - 3   AMERICA"));
        assertEquals(coins + 4, run.launcher.getInteger("numberOfCoins"));
        run.tap("retryIcon");
        run.tap("SÍ");
        newMatch(match);
    }

    /** Each player scores by touch at the other end; a goal counts 3 s after it, for its scorer. */
    @Test
    public void aGoalAtEachEnd() {
        toSetup("friendlyText", "twoPlayersText");
        kickOff();
        run.until(() -> is("isGameStarted"));
        move(0, 220, 195.5f, 60, 195.5f); // player1 steps aside
        move(1, 220, 651.6666f, 220, 420); // player2 runs through the ball into the bottom net
        run.until(() -> is("isGoal"));
        long entered = System.currentTimeMillis();
        int second = second();
        run.until(() -> player(2).team.score == 1);
        assertTrue(System.currentTimeMillis() - entered >= 2900);
        assertEquals(second, second());
        assertEquals(0, player(1).team.score);
        assertAt(220, 227.5f, ball().getPosition());
        verify(sound("knee.wav"), atLeastOnce()).play(); // the ball hit a player
        verify(music("cheer.mp3")).play();

        move(1, 220, 651.6666f, 380, 651.6666f); // player2 steps aside
        move(0, 220, 156.4f, 220, 380); // player1 runs through the ball into the top net
        run.until(() -> player(1).team.score == 1);
        assertEquals(1, player(2).team.score);
        assertAt(220, 553.3333f, ball().getPosition());
    }

    /**
     * More than 13 s with the ball in one half: a yellow card, then a red one that ends the match.
     * Two players, so nothing but the test moves the ball.
     */
    @Test
    public void cardsForHoldingTheBall() {
        toSetup("friendlyText", "twoPlayersText");
        next("90 SEG");
        next("120 SEG");
        int coins = run.launcher.getInteger("numberOfCoins");
        kickOff();
        run.until(() -> is("isGameStarted"));
        place(2, 16); // in player2's half
        run.until(() -> is("isPlayer2TakeYellowCard"));
        assertEquals(14, second());
        run.launcher.putBoolean("isRemoveCardsUnlocked", true); // spares player1 only
        place(2, 9);
        run.until(() -> second() == 40);
        assertFalse(is("isPlayer1TakeYellowCard"));
        run.launcher.putBoolean("isRemoveCardsUnlocked", false);
        run.frames(1);
        assertTrue(is("isPlayer1TakeYellowCard"));
        place(2, 16);
        run.until(() -> is("isPlayer2TakeRedCard"));
        assertEquals(54, second());
        assertTrue(is("isGameFinished"));
        verify(sound("referee-whistle.wav"), times(4)).play();
        assertEquals(3, player(1).team.score);
        assertEquals(0, player(2).team.score);
        // Against a second player every result pays one coin.
        run.until(() -> shows("¡Felicidades! Tienes una moneda."));
        assertEquals(coins + 1, run.launcher.getInteger("numberOfCoins"));
    }

    /** A level match at full time: "normal" ends it, golden goal plays on until a goal. */
    @Test
    public void endModes() {
        toSetup("friendlyText", "onePlayerText");
        next("PK");
        next("M. SÚBITA");
        run.launcher.putBoolean("isRemoveCardsUnlocked", true);
        int coins = run.launcher.getInteger("numberOfCoins");
        kickOff();
        run.until(() -> is("isGameStarted"));
        park();
        secondHalf();
        run.until(() -> shows("¡Felicidades! Tienes una moneda."));
        assertEquals(91, second());
        assertFalse(shows("penaltiesEndText"));
        assertEquals(coins + 1, run.launcher.getInteger("numberOfCoins"));
        run.tap("menuIcon");
        run.screen(MainMenuScreen.class);
        verify(music("stadium-crowd.mp3")).stop();

        run.frames(1);
        run.tap("friendlyText");
        run.tap("onePlayerText");
        run.tap("selectLeagueText");
        run.screen(MatchSetupScreen.class);
        next("NORMAL");
        next("PK");
        kickOff();
        run.until(() -> is("isGameStarted"));
        park();
        secondHalf();
        run.until(() -> second() == 90);
        run.frames(600);
        assertTrue(second() <= 91);
        assertFalse(is("isGameFinished"));
        place(6.875f, 1.2f); // in the bottom net
        run.until(() -> is("isGameFinished"));
        assertEquals(1, player(2).team.score);
    }

    /** The shoot-out ends once one side cannot catch up; level after five each, sudden death. */
    @Test
    public void shootOutEndsEarlyOrInSuddenDeath() {
        toSetup("penaltiesText");
        int coins = run.launcher.getInteger("numberOfCoins");
        kickOff();
        run.until(() -> is("isGameStarted"));
        for (boolean goal : new boolean[] {false, true, false, true, false, false, false}) {
            kick(goal);
        }
        assertTrue(is("isGameFinished"));
        assertEquals("[0, 0, 0, 0] [1, 1, 0]", hud().p1Shoots + " " + hud().p2Shoots);
        // A loss against the computer pays no coin.
        run.until(() -> shows("AMERICA   2 - 0   AMERICA"));
        assertTrue(shows("¡Desafortunadamente! No obtuviste ninguna moneda."));
        assertEquals(coins, run.launcher.getInteger("numberOfCoins"));

        toSetup("penaltiesText");
        kickOff();
        run.until(() -> is("isGameStarted"));
        for (boolean goal : new boolean[] {true, true, false, true, true, false, true, true, true, true, false, false}) {
            kick(goal);
        }
        assertTrue(hud().isEqualization);
        assertEquals("[1, 0, 1, 1, 1] [1, 1, 0, 1, 1]", hud().p1Shoots + " " + hud().p2Shoots);
        assertFalse(is("isGameFinished"));
        kick(true);
        kick(false);
        assertTrue(is("isGameFinished"));
        assertEquals("5-4", player(1).team.score + "-" + player(2).team.score);
    }

    /** The computer beside the ball in its half kicks it towards the bottom goal it attacks. */
    @Test
    public void theComputerShootsAtTheGoalItAttacks() {
        toSetup("friendlyText", "onePlayerText");
        kickOff();
        run.until(() -> is("isGameStarted"));
        run.until(() -> {
            if (ball().getLinearVelocity().len() > 5) return true;
            player(2).setTransform(8.5f, 15.6f, 0);
            player(2).setLinearVelocity(0, 0);
            player(2).joint.setTarget(new Vector2(8.5f, 15.6f)); // it moves only when it plays
            place(6.875f, 15.6f);
            return false;
        });
        assertTrue(ball().getLinearVelocity().y < -10);
    }

    /** A shot touched in the middle of the goal sends the shooter straight at the ball. */
    @Test
    public void aCentreTouchShootsStraight() {
        toSetup("penaltiesText");
        kickOff();
        run.until(() -> is("isGameStarted"));
        clearInvocations(sound("knee.wav"));
        down(0, 220, 732);
        up(0, 220, 732);
        assertEquals(0, player(1).getLinearVelocity().x, 1);
        run.until(() -> ball().getLinearVelocity().len() > 1);
        verify(sound("knee.wav"), atLeastOnce()).play(); // the shoot-out's smaller ball is still the ball
    }

    // ---------------------------------------------------------------------------------------------

    private void toSetup(String... taps) {
        run = new HeadlessGame().toMenu();
        for (String tap : taps) {
            run.tap(tap);
        }
        run.tap("selectLeagueText");
        run.screen(MatchSetupScreen.class);
    }

    /** Taps the right arrow beside the selector's shown item. */
    private void next(String shown) {
        Actor label = run.find(shown);
        Group selector = label.getParent();
        run.tap(selector.getChild(selector.getChildren().indexOf(label, true) + 1));
    }

    /** "play", then the touch that starts the countdown. */
    private void kickOff() {
        run.tap("playIcon");
        match = run.screen(MatchScreen.class);
        run.frames(20);
        tapAt(220, 391);
    }

    /** Half-time, then the touch that starts the second half; the ball is parked again. */
    private void secondHalf() {
        run.until(() -> shows("Toque la pantalla para\nArranca la Segunda mitad."));
        tapAt(220, 391);
        run.until(() -> is("isGameStarted"));
        park();
    }

    /** A kick touched in the middle of its zone, made a goal or a miss. */
    private void kick(boolean goal) {
        kick(220, goal);
    }

    /**
     * One kick touched at x in the active zone, up to its scoring. A goal or a miss asked for is
     * made certain by putting the ball in the net or out of the way.
     */
    private void kick(float x, Boolean goal) {
        boolean shoot = is("isHandleShoot"), side = is("isP1ShootP2Keep");
        down(0, x, shoot ? 732 : 50);
        up(0, x, shoot ? 732 : 50);
        if (goal != null) {
            place(goal ? 4.5f : 1, shoot ? (goal ? 23.6f : 16) : (goal ? 1 : 8));
        }
        run.until(() -> is("isP1ShootP2Keep") != side); // scored: the roles swap
        run.frames(2);
    }

    /** The MatchScreen that replaces the one given. */
    private MatchScreen newMatch(MatchScreen old) {
        run.until(() -> run.game.getScreen() instanceof MatchScreen && run.game.getScreen() != old);
        return (MatchScreen) run.game.getScreen();
    }

    /** Leaves the ball at rest in player1's half, out of everyone's reach. */
    private void park() {
        place(1.5f, 9);
    }

    private void place(float x, float y) {
        ball().setTransform(x, y, 0);
        ball().setLinearVelocity(0, 0);
    }

    /** Grabs a player at (x, y) and drags it to (toX, toY) in ten steps, then lets go. */
    private void move(int pointer, float x, float y, float toX, float toY) {
        down(pointer, x, y);
        for (int i = 1; i <= 10; i++) {
            drag(pointer, x + (toX - x) * i / 10, y + (toY - y) * i / 10);
            run.frames(3);
        }
        run.frames(30);
        up(pointer, toX, toY);
    }

    private void tapAt(float x, float y) {
        down(0, x, y);
        up(0, x, y);
        run.frames(1);
    }

    private static InputProcessor input() {
        return Gdx.input.getInputProcessor();
    }

    private static void down(int pointer, float x, float y) {
        input().touchDown((int) x, (int) (782 - y), pointer, 0);
    }

    private static void drag(int pointer, float x, float y) {
        input().touchDragged((int) x, (int) (782 - y), pointer);
    }

    private static void up(int pointer, float x, float y) {
        input().touchUp((int) x, (int) (782 - y), pointer, 0);
    }

    private boolean shows(String name) {
        try {
            run.find(name);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    /** A position in meters is within 2 px of (x, y). */
    private static void assertAt(float x, float y, Vector2 meters) {
        assertEquals(x, meters.x * 32, 2);
        assertEquals(y, meters.y * 32, 2);
    }

    private Player player(int n) {
        return (Player) get("player" + n);
    }

    private Ball ball() {
        return (Ball) get("ball");
    }

    private Hud hud() {
        return (Hud) get("hud");
    }

    private boolean is(String flag) {
        return (Boolean) get(flag);
    }

    private int second() {
        return (Integer) get("second");
    }

    private Sound sound(String name) {
        return run.game.assetManager.get(name, Sound.class);
    }

    private Music music(String name) {
        return run.game.assetManager.get(name, Music.class);
    }

    private static void set(Object owner, String name, Object value) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private Object get(String name) {
        try {
            Field field = MatchScreen.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(match);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
