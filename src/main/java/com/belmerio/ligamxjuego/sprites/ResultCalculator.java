package com.belmerio.ligamxjuego.sprites;

public class ResultCalculator {

    /**
     * Plays one simulated match and updates score, goals, points and games played for both teams.
     */
    public void getResult(Team team1, Team team2, boolean isHome) {
        double p1, p2, p, pr_1, pr_2;
        float fp1 = team1.strength;
        // Strengths of 4 and above get a tier multiplier that widens the gap between top teams.
        // 4.5 becomes 9.0, while 3.9 stays 3.9.
        if (fp1 >= 4.8f)
            fp1 *= 4f;
        else if (fp1 >= 4.6f)
            fp1 *= 3f;
        else if (fp1 >= 4.4f)
            fp1 *= 2f;
        else if (fp1 >= 4.2f)
            fp1 *= 1.8f;
        else if (fp1 >= 4f)
            fp1 *= 1.5f;
        p1 = fp1;

        float fp2 = team2.strength;
        if (fp2 >= 4.8f)
            fp2 *= 4f;
        else if (fp2 >= 4.6f)
            fp2 *= 3f;
        else if (fp2 >= 4.4f)
            fp2 *= 2f;
        else if (fp2 >= 4.2f)
            fp2 *= 1.8f;
        else if (fp2 >= 4f)
            fp2 *= 1.5f;
        p2 = fp2;

        // Only team1 can receive the home bonus.
        if (isHome)
            p1 = fp1 * 1.5f;

        Poisson poisson = new Poisson();
        p = p1 + p2;

        // pr_1 + pr_2 = 1, so the two expected-goal values always sum to 2.5. With p1 = 9 and p2 =
        // 3.9, λ1 ≈ 1.74 and λ2 ≈ 0.76.
        pr_1 = p1 / p;
        pr_2 = p2 / p;

        int g1 = poisson.calculateGoals(pr_1 * 2.5);
        int g2 = poisson.calculateGoals(pr_2 * 2.5);

        team1.score = g1;
        team2.score = g2;
        // team1's goals are stored as home and team2's as away regardless of isHome.
        team1.goalsHome = g1;
        team2.goalsAway = g2;

        team1.totalGoals += g1;
        team2.totalGoals += g2;
        // totalOwnGoals holds goals conceded, so goalPercent is the goal difference.
        team1.totalOwnGoals += g2;
        team2.totalOwnGoals += g1;
        team1.goalPercent = team1.totalGoals - team1.totalOwnGoals;
        team2.goalPercent = team2.totalGoals - team2.totalOwnGoals;

        // A win gives 3 points, and a draw gives 1 to each team.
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
