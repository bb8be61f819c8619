package com.belmerio.ligamxjuego.sprites;

/**
 * One choice of a selector: name is what is stored and looked up, text is the label shown.
 */
public class Item {

    public String name,text;

    public Item(String name,String text){
        this.name = name;
        this.text = text;
    }

}
