/*
 * Draws the match overlay in pixels: the score and clock box on the left and, during a shoot-out,
 * a second box with each side's kicks. The game loop feeds state through setTime, setUpPenalties,
 * isEqualization and the addP1shoot and addP2shoot methods, and render reads all of it on every
 * frame. The score comes straight from the two players' teams, so it shows goals as soon as they
 * are counted.
 */
package com.belmerio.ligamxjuego.sprites;

import com.belmerio.ligamxjuego.MainGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.List;

/**
 * Score and clock in the top left corner behind the end line, in pixels. In a shoot-out the
 * clock gives way to the shoot-out state, and the kicks (O scored, X missed) show in the top right
 * corner.
 */
public class Hud {

    /**
     * Set directly by callers; only read while penalties is on, to show sudden death instead of
     * the shoot-out label.
     */
    public boolean isEqualization;
    public final List<Integer> p1Shoots = new ArrayList<>();
    public final List<Integer> p2Shoots = new ArrayList<>();

    private final MainGame game;
    private final Player player1, player2;
    private final TextureRegion background;
    private int second;
    private boolean penalties;

    public Hud(Player player1, Player player2) {
        game = (MainGame) Gdx.app.getApplicationListener();
        this.player1 = player1;
        this.player2 = player2;
        background = game.textureAtlas.findRegion("Black-Rectangle");
    }

    /**
     * Elapsed seconds of play.
     */
    public void setTime(int second) {
        this.second = second;
    }

    public void setUpPenalties(boolean penalties) {
        this.penalties = penalties;
    }

    public void addP1shoot(int result) {
        p1Shoots.add(result);
    }

    public void addP2shoot(int result) {
        p2Shoots.add(result);
    }

    public void render(SpriteBatch batch) {
        // Both boxes are 56 px tall from y 726, with text baselines at 774 for the first line and
        // 750 for the second.
        batch.draw(background, 0, 726, 121, 56);
        game.fontHud.draw(batch, player1.team.score + " - " + player2.team.score, 0, 774, 121, Align.center, false);
        String line;
        if (!penalties) {
            // Minutes and zero-padded seconds, so 65 s gives "1:05" and 600 s gives "10:00".
            line = second / 60 + ":" + (second % 60 < 10 ? "0" : "") + second % 60;
        } else if (isEqualization) {
            line = "Muerte súbita";
        } else {
            line = "Penales";
        }
        game.fontHud.draw(batch, line, 0, 750, 121, Align.center, false);

        if (penalties) {
            batch.draw(background, 309, 726, 131, 56);
            game.fontHud.draw(batch, shoots(p1Shoots), 309, 774, 131, Align.center, false);
            game.fontHud.draw(batch, shoots(p2Shoots), 309, 750, 131, Align.center, false);
        }
    }

    private static String shoots(List<Integer> results) {
        StringBuilder text = new StringBuilder();
        for (int result : results) {
            // A result of 1 is a goal; any other value is shown as a miss.
            text.append(result == 1 ? "O " : "X ");
        }
        // trim drops the trailing space, and an empty list gives an empty line.
        return text.toString().trim();
    }
}
