package com.belmerio.ligamxjuego.sprites;

import com.badlogic.gdx.physics.box2d.World;

/**
 * Touch-controlled player of the bottom half, the mirror of Player2.
 */
public class Player1 extends Player2 {

    public Player1(World world, float x, float y, Ground ground, String timeName) {
        super(world, x, y, ground, timeName);
    }

    @Override
    protected boolean isInHalf(float y) {
        return y < 391f;
    }
}
