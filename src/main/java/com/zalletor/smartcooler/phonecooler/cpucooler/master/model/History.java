/*
 * Holds one cooling record, a temperature and the epoch-millisecond time it was taken, and formats
 * both for display. The temperature strings truncate to one decimal, and getDistanceTimeToNow
 * turns the time into a count followed by a unit suffix taken from a string array resource.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.model;

import android.content.Context;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;

public class History {
    private double temperature;
    private long time;

    public History(double temperature, long time) {
        this.temperature = temperature;
        this.time = time;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getStrTemperature() {
        // The truncated value is written back into the field, so after this call getTemperature()
        // also returns it; e.g. 3.47 becomes 3.4 and "3.4°C".
        temperature = (int) (temperature * 10) / 10.0;
        return temperature + "°C";
    }

    public String getStrTemperatureInF() {
        // The field holds a drop, a difference, so it is scaled without the 32 offset, then
        // truncated to one decimal without changing the field; e.g. 2.5 gives "4.5°F".
        double tF = (int) (temperature * 1.8 * 10) / 10.0;
        return tF + "°F";
    }

    public String getDistanceTimeToNow(Context context) {
        long distance = System.currentTimeMillis() - time;
        String[] arr = context.getResources().getStringArray(R.array.last_time_cooled);
        String result;
        if (distance < 1000) {
            result = arr[0];
        } else {
            // Each step moves to the next unit only while the count reaches it: seconds, minutes,
            // hours, days, weeks, then 4-week blocks. For example, 90,000 ms gives 90 s, which is
            // at least 60, so the count becomes 1 and arr[2] is used.
            distance = distance / 1000;
            result = arr[1];
            if (distance >= 60) {
                distance = distance / 60;
                result = arr[2];
                if (distance >= 60) {
                    distance = distance / 60;
                    result = arr[3];
                    if (distance >= 24) {
                        distance = distance / 24;
                        result = arr[4];
                        if (distance >= 7) {
                            distance = distance / 7;
                            result = arr[5];
                            if (distance >= 4) {
                                distance = distance / 4;
                                result = arr[6];
                            }
                        }
                    }
                }
            }
            // The integer count is prefixed with no separator, so any spacing has to come from the
            // array entries; under one second arr[0] is returned with no number.
            result = distance + result;
        }
        return result;
    }
}
