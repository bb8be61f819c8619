/*
 * Sets up a new saved league. It reads the chosen league's teams from internal CSV files, splits
 * them into two divisions and national cup groups, and fills the continental and world cup
 * entrants by running simulated leagues. loadData must run in the constructor before the layout
 * reads leagueNameSelected and teamsLeague. When the player confirms overwriting a slot, action
 * calls saveLigaData. That writes every prepared array and fresh counters under keys suffixed with
 * the slot number, then switches to the league screen. The ad branch of action adds coins, which
 * render shows on each frame.
 */
package com.belmerio.ligamxjuego.screens;

import com.belmerio.ligamxjuego.GamePreferences;
import com.belmerio.ligamxjuego.MainGame;
import com.belmerio.ligamxjuego.dialogs.ButtonBarDialog;
import com.belmerio.ligamxjuego.dialogs.CoinsCounter;
import com.belmerio.ligamxjuego.dialogs.ConfirmDialog;
import com.belmerio.ligamxjuego.dialogs.LoadSaveDialog;
import com.belmerio.ligamxjuego.dialogs.TeamPicker;
import com.belmerio.ligamxjuego.sprites.Fixtures;
import com.belmerio.ligamxjuego.sprites.Team;
import com.belmerio.ligamxjuego.tournaments.SimulatedLeague;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import physics.GameConstants;

public class LeagueSetupScreen extends BaseScreen{
    /**
     * Team arrays built by loadData and written out by saveLigaData; each one stays null if
     * loadData fails before it reaches that step.
     */
    private Team[] teamsLeague, teamsD1, teamsD2, teamsSuperCup, teamsLeaguesCup, teamsConcacafLeague, teamsWorldCup;
    private Team[] teamsConcacafCL;
    /**
     * National cup groups, one row per group: 9 groups of 3, or 4 groups of 8 for ligaMLS.
     */
    private Team[][] teamsCup;
    /**
     * Full entrant lists. teamsConcacafLeague and teamsWorldCup hold fresh copies of only the
     * first 12 and first 2 entries of these.
     */
    private Team[] allTeamsConcacafLeague, allTeamsWorldCup;
    private CoinsCounter coinLabel;

    /**
     * Read from the leagueSelected preference; it picks the CSV files, the logo region and which
     * other leagues get simulated.
     */
    private String leagueNameSelected;
    private String halfSeasonName = "Apertura";
    private int numD1, numD2;
    /**
     * Never assigned in this class, so saveLigaData stores 0 for it.
     */
    private int roundCopa;

    /**
     * Save-slot chooser; its indexItemSelected becomes the slot number that suffixes every key
     * saveLigaData writes.
     */
    private LoadSaveDialog saveLeagueWindow;

    public LeagueSetupScreen(final MainGame game){
        super(game);
        // Runs before the layout below, which needs leagueNameSelected for the logo region name
        // and teamsLeague for the picker.
        loadData();

        coinLabel = new CoinsCounter(this);
        saveLeagueWindow = new LoadSaveDialog(this, this);

        table.top();
        table.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("background-menu")));

        Table topTable = new Table();
        topTable.top();
        // The top bar spans the virtual width, with the button bar on the left and the coin
        // counter on the right.
        table.add(topTable).width(GameConstants.V_WIDTH).height(67f);
        topTable.add(new ButtonBarDialog(saveLeagueWindow, this)).top().left().expand().width(279f).height(61f);
        topTable.add(coinLabel).top().right().expand();

        table.row();
        table.add(new Image(game.textureAtlas.findRegion(leagueNameSelected + "Logo"))).colspan(2)
                .padTop(110f).padBottom(60f);

        table.row();
        // Offers every team from the league file; saveLigaData later copies the team stored under
        // teamSelectedTour into the slot.
        TeamPicker teamPicker = new TeamPicker("yourTeam", teamsLeague, "teamSelectedTour");
        table.add(teamPicker).colspan(3);
    }
    /**
     * ligaMLS uses 14 and 14 teams per division and a 4x8 cup. Any other league name uses 18 and
     * 16 and a 9x3 cup. Every league starts in the "Apertura" half-season.
     */
    private void loadData() {
        try {
            // The league name prefixes the CSV and logo asset names and chooses between the
            // ligaMLS branch and the other branches below.
            leagueNameSelected = game.preferences.getString("leagueSelected");
            if(leagueNameSelected.equals("ligaMLS")){
                numD1 = GameConstants.NUM_TEAMS_MLS;
                numD2 = GameConstants.NUM_TEAMS_MLS;
            }
            else {
                numD1 = GameConstants.NUM_TEAMS_DIVISION_1_MX;
                numD2 = GameConstants.NUM_TEAMS_DIVISION_2_MX;
            }
            // Splitting on newlines gives one entry per row. Row 0 is a header, so each array here
            // is sized length - 1 and each loop skips dataIndex 0.
            String[] dataTeamsText = Gdx.files.internal(leagueNameSelected + ".csv").readString().split("\\n");
            //Leer todos los equipos de la liga
            teamsLeague = new Team[dataTeamsText.length - 1];
            //Dividir los equipos de la liga en dos divisiones
            teamsD1 = new Team[numD1];
            teamsD2 = new Team[numD2];
            //Dividir la Copa nacional en grupos
            if(leagueNameSelected.equals("ligaMLS"))
                teamsCup = new Team[4][8];
            else
                teamsCup = new Team[9][3];

            for (int dataIndex = 0; dataIndex < dataTeamsText.length; dataIndex++) {
                if (dataIndex > 0) {
                    String[] data = dataTeamsText[dataIndex].split(";");
                    // Column 0 becomes the name, column 2 the text, and column 1 is parsed as the
                    // float strength; the index is the 1-based row number. Rows 1 to numD1 fill
                    // division 1 and the next numD2 rows fill division 2. With numD1 = 18 and
                    // numD2 = 16, row 18 lands in teamsD1[17], row 19 in teamsD2[0], and rows
                    // after 34 stay only in teamsLeague.
                    teamsLeague[dataIndex - 1] = new Team(data[0], data[2], dataIndex, Float.valueOf(data[1]));
                    if (dataIndex <= teamsD1.length)
                        teamsD1[dataIndex - 1] = teamsLeague[dataIndex - 1];
                    else if (dataIndex <= teamsD1.length + teamsD2.length)
                        teamsD2[dataIndex - teamsD1.length - 1] = teamsLeague[dataIndex - 1];
                }
            }
            //Dividir la Copa nacional en grupos
            int j = 0;
            // The non-MLS draw seeds groups by file order. With 9 groups, teamsLeague[0..8] head
            // groups 0 to 8 in order, indices 9 to 17 are shuffled into the second column and 18
            // to 26 into the third. Each group so gets one team from each block of nine, and the
            // league file needs at least 27 teams.
            if(!leagueNameSelected.equals("ligaMLS")) {
                ArrayList<Integer> index1 = new ArrayList<>();
                ArrayList<Integer> index2 = new ArrayList<>();

                int index = teamsCup.length;
                for (int i = 0; i < teamsCup.length; i++) {
                    teamsCup[i][0] = teamsLeague[i];
                    index1.add(index++);
                }
                Collections.shuffle(index1);

                index = teamsCup.length * 2;
                for (int i = 0; i < teamsCup.length; i++) {
                    teamsCup[i][1] = teamsLeague[index1.get(i)];
                    index2.add(index++);
                }
                Collections.shuffle(index2);

                for (int i = 0; i < teamsCup.length; i++) {
                    teamsCup[i][2] = teamsLeague[index2.get(i)];
                }
            }
            else {//liga MLS
                // The MLS cup fills the 4x8 grid row by row with the first 32 teams in file order,
                // with no shuffle; j runs from 0 to 31.
                for (int i = 0; i < teamsCup.length; i++) {
                    for (int u = 0; u < teamsCup[i].length; u++, j++)
                        teamsCup[i][u] = teamsLeague[j];
                }
            }
            //Supercopa
            if(leagueNameSelected.equals("ligaMexico")) {
                // Only ligaMexico has a super cup. Its data rows fill a two-slot array; for other
                // leagues teamsSuperCup stays null, and saveLigaData stores it only in its
                // ligaMexico branch.
                dataTeamsText = Gdx.files.internal("superCopa" + leagueNameSelected + ".csv").readString().split("\\n");
                teamsSuperCup = new Team[2];
                for (int dataIndex = 0; dataIndex < dataTeamsText.length; dataIndex++) {
                    if (dataIndex > 0) {
                        String[] data = dataTeamsText[dataIndex].split(";");
                        teamsSuperCup[dataIndex - 1] = new Team(data[0], data[2], dataIndex, Float.valueOf(data[1]));
                    }
                }
            }
            // Leagues Cup entrants come from their own file and go through the simulated other
            // league before they are copied.
            dataTeamsText = Gdx.files.internal("leaguesCup.csv").readString().split("\\n");
            Team[] teamsLeaguesCupForOtherLeague = new Team[dataTeamsText.length - 1];
            //Leer todos los equipos de la copa de ligas
            for (int dataIndex = 0; dataIndex < dataTeamsText.length; dataIndex++) {
                if (dataIndex > 0) {
                    String[] data = dataTeamsText[dataIndex].split(";");
                    teamsLeaguesCupForOtherLeague[dataIndex - 1] = new Team(data[0], data[2], dataIndex, Float.valueOf(data[1]));
                }
            }
            // For ligaMLS or ligaMexico, this simulates the other main league and passes it this
            // array; for any other league it does nothing.
            resetOtherLeaguesForLeaguesCup(teamsLeaguesCupForOtherLeague);
            // The copies are new Team objects with 0-based indexes in place of the 1-based row
            // numbers set while reading.
            teamsLeaguesCup = new Team[teamsLeaguesCupForOtherLeague.length];
            for (int i = 0; i < teamsLeaguesCup.length; i++)
                teamsLeaguesCup[i] = new Team(teamsLeaguesCupForOtherLeague[i].name, teamsLeaguesCupForOtherLeague[i].text, i, teamsLeaguesCupForOtherLeague[i].strength);

            dataTeamsText = Gdx.files.internal("concacafCL.csv").readString().split("\\n");
            Team[] teamsConcacafCLForOtherLeague = new Team[dataTeamsText.length - 1];
            //Leer todos los equipos de la Concacaf Champions League
            for (int dataIndex = 0; dataIndex < dataTeamsText.length; dataIndex++) {
                if (dataIndex > 0) {
                    String[] data = dataTeamsText[dataIndex].split(";");
                    teamsConcacafCLForOtherLeague[dataIndex - 1] = new Team(data[0], data[2], dataIndex, Float.valueOf(data[1]));
                }
            }
            dataTeamsText = Gdx.files.internal("concacafLiga.csv").readString().split("\\n");
            //Leer todos los equipos de la Concacaf league
            allTeamsConcacafLeague = new Team[dataTeamsText.length - 1];
            for (int dataIndex = 0; dataIndex < dataTeamsText.length; dataIndex++) {
                if (dataIndex > 0) {
                    String[] data = dataTeamsText[dataIndex].split(";");
                    allTeamsConcacafLeague[dataIndex - 1] = new Team(data[0], data[2], dataIndex, Float.valueOf(data[1]));
                }
            }
            // Both continental arrays go to the regional simulations before being copied, so the
            // copies below reflect what resetForConcacaf left in them.
            resetOtherLeaguesForConcacaf(teamsConcacafCLForOtherLeague, allTeamsConcacafLeague);

            teamsConcacafCL = new Team[teamsConcacafCLForOtherLeague.length];
            for (int i = 0; i < teamsConcacafCL.length; i++)
                teamsConcacafCL[i] = new Team(teamsConcacafCLForOtherLeague[i].name,
                        teamsConcacafCLForOtherLeague[i].text, i, teamsConcacafCLForOtherLeague[i].strength);
            // Only the first 12 entries of the full list start the tournament, renumbered 0 to 11;
            // the full list is saved separately.
            teamsConcacafLeague = new Team[12];
            for (int i = 0; i < teamsConcacafLeague.length; i++)
                teamsConcacafLeague[i] =  new Team(allTeamsConcacafLeague[i].name,
                        allTeamsConcacafLeague[i].text, i, allTeamsConcacafLeague[i].strength);

            dataTeamsText = Gdx.files.internal("worldCup.csv").readString().split("\\n");
            Team[] worldCupCandidates = new Team[dataTeamsText.length - 1];
            for (int dataIndex = 0; dataIndex < dataTeamsText.length; dataIndex++) {
                if (dataIndex > 0) {
                    String[] data = dataTeamsText[dataIndex].split(";");
                    worldCupCandidates[dataIndex - 1] = new Team(data[0], data[2], dataIndex, Float.valueOf(data[1]));
                }
            }
            // Seven world cup entrants. Slot 0 is a random team from the first eight candidates
            // (MathUtils.random is inclusive on both ends, so 0 to 7), and slots 1 to 6 follow the
            // order of the cups array.
            allTeamsWorldCup = new Team[7];
            allTeamsWorldCup[0] = worldCupCandidates[MathUtils.random(0, 7)];
            // This changes the index on the candidate object itself, which worldCupCandidates also
            // holds.
            allTeamsWorldCup[0].index = 1;

            String[] cups = {"oceanCL", "asianCL", "africanCL", "concacafCL", "conmebolCL", "europeanCL"};
            for (int i = 0; i < cups.length; i++) {
                // Each confederation except concacafCL is simulated and its team 0 taken, with
                // index i + 2; e.g. africanCL at i = 2 fills slot 3 with index 4.
                if(!cups[i].equals("concacafCL")) {
                    SimulatedLeague tournament = new SimulatedLeague(cups[i]);
                    tournament.play();
                    allTeamsWorldCup[i + 1] = tournament.getTeam(0);
                    allTeamsWorldCup[i + 1].index = i + 2;
                }
                else {
                    // concacafCL at i = 3 fills slot 4 with a team built here, with index 5 and
                    // strength 0, rather than a simulated result.
                    allTeamsWorldCup[i + 1] = new Team("xxxxxx", "xxxxxx",i + 2, 0);
                }
            }
            // Only slots 0 and 1 start the world cup, copied with indexes 0 and 1.
            teamsWorldCup = new Team[2];
            for (int i = 0; i < teamsWorldCup.length; i++)
                teamsWorldCup[i] = new Team(allTeamsWorldCup[i].name, allTeamsWorldCup[i].text, i, allTeamsWorldCup[i].strength);

        } catch (Exception error) {
            // Any exception, such as a missing file or a malformed number, is printed and
            // swallowed. Fields after the failing step stay null, and the constructor still builds
            // the layout.
            error.printStackTrace();
        }
    }
    /**
     * Each simulated league is played and then given both continental arrays through
     * resetForConcacaf. The other main league runs only when the selected league is ligaMexico or
     * ligaMLS; the eight smaller leagues run for every selection, in the fixed order below.
     */
    private void resetOtherLeaguesForConcacaf(Team[] concacafCLTeams, Team[] allTeamsConcacafLeague) {
        if(leagueNameSelected.equals("ligaMexico")){
            SimulatedLeague tournament = new SimulatedLeague("ligaMLS", new int[]{15, 13, 9, 5, 3}, null);
            tournament.play();
            tournament.resetForConcacaf(concacafCLTeams, allTeamsConcacafLeague);
        }
        else if(leagueNameSelected.equals("ligaMLS")){
            SimulatedLeague tournament = new SimulatedLeague("ligaMexico", new int[]{11, 7, 4, 1}, null);
            tournament.play();
            tournament.resetForConcacaf(concacafCLTeams, allTeamsConcacafLeague);
        }

        SimulatedLeague tournament = new SimulatedLeague("ligaCanada", null, new int[]{6});
        tournament.play();
        tournament.resetForConcacaf(concacafCLTeams, allTeamsConcacafLeague);

        tournament = new SimulatedLeague("ligaJamaica", new int[]{0}, new int[]{22});
        tournament.play();
        tournament.resetForConcacaf(concacafCLTeams, allTeamsConcacafLeague);

        tournament = new SimulatedLeague("ligaCostarica", null, new int[]{23, 13, 5});
        tournament.play();
        tournament.resetForConcacaf(concacafCLTeams, allTeamsConcacafLeague);

        tournament = new SimulatedLeague("ligaGuatemala", null, new int[]{19, 10, 7});
        tournament.play();
        tournament.resetForConcacaf(concacafCLTeams, allTeamsConcacafLeague);

        tournament = new SimulatedLeague("ligaHonduras", null, new int[]{25, 17, 11});
        tournament.play();
        tournament.resetForConcacaf(concacafCLTeams, allTeamsConcacafLeague);

        tournament = new SimulatedLeague("ligaNicaragua", null, new int[]{16, 0});
        tournament.play();
        tournament.resetForConcacaf(concacafCLTeams, allTeamsConcacafLeague);

        tournament = new SimulatedLeague("ligaPanama", null, new int[]{27, 15, 9});
        tournament.play();
        tournament.resetForConcacaf(concacafCLTeams, allTeamsConcacafLeague);

        tournament = new SimulatedLeague("ligaSalvador", null, new int[]{21, 8, 1});
        tournament.play();
        tournament.resetForConcacaf(concacafCLTeams, allTeamsConcacafLeague);
    }
    /**
     * Same play-then-reset pattern for the Leagues Cup, with null as the second array. For a
     * league other than ligaMLS or ligaMexico, no simulation runs and leaguesCupTeams stays as
     * read.
     */
    private void resetOtherLeaguesForLeaguesCup(Team[] leaguesCupTeams) {
        if(leagueNameSelected.equals("ligaMLS")){
            SimulatedLeague tournament = new SimulatedLeague("ligaMexico", new int[]{1, 3, 5, 7}, null);
            tournament.play();
            tournament.resetForConcacaf(leaguesCupTeams, null);
        }
        else if(leagueNameSelected.equals("ligaMexico")){
            SimulatedLeague tournament = new SimulatedLeague("ligaMLS", new int[]{0, 2, 4, 6}, null);
            tournament.play();
            tournament.resetForConcacaf(leaguesCupTeams, null);
        }
    }
    /**
     * The OVERWRITE branch writes the new league through saveLigaData before fading to
     * LeagueScreen, so that screen finds its data under the chosen slot.
     */
    @Override
    public void action() {
        // Type 1 offers coins for an ad. A rewarded ad is tried first, then a rewarded
        // interstitial; either callback adds coinsReward to the stored numberOfCoins.
        if (smallDialogType == 1) {//Ver anuncio para ganar monedas
            if (game.requestHandler.isRewardedAdReady()) {
                game.requestHandler.showRewardedAd(() -> {
                    int numCoins = game.preferences.getInteger("numberOfCoins");
                    game.preferences.putInteger("numberOfCoins", numCoins + coinsReward);
                });
            } else if(game.requestHandler.isRewardedInterstitialAdReady()){
                game.requestHandler.showRewardedInterstitialAd(() -> {
                    int numCoins = game.preferences.getInteger("numberOfCoins");
                    game.preferences.putInteger("numberOfCoins", numCoins + coinsReward);
                });
            }
            else {
                // With no ad ready, the dark overlay goes behind a confirm dialog that asks the
                // player to check the connection.
                addDarkWindow();
                new ConfirmDialog("videoAd", "¡Comprueba tu conexión\na Internet e inténtalo\nde nuevo!",  true, this).show(stage);
            }
        }
        else if (smallDialogType == GameConstants.OVERWRITE) {//Aceptar jugar un nuevo torneo
            //Guardar la informaci´n del nuevo torneo
            saveLigaData(game.preferences);
            //Transicion
            game.setScreen(new FadeTransitionScreen(this, new LeagueScreen(game)));
        }
    }
    @Override
    public void render(float delta) {
        ScreenUtils.clear(0, 0, 0, 1);

        // The coin counter is refreshed from preferences on each frame, so coins added by an ad
        // callback appear without further calls.
        if (coinLabel != null)
            coinLabel.update(game.preferences.getInteger("numberOfCoins"));
        // Escenario
        stage.act();
        stage.draw();
    }
    /**
     * Writes a whole new league into the slot chosen in saveLeagueWindow. The slot number is
     * stored under liga, read back and appended to every key, so slot 2 gets keys such as
     * teamsLigaD12 and week2. Team arrays come from loadData, so loadData must have filled them or
     * nulls are stored. Rounds, weeks and play flags start at 0 or false, and league fixtures are
     * new objects sized by numD1 and numD2.
     */
    public void saveLigaData(GamePreferences gamePreferences) {

        // Guardar el objeto pref object en la persistencia local (local storage)
        gamePreferences.putInteger("liga", saveLeagueWindow.indexItemSelected);

        int liga = gamePreferences.getInteger("liga");
        game.preferences.putDate("prefDate" + liga, new Date());

        gamePreferences.putString("leagueSelected" + liga, leagueNameSelected);

        gamePreferences.putInteger("division" + liga, 0);
        gamePreferences.putInteger("modeTable" + liga, GameConstants.TABLE_RANKING);

        // Copies the team picked on this screen from its working key into the slot.
        gamePreferences.putTeam("teamSelected" + liga, gamePreferences.getTeam("teamSelectedTour"));
        // The continental champion starts as a fixed team with strength 4.6.
        gamePreferences.putTeam("ConcacafCLWinner" + liga, new Team("Monterrey", "MONTERREY", 0, 4.6f));

        gamePreferences.putTeams("teamsLigaD1" + liga, teamsD1);
        gamePreferences.putTeams("teamsLigaD2" + liga, teamsD2);
        gamePreferences.putInteger("liguilaRound" + liga, 0);
        gamePreferences.putBoolean("isLiguilaFinished" + liga, false );
        gamePreferences.putBoolean("isFinalLigaFinished" + liga, false );

        gamePreferences.putString("halfSeasonName" + liga, halfSeasonName);
        // Mexico keeps separate Apertura and Clausura division tables, both seeded with the same
        // starting divisions, plus the super cup pair at round 0.
        if(leagueNameSelected.equals("ligaMexico")) {
            gamePreferences.putTeams("teamsLigaD1Apertura" + liga, teamsD1);
            gamePreferences.putTeams("teamsLigaD1Clausura" + liga, teamsD1);
            gamePreferences.putTeams("teamsLigaD2Apertura" + liga, teamsD2);
            gamePreferences.putTeams("teamsLigaD2Clausura" + liga, teamsD2);
            gamePreferences.putTeams("teamsSuperCopa" + liga, teamsSuperCup);
            gamePreferences.putInteger("roundSuperCopa" + liga, 0);
        }
        gamePreferences.putBoolean("playSuperCopa" + liga, false);
        gamePreferences.putBoolean("playLiguila" + liga, false);
        gamePreferences.putFixtures("fixturesD1" + liga, new Fixtures(numD1));
        gamePreferences.putFixtures("fixturesD2" + liga, new Fixtures(numD2));
        gamePreferences.putInteger("week" + liga, 0);
        gamePreferences.putInteger("matchWeek" + liga, 0);
        gamePreferences.put2DTeams("teamsCopa" + liga, teamsCup);
        gamePreferences.putTeams("allTeamsCopa" + liga, teamsLeague);
        gamePreferences.putInteger("roundCopa" + liga, roundCopa);
        gamePreferences.putBoolean("playCopa" + liga, false);
        // Continental fixtures are built with 4, unlike the league fixtures, which are sized by
        // each division's team count.
        gamePreferences.putFixtures("prefFixturesConcacafCL" + liga, new Fixtures(4));
        gamePreferences.putFixtures("fixturesConcacafLeague" + liga, new Fixtures(4));
        // The Leagues Cup and Concacaf CL store one array under both the current and the all-teams
        // key. The Concacaf League and world cup store the shorter starting list and the full list
        // separately.
        gamePreferences.putTeams("teamsLeaguesCup" + liga, teamsLeaguesCup);
        gamePreferences.putTeams("allTeamsLeaguesCup" + liga, teamsLeaguesCup);
        gamePreferences.putInteger("roundLeaguesCup" + liga, 0);
        gamePreferences.putBoolean("playLeaguesCup" + liga, false);
        gamePreferences.putTeams("teamsConcacafCL" + liga, teamsConcacafCL);
        gamePreferences.putTeams("allTeamsConcacafCL" + liga, teamsConcacafCL);
        gamePreferences.putInteger("roundConcacafCL" + liga, 0);
        gamePreferences.putBoolean("playConcacafCL" + liga, false);

        gamePreferences.putTeams("teamsConcacafLeague" + liga, teamsConcacafLeague);
        gamePreferences.putTeams("allTeamsConcacafLeague" + liga, allTeamsConcacafLeague);
        gamePreferences.putInteger("roundConcacafLeague" + liga, 0);
        gamePreferences.putBoolean("playConcacafLeague" + liga, false);

        gamePreferences.putTeams("teamsWorldCup" + liga, teamsWorldCup);
        gamePreferences.putTeams("allTeamsWorldCup" + liga, allTeamsWorldCup);
        gamePreferences.putInteger("roundWorldCup" + liga, 0);
        gamePreferences.putBoolean("playWorldCup" + liga, false);
        gamePreferences.putBoolean("isWorldCupFinished" + liga, false );

        // Resets this slot's match options as the last step.
        saveMatchSettings(gamePreferences);
    }
    /**
     * Reads the slot from liga, so saveLigaData must have stored it first. Each option stores a
     * name and list index 0; e.g. slot 2 gets nameLevel2 = easy and nameLevel2Index = 0.
     */
    public void saveMatchSettings(GamePreferences pref){
        int liga = pref.getInteger("liga");

        pref.putString("nameStadium" + liga, "field1");
        pref.putInteger("nameStadium" + liga + "Index", 0);

        pref.putString("nameLevel" + liga, "easy");
        pref.putInteger("nameLevel" + liga + "Index", 0);

        pref.putString("nameMatchTime" + liga, "90sec");
        pref.putInteger("nameMatchTime" + liga + "Index", 0);

        pref.putString("nameTime" + liga, "night");
        pref.putInteger("nameTime" + liga + "Index", 0);

        pref.putString("nameBall" + liga, "ball1");
        pref.putInteger("nameBall" + liga + "Index", 0);

        pref.putString("nameNet" + liga, "net1");
        pref.putInteger("nameNet" + liga + "Index", 0);

        pref.putString("endMatchMode" + liga, "PK");
        pref.putInteger("endMatchMode" + liga + "Index", 0);
    }
    @Override
    public void show() {
        // Routes input to this screen's stage so the top bar, picker and dialogs receive touches.
        Gdx.input.setInputProcessor(stage);
    }
    /**
     * Left empty; this screen saves through saveLigaData, called from action.
     */
    @Override
    public void saveData(GamePreferences gamePreferences) { }
}
