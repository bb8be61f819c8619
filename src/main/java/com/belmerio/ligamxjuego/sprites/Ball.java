/*
 * Builds a dynamic Box2D circle for the ball and draws it with its shadow each frame. The
 * constructor takes pixel coordinates, and createBody divides them by PPM, so the body lives in
 * meters while radius, x and y stay in pixels. render calls update first, which caps the speed and
 * pushes the ball off a side wall it rests against, then converts the body position back to pixels
 * for drawing. setSize rebuilds the single fixture, and setRestitution edits the fixture at the
 * end of the list, so both assume the body carries exactly one.
 */
package com.belmerio.ligamxjuego.sprites;

import com.belmerio.ligamxjuego.MainGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import physics.GameConstants;

/**
 * This class handles the creation of ball, different scaling of ball and
 * rendering of ball
 */
public class Ball {
 private final Body body;
 /**
  * Frame-rate factor recomputed by update: 1 at more than 60 fps, otherwise deltaTime times 60.
  */
 float alpha;

 // Ball Component
 private float x, y;
 /**
  * Shared by createBody and setSize so a resized fixture keeps the same material; a value given to
  * setRestitution is replaced by this one on the next setSize.
  */
 private final float restitution = 1;
 private final float density = 5.0f;
 private final float friction = 0.2f;
 private final float linearDamping = 1;
 private final float angularDamping = 1;

 /**
  * Pixel radius, divided by PPM for the fixture and used directly for the drawing offsets.
  */
 private float radius;
 private final TextureRegion texture;
 /**
  * Found by the time suffix; findRegion gives null when the atlas lacks it, and render then skips
  * the shadow.
  */
 private final TextureRegion shadowBall;

 private final MainGame game;

 public Ball(World world, String ballName, float x, float y, String timeName) {
  // assign game
  game = (MainGame) Gdx.app.getApplicationListener();
  texture = game.textureAtlas.findRegion(ballName);

  shadowBall = game.textureAtlas.findRegion("shadowPlayer"+timeName);

  this.radius = GameConstants.BALL_RADIUS;
  body = createBody(world, x, y);
 }

 private Body createBody(World world, float x, float y) {
  // create body type
  BodyDef bodyDef = new BodyDef();
  bodyDef.type = BodyDef.BodyType.DynamicBody;
  bodyDef.position.set(x / GameConstants.PPM, y / GameConstants.PPM);
  Body ballBody = world.createBody(bodyDef);
  // create shape
  CircleShape circleShape = new CircleShape();
  circleShape.setRadius(radius / GameConstants.PPM);
  // create fixture
  FixtureDef fixtureDef = new FixtureDef();
  fixtureDef.shape = circleShape;
  fixtureDef.restitution = restitution;
  fixtureDef.density = density;
  fixtureDef.friction = friction;
  // BALL_BIT (4) with mask 51 (bits 1, 2, 16 and 32) means the ball hits the walls but passes
  // through the category 8 middle line in Ground and never hits another ball.
  fixtureDef.filter.categoryBits = GameConstants.BALL_BIT;
  fixtureDef.filter.maskBits = 51;
  ballBody.createFixture(fixtureDef).setUserData(this);
  // Bullet mode turns on continuous collision, so a fast ball is less likely to pass through the
  // thin chain walls between steps.
  ballBody.setBullet(true);
  ballBody.setLinearDamping(linearDamping);
  ballBody.setAngularDamping(angularDamping);
  // dispose circle shape
  circleShape.dispose();
  return ballBody;
 }

 public Body getBody() {
  return body;
 }

 public Vector2 getLinearVelocity() {
  return body.getLinearVelocity();
 }

 public Vector2 getPosition() {
  return body.getPosition();
 }

 public void render(SpriteBatch batch) {
  update();
  // Body position in meters is scaled back to pixels and kept in x and y for both draw calls.
  this.x = body.getPosition().x * GameConstants.PPM;
  this.y = body.getPosition().y * GameConstants.PPM;
  if (this.shadowBall != null) {
   // The shadow shares the ball's left edge, sits 2 pixels lower and is 5 pixels wider and taller.
   batch.draw(this.shadowBall, (x - radius), (y - radius-2), (radius * 2)+5, (radius * 2)+5);
  }
  if (this.texture != null) {
   this.texture.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
   // The origin at (radius, radius) rotates the sprite about its center; Box2D gives the angle in
   // radians, the batch takes degrees. A 30 by 30 pixel source area from the region's corner is
   // stretched to a 2 radius square.
   batch.draw(this.texture.getTexture(), (this.x - radius), (this.y - radius), radius, radius, (radius * 2), (radius * 2), 1, 1, body.getAngle() * MathUtils.radiansToDegrees, this.texture.getRegionX(), this.texture.getRegionY(), 30, 30, false, false);
  }

 }

 public void setAngularVelocity(float rate) {
  this.body.setAngularVelocity(rate);
 }

 public void setGravityScale(float gravityScale) {
  this.body.setGravityScale(gravityScale);
 }

 public void setLinearVelocity(float vx, float vy) {
  this.body.setLinearVelocity(vx, vy);
 }

 public void setRestitution(float value) {
  // With one fixture on the body, the last fixture in the list is that one.
  this.body.getFixtureList().peek().setRestitution(value);
 }

 public void setSize(float radius) {
  this.radius = radius;
  // Replaces the only fixture with a new circle of the given pixel radius, with the same filter
  // and user data. The body keeps its position and velocity.
  this.body.destroyFixture(this.body.getFixtureList().get(0));

  CircleShape circleShape = new CircleShape();
  circleShape.setRadius(radius / GameConstants.PPM);

  FixtureDef fixtureDef = new FixtureDef();
  fixtureDef.shape = circleShape;
  fixtureDef.density = density;
  fixtureDef.friction = friction;
  fixtureDef.restitution = restitution;
  fixtureDef.filter.categoryBits = GameConstants.BALL_BIT;
  fixtureDef.filter.maskBits = 51;
  this.body.createFixture(fixtureDef).setUserData(this);

  circleShape.dispose();
 }

 public void setTransform(float x, float y, float angle) {
  this.body.setTransform(x, y, angle);
 }

 public void update() {
  // Example: at 30 fps deltaTime is about 0.033, so alpha is 2 and the caps become 100 for y and
  // 50 for x; above 60 fps alpha stays 1, giving 50 and 25.
  if (1 / Gdx.graphics.getDeltaTime() > 60) {
   alpha = 1;
  } else {
   alpha = Gdx.graphics.getDeltaTime() * 60;
  }
  // Only positive velocities are capped; a ball moving left or down keeps any speed.
  if (this.body.getLinearVelocity().y > alpha * 50) {
   this.body.setLinearVelocity(this.body.getLinearVelocity().x, alpha * 50);
  }
  if (this.body.getLinearVelocity().x > alpha * 25) {
   this.body.setLinearVelocity(alpha * 25, this.body.getLinearVelocity().y);
  }
  // 0.09375 and 13.65625 are meters and are compared with the ball's edge, not its center; only an
  // exactly zero horizontal speed triggers the 2 m/s push away from the wall.
  if (this.body.getPosition().x - radius / GameConstants.PPM <= 0.09375f) {// left
                                                                // edge
   if (this.body.getLinearVelocity().x == 0) {// ball is glued to edges
    // slide
    this.body.setLinearVelocity(2, this.body.getLinearVelocity().y);
   }
  }
  if (this.body.getPosition().x + radius / GameConstants.PPM >= 13.65625f) {// right
                                                                 // edge
   if (this.body.getLinearVelocity().x == 0) {// ball is glued to edges
    // slide
    this.body.setLinearVelocity(-2, this.body.getLinearVelocity().y);
   }
  }
 }
}
