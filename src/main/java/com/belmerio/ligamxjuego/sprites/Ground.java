/*
 * Builds every static boundary of the pitch in Box2D meters. Two three-segment chains form the
 * left and right walls, each turning inward at y 1.75 and 22.6875 and leaving an opening between x
 * 3.78125 and 9.65625, with a 15-pixel circle at each outer corner. Full-width lines at y 0 and
 * 24.4375 close the ends, and a line at y 12.21875 splits the halves and is kept in wall. With
 * timeName "day", one extra box is also created through BodyFactory.
 */
package com.belmerio.ligamxjuego.sprites;

import physics.BodyFactory;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import physics.GameConstants;

public class Ground{

  /**
   * Used by both chains and circles; inside createChainShape the restitution parameter hides this
   * field, and every caller passes 0.
   */
  private final float friction = 0.3f, density = 0, restitution = 0;
  public Body wall;
  public String timeName;
  public Ground(World world, String timeName) {
    this.timeName = timeName;
    Vector2[] edge = new Vector2[4];
    edge[0] = new Vector2(3.78125f, 22.6875f);
    edge[1] = new Vector2(0, 22.6875f);
    edge[2] = new Vector2(0, 1.75f);
    edge[3] = new Vector2(3.78125f, 1.75f);
    createChainShape(world, edge, GameConstants.GROUND_BIT,0);
    // createCircle divides by PPM, so the corner point is scaled to pixels here to land back on
    // the same meter position.
    createCircle(world, edge[1].x * GameConstants.PPM, edge[1].y * GameConstants.PPM, 15);
    createCircle(world, edge[2].x * GameConstants.PPM, edge[2].y * GameConstants.PPM, 15);

    edge = new Vector2[4];
    edge[0] = new Vector2(9.65625f, 1.75f);
    edge[1] = new Vector2(13.75f, 1.75f);
    edge[2] = new Vector2(13.75f, 22.6875f);
    edge[3] = new Vector2(9.65625f, 22.6875f);
    createChainShape(world, edge, GameConstants.GROUND_BIT,0);
    if(timeName.equals("day")){
      BodyFactory.createBox(world, 0f, -30, 1100f/3, 2, true,true, (short) 1, 1, 1, 1);
    }
    createCircle(world, edge[1].x * GameConstants.PPM, edge[1].y * GameConstants.PPM, 15);
    createCircle(world, edge[2].x * GameConstants.PPM, edge[2].y * GameConstants.PPM, 15);

    // Middle line, used as the anchor body for joints
    edge = new Vector2[2];
    edge[0] = new Vector2(0, 12.21875f);
    edge[1] = new Vector2(13.75f, 12.21875f);
    // MEDIATOR_BIT (8) is outside the ball's mask, so the ball crosses this line. The body is kept as
    // bodyA for the Computer's mouse joint.
    wall = createChainShape(world, edge, GameConstants.MEDIATOR_BIT,0);

    // Bottom line
    edge = new Vector2[2];
    edge[0] = new Vector2(0, 0);
    edge[1] = new Vector2(13.75f, 0);
    createChainShape(world, edge, GameConstants.GROUND_BIT,0);

    // Top line
    edge = new Vector2[2];
    edge[0] = new Vector2(0, 24.4375f);
    edge[1] = new Vector2(13.75f, 24.4375f);
    createChainShape(world, edge, GameConstants.GROUND_BIT,0);

  }

  /**
   * The body stays at the origin, so the points are world coordinates in meters; no mask bits are
   * set, so Box2D's default mask collides with every category.
   */
  private Body createChainShape(World world, Vector2[] points, short categoryBits, float restitution) {
    // create body
    BodyDef bodyDef = new BodyDef();
    bodyDef.type = BodyDef.BodyType.StaticBody;
    Body body = world.createBody(bodyDef);
    // create chain
    ChainShape chainShape = new ChainShape();
    // createChain builds an open chain, so the first and last points are not joined.
    chainShape.createChain(points);
    // create fixture
    FixtureDef fixtureDef = new FixtureDef();
    fixtureDef.friction = friction;
    fixtureDef.density = density;
    fixtureDef.restitution = restitution;
    fixtureDef.filter.categoryBits = categoryBits;
    fixtureDef.shape = chainShape;
    body.createFixture(fixtureDef);
    // dispose chain
    chainShape.dispose();
    return body;
  }

  /**
   * Takes position and radius in pixels and converts both to meters; the fixture always gets
   * GROUND_BIT, zero density and zero restitution.
   */
  public Body createCircle (World world, float x, float y, float radius){
    //create body
    BodyDef bodyDef = new BodyDef();
    bodyDef.type = BodyDef.BodyType.StaticBody;
    bodyDef.position.set(x / GameConstants.PPM, y / GameConstants.PPM);
    bodyDef.fixedRotation = true;
    Body body = world.createBody(bodyDef);
    // create circle shape
    CircleShape circleShape = new CircleShape();
    circleShape.setRadius(radius / GameConstants.PPM);
    //create fixture
    FixtureDef fixtureDef = new FixtureDef();
    fixtureDef.density = 0;
    fixtureDef.restitution = 0;
    fixtureDef.friction = friction;
    fixtureDef.filter.categoryBits = GameConstants.GROUND_BIT;
    fixtureDef.shape = circleShape;
    body.createFixture(fixtureDef);
    circleShape.dispose();
    return body;
  }

}
