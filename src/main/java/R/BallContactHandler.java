package R;

import com.belmerio.ligamxjuego.MainGame;
import com.belmerio.ligamxjuego.sprites.Ball;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

import physics.GameConstants;

/**
 * Plays the ball's sounds, the crossbar sound when it hits a post and the knee sound when it hits
 * a player, and lets the net stop the ball. The ball is known by its fixture's user data, the
 * other fixture by its category.
 */
public class BallContactHandler implements ContactListener {

    private final MainGame game = (MainGame) Gdx.app.getApplicationListener();

    @Override
    public void beginContact(Contact contact) {
        Fixture other = otherThanBall(contact);
        if (other == null || !game.preferences.getBoolean("sound.enabled", true)) {
            return;
        }
        short category = other.getFilterData().categoryBits;
        if (category == GameConstants.POTO_BIT) {
            game.assetManager.get("crossbar.mp3", Sound.class).play();
        } else if (category == GameConstants.PLAYER_BIT) {
            game.assetManager.get("knee.wav", Sound.class).play();
        }
    }

    /**
     * The fixture the ball touches, or null when the ball takes no part in the contact.
     */
    private static Fixture otherThanBall(Contact contact) {
        if (contact.getFixtureA().getUserData() instanceof Ball) {
            return contact.getFixtureB();
        } else if (contact.getFixtureB().getUserData() instanceof Ball) {
            return contact.getFixtureA();
        }
        return null;
    }

    @Override
    public void endContact(Contact contact) {
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
        // Box2D keeps the larger restitution of the two, the ball's 1, so the net takes the bounce
        // here and a ball in the goal stays there.
        Fixture other = otherThanBall(contact);
        if (other != null && other.getFilterData().categoryBits == GameConstants.NET_BIT) {
            contact.setRestitution(0);
        }
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }
}
