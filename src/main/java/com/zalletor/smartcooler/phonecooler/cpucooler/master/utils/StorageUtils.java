package com.zalletor.smartcooler.phonecooler.cpucooler.master.utils;

import android.os.Environment;
import android.os.StatFs;

import java.util.Locale;

/**
 * Sizes of the internal storage. Both are given in GB, so that the two can be divided.
 */
public class StorageUtils {

    public static String getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return formatSize(stat.getBlockCountLong() * stat.getBlockSizeLong());
    }

    public static String getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return formatSize(stat.getAvailableBlocksLong() * stat.getBlockSizeLong());
    }

    private static String formatSize(long bytes) {
        return String.format(Locale.US, "%.2f GB", bytes / (1024.0 * 1024 * 1024));
    }
}
