/*
 * Creates Box2D bodies in the given World, each with one fixture: a circle or a box that can be
 * static or dynamic, or a static chain. Pixel inputs are divided by GameConstants.PPM to get world
 * units. Each shape is disposed once createFixture has copied it into the fixture.
 */
package physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public final class BodyFactory {


    public static Body createCircle(World world, float x, float y, float radius, boolean isStatic, boolean fixedRotation,
                                    short groupIndex, float restitution, float density, float friction){
        Body body;

        BodyDef def = new BodyDef();
        if(isStatic)
            def.type = BodyDef.BodyType.StaticBody;
        else
            def.type = BodyDef.BodyType.DynamicBody;

        // With PPM 32, a position of (320, 64) pixels lands at (10, 2) in world units.
        def.position.set(x / GameConstants.PPM,y / GameConstants.PPM);
        def.fixedRotation = fixedRotation;
        body = world.createBody(def);

        CircleShape circleShape = new CircleShape();
        circleShape.setRadius(radius / GameConstants.PPM);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = density;
        fixtureDef.restitution = restitution;
        fixtureDef.friction = friction;
        fixtureDef.shape = circleShape;
        // Bodies that share a positive group index always collide, bodies that share a negative
        // one never collide, and zero falls back to the category and mask bits.
        fixtureDef.filter.groupIndex = groupIndex;
        body.createFixture(fixtureDef);

        circleShape.dispose();
        return body;
    }

    /**
     * This method takes density before restitution, the reverse of createCircle, so an argument
     * list can't be copied between the two calls unchanged.
     */
    public static Body createBox(World world, float x, float y, float width, float height, boolean isStatic, boolean fixedRotation,
                                 short groupIndex, float density, float restitution, float friction){
        Body body;

        BodyDef def = new BodyDef();
        if(isStatic)
            def.type = BodyDef.BodyType.StaticBody;
        else
            def.type = BodyDef.BodyType.DynamicBody;

        def.position.set(x / GameConstants.PPM,y / GameConstants.PPM);
        def.fixedRotation = fixedRotation;
        body = world.createBody(def);

        PolygonShape shape = new PolygonShape();
        // setAsBox expects half extents, so a width of 64 and a height of 32 give half sizes of 1
        // and 0.5.
        shape.setAsBox(width / 2 / GameConstants.PPM,height / 2 / GameConstants.PPM);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = density;
        fixtureDef.restitution = restitution;
        fixtureDef.friction = friction;
        fixtureDef.shape = shape;
        fixtureDef.filter.groupIndex = groupIndex;
        body.createFixture(fixtureDef);

        shape.dispose();
        return body;
    }

    public static Body createChainShape(World world, Vector2[] vertices){
        Body body;

        // No position is set, so the body stays at the origin. Unlike the other methods, the
        // vertices are not divided by PPM and must already be in world units.
        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.StaticBody;
        body = world.createBody(def);

        ChainShape shape = new ChainShape();
        shape.createChain(vertices);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.friction = 1;
        fixtureDef.density = 1;
        fixtureDef.shape = shape;
        body.createFixture(fixtureDef);

        shape.dispose();
        return body;
    }
}
