package com.zalletor.smartcooler.phonecooler.cpucooler.master.model;

/**
 * What DeviceInfo.getDeviceInfo reads.
 */
public class Device {
    public static final int DEVICE_MANUFACTURE = 0;
    /** In MB, as a plain number. */
    public static final int DEVICE_TOTAL_MEMORY = 1;
    /** In MB, as a plain number. */
    public static final int DEVICE_FREE_MEMORY = 2;
}
