/*
 * Passes a fixed package name to AppManager.onClickApp and then finishes at once, so the activity
 * never sets a layout or stays on screen.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.AppManager;

public class BatteryOpenActivity extends Activity
{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        AppManager.onClickApp(this, "com.zalletor.batterysaver.batterydoctor.phonecooler");
        finish();
    }
}
