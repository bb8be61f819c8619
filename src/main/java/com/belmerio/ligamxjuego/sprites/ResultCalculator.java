/*
 * Simulates one match between two teams. Each strength is scaled by tier, each side's share of the
 * combined strength sets its expected goals, and Poisson sampling picks both scores. Goals, goal
 * difference, points and games played are then written into both Team objects in place.
 */
package com.belmerio.ligamxjuego.sprites;

public class ResultCalculator {

    public void getResult(Team team1, Team team2, boolean isHome) {
        double p1, p2, totalStrength, share1, share2;
        float strength1 = team1.strength;
        // Tiers are checked from the top, so each team gets one multiplier; strength 4.5 falls in
        // the 4.4 tier and becomes 9, and anything under 4 is left as is.
        if (strength1 >= 4.8f)
            strength1 *= 4f;
        else if (strength1 >= 4.6f)
            strength1 *= 3f;
        else if (strength1 >= 4.4f)
            strength1 *= 2f;
        else if (strength1 >= 4.2f)
            strength1 *= 1.8f;
        else if (strength1 >= 4f)
            strength1 *= 1.5f;
        p1 = strength1;

        float strength2 = team2.strength;
        if (strength2 >= 4.8f)
            strength2 *= 4f;
        else if (strength2 >= 4.6f)
            strength2 *= 3f;
        else if (strength2 >= 4.4f)
            strength2 *= 2f;
        else if (strength2 >= 4.2f)
            strength2 *= 1.8f;
        else if (strength2 >= 4f)
            strength2 *= 1.5f;
        p2 = strength2;

        // The home bonus scales the already tiered value again, so 9 becomes 13.5.
        if (isHome)
            p1 = strength1 * 1.5f;

        Poisson poisson = new Poisson();
        totalStrength = p1 + p2;

        // share1 + share2 = 1, so the two expected-goal values always sum to 2.5. With p1 = 9 and p2 =
        // 3.9, λ1 ≈ 1.74 and λ2 ≈ 0.76.
        share1 = p1 / totalStrength;
        share2 = p2 / totalStrength;

        int g1 = poisson.calculateGoals(share1 * 2.5);
        int g2 = poisson.calculateGoals(share2 * 2.5);

        // team1's goals always go to goalsHome and team2's to goalsAway, whatever isHome holds.
        team1.score = g1;
        team2.score = g2;
        team1.goalsHome = g1;
        team2.goalsAway = g2;

        team1.totalGoals += g1;
        team2.totalGoals += g2;
        team1.totalOwnGoals += g2;
        team2.totalOwnGoals += g1;
        // totalOwnGoals collects goals conceded, so goalPercent ends up as the goal difference.
        team1.goalPercent = team1.totalGoals - team1.totalOwnGoals;
        team2.goalPercent = team2.totalGoals - team2.totalOwnGoals;

        if (g1 > g2) {
            team1.points += 3;
        } else if (g2 > g1) {
            team2.points += 3;
        } else {
            team1.points += 1;
            team2.points += 1;
        }

        team1.gamePlayed++;
        team2.gamePlayed++;

    }

}
