package com.belmerio.ligamxjuego.sprites;

import com.belmerio.ligamxjuego.MainGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;

import physics.BodyFactory;
import physics.GameConstants;

/**
 * A goal behind one of the openings that Ground leaves in its end lines: two posts in category
 * POTO_BIT and a net in category NET_BIT along the sides and the back, which keep the ball in the
 * goal. The net is drawn as a textured mesh in meters, the bar over it with the batch in pixels.
 */
public class Net {

    // Ground's goal mouth runs from 3.78125 to 9.65625 m, that is 188 px.
    private static final float MOUTH_WIDTH = 188f;
    private static final float POST_RADIUS = 5f;

    private final float y;
    private final boolean bottom;
    private final float left, mouth;
    private final Texture texture;
    private final TextureRegion barre;
    private final Mesh mesh;

    /**
     * x is the left post, in pixels. Each net runs from its goal line, NET_HEIGHT in from its end
     * of the field as in Ground, to a back 10 px in from that end. y is the bottom net's back and
     * the top net's goal line.
     */
    public Net(World world, float x, float y, boolean bottom, String netName) {
        MainGame game = (MainGame) Gdx.app.getApplicationListener();
        this.y = y;
        this.bottom = bottom;
        texture = game.assetManager.get(netName + ".png", Texture.class);
        barre = game.textureAtlas.findRegion("barre");

        mouth = bottom ? GameConstants.NET_HEIGHT : y;
        // The top net's back stays off Ground's end line, whose bounce would throw the ball out.
        float back = bottom ? y : GameConstants.V_HEIGHT - 10;
        float right = x + MOUTH_WIDTH;
        setCategory(BodyFactory.createCircle(world, x, mouth, POST_RADIUS, true, true, (short) 0, 0, 0, 0.3f), GameConstants.POTO_BIT);
        setCategory(BodyFactory.createCircle(world, right, mouth, POST_RADIUS, true, true, (short) 0, 0, 0, 0.3f), GameConstants.POTO_BIT);
        float ppm = GameConstants.PPM;
        setCategory(BodyFactory.createChainShape(world, new Vector2[] { new Vector2(x / ppm, mouth / ppm),
                new Vector2(x / ppm, back / ppm), new Vector2(right / ppm, back / ppm), new Vector2(right / ppm, mouth / ppm) }),
                GameConstants.NET_BIT);

        // The mesh is NET_WIDTH wide, centred on the mouth, with the top of the texture at the
        // back of the net, so the bottom net shows it mirrored.
        left = x + (MOUTH_WIDTH - GameConstants.NET_WIDTH) / 2;
        float l = left / ppm, r = (left + GameConstants.NET_WIDTH) / ppm, m = mouth / ppm, b = back / ppm;
        mesh = new Mesh(true, 4, 0, new VertexAttribute(VertexAttributes.Usage.Position, 2, ShaderProgram.POSITION_ATTRIBUTE),
                new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, ShaderProgram.TEXCOORD_ATTRIBUTE + "0"));
        mesh.setVertices(new float[] { l, b, 0, 0, r, b, 1, 0, r, m, 1, 1, l, m, 0, 1 });
    }

    private static void setCategory(Body body, short categoryBits) {
        Fixture fixture = body.getFixtureList().get(0);
        Filter filter = fixture.getFilterData();
        filter.categoryBits = categoryBits;
        fixture.setFilterData(filter);
    }

    /**
     * The net's end nearest the field's edge, in meters.
     */
    public float getPosY() {
        return y / GameConstants.PPM;
    }

    /**
     * Draws the net with the caller's shader, which is begun and holds the projection in meters.
     */
    public void act(ShaderProgram shader) {
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        texture.bind(0);
        mesh.render(shader, GL20.GL_TRIANGLE_FAN);
    }

    /**
     * Draws the bar across the mouth, flipped for the bottom goal.
     */
    public void renderBarre(SpriteBatch batch) {
        float height = barre.getRegionHeight();
        batch.draw(barre, left, bottom ? mouth + height / 2 : mouth - height / 2, GameConstants.NET_WIDTH, bottom ? -height : height);
    }
}
