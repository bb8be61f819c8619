/*
 * A ScreenPanel that shows the shop window: a title image, a close button and a vertical scroll
 * list of 17 items. The list is built from four parallel arrays, and each entry becomes a
 * ShopItemTable that gets this dialog as its parent. When an entry asks, the dialog lays its own
 * dark overlay over itself. action() then buys whichever entry itemWindowSelected refers to.
 * Closing removes the parent screen's overlay and hides the shop. The panel stores no data of its
 * own.
 */
package com.belmerio.ligamxjuego.dialogs;

import com.belmerio.ligamxjuego.GamePreferences;
import com.belmerio.ligamxjuego.MainGame;
import com.belmerio.ligamxjuego.screens.BaseScreen;
import com.belmerio.ligamxjuego.screens.ScreenPanel;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import ui.CloseButton;

public class ShopDialog extends ScreenPanel{
    private Dialog dialog;
    /**
     * action() calls buyItem on this field, so it must be set before action() runs; nothing in
     * this class assigns it.
     */
    public ShopItemTable itemWindowSelected;

    /**
     * parentScreen must be a BaseScreen, because the close listener casts it to one.
     */
    public ShopDialog(final Screen parentScreen){
        final MainGame game = (MainGame) Gdx.app.getApplicationListener();

        // blackWindow is an inherited field; addDarkWindow and removeDarkWindow put it on and take
        // it off this dialog.
        blackWindow = new Image(game.textureAtlas.findRegion("Black-Rectangle"));

        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = new TextureRegionDrawable(game.textureAtlas.findRegion("largeWindow"));
        windowStyle.titleFont = game.font2;

        dialog = new Dialog("", windowStyle);

        // These pads move the dialog's built-in title table, which holds an empty title.
        dialog.getTitleTable().padTop(20).padBottom(-50).padLeft(20);

        dialog.row();

        Table titleTable = new Table();
        titleTable.top().right();
        titleTable.setFillParent(true);
        dialog.addActor(titleTable);

        //Title and back button
        final CloseButton backBtn = new CloseButton();

        Image shoppingImg = new Image(game.textureAtlas.findRegion("shoppingText"));

        titleTable.add(shoppingImg);
        titleTable.add(backBtn).padTop(5f).padRight(5f).padLeft(78f);

        dialog.row();

        Table itemListTable = new Table();

        // NinePatch built from a single region has only a centre part, so the "scrollBarre" knob
        // stretches as a whole.
        NinePatchDrawable scrollKnobNP = new NinePatchDrawable(new NinePatch(game.textureAtlas.findRegion("scrollBarre")));
        ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle();
        scrollPaneStyle.vScrollKnob = scrollKnobNP;

        ScrollPane scrollPane = new ScrollPane(itemListTable, scrollPaneStyle);

        scrollPane.setScrollbarsVisible(true);
        // With both set to false, the horizontal bar goes at the top and the vertical knob at the
        // left edge.
        scrollPane.setScrollBarPositions(false, false);
        // Horizontal scrolling is off and vertical scrolling is on, so the list moves only up and
        // down.
        scrollPane.setScrollingDisabled(true, false);

        // The viewport is fixed at 253 by 221, and padTop 47 keeps it clear of the title overlay.
        dialog.add(scrollPane).expand().top().height(221).width(253).padTop(47);

        //Scroll shop items table
        //TABLES DATA FOR SCROLL TABLES
        String[] scrollShopItemsId = {"ball2", "ball3", "ball4", "ball5", "net2", "net3", "net4", "net5", "net6", "net7", "net8", "field4", "field5", "field6",
                "field7", "field8", "MLSLeagueShop"};
        // The four arrays run in parallel, each index describing one item. For example, index 16
        // is id "MLSLeagueShop", text "Liga MLS", price 1200 and flag "isLigaMLSUnlocked". The
        // loop runs over the id array's length, so any shorter array throws
        // ArrayIndexOutOfBoundsException.
        String[] scrollShopItemsText = {"Bola 2", "Bola 3", "Bola 4", "Bola 5", "Rede 2", "Rede 3", "Rede 4", "Rede 5", "net6", "net7", "net8", "Campo 4",
                "Campo 5", "Campo 6", "Campo 7", "Campo 8", "Liga MLS"};
        int[] scrollShopItemsPrice = {80, 80, 80, 80, 100, 100, 100, 100, 100, 100, 100, 400, 400, 400, 400, 400, 1200};
        String[] scrollShopItemsName= {"isBall2Unlocked", "isBall3Unlocked", "isBall4Unlocked", "isBall5Unlocked", "isNet2Unlocked", "isNet3Unlocked",
                "isNet4Unlocked", "isNet5Unlocked", "isNet6Unlocked", "isNet7Unlocked", "isNet8Unlocked", "isField4Unlocked", "isField5Unlocked",
                "isField6Unlocked", "isField7Unlocked", "isField8Unlocked", "isLigaMLSUnlocked"};

        // Calling row() after each add stacks the items one per row, in array order.
        for(int i=0; i < scrollShopItemsId.length; i++){
            // Every entry gets the same "buy" argument, and this dialog as its panel.
            itemListTable.add(new ShopItemTable(scrollShopItemsId[i], scrollShopItemsText[i], scrollShopItemsPrice[i], "buy",
                    scrollShopItemsName[i], this)).expand().padBottom(5);
            itemListTable.row();
        }

        //Back button listener

        backBtn.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(game.preferences.getBoolean("sound.enabled",true))
                    game.assetManager.get("backButton.wav", Sound.class).play();

                ((BaseScreen)parentScreen).removeDarkWindow();

                // The parent screen's overlay is removed before the shop hides itself.
                hide();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

    }

    @Override
    public void action() {
        // Throws NullPointerException if itemWindowSelected is still null.
        itemWindowSelected.buyItem();
    }

    public void show(Stage stage){
        dialog.show(stage);
    }

    public void hide(){
        dialog.hide();
    }

    @Override
    public void saveData(GamePreferences preferences) {}


    @Override
    public void addDarkWindow(){
        // addActor puts blackWindow last among the dialog's children, so it is drawn over all of
        // the shop's contents.
        dialog.addActor(blackWindow);
    }

    @Override
    public void removeDarkWindow(){
        dialog.removeActor(blackWindow);
    }

}
