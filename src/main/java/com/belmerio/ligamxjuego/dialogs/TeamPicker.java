/*
 * A table widget that lets the player pick one team. It shows a title image, a horizontally
 * scrolling row of team tiles and a label with the chosen team's text. Tapping a tile stores that
 * team in preferences under the given tag, updates the label, marks that tile "select" and resets
 * all others to "noSelect". The first team is chosen and stored during construction, so teams must
 * not be empty.
 */
package com.belmerio.ligamxjuego.dialogs;

import com.belmerio.ligamxjuego.MainGame;
import com.belmerio.ligamxjuego.sprites.Team;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class TeamPicker extends Table{
    private Table scrollTableTeams;
    /**
     * Never null after construction, because addTeams sets it to teams[0].
     */
    private Team teamSelected;
    private Label teamTextLabel;


    public TeamPicker(String fileName, Team[] teams, final String tagName){
        MainGame game = (MainGame) Gdx.app.getApplicationListener();

        setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("teamsTable")));

        Image titleImg = new Image(game.textureAtlas.findRegion(fileName + "Text"));

        add(titleImg).padTop(5).padBottom(7);
        row();


        scrollTableTeams = new Table();
        ScrollPane scrollPane = new ScrollPane(scrollTableTeams);
        // Only horizontal scrolling is enabled, so the tiles scroll sideways.
        scrollPane.setScrollingDisabled(false, true);


        // addTeams must run before the label is created, because the label reads
        // teamSelected.text.
        addTeams(teams, game, tagName);

        add(scrollPane).height(80);

        row();

        Label.LabelStyle labelStyle= new Label.LabelStyle(game.font10,Color.WHITE);
        teamTextLabel = new Label(teamSelected.text, labelStyle);
        add(teamTextLabel).height(28);
    }

    private void addTeams(final Team[] teams, final MainGame game, final String gameTagName){
        // reset clears any earlier tiles, so calling addTeams again rebuilds the row.
        scrollTableTeams.reset();

        // The first team counts as chosen and is saved at once; an empty array throws
        // ArrayIndexOutOfBoundsException here.
        teamSelected = teams[0];
        game.preferences.putTeam(gameTagName, teamSelected);
        final Table[] teamTiles = new Table[teams.length];
        for(int i= 0; i < teamTiles.length; i++){

            teamTiles[i] = new Table();

            // The tile's background is the atlas region named after the team's name.
            teamTiles[i].background(new TextureRegionDrawable( game.textureAtlas.findRegion(teams[i].name)));

            ImageButton imgBtnSelect = new ImageButton(new TextureRegionDrawable(game.textureAtlas.findRegion("noSelect")));
            teamTiles[i].add(imgBtnSelect);

            // slot copies i so the anonymous listener captures the index of this tile.
            final int slot = i;
            teamTiles[i].addListener(new EventListener() {
                @Override
                public boolean handle(Event event) {
                    // InputEvent.toString returns the event's type name, so only touch-down events
                    // change the choice; all others pass through.
                    if (event.toString().equals("touchDown")){
                        teamSelected = teams[slot];
                        game.preferences.putTeam(gameTagName, teamSelected);

                        // The null check covers the time before the constructor assigns
                        // teamTextLabel.
                        if(teamTextLabel != null)
                            teamTextLabel.setText(teamSelected.text);

                        teamTiles[slot].reset();
                        teamTiles[slot].add(new ImageButton(
                                new TextureRegionDrawable(game.textureAtlas.findRegion("select"))));

                        // For example, with four tiles, tapping tile 2 marks it "select" and
                        // rebuilds tiles 0, 1 and 3 with "noSelect".
                        for(int j= 0; j < teamTiles.length; j++){
                            if(j != slot){
                                teamTiles[j].reset();
                                teamTiles[j].add(new ImageButton(
                                        new TextureRegionDrawable(game.textureAtlas.findRegion("noSelect"))));
                            }
                        }
                    }
                    // Returning false leaves the event unhandled.
                    return false;
                }
            });

            scrollTableTeams.add(teamTiles[i]);
        }
        // The first tile is marked to match the initial choice of teams[0].
        teamTiles[0].reset();
        teamTiles[0].add(new ImageButton(new TextureRegionDrawable(game.textureAtlas.findRegion("select"))));
    }
}
