package com.belmerio.ligamxjuego.sprites;

import com.belmerio.ligamxjuego.MainGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import physics.GameConstants;

/**
 * AI opponent. It moves by setting the target of a mouse joint anchored on the Ground middle line,
 * and all positions are in meters at 32 px per meter.
 */
public class Computer extends Player {
  private static final long DISTRACTION_CHECK_INTERVAL = 3000; // milliseconds
  public String levelName;

  // Strategies
  public static final int BALANCE = 0;
  public static final int DEFENCE = 1;
  public static final int ATTACK = 2;

  private int strategy; // Current play strategy
  private float power; // Shooting force of Computer
  private float distraction; // Likelihood of computer being distracted

  private float lowSpeed = 1.5f;
  private float highSpeed = 4.0f;

  private boolean justClearedCorner = false;

  private long clearStartTime = 0;

  public boolean isHomeAway;
  public boolean isAtHome;

  private float force, frequency;

  private boolean isZigzagging = false;
  private float zigzagTimer = 0f;
  private float zigzagDuration = 1.5f;
  private boolean zigzagLeft = true;

  private boolean isDistracted = false;
  private long distractionStartTime = 0;
  private float distractionDuration = 0; // ms
  private long lastDistractionCheck = 0;
  private int minDistraction = 500, maxDistraction = 1500;

  private long lastUpdateMs = 0;
  private int reactionDelayMs = 0; // Delay between updates in ms

  public Computer(World world, float x, float y, String timeName) {
    super(world, x, y);
    // Assign Game
    game = (MainGame) Gdx.app.getApplicationListener();
    loadData(timeName);
  }

  /*
   * Computer defending strategy
   */
  private void defence(float x, float y, float ballY, float aiSpeed) {
    // A levelName other than easy, medium or hard makes this call do nothing.
    if (levelName.equals("easy")) {
      strategy(x, y, ballY, 1.4f, 1.25f, 1.15f, 1.05f, aiSpeed);
    } else if (levelName.equals("hard") || levelName.equals("medium")) {
      strategy(x, y, ballY, 1.2f, 1.15f, 1.10f, 1.05f, aiSpeed);
    }
  }

  /*
   * Computer attacking strategy
   */
  private void attack(float x, float y, float ballY, float aiSpeed) {
    if (levelName.equals("easy")) {
      strategy(x, y, ballY, 1.8f, 1.55f, 1.25f, 1.05f, aiSpeed);
    } else if (levelName.equals("hard") || levelName.equals("medium")) {
      strategy(x, y, ballY, 1.7f, 1.2f, 1.10f, 1.05f, aiSpeed);
    }
  }

  private MouseJoint createJoint(World world, Ground ground) {
    MouseJointDef jointDef = new MouseJointDef();
    jointDef.bodyA = ground.wall;
    jointDef.bodyB = super.body;
    jointDef.collideConnected = true;
    jointDef.maxForce = this.force;// force range for player
    jointDef.frequencyHz = this.frequency;// higher frequency -> player
    // applies more force
    jointDef.dampingRatio = 0.9f;
    jointDef.target.set(6.875f, 20.364582f);

    // move player to its starting point
    super.body.setTransform(6.875f, 20.364582f, 0);
    return (MouseJoint) world.createJoint(jointDef);
  }

  /*
   * Moves the computer to a height picked by how far up the field the ball is.
   */
  private void strategy(float x, float y, float ballY, float factor1, float factor2, float factor3, float factor4, float aiSpeed) {
    // Ball heights are pixel thresholds (100 px is 3.125 m). The target y is 782 px divided by the
    // factor. Factor 1.05 gives about 23.27 m and 1.8 gives about 13.58 m, so larger factors place
    // the computer nearer the middle line.
    if (ballY < 100f / GameConstants.PPM) {
      moveTo(x, y, 6.875f, GameConstants.V_HEIGHT / factor1 / GameConstants.PPM, aiSpeed);
    } else if (ballY < 150f / GameConstants.PPM) {
      moveTo(x, y, 6.875f, GameConstants.V_HEIGHT / factor2 / GameConstants.PPM, aiSpeed);
    } else if (ballY < 250f / GameConstants.PPM) {
      moveTo(x, y, 6.875f, GameConstants.V_HEIGHT / factor3 / GameConstants.PPM, aiSpeed);
    } else {
      moveTo(x, y, 6.875f, GameConstants.V_HEIGHT / factor4 / GameConstants.PPM, aiSpeed);
    }
  }

  /*
   * Computer strategy while the score is level
   */
  private void balance(float x, float y, float ballY, float aiSpeed) {

    if (levelName.equals("easy")) {
      strategy(x, y, ballY, 1.65f, 1.4f, 1.15f, 1.05f, aiSpeed);
    } else if (levelName.equals("hard") || levelName.equals("medium")) {
      strategy(x, y, ballY, 1.5f, 1.25f, 1.10f, 1.05f, aiSpeed);
    }
  }

  private Vector2 addAimError(Vector2 direction, float errorDegrees) {
    // Rotates the direction by a random angle within ±errorDegrees and renormalizes it.
    float angle = MathUtils.random(-errorDegrees, errorDegrees) * MathUtils.degreesToRadians;
    float cos = MathUtils.cos(angle);
    float sin = MathUtils.sin(angle);
    return new Vector2(direction.x * cos - direction.y * sin, direction.x * sin + direction.y * cos).nor();
  }

  private boolean isCloseToBall(float playerX, float playerY, float ballX, float ballY) {
    float dx = playerX - ballX;
    float dy = playerY - ballY;
    float distance = (float) Math.sqrt(dx * dx + dy * dy);
    return distance < 1.75625f;
  }

  public void handleProcess(Ball ball) {
    if (team == null || ball == null) {
      return;
    }
    float playerX = body.getPosition().x;
    float playerY = body.getPosition().y;
    float ballX = ball.getPosition().x;
    float ballY = ball.getPosition().y;

    long currentTime = System.currentTimeMillis();
    // A reactionDelayMs of 0 never skips. Times are wall-clock milliseconds, not frame time.
    if (currentTime - lastUpdateMs < reactionDelayMs) {
      return; // Skip update until next reaction
    }
    lastUpdateMs = currentTime;

    float speed;
    if (team.score == enemyTeam.score) {
      strategy = BALANCE;
      speed = lowSpeed;
    } else if (team.score < enemyTeam.score) {
      strategy = ATTACK;
      speed = highSpeed;
      // These bounds are not reset when the score evens, so the last setting carries over into
      // BALANCE.
      maxDistraction = 800;
    } else {
      speed = levelName.equals("hard") || levelName.equals("medium") ? highSpeed : lowSpeed;
      strategy = DEFENCE;
      maxDistraction = levelName.equals("hard") || levelName.equals("medium") ? 500 : 1500;
      minDistraction = levelName.equals("hard") || levelName.equals("medium") ? 100 : 500;
    }

    // Distraction logic
    if (currentTime - lastDistractionCheck > DISTRACTION_CHECK_INTERVAL) {
      lastDistractionCheck = currentTime;
      // At most one roll every 3 s. The chance is the distraction value, e.g. 0.6 / 3.5 ≈ 0.17 on
      // easy.
      if (MathUtils.randomBoolean(distraction)) {
        isDistracted = true;
        distractionStartTime = currentTime;
        distractionDuration = MathUtils.random(minDistraction, maxDistraction);
      }
    }
    // If distracted, move randomly and skip other behaviors
    if (isDistracted) {
      if (currentTime - distractionStartTime < distractionDuration) {
        randomWobbleMovement(playerX, playerY);
        return;
      } else {
        isDistracted = false;// Distraction ends
      }
    }

    boolean isBallPlayerHalf = ballY > 11.920732f;

    // Player clears corner
    if (justClearedCorner) {
      // For 100 ms after a clearance, the computer runs back towards y 23.215624 before anything
      // else.
      if (System.currentTimeMillis() - clearStartTime < 100) {
        moveTo(this.body.getPosition().x, this.body.getPosition().y, 6.875f, 23.215624f, this.highSpeed);
        return;
      } else {
        justClearedCorner = false;
      }
    }

    if (isInCorner(ball)) {
      clearThenDefend(ball);// player clears a corner and picks a side
    } else if (isBallPlayerHalf) {
      // Shooting does not end this call; the movement below still runs in the same update.
      if (isCloseToBall(playerX, playerY, ballX, ballY)) {
        isZigzagging = false;
        shootSmartlyAtGoal(ball);
      }

      Vector2 targetGoal = new Vector2(6.875f, 0.2f);

      if (isPositionBehindBall(this.body.getPosition(), ball.getPosition())) {
        isZigzagging = true;
        zigzagTowardsGoal(playerX, playerY, targetGoal.x, targetGoal.y, this.highSpeed);
      } else {
        isZigzagging = false;
        moveTo(playerX, playerY, ballX, ballY, this.highSpeed);
      }
    } else {
      if (strategy == BALANCE) {
        balance(playerX, playerY, ballY, speed);
      } else if (strategy == ATTACK) {
        attack(playerX, playerY, ballY, speed);
      } else {
        defence(playerX, playerY, ballY, speed);
      }
    }
  }

  /*
   * Kicks the ball with the computer's power, adding an aim error that depends
   * on the level.
   */
  private void shootSmartlyAtGoal(Ball ball) {
    Vector2 ballPos = ball.getBody().getPosition();
    Vector2 goalPos = new Vector2(6.875f, 0.2f);

    // Direction from the ball towards the goal the computer attacks
    Vector2 direction = goalPos.sub(ballPos).nor();

    // Add slight wobble/inaccuracy
    float hitError = levelName.equals("easy") ? 15 : levelName.equals("medium") ? 6 : 2; // degrees
    Vector2 wobbledDirection = addAimError(direction, hitError);

    // Apply power
    Vector2 kickForce = wobbledDirection.scl(power);
    ball.getBody().applyLinearImpulse(kickForce, ballPos, true);

  }

  /*
   * Called while the ball is in a corner. The computer first moves next to the
   * ball and then kicks it towards mid-field.
   */
  private void clearThenDefend(Ball ball) {
    Vector2 ballPos = ball.getPosition();
    Vector2 playerPos = this.body.getPosition();

    // Aims 0.3 m to the mid-field side of the ball.
    float sideOffset = (ballPos.x < 6.875f) ? 0.3f : -0.3f;
    float deltaX = Math.abs(playerPos.x - ballPos.x);

    // 1.65625 m is 53 px.
    if (deltaX > 1.65625f) {
      // Not yet close enough — move fast toward target side
      moveTo(playerPos.x, playerPos.y, ballPos.x + sideOffset, ballPos.y, highSpeed);
      return;
    }

    // Shoot to mid-field
    Vector2 target = new Vector2(6.875f, 14.6625f);
    Vector2 direction = target.sub(ballPos).nor();
    Vector2 kickForce = direction.scl(6f);
    ball.getBody().applyLinearImpulse(kickForce, ball.getBody().getWorldCenter(), true);

    // Mark this state as "just cleared"
    justClearedCorner = true;
    clearStartTime = System.currentTimeMillis();
  }

  private void zigzagTowardsGoal(float playerX, float playerY, float goalX, float goalY, float speed) {
    float delta = Gdx.graphics.getDeltaTime();
    zigzagTimer += delta;

    // The side flips every 0.3 s, moving the target 1 m either side of the goal x.
    if (zigzagTimer >= 0.3f) {
      zigzagLeft = !zigzagLeft;
      zigzagTimer = 0;
    }

    // Add zigzag X offset
    float offsetX = (zigzagLeft ? -1f : 1f);
    float targetX = goalX + offsetX;
    float targetY = goalY;

    moveTo(playerX, playerY, targetX, targetY, speed);
  }

  private void randomWobbleMovement(float currentX, float currentY) {
    float offsetX = MathUtils.random(-0.3f, 0.3f); // Small X offset
    float offsetY = MathUtils.random(-0.3f, 0.3f); // Small Y offset
    float targetX = currentX + offsetX;
    float targetY = currentY + offsetY;

    moveTo(currentX, currentY, targetX, targetY, lowSpeed / 2f);
  }

  private boolean isPositionBehindBall(Vector2 playerPos, Vector2 ballPos) {
    // 0.46875 m matches the ball's default 15 px radius.
    boolean inFront = playerPos.y - 1.1875f > ballPos.y + 0.46875f + 0.1f; // just a tiny buffer
    boolean closeX = Math.abs(playerPos.x - ballPos.x) < 0.4f;

    return inFront && closeX; // must be in front in Y, and aligned in X
  }

  /*
   * This moves the player to the given coordinates
   */
  private boolean moveTo(float x, float y, float destinationX, float destinationY, float aiSpeed) {
    // Scale the step by the frame time relative to 60 fps
    float deltaTime = Gdx.graphics.getDeltaTime();
    float clampedDelta = (1 / deltaTime > 60) ? (1.0f) : deltaTime * 60;
    float baseSpeed = 440.0f * clampedDelta;

    // Per-call step limit. At 60 fps with aiSpeed 7.35 (2.1 × 3.5), the divisor is 13.6 plus a
    // random 0 to 10, giving about 1.01 to 0.58 m. The base is capped at 1000 below about 26 fps.
    float maxSpeed = Math.min(baseSpeed, 1000.0f) / GameConstants.PPM / (100f / aiSpeed + MathUtils.random(10));

    // Calculate direction
    float deltaX = destinationX - x;
    float deltaY = destinationY - y;
    float distance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);

    // Moves the target at most maxSpeed from the current position along the line to the
    // destination, so the joint pulls in small steps.
    if (distance > maxSpeed) {
      float ratio = maxSpeed / distance;
      destinationX = x + deltaX * ratio;
      destinationY = y + deltaY * ratio;
    }

    joint.setTarget(new Vector2(destinationX, destinationY));
    return true;
  }

  private boolean isInCorner(Ball ball) {
    float bx = ball.getPosition().x * GameConstants.PPM;
    float by = ball.getPosition().y * GameConstants.PPM;

    // Corner areas on the computer's side, in pixels
    boolean inLeftCorner = bx < 110 && by > 786 - 199.5f;
    boolean inRightCorner = bx > 330 && by > 786 - 199.5f;

    return inLeftCorner || inRightCorner;
  }

  /*
   * This sets the difficulty of a certain level in computer vs local gameplay.
   * For easy level the computer moves slow and for hard level the computer moves
   * quite fast. Also the computer shooting power is less and the distraction
   * level is higher for easy level.
   */
  public void setComputerPower(Ground ground) {
    // Strength is clamped to 3.5–4.5, so a missing team's 3.0 becomes 3.5. The home bonus comes
    // after the clamp, so the maximum is 5.4.
    float strength = this.team != null ? this.team.strength : 3.0f;

    if (strength > 4.5f)
      strength = 4.5f;
    if (strength < 3.5f)
      strength = 3.5f;

    // Home advantage
    if (this.isHomeAway && this.isAtHome) {
      strength *= 1.20f;
    }

    // Joint force scales with body mass. For example, strength 4 gives 20000 × mass.
    this.force = (5000.0f * this.body.getMass()) * strength;
    this.frequency = 5.0f;

    // Adjust gameplay attributes
    if (levelName.equals("easy")) {
      this.lowSpeed = 2.1f * strength;
      this.highSpeed = 2.4f * strength;
      this.distraction = 0.6f / strength;
      // Power falls as strength rises: easy gives 336 / 3.5 = 96, and hard gives 816 / 4.5 ≈
      // 181.3.
      this.power = 336f / strength;
      this.reactionDelayMs = 60; // Slower reaction

    } else if (levelName.equals("medium")) {
      this.lowSpeed = 2.5f * strength;
      this.highSpeed = 3.0f * strength;
      this.distraction = 0.3f / strength;
      this.power = 624f / strength;
      this.reactionDelayMs =  30;
    } else if (levelName.equals("hard")) {
      this.lowSpeed = 3.2f * strength;
      this.highSpeed = 3.9f * strength;
      this.distraction = 0.2f / strength;
      this.power = 816f / strength;
      this.reactionDelayMs = 0; // Instant reaction
    }

    // If levelName matches none of the three, the speeds keep 1.5 and 4.0, and power and
    // distraction stay 0. The joint uses force and frequency, so it is created last.
    this.joint = createJoint(world, ground);
  }

}
