package com.belmerio.ligamxjuego.dialogs;

import com.belmerio.ligamxjuego.GamePreferences;
import com.belmerio.ligamxjuego.MainGame;
import com.belmerio.ligamxjuego.screens.BaseScreen;
import com.belmerio.ligamxjuego.screens.MatchScreen;
import com.belmerio.ligamxjuego.screens.ScreenPanel;
import com.belmerio.ligamxjuego.sprites.Team;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import physics.GameConstants;

/**
 * Diálogo mostrado al terminar el partido que indica si el usuario ha ganado monedas al finalizar el partido.
 * El usuario tiene la posibilidad de duplicar la cantidad de monedas viendo un anuncio de video.
 */

public class RewardDoubleDialog extends ScreenPanel {
    private BaseScreen parentScreen;
    public Dialog dialog;
    private ButtonBarDialog boxButtonsTable;
    private CoinsCounter coinLabel;

    public RewardDoubleDialog(BaseScreen screen, Team homeTeam, Team awayTeam, String teamControl,
                              boolean playPenalties, boolean isTourMode) {
        parentScreen = screen;
        stage = screen.stage;

        // The application listener must be a MainGame for this cast to work.
        final MainGame game = (MainGame) (Gdx.app.getApplicationListener());

        // Pantalla negra para resaltar la ventana cuando es mostrada.
        blackWindow = new Image(game.textureAtlas.findRegion("Black-Rectangle"));

        // Estilo de la ventana.
        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.titleFont = game.font1;

        dialog = new Dialog("", windowStyle);
        dialog.setFillParent(true);
        dialog.row();

        // Tabla de los botones superiores
        Table topButtonsTable = new Table();
        topButtonsTable.top();
        dialog.add(topButtonsTable).width(GameConstants.V_WIDTH).height(67).padTop(-12).padBottom(20);

        MatchResultTable resultTable = new MatchResultTable(homeTeam, awayTeam, teamControl);

        int boxButtonsTablePadTop = -10;
        // With penalties or in tour mode the top row moves up: its top padding goes from -10 to
        // -18, lifting the reward box and the coin counter 8 px.
        if (playPenalties || isTourMode) {
            boxButtonsTablePadTop = -18;
        }

        // Caja de los botones de la izquierda
        boxButtonsTable = new ButtonBarDialog(parentScreen, "Mire un anuncio de\nvideo para duplicar\nla recompensa.", true,
                "¡Felicidades, ha duplicado\nla recompensa.", resultTable.coinsEarned, this);
        topButtonsTable.add(boxButtonsTable).top().left().expand().width(279).height(61).padTop(boxButtonsTablePadTop);

        // Label monedas
        coinLabel = new CoinsCounter(this, screen);

        topButtonsTable.add(coinLabel).top().right().expand().padTop(boxButtonsTablePadTop);


        dialog.row();

        // Penalties or tour mode make the content taller, so the gaps under the result table (100
        // vs 50) and the end-of-match content (110 vs 75) are smaller.
        if (!playPenalties && !isTourMode) {
            dialog.add(resultTable).padBottom(100);
        } else {
            dialog.add(resultTable).padBottom(50);
        }
        dialog.row();


        EndMatchContent endMatchContent = new EndMatchContent(this, playPenalties, isTourMode);
        // The cast requires the given screen to be a MatchScreen; any other BaseScreen makes this
        // constructor throw ClassCastException. The crowd music is handed over so the end-of-match
        // content can act on it.
        endMatchContent.crowdMusic = ((MatchScreen) screen).crowdMusic;

        if (!playPenalties && !isTourMode) {
            dialog.add(endMatchContent).padBottom(110);
        } else {
            dialog.add(endMatchContent).padBottom(75);
        }
        dialog.row();

        // Empty row that keeps 121 px free at the bottom of the layout.
        dialog.add().height(121);
    }

    @Override
    public void action() {
        parentScreen.action();
    }

    @Override
    public void addDarkWindow() {
        dialog.addActor(blackWindow);
    }

    public BaseScreen getParentScreen() {
        return parentScreen;
    }

    public void hide() {
        // Removing right after hide() detaches the dialog at once instead of waiting for the hide
        // action to finish.
        dialog.hide();
        dialog.remove();
    }

    @Override
    public void removeDarkWindow() {
        dialog.removeActor(blackWindow);
    }

    @Override
    public void saveData(GamePreferences preferences) {
        parentScreen.saveData(preferences);
    }

    public void show(Stage stage) {
        this.dialog.show(stage);
    }

    public void update(MainGame game) {
        // coinLabel may still be null if this runs before the constructor has built it. The count
        // comes from the same "numberOfCoins" key the shop writes.
        if (coinLabel != null) coinLabel.update(game.preferences.getInteger("numberOfCoins"));
    }
}
