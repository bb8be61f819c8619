/*
 * Holds a team's name, display text, index and strength, plus public match and standings counters
 * that other classes set directly; the empty constructor leaves every field at its default.
 */
package com.belmerio.ligamxjuego.sprites;

public class Team {

    public String name,text;
    public int index,defaultDivision,gamePlayed;
    public float strength;
    public int score,totalGoals,totalOwnGoals,goalPercent,points,goalsHome,goalsAway;
    public int goalsHomeShow,goalsAwayShow;
    public boolean isPlayerAtHome = false;

    public Team(String name,String text,int index,float strength){
        this.name = name;
        this.text = text;
        this.index = index;
        this.strength = strength;
    }

    public Team(){

    }

}
