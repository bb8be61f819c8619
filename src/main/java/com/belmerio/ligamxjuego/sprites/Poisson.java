/*
 * Samples a goal count from a Poisson distribution by adding its probabilities term by term until
 * the running total passes one uniform random draw. getPoisson gives each term and getCumulPoisson
 * sums terms 0 to r.
 */
package com.belmerio.ligamxjuego.sprites;

import java.util.Random;

public class Poisson {

    double value;

    public int calculateGoals(double expectedGoals) {
        int totalGoals;
        double percentageRandom = new Random().nextDouble();
        double cumulativePoisson = 0;
        Poisson poisson = new Poisson();
        totalGoals = 0;
        // With expectedGoals 1 and a draw of 0.5, P(0) ≈ 0.368 stays below 0.5, so goals becomes
        // 1; adding P(1) gives 0.736 and 1 is returned.
        while (cumulativePoisson < percentageRandom) {
            cumulativePoisson += poisson.getPoisson(expectedGoals, totalGoals);
            if (cumulativePoisson < percentageRandom) {
                totalGoals++;
            }
        }
        return totalGoals;
    }

    public double getCumulPoisson(double lambda, int r) {
        value = 0;
        Poisson p;
        for (int k = 0; k < r + 1; k++) {
            p = new Poisson();
            value += p.getPoisson(lambda, k);

        }
        return value;
    }

    public double getPoisson(double lambda, int k) {
        value = (Math.pow(lambda, k) / getFactorial(k)) * Math.exp(-lambda);
        return value;
    }

    public int getFactorial(int n) {
        int f;
        f = 1;
        for (int i = 1; i <= n; i++) {
            f *= i;
        }
        return f;
    }
}
