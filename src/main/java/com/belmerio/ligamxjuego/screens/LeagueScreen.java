/*
 * Runs the season flow of the selected league. The constructor restores the saved state, builds
 * the tournament tables that fit the current modeTable, and lays out the button bar, coin counter
 * and tournament selector. play() moves modeTable forward one step and uses week, matchWeek and
 * the play* flags to choose which competition runs in each sub-round. It then saves and opens
 * either MatchScreen or a new LeagueScreen. Every preference key ends with the league index read
 * from "liga", so each league keeps its own progress. saveData() must run before a new
 * LeagueScreen is built, because that constructor reads everything back.
 */
package com.belmerio.ligamxjuego.screens;

import com.belmerio.ligamxjuego.GamePreferences;
import com.belmerio.ligamxjuego.MainGame;
import com.belmerio.ligamxjuego.dialogs.ButtonBarDialog;
import com.belmerio.ligamxjuego.dialogs.ConfirmDialog;
import com.belmerio.ligamxjuego.dialogs.CoinsCounter;
import com.belmerio.ligamxjuego.dialogs.TournamentSelectorTable;
import com.belmerio.ligamxjuego.tournaments.ConcacafCLTournament;
import com.belmerio.ligamxjuego.tournaments.ConcacafLeagueTournament;
import com.belmerio.ligamxjuego.tournaments.CupTournament;
import com.belmerio.ligamxjuego.tournaments.LeaguesCupTournament;
import com.belmerio.ligamxjuego.tournaments.LeagueTournament;
import com.belmerio.ligamxjuego.tournaments.LiguilaTournament;
import com.belmerio.ligamxjuego.tournaments.SuperCopaTournament;
import com.belmerio.ligamxjuego.tournaments.TournamentTable;
import com.belmerio.ligamxjuego.tournaments.WorldCupTournament;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.ScreenUtils;

import java.util.ArrayList;
import physics.GameConstants;

public class LeagueScreen extends BaseScreen {

    /**
     * Set to zero at TABLE_END_SEASON before each tournament's addCoins() runs. It is then read
     * for the dialog message and added to "numberOfCoins" by action() on NEXT_SEASON.
     */
    public static int coinsEarned;
    /**
     * Set by loadData() from leagueSelected: 26 and 26 for ligaMLS, and 17 and 15 otherwise. Once
     * week reaches the larger of the two, the playoff phase begins.
     */
    public static int numWeeksD1;
    public static int numWeeksD2;

    /**
     * Holds every table in the ranking and end-season views, but only the tables played this
     * sub-round in the fixtures views. play() reads the first element at week 5, so the order
     * matters.
     */
    private ArrayList<TournamentTable> tournaments;
    private String leagueSelected = "";
    private String halfSeasonName = "";
    private int modeTable;
    /**
     * week counts league matchdays in the half-season. matchWeek counts the extra sub-rounds
     * inside the current week and goes back to 0 when that week's league round ends.
     */
    private int week, matchWeek;
    /**
     * The is*Finished flags are only read here, and saveData() only clears them. In the fixtures
     * views, loadData() acts on the first play* flag that is set, in the order Copa, SuperCopa,
     * ConcacafCL, ConcacafLeague, LeaguesCup, WorldCup.
     */
    private boolean isLiguilaFinished, isFinalLigaFinished,
            isWorldCupFinished, isMatchCompleted, playLiguila,
            playCopa, playWorldCup, playLeaguesCup, playSuperCopa, playConcacafCL, playConcacafLeague;
    /**
     * Updated every frame in render(), so coins added by the ad callbacks show up at once.
     */
    private CoinsCounter coinLabel;

    /**
     * Each state change builds a new instance of this screen, so loadData() must fill tournaments
     * and modeTable before the per-mode processing and the layout below use them.
     */
    public LeagueScreen(final MainGame game) {
        super(game);
        loadData(game.preferences);

        // modeTable cycles TABLE_RANKING (table view) → TABLE_FIXTURES (matches picked) →
        // TABLE_FIXTURES_RESULTS (results) → TABLE_RANKING, with TABLE_END_SEASON used for the
        // half-season close. TABLE_FIXTURES_RESULTS applies stored results and TABLE_RANKING and
        // TABLE_END_SEASON call triTeams() before the tables are drawn.
        if (modeTable == GameConstants.TABLE_FIXTURES_RESULTS)
            for (TournamentTable tournament : tournaments)
                tournament.updateResults(isMatchCompleted);
        else if (modeTable == GameConstants.TABLE_RANKING || modeTable == GameConstants.TABLE_END_SEASON)
            for (TournamentTable tournament : tournaments)
                tournament.triTeams();

        // Built before the layout because infoTable adds it next to the button bar.
        coinLabel = new CoinsCounter(this);

        table.top();
        table.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("background-menu")));

        Table infoTable = new Table();
        infoTable.top();
        table.add(infoTable).width(GameConstants.V_WIDTH).height(67);

        // The bar is built from modeTable and gets isNextBtnTouched as it was restored by
        // loadData(). show() clears that flag later.
        ButtonBarDialog buttonBar = new ButtonBarDialog(modeTable, this);
        buttonBar.isNextBtnTouched = isNextBtnTouched;
        infoTable.add(buttonBar).top().left().expand().width(279).height(61);
        infoTable.add(coinLabel).top().right().expand();
        table.row();

        // The selector must receive its target table through setTable() before showTournament()
        // can draw the tournaments into it.
        TournamentSelectorTable selectorTable = new TournamentSelectorTable(game, tournaments, modeTable);
        table.add(selectorTable).padBottom(5);

        table.row();
        Table selectorAndTeamsTable = new Table();
        table.add(selectorAndTeamsTable);

        selectorTable.setTable(selectorAndTeamsTable);
        selectorTable.showTournament(tournaments, modeTable);

        game.requestHandler.showBannerAd(true);
    }

    /**
     * Order matters here. numWeeksD1 and numWeeksD2 must be set before the fixtures branch
     * compares week with them, and the tournament objects must exist before the final loop loads
     * their stored data.
     */
    private void loadData(GamePreferences preferences) {
        //Cargar liga
        int league = preferences.getInteger("liga");
        leagueSelected = preferences.getString("leagueSelected" + league);

        //Cargar torneos
        isLiguilaFinished = preferences.getBoolean("isLiguilaFinished" + league, false);
        isFinalLigaFinished = preferences.getBoolean("isFinalLigaFinished" + league, false);
        isWorldCupFinished = preferences.getBoolean("isWorldCupFinished" + league, false);
        // Example: for "ligaMLS" both divisions last 26 weeks. Any other value gives 17 weeks for
        // Division1 and 15 for Division2.
        switch (leagueSelected) {
            case "ligaMLS":
                numWeeksD1 = 26;
                numWeeksD2 = 26;
                break;
            default:
                numWeeksD1 = 17;
                numWeeksD2 = 15;
        }

        // Cargar tabla
        isNextBtnTouched = preferences.getBoolean("isNextBtnTouched" + league, false);
        modeTable = preferences.getInteger("modeTable" + league);
        isMatchCompleted = preferences.getBoolean("isMatchCompleted" + league, false);

        // Cargar semanas y nombre mediotiempo
        week = preferences.getInteger("week" + league);
        matchWeek = preferences.getInteger("matchWeek" + league);
        halfSeasonName = preferences.getString("halfSeasonName" + league);

        // Torneos que se juegan en la jornada actual
        playLiguila = preferences.getBoolean("playLiguila" + league, false);
        playCopa = preferences.getBoolean("playCopa" + league, false);
        playSuperCopa = preferences.getBoolean("playSuperCopa" + league, false);
        playConcacafCL = preferences.getBoolean("playConcacafCL" + league, false);
        playConcacafLeague = preferences.getBoolean("playConcacafLeague" + league, false);
        playLeaguesCup = preferences.getBoolean("playLeaguesCup" + league, false);
        playWorldCup = preferences.getBoolean("playWorldCup" + league, false);

        // Rebuilt on every load, so the tables shown always follow the saved modeTable and flags.
        tournaments = new ArrayList<>();
        switch (modeTable) {
            case GameConstants.TABLE_RANKING:
            case GameConstants.TABLE_END_SEASON:
                // At the end of an MLS season only the "finalLigaMLS" table is shown in place of
                // the two divisions.
                if (leagueSelected.equals("ligaMLS") && modeTable == GameConstants.TABLE_END_SEASON) {
                    tournaments.add(new LeagueTournament("ligaMLS", "finalLigaMLS"));
                } else {
                    tournaments.add(new LeagueTournament("ligaMexico1", "Division1"));
                    tournaments.add(new LeagueTournament("ligaMexico2", "Division2"));
                }

                //Torneo copa
                tournaments.add(new CupTournament("ligaMexicoCopa", ""));

                //Tournamento Super Copa
                if (leagueSelected.equals("ligaMexico")) {
                    // Only ligaMexico has a Super Copa table.
                    tournaments.add(new SuperCopaTournament("ligaMexicoSuperCopa", ""));
                }

                //Torneo liga CC
                tournaments.add(new ConcacafLeagueTournament("concacafLiga", ""));

                //Torneo Concacaf CL
                if (halfSeasonName.equals("Clausura") || modeTable == GameConstants.TABLE_RANKING || leagueSelected.equals("ligaMLS")) {
                    tournaments.add(new ConcacafCLTournament("concacafCL", ""));
                }
                //Torneo leagues cup y mundial
                if (halfSeasonName.equals("Clausura") || modeTable == GameConstants.TABLE_RANKING || leagueSelected.equals("ligaMLS")) {
                    tournaments.add(new LeaguesCupTournament("leaguesCup", ""));
                    tournaments.add(new WorldCupTournament("worldCup", ""));
                }
                break;
            case GameConstants.TABLE_FIXTURES:
            case GameConstants.TABLE_FIXTURES_RESULTS:
                // Only one competition is loaded per sub-round. The league tables are used only
                // when no competition flag is set.
                if (playCopa) {
                    tournaments.add(new CupTournament("ligaMexicoCopa", ""));
                } else if (playSuperCopa) {
                    tournaments.add(new SuperCopaTournament("ligaMexicoSuperCopa", ""));
                } else if (playConcacafCL) {
                    tournaments.add(new ConcacafCLTournament("concacafCL", ""));
                } else if (playConcacafLeague) {
                    tournaments.add(new ConcacafLeagueTournament("concacafLiga", ""));
                } else if (playLeaguesCup) {
                    tournaments.add(new LeaguesCupTournament("leaguesCup", ""));
                } else if (playWorldCup) {
                    tournaments.add(new WorldCupTournament("worldCup", ""));
                } else {
                    // Example with 17 and 15 weeks: at week 15 only Division1 is added, and from
                    // week 17 on the Liguilla tables take the place of both divisions.
                    if (week < numWeeksD1)
                        tournaments.add(new LeagueTournament("ligaMexico1", "Division1"));
                    if (week < numWeeksD2)
                        tournaments.add(new LeagueTournament("ligaMexico2", "Division2"));
                    if (week >= Math.max(numWeeksD1, numWeeksD2)) {
                        // In TABLE_FIXTURES the MLS final fixes its winners; in
                        // TABLE_FIXTURES_RESULTS it reloads stored results before play.
                        if (isLiguilaFinished && leagueSelected.equals("ligaMLS")) {
                            LiguilaTournament liguila = new LiguilaTournament("ligaMLS", "finalLigaMLS");
                            if (modeTable == GameConstants.TABLE_FIXTURES)
                                liguila.setWinners();
                            else
                                liguila.loadData(preferences, league);
                            tournaments.add(liguila);
                        } else {
                            tournaments.add(new LiguilaTournament("ligaMexico1", "Division1"));
                            tournaments.add(new LiguilaTournament("ligaMexico2", "Division2"));
                        }
                    }
                }
        }

        //Cargar los datos de cada torneo
        for (TournamentTable tournament : tournaments)
            tournament.loadData(preferences, league);

    }

    /**
     * Handles confirmed dialogs by smallDialogType. Type 1 offers coins for a rewarded ad.
     * NEXT_SEASON rolls over to the next half-season.
     */
    @Override
    public void action() {

        switch (smallDialogType) {
            case 1:
                // Si tienes el Rewarded Ad estándar, muéstralo

                if (game.requestHandler.isRewardedAdReady()) {
                    // The callback reads the balance and writes it back plus coinsReward. render()
                    // then shows the new total.
                    game.requestHandler.showRewardedAd(() -> {
                        int numberOfCoins = game.preferences.getInteger("numberOfCoins");
                        game.preferences.putInteger("numberOfCoins", numberOfCoins + coinsReward);
                    });
                } else if (game.requestHandler.isRewardedInterstitialAdReady()) {
                    game.requestHandler.showRewardedInterstitialAd(() -> {
                        int numberOfCoins = game.preferences.getInteger("numberOfCoins");
                        game.preferences.putInteger("numberOfCoins", numberOfCoins + coinsReward);
                    });
                } else {
                    //Si no hay ningún tipo de anuncio listo
                    addDarkWindow();
                    // Shown only when neither kind of rewarded ad is ready. The dark window is
                    // added first, behind the dialog.
                    ConfirmDialog confirmDialog = new ConfirmDialog("videoAd", "¡Comprueba tu conexión\na Internet e inténtalo\nde nuevo!", true, LeagueScreen.this);
                    confirmDialog.show(stage);
                }
                break;
            // The coins counted at TABLE_END_SEASON are paid here, after the player confirms.
            case GameConstants.NEXT_SEASON:
                int numberOfCoins = game.preferences.getInteger("numberOfCoins");
                game.preferences.putInteger("numberOfCoins", numberOfCoins + coinsEarned);

                modeTable = GameConstants.TABLE_RANKING;
                //Si fue la clausura hay apertura ahora
                if (halfSeasonName.equals("Clausura")) {
                    playWorldCup = false;
                    halfSeasonName = "Apertura";
                    //Si fue el apertura hay clausura ahora
                } else if (halfSeasonName.equals("Apertura")) {
                    if (!leagueSelected.equals("ligaMLS")) {
                        halfSeasonName = "Clausura";
                    }
                    // The list is rebuilt so the two division tables are reset, even though the
                    // end-season MLS list held only "finalLigaMLS". The new list also adds
                    // ConcacafCL, and for MLS it adds ConcacafLeague, LeaguesCup and WorldCup.
                    tournaments = new ArrayList<>();
                    tournaments.add(new LeagueTournament("ligaMexico1", "Division1"));
                    tournaments.add(new LeagueTournament("ligaMexico2", "Division2"));
                    tournaments.add(new CupTournament("ligaMexicoCopa", ""));
                    if (leagueSelected.equals("ligaMLS")) {
                        tournaments.add(new ConcacafLeagueTournament("concacafLiga", ""));
                    }
                    tournaments.add(new ConcacafCLTournament("concacafCL", ""));
                    if (leagueSelected.equals("ligaMLS")) {
                        tournaments.add(new LeaguesCupTournament("leaguesCup", ""));
                        tournaments.add(new WorldCupTournament("worldCup", ""));
                    }

                    // The new objects load their stored state first, so the reset and save below
                    // act on real data.
                    for (TournamentTable tournament : tournaments)
                        tournament.loadData(game.preferences, game.preferences.getInteger("liga"));
                }

                //Se resettea los torneos
                for (TournamentTable tournament : tournaments)
                    tournament.resetTournament();
                //Se empieza a contar las semanas de vuelta
                week = 0;
                matchWeek = 0;
                // This must be saved before the new LeagueScreen is built, because its constructor
                // reloads everything from preferences. smallDialogType is still NEXT_SEASON here,
                // so saveData() also clears the finished flags.
                saveData(game.preferences);
                game.setScreen(new FadeTransitionScreen(LeagueScreen.this, new LeagueScreen(game)));
                break;
        }
    }

    /**
     * Called to step back from the fixtures view. It saves and reopens this screen with the state
     * reloaded.
     */
    public void back() {
        // TABLE_FIXTURES means matches were picked but not played. Returning to TABLE_RANKING
        // and lowering matchWeek lets play() pick that sub-round again.
        if (modeTable == GameConstants.TABLE_FIXTURES) {
            matchWeek--;
            modeTable = GameConstants.TABLE_RANKING;
        }

        saveData(game.preferences);
        game.setScreen(new FadeTransitionScreen(game.getScreen(), new LeagueScreen(game)));
    }

    /**
     * Moves modeTable along one step: RANKING to FIXTURES, FIXTURES to FIXTURES_RESULTS,
     * FIXTURES_RESULTS to RANKING, and END_SEASON shows a dialog. It then saves and chooses the
     * next screen.
     */
    public void play() {
        // openMatchScreen becomes true if any table's play() returns true. reloadLeagueScreen
        // becomes false only for the end-season dialog, which keeps this screen open.
        boolean openMatchScreen = false, reloadLeagueScreen = true;
        switch (modeTable) {
            case GameConstants.TABLE_RANKING:
                modeTable = GameConstants.TABLE_FIXTURES;
                // The ligaMLS case breaks in both of its branches, so it never falls through to
                // default.
                switch (leagueSelected) {
                    case "ligaMLS":
                        // After week 26 the MLS playoffs run until isFinalLigaFinished is set.
                        // Then the World Cup runs, and once it is finished the view moves to
                        // TABLE_END_SEASON.
                        if (week >= Math.max(numWeeksD1, numWeeksD2)) {
                            playLiguila = true;
                            if (isFinalLigaFinished) {
                                playLiguila = false;
                                playWorldCup = true;
                                if (isWorldCupFinished) {
                                    modeTable = GameConstants.TABLE_END_SEASON;
                                    playWorldCup = false;
                                }
                            }
                            break;
                        } else {
                            // Schedule at matchWeek 0, where a multiple of 5 below 25 wins first.
                            // Week 10 gives Copa, week 3 gives ConcacafLeague, weeks 14, 16 and 17
                            // give LeaguesCup, and week 15 gives Copa. Weeks 18 to 26 give
                            // ConcacafCL except week 20, which gives Copa. Week 13 gives nothing,
                            // so the league round plays.
                            if (matchWeek == 0) {
                                //Copa y otros torneos
                                if ((week % 5 == 0) && week < 25)
                                    playCopa = true;
                                else if ((week < 13) && (week > 0))
                                    playConcacafLeague = true;
                                else if ((week == 14) || (week == 16) || (week == 17)) {
                                    playLeaguesCup = true;
                                    // At week 14 the ConcacafCL table takes in the ConcacafLeague
                                    // teams and is saved straight away.
                                    if (week == 14) {
                                        for (TournamentTable tournament : tournaments) {
                                            if (tournament instanceof ConcacafCLTournament) {
                                                ((ConcacafCLTournament) tournament).setConcacafLeagueTeams();
                                                tournament.saveData(game.preferences, game.preferences.getInteger("liga"));
                                            }
                                        }
                                    }
                                } else if ((week <= numWeeksD1) && (week >= 18))
                                    playConcacafCL = true;
                            } else if ((matchWeek == 1) && (week == 17))
                                playConcacafCL=true;
                            // Goes up even when no flag was set. In that case the fixtures view
                            // shows the league round, and the results step then moves week
                            // forward.
                            matchWeek++;
                            break;
                        }
                    default:
                        //Si terminaron los torneos de liga nacional(1 y 2) se agrega la liguilla
                        if (week >= Math.max(numWeeksD1, numWeeksD2)) {
                            playLiguila = true;
                            if (isLiguilaFinished) {
                                playLiguila = false;
                                if (halfSeasonName.equals("Clausura")) {
                                    playWorldCup = true;
                                    //Si termina el mundial se pasa al cierre de la temporada
                                    if (isWorldCupFinished) {
                                        playWorldCup = false;
                                        modeTable = GameConstants.TABLE_END_SEASON;
                                    }
                                } else
                                    modeTable = GameConstants.TABLE_END_SEASON;
                            }
                            //Torneos normales de cada semana
                        } else {

                            // Example for an Apertura: at week 0, sub-round 0 is Super Copa, 1 is
                            // Copa and 2 is the league. At week 3, sub-round 0 is Copa, 1 is
                            // ConcacafLeague because the week is odd, and 2 is the league. At week
                            // 4, sub-round 1 already gives the league.
                            if (halfSeasonName.equals("Apertura") && week == 0 && matchWeek == 0)
                                playSuperCopa = true;
                            else if (halfSeasonName.equals("Apertura") && week==0 && matchWeek==1)
                                playCopa = true;
                            else if (halfSeasonName.equals("Apertura") && week<=13) {
                                if (matchWeek==0)
                                    playCopa=true;
                                else if (matchWeek==1)
                                    if (week%2!=0)
                                        playConcacafLeague=true;
                            }else if (halfSeasonName.equals("Apertura")) {
                                // After week 13 in the Apertura, only odd weeks and weeks 14 and
                                // 16 have a ConcacafLeague sub-round before the league round.
                                if ((week%2!=0||week==14||week==16)&&matchWeek==0)
                                    playConcacafLeague=true;
                            } else if (halfSeasonName.equals("Clausura")) {
                                // In the Clausura, weeks up to 13 are Copa and then ConcacafCL on
                                // odd weeks. Later weeks are LeaguesCup and then ConcacafCL, but
                                // only for week 15.
                                if (week<=13) {
                                    if (matchWeek==0)
                                        playCopa = true;
                                    else if (matchWeek==1)
                                        if (week%2!=0)
                                            playConcacafCL=true;
                                } else {
                                    if (matchWeek==0)
                                        playLeaguesCup = true;
                                    else if (matchWeek==1)
                                        if (week<=15&&week%2!=0)
                                            playConcacafCL=true;
                                }
                            }
                            matchWeek++;
                        }
                }
                break;
            // Applies results, then clears the flag of the sub-round just played, in the order
            // shown. If no flag was set, a league round ended, so matchWeek returns to 0 and week
            // goes up.
            case GameConstants.TABLE_FIXTURES_RESULTS:
                modeTable = GameConstants.TABLE_RANKING;

                //Actualizar los resultados de todos los torneos
                for (TournamentTable tournament : tournaments)
                    tournament.update();

                //En la semana 5 de la liga mexicana se obtienen los clasificados de los grupos de la copa
                if (week == 5)
                    if (tournaments.get(0) instanceof LeagueTournament && leagueSelected.equals("ligaMexico")) {
                        // After the ligaMexico league round of week 5, a fresh Copa table is
                        // loaded, its group qualifiers are fixed, and it is saved.
                        CupTournament cupTournament = new CupTournament("ligaMexicoCopa", "");
                        cupTournament.loadData(game.preferences, game.preferences.getInteger("liga"));
                        cupTournament.getQualifiedTeamsFromGroups();
                        cupTournament.saveData(game.preferences, game.preferences.getInteger("liga"));
                    }
                if (playLiguila)
                    playLiguila = false;
                else if (playSuperCopa)
                    playSuperCopa = false;
                else if (playLeaguesCup)
                    playLeaguesCup = false;
                else if (playCopa)
                    playCopa = false;
                else if (playConcacafCL)
                    playConcacafCL = false;
                else if (playConcacafLeague)
                    playConcacafLeague = false;
                else if (playWorldCup) {
                    // The World Cup flag stays set until matchWeek is 4, so the next ranking step
                    // plays it again.
                    if (matchWeek == 4)
                        playWorldCup = false;
                } else {
                    matchWeek = 0;
                    week++;
                }
                break;
            case GameConstants.TABLE_END_SEASON:
                // Reset before the tables add their coins, so only this half-season is counted.
                coinsEarned = 0;
                //Tabular coins
                for (TournamentTable tournament : tournaments)
                    tournament.addCoins();
                String message;
                if (coinsEarned != 0)
                    message = "Felicidades. Ganaste " + coinsEarned + "\nmoedas.\n";
                else
                    message = "Desafortunadamente. Tú\nno ganó ninguna moneda.\n";

                // Actualiza el texto del diálogo de confirmación
                if (halfSeasonName.equals("Clausura") || leagueSelected.equals("ligaMLS"))
                    message = message + "Ve a la próxima temporada.";
                else
                    message = message + "Ve a la Clausura.";
                // smallDialogType NEXT_SEASON makes action() run the season rollover when this
                // dialog is confirmed.
                ConfirmDialog confirmDialog = new ConfirmDialog("fin" + halfSeasonName, message, false, (BaseScreen) game.getScreen());
                // Set after the dialog is built, so action() knows to run the rollover when the
                // dialog is confirmed.
                smallDialogType = GameConstants.NEXT_SEASON;
                addDarkWindow();
                confirmDialog.show(stage);

                // The dialog is shown on this screen, so nothing is saved and no new screen is
                // opened here.
                reloadLeagueScreen = false;
                break;
            case GameConstants.TABLE_FIXTURES:
                // Each table in the list plays its fixtures for this sub-round.
                modeTable = GameConstants.TABLE_FIXTURES_RESULTS;
                for (TournamentTable tournament : tournaments)
                    if (tournament.play())
                        openMatchScreen = true;
                // Without a match of the user's this round, no stored pairing is applied in mode 2.
                if (!openMatchScreen)
                    game.preferences.putTeam("team_2" + game.preferences.getInteger("liga"), null);
                break;
        }

        // Both paths save before building the next screen, because MatchScreen and LeagueScreen
        // read the preferences back.
        if (reloadLeagueScreen) {
            if (openMatchScreen) {
                saveData(game.preferences);
                game.setScreen(new FadeTransitionScreen(game.getScreen(), new MatchScreen(game)));
            } else {
                saveData(game.preferences);

                // Verificar si hay partidos de copa o de torneos internacionales
                boolean hasContinentalMatches = playConcacafCL || playCopa || playLeaguesCup || playWorldCup || playConcacafLeague;

                // Si se cumple la condición, mostrar el intersticial antes de cambiar la pantalla
                if (week % 2 == 0 && hasContinentalMatches && modeTable == GameConstants.TABLE_FIXTURES_RESULTS) {
                    game.requestHandler.showBannerAd(false);
                    game.requestHandler.showInterstitial(() -> {
                        game.setScreen(new FadeTransitionScreen(LeagueScreen.this, new LeagueScreen(game)));
                    });
                } else {
                    // Cargar la nueva pantalla inmediatamente si no hay anuncio que mostrar
                    game.setScreen(new FadeTransitionScreen(LeagueScreen.this, new LeagueScreen(game)));
                }
            }
        }
    }


    /**
     * Reads the coin balance every frame, so changes from ad callbacks show up at once.
     */
    @Override
    public void render(float delta) {
        // Clear the screen
        ScreenUtils.clear(0, 0, 0, 1);

        if (coinLabel != null) {
            coinLabel.update(game.preferences.getInteger("numberOfCoins"));
        }
        stage.act();
        stage.draw();
    }

    @Override
    public void saveData(GamePreferences preferences) {
        int league = preferences.getInteger("liga");

        for (TournamentTable tournament : tournaments)
            tournament.saveData(preferences, league);


        preferences.putInteger("modeTable" + league, modeTable);
        preferences.putInteger("week" + league, week);
        preferences.putInteger("matchWeek" + league, matchWeek);
        preferences.putBoolean("playLiguila" + league, playLiguila);
        preferences.putBoolean("playCopa" + league, playCopa);
        preferences.putBoolean("playConcacafCL" + league, playConcacafCL);
        preferences.putBoolean("playConcacafLeague" + league, playConcacafLeague);
        preferences.putBoolean("playWorldCup" + league, playWorldCup);
        preferences.putBoolean("playLeaguesCup" + league, playLeaguesCup);
        preferences.putBoolean("playSuperCopa" + league, playSuperCopa);
        preferences.putBoolean("isNextBtnTouched" + league, isNextBtnTouched);
        preferences.putString("halfSeasonName" + league, halfSeasonName);

        // NEXT_SEASON is the end-of-half-season dialog. It clears the finished flags and
        // liguilaRound so the next half starts its playoffs and World Cup again.
        if (smallDialogType == GameConstants.NEXT_SEASON) {
            preferences.putBoolean("isWorldCupFinished" + league, false);
            preferences.putBoolean("isLiguilaFinished" + league, false);
            preferences.putBoolean("isFinalLigaFinished" + league, false);
            preferences.putInteger("liguilaRound" + league, 0);
        }
    }

    /**
     * Runs after the constructor has handed isNextBtnTouched to the button bar. Clearing it here
     * means the next save stores false unless the flag is set again.
     */
    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);
        isNextBtnTouched = false;
    }
}
