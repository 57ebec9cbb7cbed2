package com.zalletor.smartcooler.phonecooler.cpucooler.master;

import android.os.Parcel;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * The running processes as the host gives them: the library reads /proc, which holds the test
 * machine's processes, not a phone's.
 */
@Implements(AndroidProcesses.class)
public class ShadowAndroidProcesses {
    private static final List<AndroidAppProcess> processes = new ArrayList<>();

    @Implementation
    public static List<AndroidAppProcess> getRunningAppProcesses() {
        return new ArrayList<>(processes);
    }

    /** Adds a running process of the package, as the library would read it. */
    public static void run(String processName, int pid) {
        Parcel parcel = Parcel.obtain();
        parcel.writeString(processName);
        parcel.writeInt(pid);
        parcel.writeByte((byte) 0);
        parcel.writeInt(10000 + pid);
        parcel.setDataPosition(0);
        processes.add(AndroidAppProcess.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }

    public static void reset() {
        processes.clear();
    }
}
