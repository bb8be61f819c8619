/*
 * Declares an empty class with no fields or methods.
 */
package com.belmerio.ligamxjuego.sprites;

public class Poto {

}
