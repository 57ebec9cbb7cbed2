/*
 * On creation, passes a fixed package name to AppManager.onClickApp and then finishes at once, so
 * this activity never keeps a screen of its own.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.activites;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.AppManager;

public class BatteryOpenActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppManager.onClickApp(BatteryOpenActivity.this, "com.zalletor.batterysaver.batterydoctor.phonecooler");

        finish();
    }
}
