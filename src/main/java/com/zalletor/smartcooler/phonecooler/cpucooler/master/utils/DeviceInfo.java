package com.zalletor.smartcooler.phonecooler.cpucooler.master.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.model.Device;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Readings of this device, as the system reports them.
 */
public class DeviceInfo {
    private static final long MB = 1024 * 1024;

    public static String getDeviceInfo(Context context, int device) {
        switch (device) {
            case Device.DEVICE_MANUFACTURE:
                return Build.MANUFACTURER;
            case Device.DEVICE_TOTAL_MEMORY:
                return String.valueOf(getMemoryInfo(context).totalMem / MB);
            case Device.DEVICE_FREE_MEMORY:
                return String.valueOf(getMemoryInfo(context).availMem / MB);
            default:
                return "";
        }
    }

    /**
     * The share of the memory in use, 0 to 100.
     */
    public static int percentUsedRAM(Context context) {
        ActivityManager.MemoryInfo mi = getMemoryInfo(context);
        if (mi.totalMem <= 0) {
            return 0;
        }
        return (int) ((mi.totalMem - mi.availMem) * 100 / mi.totalMem);
    }

    /**
     * The share of CPU time not idle, 0 to 100, over a short interval of /proc/stat. It is 0 where
     * the system does not let the app read /proc/stat.
     */
    public static int percentUsedCPU() {
        try {
            long[] first = readCpuTimes();
            SystemClock.sleep(300);
            long[] second = readCpuTimes();
            long total = second[0] - first[0];
            long idle = second[1] - first[1];
            return total <= 0 ? 0 : (int) ((total - idle) * 100 / total);
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    /**
     * The total and the idle (with iowait) jiffies of the first line of /proc/stat, "cpu user
     * nice system idle iowait irq softirq ...".
     */
    private static long[] readCpuTimes() throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
            String[] fields = reader.readLine().trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < fields.length; i++) {
                total += Long.parseLong(fields[i]);
            }
            return new long[]{total, Long.parseLong(fields[4]) + Long.parseLong(fields[5])};
        }
    }

    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
        return mi;
    }

    /**
     * Width x height in pixels.
     */
    public static String getScreenResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + " x " + dm.heightPixels;
    }

    /**
     * The design capacity of the battery from the system's power profile, in mAh.
     */
    public static String getBatteryCapacity(Context context) {
        try {
            Class<?> powerProfile = Class.forName("com.android.internal.os.PowerProfile");
            Object profile = powerProfile.getConstructor(Context.class).newInstance(context);
            double capacity = (Double) powerProfile.getMethod("getBatteryCapacity").invoke(profile);
            return (int) capacity + " mAh";
        } catch (Exception e) {
            return "";
        }
    }
}
