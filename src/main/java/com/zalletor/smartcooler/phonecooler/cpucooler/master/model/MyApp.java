package com.zalletor.smartcooler.phonecooler.cpucooler.master.model;

import com.jaredrummler.android.processes.models.AndroidAppProcess;

/**
 * A running app found by the scan. It starts checked, so it is killed unless the user unchecks it.
 */
public class MyApp {
    private AndroidAppProcess process;
    private boolean check = true;

    public MyApp(AndroidAppProcess process) {
        this.process = process;
    }

    public AndroidAppProcess getProcess() {
        return process;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
