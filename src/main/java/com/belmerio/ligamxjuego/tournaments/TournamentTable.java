/*
 * Builds the scene2d views of a tournament (a paged fixture list, a paged ranking table, a
 * top-three summary and a header with paging buttons) and holds the match logic that subclasses
 * drive. Teams are sorted by swapping field values between Team objects through exchange, so array
 * slots keep their objects while the team data moves between them, and the player's team is
 * therefore found by name. playMatch sorts by index and asks initRound for the fixture pairs in
 * homeID and awayID. It then binds the player's team and opponent to team1 and team2 and simulates
 * the other fixtures. updateResultForPlayers writes the player's result back into the table, and
 * the header buttons change page and rebuild the view through reset and addComponents.
 */
package com.belmerio.ligamxjuego.tournaments;

import com.belmerio.ligamxjuego.GamePreferences;
import com.belmerio.ligamxjuego.MainGame;
import com.belmerio.ligamxjuego.sprites.ResultCalculator;
import com.belmerio.ligamxjuego.sprites.Team;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import physics.GameConstants;

public abstract class TournamentTable extends Table {
    /**
     * Header paging buttons. addHeaderTable replaces them on each call, and addFixtures,
     * addTableRanking and addRankedTeams hide them when there is nothing to page.
     */
    protected ImageButton back, arrow;
    /**
     * team1 is the player's team and team2 its opponent in the current round. playMatch loads
     * team1 from preferences when it is null and rebinds both to the matching array entries.
     */
    protected Team team1, team2;
    /**
     * True for two-legged rounds. Fixtures then show a second row with the other leg's tallies,
     * and playMatch breaks simulated ties with getWinnerRound.
     */
    protected boolean isAway;
    /**
     * Compared with "ligaMexico" in addFixtures to choose the cup's page count by round.
     */
    protected String leagueSelected = "";
    public int indexTour;
    /**
     * Parallel arrays set through initRound: fixture k pairs teams[homeID[k]] at home with
     * teams[awayID[k]], as positions in the array after sorting by index.
     */
    protected int[] homeID, awayID;
    /**
     * page is the zero-based page shown and is changed by the header buttons; round picks the cup
     * page count in addFixtures.
     */
    protected int page, round;
    protected String icon;
    protected String label;
    /**
     * Computed by addFixtures or addTableRanking and read by the header buttons to wrap page.
     */
    protected int numPages;

    protected TournamentTable(String icon, String label){
        this.icon = icon;
        this.label = label;
    }

    /**
     * Bubble-sorts by ascending index, repeating passes until one makes no swap. Pairs with a null
     * entry are skipped, so a null slot splits the array into runs that are each ordered on their
     * own side. Swaps go through exchange, so objects stay in their slots and only their data
     * moves.
     */
    private void triBulleByIndex(Team[] teams){
        boolean isSort;
        do {
            isSort = false;
            if (teams != null) {
                for (int i = 0; i < teams.length - 1; i++) {
                    if (teams[i] != null && teams[i + 1] != null)
                        if (teams[i].index > teams[i + 1].index) {
                            exchange(teams[i], teams[i + 1]);
                            isSort = true;
                        }
                }
            }
        }
        while (isSort);
    }

    /**
     * Orders the league table best first: more points, then higher goalPercent, then more
     * totalGoals, and a pair tied on all three keeps its order. Every entry must be non-null.
     * Example: A and B both have 10 points with goalPercent 2 and 5, so exchange moves B's data
     * above A's.
     */
    protected void triTeams(Team[] teamTableLigue){
        boolean isSort;
        do {
            isSort = false;
            if (teamTableLigue != null) {
                for (int i = 0; i < teamTableLigue.length - 1; i++) {
                    int point1 = teamTableLigue[i].points;
                    int point2 = teamTableLigue[i + 1].points;
                    if (point1 == point2) {
                        int por1 = teamTableLigue[i].goalPercent;
                        int por2 = teamTableLigue[i + 1].goalPercent;
                        if (por1 == por2) {
                            int totalGoals1 = teamTableLigue[i].totalGoals;
                            int totalGoals2 = teamTableLigue[i + 1].totalGoals;
                           if(totalGoals1<totalGoals2) {
                               exchange(teamTableLigue[i], teamTableLigue[i + 1]);
                               isSort = true;
                           }
                        }
                        else if(por1<por2){
                            exchange(teamTableLigue[i], teamTableLigue[i + 1]);
                            isSort = true;
                        }
                    }
                    else if(point1<point2){
                        exchange(teamTableLigue[i], teamTableLigue[i + 1]);
                        isSort = true;
                    }

                }
            }
        }
        while (isSort);
    }

    /**
     * Swaps the listed statistics and identity fields, name, text and index included, between two
     * objects instead of moving references. Fields not listed here, such as gamePlayed and
     * isPlayerAtHome, stay with the object, and any held reference to a Team now sees the other
     * team's data.
     */
    protected void exchange(Team team1, Team team2){
        int goalPercent = team1.goalPercent;
        team1.goalPercent = team2.goalPercent;
        team2.goalPercent = goalPercent;

        int points = team1.points;
        team1.points = team2.points;
        team2.points = points;

        int score = team1.score;
        team1.score = team2.score;
        team2.score = score;

        int totalGoals = team1.totalGoals;
        team1.totalGoals = team2.totalGoals;
        team2.totalGoals = totalGoals;

        int totalOwnGoals = team1.totalOwnGoals;
        team1.totalOwnGoals = team2.totalOwnGoals;
        team2.totalOwnGoals = totalOwnGoals;

        int index = team1.index;
        team1.index = team2.index;
        team2.index = index;

        String name = team1.name;
        team1.name = team2.name;
        team2.name = name;

        String text = team1.text;
        team1.text = team2.text;
        team2.text = text;

        float strength = team1.strength;
        team1.strength = team2.strength;
        team2.strength = strength;

        int defaultDivision = team1.defaultDivision;
        team1.defaultDivision = team2.defaultDivision;
        team2.defaultDivision = defaultDivision;

        int goalsHome = team1.goalsHome;
        team1.goalsHome = team2.goalsHome;
        team2.goalsHome = goalsHome;

        int goalsAway = team1.goalsAway;
        team1.goalsAway = team2.goalsAway;
        team2.goalsAway = goalsAway;

    }

    /**
     * Lays out one page of fixtures, nbrTeamMax slots each, showing flags, names and either VS or
     * the score when isScore is set.
     */
    protected void addFixtures(Team[] tableTeam, int nbrTeam, boolean isScore, int nbrTeamMax){
        MainGame game = (MainGame) Gdx.app.getApplicationListener();
        Table tableFixtures = new Table();

        // Page count is the fixture count nbrTeam/2 divided by nbrTeamMax, rounded up, with at
        // least one page. Example: 18 teams give 9 fixtures; with 4 per page 9%4 is 1, so 9/4+1 =
        // 3 pages. 8 fixtures give exactly 2, and none gives 0/4+1 = 1.
        numPages = nbrTeam/2;
        if((numPages)%nbrTeamMax!=0 || numPages==0) numPages = numPages/nbrTeamMax+1;
        else numPages = numPages/nbrTeamMax;

        // The buttons hide only from this count; the cup override below changes numPages
        // afterwards without touching them.
        if(numPages==1){
            arrow.setVisible(false);
            back.setVisible(false);
        }

        tableFixtures.padTop(30f);
        if(tableTeam!=null) {
            // homeID and awayID are read as positions in the array after this sort.
            triBulleByIndex(tableTeam);
            initRound(tableTeam.length);
            int j = page*nbrTeamMax;
            // For the "ligaMexico" cup the page count comes from the round: 9 up to round 5, 2 for
            // rounds 6 and 7, then 1. Cup pages start at fixture 0, so the loop runs from slot 0
            // to the end of the current page.
            if(this instanceof CupTournament) {
                if (leagueSelected.equals("ligaMexico")) {
                    if (round <= 5) numPages = 9;
                    else if (round <= 7) numPages = 2;
                    else numPages = 1;
                }
                j = 0;
            }
            // j indexes the fixtures and only advances when one is shown
            for (int i = j; i < (page+1)*nbrTeamMax; i++) {
                // The i bound, the fixture count length/2, is checked first, so homeID[j] and
                // awayID[j] are only read while slots remain within that count.
                if (i < (tableTeam.length/2) && tableTeam[homeID[j]] != null && tableTeam[awayID[j]] != null) {
                    Table tableFixture = new Table();
                    tableFixture.center();
                    tableFixture.background(new TextureRegionDrawable(game.textureAtlas.findRegion("scoreBoard")));
                    Label homeLabel = new Label(tableTeam[homeID[j]].text, new Label.LabelStyle(game.font6, Color.WHITE));
                    homeLabel.setAlignment(Align.center);
                    tableFixture.add(new Image(game.textureAtlas.findRegion(tableTeam[homeID[j]].name + "Flag"))).padTop(1f).padLeft(-30f);
                    // Names of exactly 12 characters are narrowed to 95% width and longer ones to
                    // 85% to fit the 120-wide cell.
                    if (homeLabel.getText().length == 12) homeLabel.setFontScaleX(0.95f);
                    else if (homeLabel.getText().length > 12) homeLabel.setFontScaleX(0.85f);
                    else homeLabel.setFontScaleX(1f);
                    tableFixture.add(homeLabel).width(120f);
                    Label scoreLabel = new Label("VS", new Label.LabelStyle(game.font91, Color.BLACK));
                    if (isScore)
                        scoreLabel.setText(tableTeam[homeID[j]].score + " - " + tableTeam[awayID[j]].score);
                    scoreLabel.setAlignment(Align.center);
                    tableFixture.add(scoreLabel).width(70f);
                    Label awayLabel = new Label(tableTeam[awayID[j]].text, new Label.LabelStyle(game.font6, Color.WHITE));
                    awayLabel.setAlignment(Align.center);
                    if (awayLabel.getText().length == 12) awayLabel.setFontScaleX(0.95f);
                    else if (awayLabel.getText().length > 12) awayLabel.setFontScaleX(0.85f);
                    else awayLabel.setFontScaleX(1f);
                    tableFixture.add(awayLabel).width(120f);
                    tableFixture.add(new Image(game.textureAtlas.findRegion(tableTeam[awayID[j]].name + "Flag"))).padTop(1f).padRight(-30f);
                    tableFixtures.add(tableFixture).padTop(25f);
                    // Two-legged rounds add a row showing the leg with roles reversed: the home
                    // team's goalsAway against the away team's goalsHome.
                    if(isAway) {
                        tableFixtures.row();
                        Table tableFixtureAway = new Table();
                        tableFixtureAway.center();
                        tableFixtureAway.background(new TextureRegionDrawable(game.textureAtlas.findRegion("scoreBoardHomeAway")));
                        scoreLabel = new Label("IDA"+" : "+tableTeam[homeID[j]].goalsAway + " - " + tableTeam[awayID[j]].goalsHome, new Label.LabelStyle(game.font6, Color.WHITE));
                        scoreLabel.setAlignment(Align.center);
                        tableFixtureAway.add(scoreLabel).width(108f).height(35);
                        tableFixtures.add(tableFixtureAway).padTop(-3f);
                    }
                    j++;
                }
                else if(!(this instanceof CupTournament))
                    tableFixtures.add().height(50f).padTop(30f);
                tableFixtures.row();
            }
            add(tableFixtures);
        }
    }

    /**
     * Clears the table and rebuilds the header. back and arrow are new buttons on each call, so
     * listeners attach only to the current pair. Mode TABLE_END_SEASON hides paging.
     */
    protected void addHeaderTable(String nameTour, int mode){
        // reset removes all cells and children, so the previous header and content are discarded
        // before rebuilding.
        reset();
        MainGame game = (MainGame) Gdx.app.getApplicationListener();

        Table headerTable = new Table();
        headerTable.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("bannerTable")));
        headerTable.add(back = new ImageButton(new TextureRegionDrawable(game.textureAtlas.findRegion("backTable"))));
        Label labelLeague = new Label(nameTour, new Label.LabelStyle(game.font91, new Color( 238f / 255f, 0f / 255f, 0f / 255f, 1f)));
        labelLeague.setAlignment(Align.center);
        headerTable.add(labelLeague).width(250f);
        headerTable.add(arrow = new ImageButton(new TextureRegionDrawable(game.textureAtlas.findRegion("arrowTable"))));
        add(headerTable);

        if (mode==GameConstants.TABLE_END_SEASON){
            back.setVisible(false);
            arrow.setVisible(false);
        }

        // Back steps to the previous page and wraps from the first page to the last. The sound
        // plays when the sound.enabled preference is true or unset.
        back.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assetManager.get("nextButton.wav", Sound.class).play();
                if(page>0) page--;
                else page = numPages-1;
                updateTable(mode);
                // Returning false leaves the touch unclaimed, so this listener gets no further
                // events for it.
                return false;
            }
        });
        // Arrow steps forward and wraps from the last page to 0. Example: with numPages 3, pages
        // go 0, 1, 2, 0.
        arrow.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assetManager.get("nextButton.wav", Sound.class).play();
                if(page<numPages-1) page++;
                else page = 0;
                updateTable(mode);
                return false;
            }
        });

    }

    /**
     * Rebuilds the whole view for the new page: reset clears it, and the subclass's addComponents
     * lays it out again for the same mode.
     */
    private void updateTable(int mode){
        reset();
        addComponents(mode);
    }

    /**
     * Shows the first three entries of tableTeam under nameTour and, when tableTeamLince is given,
     * its first three under nameLeague1, in array order. Both arrays need at least three entries.
     * Paging is hidden because this view has a single page.
     */
    protected void addRankedTeams(String nameLeague1, String nameTour, Team[] tableTeamLince, Team[] tableTeam, int rowExpend){
        back.setVisible(false);
        arrow.setVisible(false);
        Table tableLigueList = new Table();
        MainGame game = (MainGame) Gdx.app.getApplicationListener();

        Table tableTeamsLince = new Table();
        tableTeamsLince.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("depArrTable")));
        tableTeamsLince.add(new Label(nameTour, new Label.LabelStyle(game.font8, Color.WHITE))).colspan(2).padBottom(22f).padTop(10f);
        tableTeamsLince.row();
        tableTeamsLince.add(new Image(game.textureAtlas.findRegion(tableTeam[0].name+"Flag"))).padRight(11f).padLeft(3f).left().width(36f);
        tableTeamsLince.add(new Label(tableTeam[0].text, new Label.LabelStyle(game.font91, Color.WHITE))).left().width(165f);
        tableTeamsLince.row().padTop(10f).padBottom(10f);
        tableTeamsLince.add(new Image(game.textureAtlas.findRegion(tableTeam[1].name+"Flag"))).padRight(11f).padLeft(3f).left();
        tableTeamsLince.add(new Label(tableTeam[1].text, new Label.LabelStyle(game.font91, Color.WHITE))).left();
        tableTeamsLince.row();
        tableTeamsLince.add(new Image(game.textureAtlas.findRegion(tableTeam[2].name+"Flag"))).padRight(11f).padLeft(3f).left();
        tableTeamsLince.add(new Label(tableTeam[2].text, new Label.LabelStyle(game.font91, Color.WHITE))).left();
        tableTeamsLince.row().padTop(10f);
        tableLigueList.add(tableTeamsLince);

        if(tableTeamLince!=null) {
            Table tableTeamsDepa = new Table();
            tableTeamsDepa.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("depArrTable")));
            tableTeamsDepa.add(new Label(nameLeague1, new Label.LabelStyle(game.font8, Color.WHITE))).colspan(2).padBottom(22f).padTop(10f);
            tableTeamsDepa.row();
            tableTeamsDepa.add(new Image(game.textureAtlas.findRegion(tableTeamLince[0].name + "Flag"))).padRight(11f).padLeft(3f).left().width(36f);
            tableTeamsDepa.add(new Label(tableTeamLince[0].text, new Label.LabelStyle(game.font91, Color.WHITE))).left().width(165f);
            tableTeamsDepa.row().padTop(10f).padBottom(10f);
            tableTeamsDepa.add(new Image(game.textureAtlas.findRegion(tableTeamLince[1].name + "Flag"))).padRight(11f).padLeft(3f).left();
            tableTeamsDepa.add(new Label(tableTeamLince[1].text, new Label.LabelStyle(game.font91, Color.WHITE))).left();
            tableTeamsDepa.row();
            tableTeamsDepa.add(new Image(game.textureAtlas.findRegion(tableTeamLince[2].name + "Flag"))).padRight(11f).padLeft(3f).left();
            tableTeamsDepa.add(new Label(tableTeamLince[2].text, new Label.LabelStyle(game.font91, Color.WHITE))).left();
            tableTeamsDepa.row().padTop(10f);
            tableLigueList.row();
            tableLigueList.add(tableTeamsDepa);
        }
        // rowExpend pads the top of the whole list.
        add(tableLigueList).padTop(rowExpend).width(220f);

    }

    /**
     * Lays out one page of the ranking: a header row for the points, totalGoals and totalOwnGoals
     * columns, then one row per team with its 1-based position.
     */
    protected void addTableRanking(Team[] tableTeamLigue, int nbrTeamLigue, int nbrTeamMax){
        MainGame game = (MainGame) Gdx.app.getApplicationListener();
        Table tableRank = new Table();
        Table tableLeague1 = new Table();
        tableRank.add(tableLeague1).padTop(5f).padBottom(5f);
        // The empty 285-wide label pushes the column headers right so they sit over the stat cells
        // of the rows below.
        Label labelTeam = new Label("", new Label.LabelStyle(game.font91, Color.WHITE));
        tableLeague1.add(labelTeam).width(285f);
        labelTeam = new Label("PTS.", new Label.LabelStyle(game.font91, Color.WHITE));
        labelTeam.setAlignment(Align.center);
        tableLeague1.add(labelTeam).width(35f).padRight(19f);
        labelTeam = new Label("G.", new Label.LabelStyle(game.font91, Color.WHITE));
        labelTeam.setAlignment(Align.center);
        tableLeague1.add(labelTeam).width(35f).padRight(19f);
        labelTeam = new Label("OG.", new Label.LabelStyle(game.font91, Color.WHITE));
        labelTeam.setAlignment(Align.center);
        tableLeague1.add(labelTeam).width(35);
        tableRank.row();
        // Pages are nbrTeamLigue/nbrTeamMax, plus one when the array length is not a multiple of
        // nbrTeamMax. Example: 18 teams with 10 per page give 1 + 1 = 2 pages; 20 teams give
        // exactly 2.
        numPages = nbrTeamLigue/nbrTeamMax;
        if(tableTeamLigue.length%nbrTeamMax!=0) numPages = numPages+1;
        int j = page*nbrTeamMax;
        // Cups always start at row 0, so each cup page shows every row from the first to the end
        // of that page.
        if(this instanceof CupTournament) j = 0;
        if(numPages==1){
            arrow.setVisible(false);
            back.setVisible(false);
        }
        for (int i = j; i < (page+1)*nbrTeamMax; i++) {
            if (i < tableTeamLigue.length) {
                Table tableMiniLeague1 = new Table();
                tableMiniLeague1.setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("teamTable")));
                // Position is i + 1, taken from array order, which triTeams sets best first.
                Label number = new Label(String.valueOf(i + 1), new Label.LabelStyle(game.font91, Color.WHITE));
                number.setAlignment(Align.center);
                tableMiniLeague1.add(number).width(30f).padLeft(3f);
                tableMiniLeague1.add(new Image(game.textureAtlas.findRegion(tableTeamLigue[i].name + "Flag"))).padTop(1f);
                labelTeam = new Label("   " + tableTeamLigue[i].text, new Label.LabelStyle(game.font91, Color.WHITE));
                // The three leading spaces count toward the length, so names of 12 or more
                // characters are narrowed to 85%.
                if (labelTeam.getText().length >= 15) labelTeam.setFontScaleX(0.85f);
                else labelTeam.setFontScaleX(1f);
                tableMiniLeague1.add(labelTeam).width(130f).padRight(20f);
                labelTeam = new Label(String.valueOf(tableTeamLigue[i].points), new Label.LabelStyle(game.font91, Color.BLACK));
                labelTeam.setAlignment(Align.center);
                tableMiniLeague1.add(labelTeam).width(30f).padRight(20f);
                labelTeam = new Label(String.valueOf(tableTeamLigue[i].totalGoals), new Label.LabelStyle(game.font91, Color.BLACK));
                labelTeam.setAlignment(Align.center);
                tableMiniLeague1.add(labelTeam).width(30f).padRight(23f);
                labelTeam = new Label(String.valueOf(tableTeamLigue[i].totalOwnGoals), new Label.LabelStyle(game.font91, Color.BLACK));
                labelTeam.setAlignment(Align.center);
                tableMiniLeague1.add(labelTeam).width(30f);
                tableRank.add(tableMiniLeague1).padBottom(10f);
            }
            else if(j!=0) {
                tableRank.add().height(50f);
            }
            tableRank.row();
        }
        add(tableRank);
    }

    /**
     * Appends "Icon" to the stored icon name.
     */
    public String getIcon(){
        return icon + "Icon";
    }

    public String getLabel(){
        return label;
    }

    /**
     * Subclasses implement these. updateTable calls addComponents after reset to rebuild the view,
     * and addFixtures and playMatch read homeID and awayID right after calling initRound with the
     * table length.
     */
    public abstract boolean play();
    public abstract void update();
    public abstract void triTeams();
    public abstract void saveData(GamePreferences preferences, int indexLeague);
    public abstract void loadData(GamePreferences preferences, int indexLeague);
    public abstract void resetTournament();
    public abstract void addComponents(int mode);
    protected abstract void initRound(int length);
    public abstract void updateResults(boolean isMatchCompleted);
    public abstract void addCoins();

    /**
     * Picks the side that goes through after two legs from goalsHome and goalsAway. When the legs
     * are not mirrored, the higher aggregate wins, written as each side's total minus the other's.
     * Equal aggregates with identical home and away tallies return null, and otherwise away goals
     * count double. Example: team1 has 3 home and 0 away, team2 has 1 home and 2 away: 3-3,
     * weighted 3 against 5, so team2.
     */
    protected Team getWinnerRound(Team team1, Team team2){
        Team team = null;
        // mirroredLegs holds when each team's home tally equals the other's away tally. Both
        // aggregates are then equal, and a higher team1.goalsHome means more away goals for team2.
        // For example, team1 has 2 home and 1 away, team2 has 1 home and 2 away: 3-3, and team2
        // goes through on 2 away goals to 1.
        boolean mirroredLegs = team1.goalsHome == team2.goalsAway && team1.goalsAway == team2.goalsHome;
        if(mirroredLegs && team1.goalsHome>team2.goalsHome)
            team = team2;
        else if(mirroredLegs && team1.goalsHome < team2.goalsHome)
            team = team1;
        else if(mirroredLegs){
            //Penal
        }
        else if(team1.goalsHome + team1.goalsAway - team2.goalsAway - team2.goalsHome > team2.goalsHome + team2.goalsAway - team1.goalsAway - team1.goalsHome)
            team = team1;
        else if(team1.goalsHome + team1.goalsAway - team2.goalsAway - team2.goalsHome < team2.goalsHome + team2.goalsAway - team1.goalsAway - team1.goalsHome)
            team = team2;
        else if (team1.goalsHome==team2.goalsHome && team1.goalsAway==team2.goalsAway){
            //Penal
        }
        else if(team1.goalsHome + 2 * team1.goalsAway > team2.goalsHome + 2 * team2.goalsAway)
            team = team1;
        else if (team1.goalsHome + 2 * team1.goalsAway < team2.goalsHome + 2 * team2.goalsAway)
            team = team2;
        else {
            //Penal
        }
        // Null means a tie; playMatch breaks it with a random extra goal for one side.
        return team;
    }

    /**
     * Compares single-match scores and returns null on a tie, which playMatch breaks with a random
     * extra goal.
     */
    protected Team getWinnerFinal(Team team1, Team team2){
        Team team = null;
        if(team1.score>team2.score)
            team = team1;
        else if(team1.score<team2.score)
            team = team2;
        else {
            //Penal
        }
        return team;
    }

    /**
     * Counterpart of getWinnerFinal that returns the side with the lower score, or null on a tie.
     */
    protected Team getLoserFinal(Team team1, Team team2){
        Team team = null;
        if(team1.score>team2.score)
            team = team2;
        else if(team1.score<team2.score)
            team = team1;
        else {
            //Penal
        }
        return team;
    }

    /**
     * Simulates every fixture of the round except the player's. Returns true only when the
     * player's team appears in this round. homeAdvantage is passed through to
     * ResultCalculator.getResult. Every team referenced by homeID and awayID must be non-null.
     */
    protected boolean playMatch(Team[] teams, boolean homeAdvantage, boolean isFinal) {
        ResultCalculator calculator = new ResultCalculator();
        boolean playerPlays = false;
        if(teams!=null) {
            triBulleByIndex(teams);
            initRound(teams.length);
            // On first use the player's team comes from the "teamSelected" preference for the
            // current "liga" index. If none is stored, a default is created by league and saved,
            // so later calls find it.
            if (team1 == null) {
                MainGame mainGame = (MainGame) Gdx.app.getApplicationListener();
                int indexOfLeague = mainGame.preferences.getInteger("liga");
                team1 = mainGame.preferences.getTeam("teamSelected" + indexOfLeague);
                // This local leagueSelected shadows the field and leaves it unchanged.
                String leagueSelected = mainGame.preferences.getString("leagueSelected");
                if (team1 == null) {
                    if(leagueSelected.equals("ligaMLS"))
                        team1 = new Team("Los_Angeles_FC", "LA FC", 0, 4.2f);
                    else
                        team1 = new Team("Toluca", "TOLUCA", 0, 3.8f);
                    mainGame.preferences.putTeam("teamSelected" + indexOfLeague, team1);
                }
            }
            // team1 is matched by name because exchange moves names between objects. Once found,
            // team1 and team2 are rebound to the array entries, so later writes reach the table.
            for (int i = 0; i < teams.length / 2; i++) {
                if(team1.name.equals(teams[awayID[i]].name)) {
                    team1 = teams[awayID[i]];
                    team2 = teams[homeID[i]];
                    team1.isPlayerAtHome = false;
                    team2.isPlayerAtHome = true;
                    playerPlays = true;
                }
                else if(team1.name.equals(teams[homeID[i]].name)) {
                    team1 = teams[homeID[i]];
                    team2 = teams[awayID[i]];
                    team1.isPlayerAtHome = true;
                    team2.isPlayerAtHome = false;
                    playerPlays = true;
                }
                else {
                    // Only fixtures without the player are simulated here; the player's result
                    // arrives through updateResultForPlayers.
                    calculator.getResult(teams[homeID[i]], teams[awayID[i]], homeAdvantage);
                    // A drawn final gets one extra goal for a random side, as MathUtils.random(0,
                    // 1) returns 0 or 1, so each simulated final ends with a winner.
                    if (isFinal) {
                        Team winner = getWinnerFinal(teams[homeID[i]], teams[awayID[i]]);
                        if (winner == null) {
                            if (MathUtils.random(0, 1) == 0) teams[homeID[i]].score++;
                            else teams[awayID[i]].score++;
                        }
                    } else if (isAway) {
                        // In two-legged rounds a tie from getWinnerRound gets one extra goal,
                        // added to the chosen side's score and to its leg tally: the home team's
                        // goalsHome or the away team's goalsAway. Draws in single-leg rounds that
                        // are not finals stay as they are.
                        Team team = getWinnerRound(teams[homeID[i]], teams[awayID[i]]);
                        if (team == null) {
                            if (MathUtils.random(0, 1) == 0) {
                                teams[homeID[i]].score++;
                                teams[homeID[i]].goalsHome++;
                            } else {
                                teams[awayID[i]].score++;
                                teams[awayID[i]].goalsAway++;
                            }
                        }
                    }
                }
            }
        }
        return playerPlays;
    }

    /**
     * Writes the player's match into the table entries found by name: the score, then either
     * league points and goal totals or a leg tally. team1 must already be set, as playMatch does,
     * because its name is read for every entry; nothing is tallied unless team2 is set too.
     */
    protected void updateResultForPlayers(Team[] teams, boolean isTwoLegged, boolean isMatchCompleted){
        if (teams!=null) {
            boolean playerInTable = false;
            for (Team teamTable : teams) {
                if (teamTable.name.equals(team1.name)) playerInTable = true;
            }
            // If the match was not completed, it was quit: the player's score becomes 0 and the
            // opponent's is overwritten before anything is tallied below. Without two legs it
            // becomes 3. With two legs, it is three above the player's goal field for the other
            // venue.
            if (!isMatchCompleted && playerInTable) {
                if (team2 != null) {
                    team1.score = 0;
                    if (isAway) {
                        if (team1.isPlayerAtHome) team2.score = 3 + team1.goalsAway;
                        else team2.score = 3 + team1.goalsHome;
                    } else {
                        team2.score = 3 + team1.score;
                    }
                }
            }
            if (playerInTable) {
                if (team2 != null) {
                    for (Team teamTable : teams) {
                        if (teamTable.name.equals(team1.name)) {
                            teamTable.score = team1.score;
                            // Single leg: 3 points for a win and 1 for a draw. Goals scored go to
                            // totalGoals and goals conceded to totalOwnGoals, and goalPercent is
                            // recomputed as their difference. Example: a 2-1 win adds 3 points, 2
                            // goals for and 1 against.
                            if (!isTwoLegged) {
                                if(team1.score>team2.score) teamTable.points = teamTable.points + 3;
                                else if(team1.score==team2.score) teamTable.points = teamTable.points + 1;
                                teamTable.totalGoals = teamTable.totalGoals + team1.score;
                                teamTable.totalOwnGoals = teamTable.totalOwnGoals + team2.score;
                                teamTable.goalPercent = teamTable.totalGoals-teamTable.totalOwnGoals;
                            } else {
                                // Two legs: the score is stored as the tally for the venue the
                                // player had.
                                if (team1.isPlayerAtHome) teamTable.goalsHome = team1.score;
                                else teamTable.goalsAway = team1.score;
                            }
                            teamTable.gamePlayed++;
                        }
                        if (teamTable.name.equals(team2.name)) {
                            teamTable.score = team2.score;
                            if (!isTwoLegged) {
                                if(team2.score>team1.score) teamTable.points = teamTable.points + 3;
                                else if(team2.score==team1.score) teamTable.points = teamTable.points + 1;
                                teamTable.totalGoals = teamTable.totalGoals + team2.score;
                                teamTable.totalOwnGoals = teamTable.totalOwnGoals + team1.score;
                                teamTable.goalPercent = teamTable.totalGoals-teamTable.totalOwnGoals;
                            } else {
                                // The opponent played at the other venue, so its score goes to the
                                // opposite tally.
                                if (team1.isPlayerAtHome) teamTable.goalsAway = team2.score;
                                else teamTable.goalsHome = team2.score;
                            }
                            teamTable.gamePlayed++;
                        }
                    }
                }
            }
        }
    }

}
