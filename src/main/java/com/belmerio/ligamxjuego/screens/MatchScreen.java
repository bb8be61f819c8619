/*
 * Runs one football match, either two human players or a player against the computer, on a Box2D
 * world with zero gravity, and can follow it with a penalty shootout. The constructor reads the
 * match settings from preferences, builds the nets, ground, ball and players, and shows a start
 * prompt. On each frame, render first calls update, which runs either the timed match (clock, goal
 * checks, cards, half time and end rules) or the shootout state machine, and then steps the
 * physics world. Touches reach the stage first, then a custom processor that starts the countdown,
 * passes drags to human players, or turns a touch and release into a penalty launch. Once play
 * stops, a frame counter paces the whistle, an optional interstitial ad and the end or half-time
 * window, and saveData writes teams, home-leg scores and completion status back under the league
 * index.
 */
package com.belmerio.ligamxjuego.screens;

import R.BallContactHandler;

import com.belmerio.ligamxjuego.GamePreferences;
import com.belmerio.ligamxjuego.MainGame;
import com.belmerio.ligamxjuego.dialogs.ConfirmDialog;
import com.belmerio.ligamxjuego.dialogs.PauseDialog;
import com.belmerio.ligamxjuego.dialogs.RewardDoubleDialog;
import com.belmerio.ligamxjuego.sprites.Ball;
import com.belmerio.ligamxjuego.sprites.Computer;
import com.belmerio.ligamxjuego.sprites.Ground;
import com.belmerio.ligamxjuego.sprites.Hud;
import com.belmerio.ligamxjuego.sprites.LaunchRectangle;
import com.belmerio.ligamxjuego.sprites.Net;
import com.belmerio.ligamxjuego.sprites.Player;
import com.belmerio.ligamxjuego.sprites.Player1;
import com.belmerio.ligamxjuego.sprites.Player2;
import com.belmerio.ligamxjuego.sprites.Team;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ScreenUtils;
import physics.GameConstants;

public class MatchScreen extends BaseScreen {

    /**
     * The cast to int truncates, so any value between 3 and 4 already shows "3"; starting at 4
     * therefore gives each digit a full second before the below-one phase.
     */
    private static final float COUNTDOWN_START = 4f; // Empieza en 4 para que 3,2,1,LISTO funcione bien

    /**
     * Built once in the constructor and reused for every pause; update forwards to it while
     * isGamePaused is set.
     */
    private final PauseDialog pauseWindow;
    /**
     * Zero gravity because the pitch is seen from above; bodies move only through velocities,
     * contacts and damping.
     */
    private final World world;
    /**
     * Draws both nets in render, with its own begin/end pass between two batch passes.
     */
    private final ShaderProgram shaderProgram;

    /**
     * Slingshot vector in pixels; setUpPenalties creates it, chargePlayer fills it from a touch
     * and launchPlayer applies it.
     */
    private Vector2 launchVelocity;
    private Player player1, player2;

    /**
     * Cards come only from the possession rule in update: a second yellow becomes red, ends the
     * match and gives the other side a three-goal lead.
     */
    private boolean isPlayer1TakeRedCard, isPlayer2TakeRedCard;
    private boolean isPlayer1TakeYellowCard, isPlayer2TakeYellowCard;

    private Hud hud;
    private Ball ball;
    /**
     * takeTime is true from goal detection until the three-second restart in testGoal; the two
     * Scored flags hold who scored until that restart or the penalty tally reads them.
     */
    private boolean takeTime, player1Scored, player2Scored;

    private Ground ground;
    private TextureRegion stadiumTexture;
    private TextureRegion lightTexture;
    private BallContactHandler contactListener;
    private TextureRegion yellowCard;
    private TextureRegion redCard;

    // penalties data
    private boolean isP1ShootP2Keep;
    /**
     * Becomes true once the shooter's body moves and is cleared when updatePenaltiesProcess
     * tallies the shot after the body comes to rest.
     */
    private boolean isPenaltyPlayed;
    /**
     * Shared by the start prompt (one touch starts the countdown) and the shootout (one accepted
     * press per shot, cleared on release or restart).
     */
    private boolean isScreenTouched;
    private Vector2 handPosition;
    /**
     * restartPenalty asks the next shootout frame to reposition everything; setUpPenalties routes
     * update to the shootout; playPenalties is also read at the end of the match to mean penalties
     * are still owed.
     */
    private boolean restartPenalty, setUpPenalties, playPenalties;
    private Net bottomNet, topNet;
    private TextureRegion hand, zoneClicked;
    /**
     * Set after the player's first release as goalkeeper; from then on render no longer draws the
     * hand guide.
     */
    private boolean penaltyGuideShowed;
    /**
     * Size of the pulsing touch marker; render shrinks it by one pixel per frame and resets it to
     * 26.
     */
    private int zoneWidth;
    private int zoneHeight;
    private LaunchRectangle rectangleP1, rectangleP2;
    private Vector2 input;
    private Vector2 intersection;
    private boolean toRight;
    private boolean toLeft;
    /**
     * Each side starts with five kicks; when both reach zero with goals level, each gets one more
     * for sudden death.
     */
    private int remainingPenaltiesP1;
    private int remainingPenaltiesP2;
    private int penaltyGoalsP1;
    private int penaltyGoalsP2;
    private boolean addRemainingPenalty;
    /**
     * Lets testGoalPenalties register at most one goal per shot; each restart sets it again.
     */
    private boolean testGoal;
    /**
     * Which rectangle accepts the next touch, the shooter's or the keeper's; both flags flip after
     * every launch.
     */
    private boolean isHandleShoot;
    private boolean isHandleKeep;
    private boolean isFirstPenalty;
    /**
     * cheerCount counts frames since a goal was detected; whistleCount counts frames since play
     * stopped, with 0 meaning live play and player touches allowed.
     */
    int cheerCount, whistleCount;
    private RewardDoubleDialog endMatchWindow;
    public ImageButton pauseBtn;
    public Music crowdMusic;
    private Label startLabel;
    private boolean isAwayLiguila, playLiguila;
    private boolean isAwayCup, playCup, playTour, playSuperCup, playWorldCup;
    private boolean playLeaguesCup;
    private boolean isAwayConcacafCL, playConcacafCL, playConcacafLeague, isAwayConcacafLeague;
    private int roundConcacafLeague, roundConcacafCL, roundLiguila;
    /**
     * Teams with their own chant; the asset loaded is the team name plus ".mp3", and only when
     * that team plays at home.
     */
    private String[] crowdMusics = {
            "Club_America",
            "Monterrey",
            "Tigres_UANL",
            "Santos_Laguna",
            "Cruz_Azul",
            "Pumas_UNAM",
            "Pachuca",
            "Club_Leon",
            "Chivas_Guadalajara"
    };
    private String component, leagueSelected;
    private String stadiumName;
    private String ballName;
    private String matchTimeName;
    private String levelName;
    private String timeName;
    private String netName;
    /**
     * Match length in seconds, from matchTimeName; half time falls at maxSecond / 2.
     */
    private int maxSecond;
    private int second;
    private float timer;
    /**
     * Whole seconds the ball has stayed without a break in one half; update gives a card once a
     * run passes 13.
     */
    private long timeElapsedWhenBallWithPlayer1, timeElapsedWhenBallWithPlayer2;
    private boolean startWhistle;
    /**
     * Random 1 to 3, meaning left, centre or right, used for the computer side's dive or shot in
     * the shootout.
     */
    private int player2Decision;
    private boolean isGameFinished, isGamePaused;
    private boolean isHalfMatchFinished;
    /**
     * First-leg score read by loadData on an away leg and combined in update to decide the tie
     * over both legs.
     */
    private int team1LastScore, team2LastScore;
    /**
     * Millisecond timestamps; the restart happens once endGoal is more than 3000 ms past
     * startGoal.
     */
    private long startGoal, endGoal;
    private String endMatchMode;
    private boolean showLoadingAd;
    private boolean isFinalResultShowed;
    /**
     * True while a goal is being celebrated; it stops calculateTime so celebration time does not
     * count.
     */
    private boolean isGoal;
    private boolean isGameStarted;
    private boolean showCountdown;
    private float countdownTime;

    private final GlyphLayout glyphLayout;

    public MatchScreen(MainGame game) {
        super(game);
        netName = "net1";
        second = 0;
        takeTime = false;
        player1Scored = false;
        player2Scored = false;
        whistleCount = 0;
        isP1ShootP2Keep = true;
        isPenaltyPlayed = false;
        isScreenTouched = false;
        restartPenalty = true;
        setUpPenalties = false;
        showCountdown = false;
        countdownTime = COUNTDOWN_START;
        toLeft = true;
        toRight = false;
        remainingPenaltiesP1 = 5;
        remainingPenaltiesP2 = 5;
        testGoal = true;
        isHandleShoot = true;
        isHandleKeep = false;
        isFirstPenalty = true;
        glyphLayout = new GlyphLayout();

        // Must run before the builders below, which read the names it fills: netName and timeName
        // for the stadium, ballName and component for the sprites, matchTimeName for the hud.
        loadData(game.preferences);
        game.requestHandler.showBannerAd(false);

        shaderProgram = new ShaderProgram(Gdx.files.internal("vertex.glsl"), Gdx.files.internal("fragment.glsl"));

        shaderProgram.setAttributef("a_color", 1f, 1f, 1f, 1f);

        // Gravity stays zero here, so the gravity scale of 1 set in launchPlayer has no pull to
        // multiply.
        world = new World(new Vector2(0, 0), false);

        // Order matters: the players take ground, which createStadium makes, and Hud is built from
        // both players, so createHud comes last.
        createStadium(game.textureAtlas);
        createSprites(game.textureAtlas);
        createHud();

        pauseBtn = new ImageButton(new TextureRegionDrawable(game.textureAtlas.findRegion("pause")));
        pauseBtn.setVisible(false);
        stage.addActor(pauseBtn);
        // Pins the button to the right edge and centres it vertically; it stays hidden until the
        // countdown ends.
        pauseBtn.setPosition(GameConstants.V_WIDTH - pauseBtn.getWidth(), (GameConstants.V_HEIGHT - pauseBtn.getHeight()) / 2);
        pauseBtn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("nextButton.wav", Sound.class).play();
                }
                pauseMatch();
                return true;
            }
        });

        // A shootout-only start goes straight into penalty mode; this has to come after createHud
        // and createSprites because setUpPenalties changes the hud and both players.
        if (game.preferences.getBoolean("playPenalties", false)) {
            setUpPenalties();
        }

        createStartMatchWindow();
        pauseWindow = new PauseDialog(MatchScreen.this);

        // Picks the chant of a listed team that is at home. If neither home team is listed,
        // crowdMusic stays null, which is why every later use checks for null.
        for (int i = 0; i < crowdMusics.length; i++) {
            if (crowdMusics[i].equals(player1.team.name) && player1.team.isPlayerAtHome) {
                crowdMusic = game.assetManager.get(player1.team.name + ".mp3", Music.class);
                crowdMusic.setLooping(true);
            }

            if (crowdMusics[i].equals(player2.team.name) && player2.team.isPlayerAtHome) {
                crowdMusic = game.assetManager.get(player2.team.name + ".mp3", Music.class);
                crowdMusic.setLooping(true);
            }
        }

        // The general crowd loop always plays when sound is on; the team chant plays with it only
        // if one was found.
        if (game.preferences.getBoolean("sound.enabled", true)) {
            game.assetManager.get("stadium-crowd.mp3", Music.class).play();

            if (crowdMusic != null) {
                crowdMusic.play();
            }
        }
    }

    /**
     * Runs only while play is live, so pauses, goal celebrations and half time freeze the clock.
     * Frame deltas add up, and each full second is taken off with the rest carried over: timer
     * 0.98 plus delta 0.05 gives 1.03, second goes up by one and timer keeps 0.03. On each tick
     * the ball's pixel y picks a half: below 391 adds one to player1's run and zeroes player2's,
     * otherwise the reverse.
     */
    private void calculateTime() {
        if (!isGamePaused && !isGameFinished && !isGoal && !isHalfMatchFinished && isGameStarted) {
            timer += Gdx.graphics.getDeltaTime();
            if (timer >= 1.0f) {
                second = second + 1;
                timer = timer - 1.0f;
                if (ball.getPosition().y * GameConstants.PPM < 391f) {
                    timeElapsedWhenBallWithPlayer1 = timeElapsedWhenBallWithPlayer1 + 1;
                    timeElapsedWhenBallWithPlayer2 = 0;
                } else {
                    timeElapsedWhenBallWithPlayer2 = timeElapsedWhenBallWithPlayer2 + 1;
                    timeElapsedWhenBallWithPlayer1 = 0;
                }
            }
            // The hud is refreshed every live frame, not just on ticks.
            hud.setTime(second);
        }
    }

    /**
     * Turns a touch into a slingshot velocity. A point inside the rectangle is used as is;
     * otherwise lineIntersects gets the point and the player's pixel position, and its result
     * becomes the intersection. The velocity is player minus intersection, so it points away from
     * the pull: a player at pixel (220, 457) with intersection (220, 419) gets (0, 38), straight
     * up. A null intersection leaves launchVelocity as it was.
     */
    private void chargePlayer(Player player, Vector2 point, LaunchRectangle rectangle) {
        if (rectangle.contains(point)) {
            intersection = point;
        } else {
            intersection = rectangle.lineIntersects(point, player.getPosition().scl(GameConstants.PPM));
        }
        if (intersection != null) {
            launchVelocity.set(new Vector2(((player.getPosition().x * GameConstants.PPM) - intersection.x), ((player.getPosition().y * GameConstants.PPM) - intersection.y)));
        }
    }

    /**
     * Only the three listed names set maxSecond; the clock and half-time rule in update compare
     * second against it.
     */
    private void createHud() {
        hud = new Hud(player1, player2);
        if (matchTimeName.equals("150sec")) {
            maxSecond = 150;
        } else if (matchTimeName.equals("120sec")) {
            maxSecond = 120;
        } else if (matchTimeName.equals("90sec")) {
            maxSecond = 90;
        }
    }

    private void createSprites(TextureAtlas textureAtlas) {
        // Ball and players are placed by pixel position: player1 low, player2 high, ball near the
        // centre line.
        ball = new Ball(world, ballName, 220, 392.9648F, timeName);
        player1 = new Player1(world, 220, 195.5F, ground, timeName);
        // "player2" makes a second human side driven by touch; "com" makes a Computer whose
        // strength is set from levelName and the ground, and which update moves each live frame.
        switch (component) {
            case "player2":
                player2 = new Player2(world, 220, 651.6666F, ground, timeName);
                break;
            case "com":
                player2 = new Computer(world, 220, 651.6666F, timeName);
                ((Computer) player2).levelName = levelName;
                ((Computer) player2).setComputerPower(ground);
                break;
        }

        // Each side keeps a link to the other's team.
        player1.enemyTeam = player2.team;
        player2.enemyTeam = player1.team;

        // The contact handler is registered on the world so ball contacts are reported while
        // world.step runs.
        contactListener = new BallContactHandler();
        world.setContactListener(contactListener);

        yellowCard = textureAtlas.findRegion("yellowCard");
        redCard = textureAtlas.findRegion("redCard");
    }

    private void createStadium(TextureAtlas textureAtlas) {
        // One net at each end, the bottom one flagged true; testGoal and testGoalPenalties read
        // their y positions as goal lines.
        bottomNet = new Net(world, 120.833336F, 10, true, netName);
        topNet = new Net(world, 120.833336F, 726, false, netName);
        ground = new Ground(world, timeName);
        stadiumTexture = textureAtlas.findRegion(stadiumName);
        // The light overlay is picked by time of day; render draws it under the players at night
        // and over them in daytime.
        lightTexture = textureAtlas.findRegion("light" + timeName);
    }

    /**
     * Clears isGameStarted and isScreenTouched so the next touch runs the countdown branch in
     * touchDown again, and that branch resets the positions for the second-half kickoff. The label
     * made for the start prompt is reused, with new text and colour.
     */
    private void createStartHalf2Window() {
        if (startLabel == null) {
            startLabel = new Label("", new Label.LabelStyle(game.font3, new Color(0.9490196f, 0.79607844f, 0.20784314f, 1f)));
            startLabel.setAlignment(Align.center);
        }
        table.reset();
        addDarkWindow();
        startLabel.setText("Toque la pantalla para\nArranca la Segunda mitad.");

        table.add(startLabel).center();

        table.setVisible(true);
        isGameStarted = false;
        isScreenTouched = false;
    }

    /**
     * Shown once by the constructor; the first touch removes the label and hides the table.
     */
    private void createStartMatchWindow() {
        startLabel = new Label("Toque la pantalla para\ncomenzar el partido.", new Label.LabelStyle(game.font3, new Color(0.79607844f, 0.7647059f, 0.8627451f, 1f)));
        startLabel.setAlignment(Align.center);

        addDarkWindow();

        table.add(startLabel).center();

        table.setVisible(true);
    }

    /**
     * Decides a two-legged tie; a team with an empty name means no winner. If both legs end level,
     * more away goals wins: team1 2-1 at home and 1-2 away makes team2 the winner on away goals, 2
     * to 1. Otherwise the higher aggregate wins. With equal aggregates and different legs, both
     * away tallies are doubled in place and compared again: team1 1-0 at home and lost 1-2 away is
     * 2-2 on aggregate, and doubling gives 1+2=3 against 2+0=2, so team1 wins.
     */
    private Team getWinnerRound(Team team1, Team team2) {
        int team1GoalsHome = team1.goalsHome;
        int team2GoalsAway = team2.goalsAway;

        if (team1GoalsHome == team2GoalsAway && team1.goalsAway == team2.goalsHome) {
            // both legs drawn: more away goals wins
            if (team1GoalsHome > team2.goalsHome) {
                return team2;
            } else if (team1GoalsHome < team2.goalsHome) {
                return team1;
            } else {
                return new Team("", "", 0, 0);
            }
        } else {
            int aggregate_t1 = team1GoalsHome + team1.goalsAway;
            int aggregate_t2 = team2.goalsHome + team2GoalsAway;

            if (aggregate_t1 > aggregate_t2) {
                return team1;
            } else if (aggregate_t1 < aggregate_t2) {
                return team2;
            } else { // equal aggregate
                if (team1GoalsHome == team2.goalsHome && team1.goalsAway == team2GoalsAway) { // equal scores
                    return new Team("", "", 0, 0);
                } else {
                    team1.goalsAway = team1.goalsAway * 2;  // extra away goals
                    team2.goalsAway = team2.goalsAway * 2;  // extra away goals

                    if (team1GoalsHome + team1.goalsAway > team2.goalsHome + team2.goalsAway) {
                        return team1;
                    } else {
                        return team2;
                    }
                }
            }
        }
    }

    /**
     * True on the away leg of a two-legged round, which is also the case where loadData read the
     * first-leg score.
     */
    private boolean isAwayMatch() {
        return (playConcacafCL && isAwayConcacafCL) || (playConcacafLeague && isAwayConcacafLeague)
                || (playLiguila && isAwayLiguila) || (playCup && isAwayCup);
    }

    /**
     * Single-match knockouts. In Friendly mode every flag is false, so the leagueSelected checks,
     * which only Tour mode sets, are never reached.
     */
    private boolean isPlayOffMatch() {
        return playWorldCup || playSuperCup || playLeaguesCup || (playLiguila && roundLiguila == 0) || (playLiguila && leagueSelected.equals("ligaMLS")) || (playCup && leagueSelected.equals("ligaMLS"));
    }

    /**
     * Sets a horizontal-only velocity toward point.x, ten times the pixel gap, or stops the body
     * when the x gap is 0.01 or less.
     */
    private void keepNet(Player player, Vector2 point) {
        if (Math.abs(player.getPosition().x - point.x) > 0.01f) {
            float vel_x = ((point.x - player1.getPosition().x * GameConstants.PPM) * 10);
            player.setLinearVelocity(vel_x, 0);
        } else {
            player.setLinearVelocity(0, 0);
        }
    }

    /**
     * scl changes the vector in place, so applying 0.8 and then multiplying by 1.25 leaves
     * launchVelocity at its charged value for reuse; clearing intersection makes the next
     * chargePlayer work it out again.
     */
    private void launchPlayer(Player player) {
        player.setGravityScale(1f);
        player.setLinearVelocity(launchVelocity.scl(0.8f));
        launchVelocity.scl(1.25f);
        intersection = null;
    }

    private void loadData(GamePreferences preferences) {
        component = preferences.getString("component");

        // Friendly mode reads plain keys; Tour mode adds the league index "liga" to every key, so
        // each league keeps its own settings and round state.
        if (preferences.getString("playMode").equals("Friendly")) {
            stadiumName = preferences.getString("nameStadium");
            ballName = preferences.getString("nameBall");
            matchTimeName = preferences.getString("nameMatchTime");
            timeName = preferences.getString("nameTime");
            levelName = preferences.getString("nameLevel");
            netName = preferences.getString("nameNet");
            endMatchMode = preferences.getString("endMatchMode");
            playTour = false;
        } else {
            int liga = preferences.getInteger("liga");
            leagueSelected = preferences.getString("leagueSelected" + liga);
            stadiumName = preferences.getString("nameStadium" + liga);
            ballName = preferences.getString("nameBall" + liga);
            matchTimeName = preferences.getString("nameMatchTime" + liga);
            timeName = preferences.getString("nameTime" + liga);
            levelName = preferences.getString("nameLevel" + liga);
            netName = preferences.getString("nameNet" + liga);
            endMatchMode = preferences.getString("endMatchMode" + liga);

            playTour = true;
            playCup = preferences.getBoolean("playCopa" + liga, false);
            isAwayCup = preferences.getBoolean("isAwayCup" + liga, false);

            playSuperCup = preferences.getBoolean("playSuperCopa" + liga, false);

            playConcacafCL = preferences.getBoolean("playConcacafCL" + liga, false);
            isAwayConcacafCL = preferences.getBoolean("isAwayConcacafCL" + liga, false);
            roundConcacafCL = preferences.getInteger("roundConcacafCL" + liga);

            playWorldCup = preferences.getBoolean("playWorldCup" + liga, false);

            playLeaguesCup = preferences.getBoolean("playLeaguesCup" + liga, false);

            playLiguila = preferences.getBoolean("playLiguila" + liga, false);
            isAwayLiguila = preferences.getBoolean("isAwayLiguila" + liga, false);
            roundLiguila = preferences.getInteger("liguilaRound" + liga);

            playConcacafLeague = preferences.getBoolean("playConcacafLeague" + liga, false);
            isAwayConcacafLeague = preferences.getBoolean("isAwayConcacafLeague" + liga, false);
            roundConcacafLeague = preferences.getInteger("roundConcacafLeague" + liga);

            // Only away legs load the first-leg score; the checks run in a fixed order, so the
            // first competition that matches supplies it.
            if (playConcacafCL && isAwayConcacafCL) {
                team1LastScore = preferences.getInteger("lastScoreTeam1ConcacafCL" + liga);
                team2LastScore = preferences.getInteger("lastScoreTeam2ConcacafCL" + liga);
            } else if (playConcacafLeague && isAwayConcacafLeague) {
                team1LastScore = preferences.getInteger("lastScoreTeam1ConcacafLeague" + liga);
                team2LastScore = preferences.getInteger("lastScoreTeam2ConcacafLeague" + liga);
            } else if (playLiguila && isAwayLiguila) {
                team1LastScore = preferences.getInteger("lastScoreTeam1Liguila" + liga);
                team2LastScore = preferences.getInteger("lastScoreTeam2Liguila" + liga);
            } else if (playCup && isAwayCup) {
                team1LastScore = preferences.getInteger("lastScoreTeam1Cup" + liga);
                team2LastScore = preferences.getInteger("lastScoreTeam2Cup" + liga);
            }

            // A provisional result is stored before kickoff, with completion false; saveData later
            // writes the real completion flag.
            preferences.putInteger("modeTable" + liga, GameConstants.TABLE_FIXTURES_RESULTS); // league screen shows the results next
            preferences.putBoolean("isMatchCompleted" + liga, false); // set the current match status to "uncompleted" temporarily
            preferences.putInteger("scoreTeam1" + liga, 0); // set team1 score
            preferences.putInteger("scoreTeam2" + liga, team1LastScore + 3); // set team2 score
        }
    }

    /**
     * Tour matches go back to the league screen; everything else goes back to the main menu.
     */
    private void quitMatch() {
        if (playTour) {
            game.setScreen(new FadeTransitionScreen(MatchScreen.this, new LeagueScreen(game)));
        } else {
            game.setScreen(new FadeTransitionScreen(MatchScreen.this, new MainMenuScreen(game)));
        }
    }

    /**
     * Called only while showCountdown is set. Example: countdownTime 2.4 truncates to 2 and draws
     * "2"; 0.6 draws the ready text, and the first such frame blows the whistle, once, guarded by
     * startWhistle, which touchDown resets. Adding the text height to y centres it, because the
     * font draws down from its y.
     */
    private void renderCountdown(SpriteBatch batch) {
        String textToShow;
        int seconds = (int) countdownTime; // 3,2,1... por debajo de 1 => "LISTO!"
        if (seconds >= 1 && seconds <= 3) {
            textToShow = String.valueOf(seconds);
        } else if (countdownTime > 0f && countdownTime < 1f) {
            textToShow = "¡LISTO!";
            if (game.preferences.getBoolean("sound.enabled", true) && !startWhistle) {
                game.assetManager.get("referee-whistle.wav", Sound.class).play();
                startWhistle = true;
            }
        } else {
            textToShow = "";
        }

        // Centra el texto en la pantalla
        glyphLayout.setText(game.countDownFont, textToShow);
        float x = (GameConstants.V_WIDTH - glyphLayout.width) / 2f;
        float y = (GameConstants.V_HEIGHT + glyphLayout.height) / 2f;
        game.countDownFont.draw(batch, glyphLayout, x, y);
    }

    /**
     * Smaller players and ball, damping 5 and no bounce make a launched body slow down and stop,
     * and the shot tally waits for that. The joints holding the players are removed so they can be
     * launched freely. The hand guide starts at the shooter rectangle's corner.
     */
    private void setUpPenalties() {
        playPenalties = true;
        launchVelocity = new Vector2();
        hand = game.textureAtlas.findRegion("hand");
        zoneClicked = game.textureAtlas.findRegion("zoneClicked");
        zoneWidth = zoneClicked.getRegionWidth();
        zoneHeight = zoneClicked.getRegionHeight();
        setUpPenalties = true;
        hud.setUpPenalties(true);
        player1.setSize(31.666666f);
        player2.setSize(31.666666f);
        ball.setSize(12.499999f);
        player1.setLinearDamping(5f);
        player2.setLinearDamping(5f);
        player1.setRestitution(0f);
        player2.setRestitution(0f);
        if (world != null && player2.joint != null) {
            world.destroyJoint(player2.joint);
        }
        if (world != null && player1.joint != null) {
            world.destroyJoint(player1.joint);
        }
        rectangleP1 = new LaunchRectangle(182f, 419f, 76f, 76f);
        rectangleP2 = new LaunchRectangle(125f, 694f, 182.40001f, 76f);
        handPosition = new Vector2(rectangleP2.x, rectangleP2.y);
    }

    /**
     * Called on every frame while showLoadingAd is set, so the table is rebuilt each frame until
     * the ad callback runs.
     */
    private void showLoadingForAdWindow() {
        table.reset();
        addDarkWindow();
        table.add(new Label("Por favor espere...", new Label.LabelStyle(game.font3, new Color(0.79607844f, 0.7647059f, 0.8627451f, 1f))));
        table.setVisible(true);
    }

    /**
     * Detecting a goal and counting it are separate steps. Crossing a net line sets isGoal, which
     * freezes the clock and live play; cheerCount then counts frames, with the cheer at frame 5
     * and vibration at frame 8. After 3000 ms the scorer's total goes up, the ball is placed in
     * the half of the side that conceded, both players go back to kickoff spots, and the crowd
     * volume is reset.
     */
    private void testGoal() {
        if (ball.getPosition().y < bottomNet.getPosY() + 1.375f || ball.getPosition().y > topNet.getPosY()) {
            isGoal = true;

            if (game.preferences.getBoolean("vibration.enabled", true) && cheerCount == 8) {
                Gdx.input.vibrate(100);
            }

            if (ball.getPosition().y < bottomNet.getPosY() + 1.75f) {
                player2Scored = true;
            }

            if (ball.getPosition().y > topNet.getPosY()) {
                player1Scored = true;
            }

            // In non-playoff Tour matches a goal by the home side gets the full cheer and lowers
            // the chant to half volume; an away goal gets a quiet cheer. Other matches always use
            // the full cheer.
            if (!isPlayOffMatch() && game.preferences.getString("playMode").equals("Tour")) { // crowd cheering for the home team
                if (player1.team.isPlayerAtHome) {
                    if (player1Scored) {
                        if (crowdMusic != null) {
                            crowdMusic.setVolume(0.5f);
                        }
                        game.assetManager.get("cheer.mp3", Music.class).setVolume(1.0f);
                    }

                    if (player2Scored) {
                        game.assetManager.get("cheer.mp3", Music.class).setVolume(0.3f);
                    }
                } else {
                    if (player1Scored) {
                        game.assetManager.get("cheer.mp3", Music.class).setVolume(0.3f);
                    }

                    if (player2Scored) {
                        if (crowdMusic != null) {
                            crowdMusic.setVolume(0.5f);
                        }
                        game.assetManager.get("cheer.mp3", Music.class).setVolume(1.0f);
                    }
                }
            } else { // neutral
                game.assetManager.get("cheer.mp3", Music.class).setVolume(1.0f);
            }

            if (game.preferences.getBoolean("sound.enabled", true) && cheerCount == 5) {
                game.assetManager.get("cheer.mp3", Music.class).play();
            }

            cheerCount = cheerCount + 1;

            // Only the first frame of a goal records startGoal, so the three-second wait is
            // measured from when the ball first crossed.
            if (!takeTime) {
                startGoal = System.currentTimeMillis();
                takeTime = true;
            }

            // Possession runs are cleared so a goal cannot lead to a card.
            timeElapsedWhenBallWithPlayer1 = 0;
            timeElapsedWhenBallWithPlayer2 = 0;
        }

        endGoal = System.currentTimeMillis();

        if (takeTime && endGoal > (startGoal + 3000L)) {
            if (player2Scored) {
                player2.team.score = player2.team.score + 1;
                player2Scored = false;
                ball.setTransform(6.875F, 7.109375F, 0.0F);
            }
            if (player1Scored) {
                player1.team.score = player1.team.score + 1;
                player1Scored = false;
                ball.setTransform(6.875F, 17.291666F, 0.0F);
            }

            player1.setTransform(6.875F, 4.8875F, 0.0F);
            player2.setTransform(6.875F, 20.364582F, 0.0F);
            ball.setLinearVelocity(0, 0);
            ball.setAngularVelocity(0);
            cheerCount = 0;
            if (game.preferences.getBoolean("sound.enabled", true)) {
                game.assetManager.get("referee-whistle.wav", Sound.class).play();
            }
            takeTime = false;
            isGoal = false;
            if (crowdMusic != null) {
                crowdMusic.setVolume(1.0f);
            }
        }
    }

    /**
     * Registers at most one goal per shot through the testGoal flag; the score itself is added by
     * updatePenaltiesProcess once the shooter stops.
     */
    private void testGoalPenalties() {
        if (ball.getPosition().y < bottomNet.getPosY() + 1.75f || ball.getPosition().y > topNet.getPosY()) {
            if (testGoal) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("cheer.mp3", Music.class).play();
                }

                if (game.preferences.getBoolean("vibration.enabled", true)) {
                    Gdx.input.vibrate(100);
                }

                if (ball.getPosition().y < bottomNet.getPosY() + 1.75f) {
                    player2Scored = true;
                }

                if (ball.getPosition().y > topNet.getPosY()) {
                    player1Scored = true;
                }

                testGoal = false;
            }
        }
    }

    @Override
    public void action() {
        // smallDialogType QUIT quits, 1 grants coinsReward and RETRY replays the match. The first two ad
        // types are tried in opposite order. With no ad ready, the connection message attaches to
        // whichever window is open.
        if (smallDialogType == GameConstants.QUIT) {
            if (game.preferences.getBoolean("sound.enabled", true)) {
                game.assetManager.get("stadium-crowd.mp3", Music.class).stop();
            }

            if (game.preferences.getBoolean("music.enabled", true)) {
                game.assetManager.get("game-music.mp3", Music.class).play();
            }
            if (crowdMusic != null) {
                crowdMusic.stop();
            }

            // quitMatch runs as the interstitial's callback, so the screen changes after the ad.
            game.requestHandler.showInterstitial(this::quitMatch);
        } else if (smallDialogType == 1) {
            if (game.requestHandler.isRewardedAdReady()) {
                game.requestHandler.showRewardedAd(() -> {
                    // The reward is added to the stored coin count inside the ad callback, so it
                    // is only granted when that callback runs.
                    int saveCoin = game.preferences.getInteger("numberOfCoins");
                    game.preferences.putInteger("numberOfCoins", saveCoin + coinsReward);
                });
            } else if (game.requestHandler.isRewardedInterstitialAdReady()) {
                game.requestHandler.showRewardedInterstitialAd(() -> {
                    int saveCoin = game.preferences.getInteger("numberOfCoins");
                    game.preferences.putInteger("numberOfCoins", saveCoin + coinsReward);
                });
            } else {
                if (isGamePaused) {
                    if (pauseWindow != null) {
                        pauseWindow.addDarkWindow();
                        new ConfirmDialog("videoAd", "¡Comprueba tu conexión\na Internet e inténtalo\nde nuevo!", true, pauseWindow).show(stage);
                    }
                } else {
                    if (endMatchWindow != null) {
                        endMatchWindow.addDarkWindow();
                        new ConfirmDialog("videoAd", "¡Comprueba tu conexión\na Internet e inténtalo\nde nuevo!", true, endMatchWindow).show(stage);
                    }
                }
            }
        } else if (smallDialogType == GameConstants.RETRY) {
            if (game.requestHandler.isRewardedInterstitialAdReady()) {
                game.requestHandler.showRewardedInterstitialAd(() -> {
                    // The replay builds a new MatchScreen, which reads the same preferences again.
                    game.setScreen(new FadeTransitionScreen(game.getScreen(), new MatchScreen(game)));
                });
            } else if (game.requestHandler.isRewardedAdReady()) {
                game.requestHandler.showRewardedAd(() -> {
                    game.setScreen(new FadeTransitionScreen(game.getScreen(), new MatchScreen(game)));
                });
            } else {
                if (isGamePaused) {
                    if (pauseWindow != null) {
                        pauseWindow.addDarkWindow();
                        new ConfirmDialog("videoAd", "¡Comprueba tu conexión\na Internet e inténtalo\nde nuevo!", true, pauseWindow).show(stage);
                    }
                } else {
                    if (endMatchWindow != null) {
                        endMatchWindow.addDarkWindow();
                        new ConfirmDialog("videoAd", "¡Comprueba tu conexión\na Internet e inténtalo\nde nuevo!", true, endMatchWindow).show(stage);
                    }
                }
            }
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // The world and the shader are created by this screen, so it frees them here.
        world.dispose();
        shaderProgram.dispose();
        // The chant belongs to the asset manager, which the next match gets it from again.
        if (crowdMusic != null) {
            crowdMusic.stop();
        }
    }

    /**
     * Single-match result from the current scores; a tie returns a team with an empty name, like
     * getWinnerRound.
     */
    protected Team getWinnerFinal(Team team1, Team team2) {
        if (team1.score > team2.score) {
            return team1;
        } else if (team1.score < team2.score) {
            return team2;
        } else {
            return new Team("", "", 0, 0);
        }
    }

    /**
     * isGamePaused stops the clock, goal checks and world.step, and makes render draw the stage so
     * the pause window shows.
     */
    public void pauseMatch() {
        isGamePaused = true;
        pauseBtn.setVisible(false);
        pauseWindow.show(stage);
    }

    /**
     * Switches a finished match into the shootout: clearing both flags lets update run
     * updatePenaltiesProcess and step the world again.
     */
    public void playPenalties() {
        pauseBtn.setVisible(true);
        if (game.preferences.getBoolean("music.enabled", true)) {
            game.assetManager.get("game-music.mp3", Music.class).stop();
        }
        setUpPenalties();
        isGamePaused = false;
        isGameFinished = false;
    }

    @Override
    public void render(float delta) {
        // State is advanced before drawing, so each frame shows the positions after this frame's
        // physics step.
        update(delta);

        // When the countdown reaches zero, live play begins and the touch flag is released for
        // penalty use; while it runs, whistleCount is kept at 0 and the pause button stays hidden.
        if (showCountdown) {
            countdownTime -= delta;
            if (countdownTime <= 0f) {
                isGameStarted = true;
                showCountdown = false;
                isScreenTouched = false;
                pauseBtn.setVisible(true);
            } else {
                whistleCount = 0;
                pauseBtn.setVisible(false);
            }
        }

        ScreenUtils.clear(0, 0, 0, 1);
        game.batch.begin();

        if (stadiumTexture != null) {
            game.batch.draw(stadiumTexture, 0, 0);
        }
        hud.render(game.batch);

        // At night the light texture sits under the players; in daytime it is drawn over them
        // further down.
        if (timeName.equals("night")) {
            game.batch.draw(lightTexture, 0, 0);
        }

        player1.render(game.batch);
        ball.render(game.batch);
        player2.render(game.batch);

        if (timeName.equals("day") && lightTexture != null) {
            game.batch.draw(lightTexture, 0, 0);
        }

        // Cards are drawn at a fixed offset from each player's pixel position.
        if (isPlayer1TakeYellowCard) {
            game.batch.draw(yellowCard, player1.getPosition().x * GameConstants.PPM + 20, player1.getPosition().y * GameConstants.PPM + 20);
        }

        if (isPlayer1TakeRedCard) {
            game.batch.draw(redCard, player1.getPosition().x * GameConstants.PPM + 20, player1.getPosition().y * GameConstants.PPM + 20);
        }

        if (isPlayer2TakeYellowCard) {
            game.batch.draw(yellowCard, player2.getPosition().x * GameConstants.PPM + 20, player2.getPosition().y * GameConstants.PPM + 20);
        }
        if (isPlayer2TakeRedCard) {
            game.batch.draw(redCard, player2.getPosition().x * GameConstants.PPM + 20, player2.getPosition().y * GameConstants.PPM + 20);
        }
        game.batch.end();

        // nets are drawn with the shader
        shaderProgram.begin();
        // The net pass uses the camera matrix scaled by PPM, so the nets can be drawn in world
        // units.
        shaderProgram.setUniformMatrix("u_projTrans", game.camera.combined.scl(GameConstants.PPM));
        shaderProgram.setUniformi("u_texture", 0);
        bottomNet.act(shaderProgram);
        topNet.act(shaderProgram);
        shaderProgram.end();

        game.batch.begin();
        // The crossbars go into the second batch pass so they appear over the nets drawn by the
        // shader.
        topNet.renderBarre(game.batch);
        bottomNet.renderBarre(game.batch);

        // Hand guide for the shootout: it is drawn only while the hand is inside the active
        // rectangle and near either end of the pitch (y above 521.33 or below 260.67), with the
        // marker shrinking by one pixel per frame and going back to 26 once below 2.
        if (hand != null && !penaltyGuideShowed) {

            if ((rectangleP2.contains(handPosition) && isHandleShoot) || (isHandleKeep && rectangleP1.contains(handPosition))) {

                float y = handPosition.y;

                if (y > 521.3333f || y < 260.66666f) {
                    game.batch.draw(zoneClicked, handPosition.x + ((26 - zoneWidth) / 2f), y + hand.getRegionHeight() - zoneClicked.getRegionHeight() / 1.8f + ((26 - zoneHeight) / 2f) - 20f, zoneWidth, zoneHeight);
                    game.batch.draw(hand, handPosition.x, handPosition.y - 15f);
                }
            }

            if (zoneWidth < 2 && zoneHeight < 2) {
                zoneWidth = 26;
                zoneHeight = 26;
            } else {
                zoneWidth--;
                zoneHeight--;
            }
        }

        // The pause button is drawn by hand during live play, because the stage is not drawn then.
        if (!isGamePaused && !isGameFinished && isGameStarted && !isHalfMatchFinished) {
            pauseBtn.draw(game.batch, 1.0f);
        }

        if (timeName.equals("day")) {
            game.batch.draw(lightTexture, 0, 0);
        }

        if (showCountdown) {
            renderCountdown(game.batch);
        }

        game.batch.end();

        // Set at whistleCount 60 when an interstitial is ready; it covers the wait until frame
        // 300.
        if (showLoadingAd) {
            showLoadingForAdWindow();
        }

        // The stage, with its dialogs and prompts, is drawn only when play is not live.
        if (!isGameStarted || isGamePaused || isGameFinished || isHalfMatchFinished) {
            stage.act();
            stage.draw();
        }
    }

    /**
     * Clears the pause flag; update resumes the clock and physics on the next frame.
     */
    public void resumeMatch() {
        isGamePaused = false;
        pauseBtn.setVisible(true);
        if (game.preferences.getBoolean("music.enabled", true)) {
            game.assetManager.get("game-music.mp3", Music.class).stop();
        }
    }

    @Override
    public void saveData(GamePreferences preferences) {
        int liga = preferences.getInteger("liga");
        // Both teams are stored with the scores and leg tallies changed during the match.
        preferences.putTeam("teamSelected" + liga, player1.team);
        preferences.putTeam("team_2" + liga, player2.team);
        preferences.putInteger("modeTable" + liga, GameConstants.TABLE_FIXTURES_RESULTS); // league screen shows the results next

        // set the status of the current match to true (completed) or false (uncompleted)
        boolean matchCompleted = !playPenalties;

        // Home legs save their score under the same keys that loadData reads on the away leg,
        // which joins the two legs together. For Liguila this is skipped when the league is
        // ligaMLS.
        if (playConcacafCL && !isAwayConcacafCL) {
            preferences.putInteger("lastScoreTeam1ConcacafCL" + liga, player1.team.score);
            preferences.putInteger("lastScoreTeam2ConcacafCL" + liga, player2.team.score);
        }

        if (playConcacafLeague && !isAwayConcacafLeague) {
            preferences.putInteger("lastScoreTeam1ConcacafLeague" + liga, player1.team.score);
            preferences.putInteger("lastScoreTeam2ConcacafLeague" + liga, player2.team.score);
        }

        if (playLiguila && !isAwayLiguila && !leagueSelected.equals("ligaMLS")) {
            preferences.putInteger("lastScoreTeam1Liguila" + liga, player1.team.score);
            preferences.putInteger("lastScoreTeam2Liguila" + liga, player2.team.score);
        }

        if (playCup && !isAwayCup) {
            preferences.putInteger("lastScoreTeam1Cup" + liga, player1.team.score);
            preferences.putInteger("lastScoreTeam2Cup" + liga, player2.team.score);
        }
        // matchCompleted is false while penalties are still owed, that is when the match ended
        // level with penalties pending.
        preferences.putBoolean("isMatchCompleted" + liga, matchCompleted);
    }

    @Override
    public void show() {
        // The stage comes first so dialog buttons get touches before the gameplay processor.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(stage);

        multiplexer.addProcessor(new InputProcessor() {
            @Override
            public boolean keyDown(int keycode) {
                return false;
            }

            @Override
            public boolean keyUp(int keycode) {
                return false;
            }

            @Override
            public boolean keyTyped(char character) {
                return false;
            }

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                // The first touch, before the match or a half starts, runs the countdown. After
                // half time it also puts everything back on the kickoff spots, and adding one to
                // second moves the clock past maxSecond / 2 so the half-time check in update does
                // not fire again.
                if (!isScreenTouched && !isGameStarted) {
                    // Inicia el countdown
                    startWhistle = false;
                    countdownTime = COUNTDOWN_START;
                    showCountdown = true;
                    isScreenTouched = true;
                    table.removeActor(startLabel);
                    table.setVisible(false);
                    if (isHalfMatchFinished) {
                        isHalfMatchFinished = false;
                        player1.setTransform(6.875F, 4.8875F, 0.0F);
                        player2.setTransform(6.875F, 20.364582F, 0.0F);
                        ball.setTransform(6.875F, 12.21875F, 0.0F);
                        ball.setLinearVelocity(0, 0);
                        ball.setAngularVelocity(0);
                        whistleCount = 0;
                        second = second + 1;
                    }
                }

                // Player input counts only during live play, with whistleCount 0, so touches are
                // ignored while the whistle and windows run.
                if (isGameStarted && whistleCount == 0) {
                    if (!setUpPenalties) {
                        ((Player1) player1).touchDown(screenX, screenY, pointer, button);
                        if (player2 instanceof Player2) {
                            ((Player2) player2).touchDown(screenX, screenY, pointer, button);
                        }
                    } else if (playPenalties) {
                        // A press counts for a penalty only if it lands in the rectangle whose
                        // turn it is, shooter or keeper; otherwise input is cleared so the release
                        // does nothing.
                        if (!isScreenTouched) {
                            input = game.viewport.unproject(new Vector2(screenX, screenY));
                            if ((rectangleP1.contains(input) && isHandleKeep) || (rectangleP2.contains(input) && isHandleShoot)) {
                                isScreenTouched = true;
                            } else {
                                input = null;
                            }
                        } else {
                            input = null;
                        }
                    }
                }
                return true;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                // Outside the shootout, releases go to the human players; in the shootout, a
                // release with a stored press becomes a launch.
                if (!setUpPenalties) {
                    ((Player1) player1).touchUp(screenX, screenY, pointer, button);
                    if (player2 instanceof Player2) {
                        ((Player2) player2).touchUp(screenX, screenY, pointer, button);
                    }
                } else {
                    if (input != null) {
                        if ((rectangleP1.contains(input) && isHandleKeep) || (rectangleP2.contains(input) && isHandleShoot)) {
                            if (isP1ShootP2Keep) {
                                // The shot target is pushed 70 pixels away from the centre, unless
                                // the press is inside the central band: x 150 aims at 80, x 250 at
                                // 320, x 220 stays at 220.
                                float inputX = input.x - 70.0f;

                                if (input.x < 231.57895f && input.x > 209.52382f) {
                                    inputX = input.x;
                                } else if (input.x > 209.52382f) {
                                    inputX = input.x + 70.0f;
                                }

                                // The target lies below the shooter's rectangle, so the velocity
                                // points upward toward the top net.
                                chargePlayer(player1, new Vector2(inputX, 65.166664f), rectangleP1);
                                launchPlayer(player1);
                                // The computer keeper picks left, centre or right at random and
                                // slides to that x.
                                player2Decision = MathUtils.random(1, 3);

                                if (player2Decision == 1) {
                                    keepNet(player2, new Vector2(rectangleP2.x + 38f, 0));
                                } else if (player2Decision == 2) {
                                    keepNet(player2, new Vector2(220, 0));
                                } else {
                                    keepNet(player2, new Vector2(rectangleP2.x + rectangleP2.width - 38f, 0));
                                }

                            } else { // player1 keeps the net
                                // When player1 keeps, the other side shoots at a random left,
                                // centre or right point on the top edge of its rectangle, and
                                // player1 slides toward the touch.
                                player2Decision = MathUtils.random(1, 3);
                                if (player2Decision == 1) { // left
                                    chargePlayer(player2, new Vector2(rectangleP2.x + MathUtils.random(23, 26), rectangleP2.y + rectangleP2.height), rectangleP2);
                                } else if (player2Decision == 2) {
                                    chargePlayer(player2, new Vector2(220, rectangleP2.y + rectangleP2.height), rectangleP2);
                                } else {
                                    chargePlayer(player2, new Vector2(rectangleP2.x + rectangleP2.width - MathUtils.random(23, 26), rectangleP2.y + rectangleP2.height), rectangleP2);
                                }

                                launchPlayer(player2);

                                keepNet(player1, input);
                                penaltyGuideShowed = true;
                            }

                            // Flipping the two handle flags switches the accepted rectangle
                            // between shooter and keeper for the next kick.
                            isPenaltyPlayed = true;
                            isHandleShoot = !isHandleShoot;
                            isHandleKeep = !isHandleKeep;
                        } else {
                            isPenaltyPlayed = false;
                            isP1ShootP2Keep = false;
                        }
                        isScreenTouched = false;
                    }
                }
                return true;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                // Drags steer the human players only outside the shootout; penalties use only
                // press and release.
                if (!setUpPenalties) {
                    ((Player1) player1).touchDragged(screenX, screenY, pointer);
                    if (player2 instanceof Player2) {
                        ((Player2) player2).touchDragged(screenX, screenY, pointer);
                    }
                }
                return true;
            }

            @Override
            public boolean mouseMoved(int screenX, int screenY) {
                return false;
            }

            @Override
            public boolean scrolled(float amountX, float amountY) {
                return false;
            }

            @Override
            public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
                return false;
            }
        });

        // Stops the menu music when the screen is shown.
        Gdx.input.setInputProcessor(multiplexer);

        game.assetManager.get("game-music.mp3", Music.class).stop();
    }

    public void update(float delta) {
        // Dialog windows are updated every frame while they are open.
        if (isGamePaused) {
            pauseWindow.update(game);
        }

        if (isGameFinished) {
            if (endMatchWindow != null) {
                endMatchWindow.update(game);
            }
        }

        if (setUpPenalties) {
            updatePenaltiesProcess();
        } else {
            // Equality is checked each frame, so half time fires while second equals maxSecond / 2
            // (45 of 90) and stays set until touchDown clears it and moves second on.
            if (second == maxSecond / 2) {
                isHalfMatchFinished = true;
            } else if (second > maxSecond) {
                // In golden-goal mode the clock is held at maxSecond, so this check runs again
                // after every further second, and play goes on until a branch below ends the
                // match.
                if (endMatchMode.equals("goldGoal")) {
                    second = maxSecond;
                }

                switch (player1.playMode) {
                    case "Tour":
                        // A tied playoff goes to penalties only in PK mode; in any other mode
                        // nothing is set and play continues.
                        if (isPlayOffMatch()) { // playoff match
                            if (player1.team.score == player2.team.score) {
                                if (endMatchMode.equals("PK")) {
                                    playPenalties = true;
                                    isGameFinished = true;
                                }
                            } else { // player1.team.score != player2.team.score
                                isGameFinished = true;
                                playPenalties = false;
                            }
                        } else if (isAwayMatch()) {
                            // The current score is stored as this leg's home or away goals and the
                            // first-leg score fills the other leg, so getWinnerRound sees both
                            // legs; the Show copies are kept in step.
                            Team team1, team2;
                            if (player1.team.isPlayerAtHome) {
                                player1.team.goalsHomeShow = player1.team.goalsHome = player1.team.score;
                                player2.team.goalsAwayShow = player2.team.goalsAway = player2.team.score;
                                player1.team.goalsAwayShow = player1.team.goalsAway = team1LastScore;
                                player2.team.goalsHomeShow = player2.team.goalsHome = team2LastScore;
                                team1 = player1.team;
                                team2 = player2.team;
                            } else {
                                player1.team.goalsAwayShow = player1.team.goalsAway = player1.team.score;
                                player2.team.goalsHomeShow = player2.team.goalsHome = player2.team.score;
                                player1.team.goalsHomeShow = player1.team.goalsHome = team1LastScore;
                                player2.team.goalsAwayShow = player2.team.goalsAway = team2LastScore;
                                team1 = player1.team;
                                team2 = player2.team;
                            }

                            if (getWinnerRound(team1, team2).name.equals("")) {
                                if (endMatchMode.equals("PK")) {
                                    playPenalties = true;
                                    isGameFinished = true;
                                }
                            } else {
                                playPenalties = false;
                                isGameFinished = true;
                            }
                        } else { // neutrals
                            // League matches end at full time whatever the score.
                            isGameFinished = true;
                            playPenalties = false;
                        }
                        break;
                    case "Friendly":
                        if (player1.team.score == player2.team.score) {
                            if (endMatchMode.equals("normal")) {
                                isGameFinished = true;
                            } else if (endMatchMode.equals("PK")) {
                                isGameFinished = true;
                                playPenalties = true;
                            }
                        } else {
                            isGameFinished = true;
                            playPenalties = false;
                        }
                        break;
                }
            }

            // More than 13 seconds with the ball in player1's half draws a whistle and a card; the
            // preference removes this rule for player1 only.
            if (timeElapsedWhenBallWithPlayer1 > 13 && !game.preferences.getBoolean("isRemoveCardsUnlocked", false)) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("referee-whistle.wav", Sound.class).play();
                }
                timeElapsedWhenBallWithPlayer1 = 0;

                if (isPlayer1TakeYellowCard) {
                    isPlayer1TakeRedCard = true;
                    isPlayer1TakeYellowCard = false;
                    isGameFinished = true;
                } else {
                    isPlayer1TakeYellowCard = true;
                }
            }

            if (timeElapsedWhenBallWithPlayer2 > 13) {
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("referee-whistle.wav", Sound.class).play();
                }
                timeElapsedWhenBallWithPlayer2 = 0;

                if (isPlayer2TakeYellowCard) {
                    isPlayer2TakeYellowCard = false;
                    isPlayer2TakeRedCard = true;
                    isGameFinished = true;
                } else {
                    isPlayer2TakeYellowCard = true;
                }
            }

            // A red card sets the opponent's score to the carded side's score plus three, once per
            // match, guarded by isFinalResultShowed.
            if (isPlayer1TakeRedCard && !isFinalResultShowed) {
                player2.team.score = player1.team.score + 3;
                isFinalResultShowed = true;
            }

            if (isPlayer2TakeRedCard && !isFinalResultShowed) {
                player1.team.score = player2.team.score + 3;
                isFinalResultShowed = true;
            }

            calculateTime();

            // The computer's move step is skipped while a goal by player1 is pending, so it stays
            // still during that celebration.
            if (!isGamePaused && !isGameFinished && !isHalfMatchFinished && isGameStarted) {
                testGoal();
                if (player2 instanceof Computer) {
                    if (!player1Scored)
                        ((Computer) player2).handleProcess(ball);
                }
            }
        }

        // After play stops, whistleCount paces the ending: whistles at frames 1 and 30, the window
        // or ad decision at 60, the ad at 300, and the counter stops at 400.
        if (isGameFinished || isHalfMatchFinished) {
            if (whistleCount == 1 || whistleCount == 30) {
                pauseBtn.setVisible(false);
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("referee-whistle.wav", Sound.class).play();
                }
            }

            if (whistleCount < 400) {
                whistleCount = whistleCount + 1;
            }

            // If an interstitial is ready, the window waits for frame 300 behind the loading
            // screen; otherwise the end-of-match or second-half window opens at once.
            if (whistleCount == 60) {
                // show an interstitial
                if (game.requestHandler.isInterstitialAdReady()) {
                    showLoadingAd = true;
                } else {
                    if (isGameFinished) {
                        endMatchWindow = new RewardDoubleDialog(this, player1.team, player2.team, component, playPenalties, playTour);
                        endMatchWindow.show(stage);
                        pauseWindow.hide();
                    } else if (isHalfMatchFinished) {
                        createStartHalf2Window();
                    }
                }
            }
        }

        if (whistleCount == 300) {
            if (showLoadingAd) {
                showLoadingAd = false; // only display the loading window once
                // showLoadingAd is cleared before the ad starts, so this branch and the loading
                // window run once; the callback then opens the same window as the no-ad path.
                game.requestHandler.showInterstitial(() -> {
                    if (isGameFinished) {
                        endMatchWindow = new RewardDoubleDialog(MatchScreen.this, player1.team, player2.team, component, playPenalties, playTour);
                        endMatchWindow.show(stage);
                        pauseWindow.hide();
                    } else if (isHalfMatchFinished) {
                        createStartHalf2Window();
                    }
                });
            }
        }

        // Physics runs in every state except pause, so bodies still settle during goals, half time
        // and the end of the match.
        if (!isGamePaused) {
            world.step(delta, 6, 2);
        }

        // Live play holds the counter at 0, and the next stop starts again from frame 1.
        if (!isGamePaused && !isGameFinished && !isHalfMatchFinished) {
            whistleCount = 0;
        }
    }

    private void updatePenaltiesProcess() {
        // Each kick runs in three stages: restart puts the bodies in place, any movement of the
        // shooter marks the kick as played, and once the shooter's velocity is within 0.01 on both
        // axes the result is tallied and the turn passes to the other side.
        if (isP1ShootP2Keep) {
            if (restartPenalty) {
                player2.setTransform(6.875F, 22.875F, 0.0F);
                ball.setTransform(6.875F, 17.5625F, 0.0F);
                ball.setLinearVelocity(0, 0);
                ball.setAngularVelocity(0);
                player1.setTransform(6.875F, 14.28125F, 0.0F);
                player1.setLinearVelocity(0, 0);
                player2.setLinearVelocity(0, 0);
                rectangleP1.set(182f, 419f, 76f, 76f);
                // When player1 shoots, its launch rectangle is near the centre and the keeper's
                // wide rectangle is at the top goal.
                rectangleP2.set(109.799995f, 694f, 212.8f, 76f);
                restartPenalty = false;
                isScreenTouched = false;
                testGoal = true;
            }

            // The tally waits for the shooter to stop, which damping 5 guarantees, so a goal
            // registered during the flight counts.
            if (isPenaltyPlayed && player1.getLinearVelocity().x >= -0.01f && player1.getLinearVelocity().x <= 0.01f && player1.getLinearVelocity().y >= -0.01f && player1.getLinearVelocity().y <= 0.01f) {
                isP1ShootP2Keep = !isP1ShootP2Keep;
                isPenaltyPlayed = false;
                restartPenalty = true;
                if (!player1Scored) {
                    hud.addP1shoot(0);
                } else {
                    hud.addP1shoot(1);
                    player1.team.score = player1.team.score + 1;
                    penaltyGoalsP1 = penaltyGoalsP1 + 1;
                    player1Scored = false;
                    player2Scored = false;
                }
                remainingPenaltiesP1 = remainingPenaltiesP1 - 1;
            }

            if (player1.getLinearVelocity().x < -0.01f || player1.getLinearVelocity().x > 0.01f || player1.getLinearVelocity().y < -0.01f || player1.getLinearVelocity().y > 0.01f) {
                isPenaltyPlayed = true;
            }
        } else {
            if (restartPenalty) {
                player2.setTransform(6.875F, 10.15625F, 0.0F);
                ball.setTransform(6.875F, 6.875F, 0.0F);
                ball.setLinearVelocity(0, 0);
                ball.setAngularVelocity(0);
                player1.setTransform(6.875F, 1.5625F, 0.0F);
                player1.setLinearVelocity(0, 0);
                player2.setLinearVelocity(0, 0);
                // For player2's kick the rectangles swap: the wide keeper zone is by the bottom
                // goal and the shooter's square is above it.
                rectangleP1.set(125f, 12f, 182.40001f, 76f);
                rectangleP2.set(182f, 287f, 76f, 76f);
                restartPenalty = false;
                isScreenTouched = false;
                testGoal = true;

                // On player2's first kick the hand guide moves to player1's keeper zone to show
                // where to press.
                if (isFirstPenalty) {
                    isHandleKeep = true;
                    isFirstPenalty = false;
                    handPosition.set(rectangleP1.x + rectangleP1.width / 2f, rectangleP1.y + 38);
                }
            }

            if (isPenaltyPlayed && player2.getLinearVelocity().x >= -0.01f && player2.getLinearVelocity().x <= 0.01f && player2.getLinearVelocity().y >= -0.01f && player2.getLinearVelocity().y <= 0.01f) {
                isP1ShootP2Keep = !isP1ShootP2Keep;
                isPenaltyPlayed = false;
                restartPenalty = true;
                if (!player2Scored) {
                    hud.addP2shoot(0);
                } else {
                    hud.addP2shoot(1);
                    player2.team.score = player2.team.score + 1;
                    penaltyGoalsP2 = penaltyGoalsP2 + 1;
                    player2Scored = false;
                    player1Scored = false;
                }
                remainingPenaltiesP2 = remainingPenaltiesP2 - 1;
            }

            if (player2.getLinearVelocity().x < -0.01f || player2.getLinearVelocity().x > 0.01f || player2.getLinearVelocity().y < -0.01f || player2.getLinearVelocity().y > 0.01f) {
                isPenaltyPlayed = true;
            }
        }

        // The shootout ends early when one side cannot catch up even by scoring every remaining
        // kick: 1 goal with 1 left against 3 gives 2, less than 3. If both sides have no kicks
        // left and neither condition holds, the goals must be level, so sudden death adds one kick
        // each.
        if (penaltyGoalsP1 + remainingPenaltiesP1 < penaltyGoalsP2 || penaltyGoalsP2 + remainingPenaltiesP2 < penaltyGoalsP1) {
            isGameFinished = true;
            playPenalties = false;
        } else {
            //get penalties Equalized
            if (remainingPenaltiesP1 == 0 && remainingPenaltiesP2 == 0) {
                addRemainingPenalty = true;
                hud.isEqualization = true;
                // The hud lists are trimmed back from six entries so the sudden-death rounds reuse
                // the sixth slot.
                if (hud.p2Shoots.size() == 6 && hud.p1Shoots.size() == 6) {
                    hud.p1Shoots.remove(5);
                    hud.p2Shoots.remove(5);
                }
            }
        }

        if (addRemainingPenalty) {
            remainingPenaltiesP1 = remainingPenaltiesP1 + 1;
            remainingPenaltiesP2 = remainingPenaltiesP2 + 1;
            addRemainingPenalty = false;
        }

        // Goal detection runs every frame after the tally, and testGoal keeps it to one hit per
        // kick.
        testGoalPenalties();

        // The guide follows whichever rectangle accepts the next touch; for the keeper it runs 48
        // pixels above that rectangle's bottom edge.
        Rectangle guideRectangle = rectangleP2;

        if (isHandleKeep) {
            guideRectangle = rectangleP1;
        }

        if (guideRectangle != null && hand != null) {
            float guideY = guideRectangle.y;
            if (!isHandleShoot) {
                guideY = guideRectangle.y + 38 + 10;
            }

            if (toRight) {
                handPosition.set(handPosition.x + 1, guideY);
            }

            if (toLeft) {
                handPosition.set(handPosition.x - 1, guideY);
            }

            // The hand moves one pixel per frame and turns back at the rectangle's left edge, or
            // when its right side would pass the right edge.
            if (handPosition.x < guideRectangle.x) {
                toRight = true;
                toLeft = false;
            } else if (handPosition.x > guideRectangle.x + guideRectangle.width - hand.getRegionWidth()) {
                toRight = false;
                toLeft = true;
            }
        }
    }
}
