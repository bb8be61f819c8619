package com.belmerio.ligamxjuego.sprites;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * Penalty zone in pixels: where a touch is taken, and the border that caps a slingshot pull.
 */
public class LaunchRectangle extends Rectangle {

    public LaunchRectangle(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    /**
     * Returns a new vector where the segment from → to crosses the border, or null when it does
     * not cross it.
     */
    public Vector2 lineIntersects(Vector2 from, Vector2 to) {
        Vector2 hit = new Vector2();
        float right = x + width, top = y + height;
        if (Intersector.intersectSegments(from.x, from.y, to.x, to.y, x, y, right, y, hit)
                || Intersector.intersectSegments(from.x, from.y, to.x, to.y, right, y, right, top, hit)
                || Intersector.intersectSegments(from.x, from.y, to.x, to.y, right, top, x, top, hit)
                || Intersector.intersectSegments(from.x, from.y, to.x, to.y, x, top, x, y, hit)) {
            return hit;
        }
        return null;
    }
}
