package com.belmerio.ligamxjuego.sprites;

import com.belmerio.ligamxjuego.MainGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import physics.GameConstants;

/**
 * Touch-controlled player. A touch grabs a body at the touch point with a MouseJoint anchored to
 * the ground wall, and dragging moves that joint's target.
 */
public class Player2 extends Player {

    private int pointer;
    private final Vector3 tmp = new Vector3();
    private final Vector2 tmp2 = new Vector2();
    private final MouseJointDef jointDef;

    public Player2(World world, float x, float y, Ground ground, String timeName) {
        super(world, x, y);
        game = (MainGame) Gdx.app.getApplicationListener();
        loadData(timeName);

        jointDef = new MouseJointDef();
        jointDef.bodyA = ground.wall;
        jointDef.bodyB = body;
        jointDef.collideConnected = true;
        // Pull strength scales with body mass and team strength. For example, strength 4 gives
        // 5000 × 4 = 20000 × mass.
        jointDef.maxForce = body.getMass() * 5000f * team.strength;
        jointDef.frequencyHz = 5;
        jointDef.dampingRatio = 0.9f;
    }

    public boolean touchDown(int screenX, int screenY, int p, int button) {
        // unproject writes the world position into tmp itself. The callback below reads tmp later,
        // so tmp must not be reused before the query.
        game.viewport.unproject(tmp.set(screenX, screenY, 0));
        // only touches in this player's half of the field
        if (isInHalf(tmp.y)) {
            QueryCallback callback = new QueryCallback() {
                @Override
                public boolean reportFixture(Fixture fixture) {
                    // Screen-world units are divided by PPM (32) to get Box2D units. The fixture's
                    // bounding box can contain the point while its shape does not, so those
                    // fixtures are skipped and the query continues.
                    if (!fixture.testPoint(tmp.x / GameConstants.PPM, tmp.y / GameConstants.PPM))
                        return true;
                    // bodyB becomes whichever body was hit, so the joint may grab a body other
                    // than this player.
                    jointDef.bodyB = fixture.getBody();
                    jointDef.target.set(tmp.x / GameConstants.PPM, tmp.y / GameConstants.PPM);
                    joint = (MouseJoint) world.createJoint(jointDef);
                    // Returning false stops the query, so one touch creates at most one joint.
                    return false;
                }
            };
            // Only touches within 38 units of the player's position, a 76 × 76 square, start a
            // grab, and only while no finger holds a joint.
            if (joint == null && tmp.x >= posX - 38 && tmp.x <= posX + 38
                    && tmp.y >= posY - 38 && tmp.y <= posY + 38) {
                // The pointer is recorded even if the query then hits no fixture. In that case
                // joint stays null and drag and release return false.
                pointer = p;

                // A zero-size box at the touch point asks only for fixtures under that point.
                world.QueryAABB(callback, tmp.x / GameConstants.PPM, tmp.y / GameConstants.PPM, tmp.x / GameConstants.PPM, tmp.y / GameConstants.PPM);
                return true;
            }
        }

        return false;
    }

    public boolean touchDragged(int screenX, int screenY, int p) {
        if (pointer == p) {
            if (joint == null)
                return false;
            game.viewport.unproject(tmp.set(screenX, screenY, 0));
            // Drags outside this half keep the last target but still consume the event.
            if (isInHalf(tmp.y))
                joint.setTarget(tmp2.set(tmp.x / GameConstants.PPM, tmp.y / GameConstants.PPM));
            return true;
        }
        return false;
    }

    public boolean touchUp(int screenX, int screenY, int p, int button) {
        if (pointer == p) {
            if (joint == null)
                return false;
            // The joint is destroyed before the reference is cleared, so later drags see null
            // instead of a destroyed joint.
            world.destroyJoint(joint);
            joint = null;
            return true;
        }
        return false;
    }

    /**
     * Whether a point at this height, in px, lies in this player's half: the top one.
     */
    protected boolean isInHalf(float y) {
        return y > 391f;
    }

}
