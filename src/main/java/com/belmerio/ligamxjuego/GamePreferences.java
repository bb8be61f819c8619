/*
 * Declares key-based storage for game state: flags, numbers, dates, strings and saved league
 * objects, each with a put and a get under a string key. getBoolean is the only getter with a
 * default. The string and float array setters read back as libGDX Array values rather than Java
 * arrays.
 */
package com.belmerio.ligamxjuego;

import com.belmerio.ligamxjuego.sprites.Fixtures;
import com.belmerio.ligamxjuego.sprites.Team;
import com.badlogic.gdx.utils.Array;

import java.util.Date;

/**
 * Stored game state: flags, numbers, strings and the objects of a saved league, each under a key.
 */
public interface GamePreferences
{
    /**
     * The default is what the caller gets when the key holds no value; the other getters take no
     * default.
     */
    boolean getBoolean(String key, boolean defaultValue);
    int getInteger(String key);
    void putBoolean(String key, boolean value);
    void putString(String key, String value);
    String getString(String key);
    void putDate(String key, Date value);
    Date getDate(String key);
    void putInteger(String key, int value);
    void putFloat(String key, Float value);
    Float getFloat(String key);
    void putFixtures(String key, Fixtures value);
    Fixtures getFixtures(String key);
    void putTeams(String key, Team[] value);
    Team[] getTeams(String key);
    void put2DTeams(String key, Team[][] value);
    Team[][] get2DTeams(String key);
    void putTeam(String key, Team value);
    Team getTeam(String key);
    void putStrings(String key, String[] value);
    Array<String> getStrings(String key);
    void putFloats(String key, Float[] value);
    Array<Float> getFloats(String key);
}
