package com.belmerio.ligamxjuego.sprites;

import com.belmerio.ligamxjuego.MainGame;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;

import physics.BodyFactory;
import physics.GameConstants;

/**
 * Base of Player1, Player2 and Computer: a dynamic disc in category PLAYER_BIT. Its default mask
 * takes in Ground's halfway line, so each player keeps to its half. Positions are given in pixels
 * and stored in meters at 32 px per meter.
 */
public class Player {

    private final float restitution = 0.5f;
    private final float density = 5.0f;
    private final float friction = 0.2f;
    private final float linearDamping = 1;

    protected MainGame game;
    protected World world;
    protected Body body;
    public MouseJoint joint;
    public Team team, enemyTeam;
    public String playMode;
    // Pixel position of the centre, kept up to date by render.
    protected float posX, posY;

    private float radius;
    private TextureRegion texture, shadow;

    public Player(World world, float x, float y) {
        this.world = world;
        this.radius = GameConstants.PLAYER_RADIUS;
        posX = x;
        posY = y;
        body = BodyFactory.createCircle(world, x, y, radius, false, true, (short) 0, restitution, density, friction);
        Fixture fixture = body.getFixtureList().get(0);
        Filter filter = fixture.getFilterData();
        filter.categoryBits = GameConstants.PLAYER_BIT;
        fixture.setFilterData(filter);
        body.setLinearDamping(linearDamping);
    }

    /**
     * Reads the play mode and this player's team; the bottom player has "teamSelected", the top
     * one "team_2", each followed by the slot number in Tour mode.
     */
    protected void loadData(String timeName) {
        playMode = game.preferences.getString("playMode");
        String key = body.getPosition().y * GameConstants.PPM < 391f ? "teamSelected" : "team_2";
        if (playMode.equals("Tour")) {
            key = key + game.preferences.getInteger("liga");
        }
        team = game.preferences.getTeam(key);
        team.score = 0;
        texture = game.textureAtlas.findRegion(team.name);
        shadow = game.textureAtlas.findRegion("shadowPlayer" + timeName);
    }

    public Vector2 getPosition() {
        return body.getPosition();
    }

    public Vector2 getLinearVelocity() {
        return body.getLinearVelocity();
    }

    public void setLinearVelocity(float vx, float vy) {
        body.setLinearVelocity(vx, vy);
    }

    public void setLinearVelocity(Vector2 velocity) {
        body.setLinearVelocity(velocity);
    }

    public void setTransform(float x, float y, float angle) {
        body.setTransform(x, y, angle);
    }

    public void setLinearDamping(float linearDamping) {
        body.setLinearDamping(linearDamping);
    }

    public void setGravityScale(float gravityScale) {
        body.setGravityScale(gravityScale);
    }

    public void setRestitution(float value) {
        body.getFixtureList().get(0).setRestitution(value);
    }

    /**
     * Replaces the only fixture with a circle of the given pixel radius, keeping its material and
     * its filter.
     */
    public void setSize(float radius) {
        this.radius = radius;
        Fixture old = body.getFixtureList().get(0);
        CircleShape circleShape = new CircleShape();
        circleShape.setRadius(radius / GameConstants.PPM);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = circleShape;
        fixtureDef.density = old.getDensity();
        fixtureDef.friction = old.getFriction();
        fixtureDef.restitution = old.getRestitution();
        fixtureDef.filter.set(old.getFilterData());
        body.destroyFixture(old);
        body.createFixture(fixtureDef);
        circleShape.dispose();
    }

    public void render(SpriteBatch batch) {
        posX = body.getPosition().x * GameConstants.PPM;
        posY = body.getPosition().y * GameConstants.PPM;
        batch.draw(shadow, posX - radius, posY - radius - 2, radius * 2 + 5, radius * 2 + 5);
        batch.draw(texture, posX - radius, posY - radius, radius * 2, radius * 2);
    }
}
