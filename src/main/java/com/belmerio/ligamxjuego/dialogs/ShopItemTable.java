/*
 * Builds one row of the shop, with an icon, a caption and a button, in two forms. The purchase
 * form shows a coin price and hides its button once the preference named by isItemUnlocked is
 * true. On a press it records itself on the owning ShopDialog, darkens that panel and opens a
 * ConfirmDialog whose text depends on whether the balance covers the price. buyItem subtracts the
 * price, sets the unlock flag, hides the button and shows a success dialog. The link form only
 * opens the address returned by the request handler for a package name.
 */
package com.belmerio.ligamxjuego.dialogs;

import ui.LabeledButton;

import com.belmerio.ligamxjuego.MainGame;
import com.belmerio.ligamxjuego.screens.BaseScreen;
import com.belmerio.ligamxjuego.screens.ScreenPanel;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

/**
 * Tabla de un artículo de la tienda (ShopDialog).
 */
public class ShopItemTable extends Table {
    private MainGame game;
    /**
     * The price in coins is used for the label, the balance comparison and the deduction in
     * buyItem.
     */
    private int numCoinsRequired;
    /**
     * Holds the key of the boolean preference that marks the item as bought, not the flag itself.
     */
    private String isItemUnlocked;
    /**
     * The panel that dialogs are given as parent. The purchase handler casts it to ShopDialog, so
     * purchase rows need a ShopDialog here.
     */
    private ScreenPanel parent;
    /**
     * Kept as a field so buyItem can hide the button after a purchase.
     */
    private LabeledButton itemButton;


    /* Constructor.
    ---------------------------------------------------------------------------------------------- */
    public ShopItemTable(String iconImage, String text, int numCoinsRequired, String buttonText,
                         String isItemUnlocked, ScreenPanel parent) {
        game = (MainGame)(Gdx.app.getApplicationListener());

        this.numCoinsRequired = numCoinsRequired;
        this.isItemUnlocked = isItemUnlocked;
        this.parent = parent;

        this.setBackground(new TextureRegionDrawable(game.textureAtlas.
                findRegion("itemTable")));

        // Icono.
        this.add(new ItemIconTable(iconImage + "Icon")).top();

        // Tabla descripción.
        Table descriptionTable = new Table();

        // Etiqueta descripción.
        Label descriptionLabel = new Label(text, new Label.LabelStyle(game.font5, Color.WHITE));
        descriptionLabel.setAlignment(Align.center);
        // A -25 left padding and a 25 right padding shift the caption left within its 82 px cell.
        descriptionTable.add(descriptionLabel).width(82).center().padLeft(-25).padRight(25);
        descriptionTable.row();

        // Botón Comprar item.
        itemButton = new LabeledButton(buttonText, "item");

        // Si el item ya fue comprado, ocultar botón.
        if (game.preferences.getBoolean(isItemUnlocked, false)) {
            // The button is hidden rather than removed, so its cell stays in the table.
            itemButton.setVisible(false);
        }

        // The button spans two columns beneath the caption, with a -20 bottom padding.
        descriptionTable.add(itemButton).colspan(2).height(40).padLeft(70).padTop(15).padBottom(-20);

        this.add(descriptionTable).width(150);


        // Tabla coste monedas.
        Table costTable = new Table();
        costTable.right().top();

        // The price is shown as plain digits, so 250 becomes the label 250.
        String numCoinsString = String.valueOf(numCoinsRequired);
        Label costRequiredLabel = new Label(numCoinsString, new Label.LabelStyle(
                game.font6, new Color(249 / 255f, 231 / 255f, 112 / 255f, 1)));
        costTable.add(costRequiredLabel).padRight(3).padTop(-3);

        Image coinImage = new Image(game.textureAtlas.findRegion("coin"));
        costTable.add(coinImage).width(32).height(32);

        descriptionTable.add(costTable).width(70).height(50).padTop(-60).padLeft(-40);


        // Evento pulsación botón 'Comprar'
        itemButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Sonido "nextButton.wav"
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("nextButton.wav", Sound.class).play();
                }

                // Guardar ItemWindow pulsado.
                setItemWindowSelected((ShopDialog)parent);

                // The shop panel is darkened before the confirm dialog appears over it.
                parent.addDarkWindow();
                ConfirmDialog dialog;

                // Si el usuario tiene suficientes monedas, poder comprar.
                if (game.preferences.getInteger("numberOfCoins") >= numCoinsRequired) {
                    // Exactly enough coins counts as enough, so 300 coins against a 300 price
                    // takes this branch and anything less takes the other.
                    dialog = new ConfirmDialog("comprar", "¿Estás seguro de\n" +
                            "que quieres comprar\n" +
                            "este artículo?", false, parent);

                // Caso contrario, mostrar mensaje.
                } else {
                    dialog = new ConfirmDialog("comprar", "No tienes suficientes\n" +
                            "monedas para comprar\n" +
                            "este artículo.", true, parent);
                }

                // The dialog is shown on the stage of the game's current screen, which is taken
                // from the game rather than from the parent panel.
                dialog.show(((BaseScreen)game.getScreen()).stage);

                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    // EST: Guarda <b>itemWindowSelected</b>, ventana con botón pulsado.
    // SAL: -
    private void setItemWindowSelected(ShopDialog shopDialog) {
        ShopItemTable itemWindowSelected = this;
        // Stores this row on the ShopDialog, so the row whose button was pressed can be reached
        // from there.
        shopDialog.itemWindowSelected = itemWindowSelected;
    }

    // EST: -
    // SAL: Descuenta el número de monedas necesarias y desbloquea el item.
    // SIDEFFECTS: Oculta 'itemButton'.
    public void buyItem() {
        int numberOfCoins = game.preferences.getInteger("numberOfCoins");
        // As an example, 500 coins and a 300 price leave 200 stored.
        game.preferences.putInteger("numberOfCoins", numberOfCoins - numCoinsRequired);

        // Marks the item bought under its own key, which the constructor checks to hide the button
        // whenever the row is built again.
        game.preferences.putBoolean(isItemUnlocked, true);

        itemButton.setVisible(false);

        ConfirmDialog confirmDialog = new ConfirmDialog("comprar", "Felicitaciones,\n" +
                "ha comprado\n" +
                "este artículo.", true, parent);
        // The success dialog goes on the current screen's stage, and the shop panel is darkened
        // after it is shown.
        BaseScreen parentScreen = (BaseScreen) game.getScreen();
        confirmDialog.show(parentScreen.stage);

        parent.addDarkWindow();
    }





    /* Constructor para artículos que enlazan a otras aplicaciones.
    ---------------------------------------------------------------------------------------------- */
    public ShopItemTable(final String name, String text, String buttonText) {
        // In the link form the fields stay unset, since this row has no price and no unlock key.
        // Its button is a local variable, not itemButton.
        final MainGame game = (MainGame)(Gdx.app.getApplicationListener());

        this.setBackground(new TextureRegionDrawable(game.textureAtlas.
                findRegion("itemTable")));
        this.add(new ItemIconTable(name + "Icon")).top();

        // Tabla descripción.
        Table descriptionTable = new Table();

        // Etiqueta descripción.
        Label descriptionLabel = new Label(text, new Label.LabelStyle(game.font5, Color.WHITE));
        // The caption is left-aligned with no padding shift, unlike the purchase form.
        descriptionLabel.setAlignment(Align.left);
        descriptionTable.add(descriptionLabel).width(82).center();
        descriptionTable.row();

        // Botón que abre la página de la aplicación.
        LabeledButton itemButton = new LabeledButton(buttonText, "item");

        itemButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Sonido "nextButton.wav"
                if (game.preferences.getBoolean("sound.enabled", true)) {
                    game.assetManager.get("nextButton.wav", Sound.class).play();
                }

                // The package name is "com.belmerio." followed by the item name.
                Gdx.net.openURI(game.requestHandler.getAppUrl("com.belmerio." + name));

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // Same placement as the purchase button, but without the negative bottom padding and with
        // no cost table after it.
        descriptionTable.add(itemButton).colspan(2).height(40).padLeft(70).padTop(15);

        this.add(descriptionTable).width(150);
    }

    /* Tabla icono item.
    ---------------------------------------------------------------------------------------------- */
    public class ItemIconTable extends Table {
        /**
         * The icon is framed by the item background region. name is the icon's own region, which
         * the callers pass with Icon already appended.
         */
        public ItemIconTable(String name) {
            final MainGame game = (MainGame)(Gdx.app.getApplicationListener());
            this.setBackground(new TextureRegionDrawable(game.textureAtlas.
                    findRegion("item")));
            this.add(new Image(game.textureAtlas.findRegion(name)));
        }

    }
}
