/*
 * Produces simulated temperatures by moving a given value randomly by up to one degree, clamping
 * it to a normal or a cooled range and truncating to one decimal. It also converts Celsius to
 * Fahrenheit and draws a random cooling drop.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.utils;

import java.util.Random;

public class Temperature {
    public static final double MIN = 32;
    public static final double MAX = 38;
    public static final double MIN_COOLED = 28;
    public static final double MAX_COOLED = 32;
    public static final double DEFAULT = 35;

    public static final double dMin = -1;
    public static final double dMax = 1;

    public static double getCurrentTemperature(double temperature) {
        Random r = new Random();
        // Adds a uniform offset in [dMin, dMax), so 35 with nextDouble 0.75 gives 35.5, which is
        // then clamped to the range 32 to 38.
        double rs = temperature + dMin + (dMax - dMin) * r.nextDouble();
        if (rs < MIN) {
            rs = MIN;
        }
        if (rs > MAX) {
            rs = MAX;
        }
        return (int) (rs * 10) / 10.0;
    }

    public static double getCurrentTemperatureAfterCooled(double temperature) {
        Random r = new Random();
        double rs = temperature + dMin + (dMax - dMin) * r.nextDouble();
        if (rs < MIN_COOLED) {
            rs = MIN_COOLED;
        }
        if (rs > MAX_COOLED) {
            rs = MAX_COOLED;
        }
        return (int) (rs * 10) / 10.0;
    }

    /**
     * Convert °C to °F
     * @return °F
     */
    public static double convertCtoF(double temperature) {
        // Truncates rather than rounds; e.g. 36.6 gives 97.88, which becomes 97.8.
        return (int) ((((9 * temperature) / 5) + 32) * 10) / 10.0;
    }

    public static double getTemperatureCoolDown() {
        // The drop lies in [1.5, 3.5) before truncation to one decimal.
        double rs = 1.5 + (new Random()).nextDouble() * 2;
        return (int) (rs * 10) / 10.0;
    }
}
