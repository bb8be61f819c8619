/*
 * Connects two bodies with a Box2D distance joint or rope joint. Anchors are given in pixels in
 * each body's local frame and divided by GameConstants.PPM. Both joints keep collideConnected on,
 * so the joined bodies still collide with each other.
 */
package physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.RopeJointDef;

public class JointFactory {

    public static Joint createDistanceJoint(World world, Body bodyA, Body bodyB, Vector2 anchorA, Vector2 anchorB){
        // Only the anchors are set; the length stays at the DistanceJointDef default rather than
        // being measured from the bodies.
        DistanceJointDef jointDef = new DistanceJointDef();
        jointDef.bodyA = bodyA;
        jointDef.bodyB = bodyB;

        jointDef.collideConnected = true;

        // An anchor of (32, 0) sits one world unit along the body's local x axis from its origin.
        jointDef.localAnchorA.set(anchorA.x / GameConstants.PPM, anchorA.y / GameConstants.PPM);
        jointDef.localAnchorB.set(anchorB.x / GameConstants.PPM, anchorB.y / GameConstants.PPM);

        return world.createJoint(jointDef);
    }


    /**
     * maxLength uses the same units as the anchors and is scaled by PPM, so 64 gives 2 world units.
     * The rope only caps the distance; the bodies can still move closer freely.
     */
    public static Joint createRopeJoint(World world, Body bodyA, Body bodyB, Vector2 anchorA, Vector2 anchorB, float maxLength){
        RopeJointDef jointDef = new RopeJointDef();
        jointDef.bodyA = bodyA;
        jointDef.bodyB = bodyB;

        jointDef.collideConnected = true;

        jointDef.maxLength = maxLength / GameConstants.PPM;
        jointDef.localAnchorA.set(anchorA.x / GameConstants.PPM, anchorA.y / GameConstants.PPM);
        jointDef.localAnchorB.set(anchorB.x / GameConstants.PPM, anchorB.y / GameConstants.PPM);

        return world.createJoint(jointDef);
    }
}
