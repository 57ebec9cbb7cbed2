/*
 * Shows the outcome of a cooling run, plus links to other apps, rating and feedback. If the intent
 * carries a zero drop, it only shows the optimized text. Otherwise it runs a 21 s countdown and
 * then shows the drop, the new temperature, and RAM and CPU values cut to 90 percent. isDropping
 * is true while the countdown ticks, and during that time both Back and the toolbar home button
 * ask before leaving.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.infor.FeedbackActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.AppManager;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.MySettings;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.Temperature;

public class ResultActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Extra holding the temperature drop in Celsius. A missing value or 0 means no new drop to
     * show.
     */
    public static String KEY_DROPPED = "dropped";
    private Toolbar toolbar;
    private double droppedTemp = 0;
    private TextView tvOptimized;
    private TextView tvCountDown;
    private TextView tvDropped;
    private TextView tvRsTemp;
    private DonutProgress pbRsRAM;
    private DonutProgress pbRsCPU;
    private TextView tvAntivirus;
    private TextView tvRamOptimizer;
    private TextView tvBatterySaver;
    private TextView tvRate;
    private TextView tvFeedback;
    /**
     * The starting temperature in the user's current unit, parsed from the temperature text or
     * taken from the default.
     */
    private double previousTemp;
    private String temperature;
    private int percentRAM = 0;
    private int percentCPU = 0;
    /**
     * Set on every tick and cleared in onFinish. onBackPressed uses it to decide whether to warn.
     */
    private boolean isDropping = false;
    private View vCountDown;
    private View vDropped;
    /**
     * Cancelled in onDestroy, so a closed screen is not updated.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "RESULT_ACTIVITY");
        mFirebaseAnalytics.logEvent("RESULT_ACTIVITY", bundle);

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    private void initView() {
        tvOptimized = (TextView) findViewById(R.id.tvOptimized);
        tvCountDown = (TextView) findViewById(R.id.tvCountDown);
        tvDropped = (TextView) findViewById(R.id.tvDropped);
        tvRsTemp = (TextView) findViewById(R.id.tvRsTemp);
        pbRsRAM = (DonutProgress) findViewById(R.id.pbRsRAM);
        pbRsCPU = (DonutProgress) findViewById(R.id.pbRsCPU);
        vCountDown = findViewById(R.id.vCountDown);
        vDropped = findViewById(R.id.vDropped);

        droppedTemp = getIntent().getDoubleExtra(KEY_DROPPED, 0);
        // An exact 0 check. OverHeatingActivity sends 0 whenever a drop was already recorded,
        // which is the only way this branch shows optimized.
        if (droppedTemp == 0) {
            tvOptimized.setVisibility(View.VISIBLE);
        } else {
            temperature = getIntent().getStringExtra(OverHeatingActivity.KEY_TEMPERATURE);
            percentCPU = getIntent().getIntExtra(OverHeatingActivity.KEY_CPU, 0);
            percentRAM = getIntent().getIntExtra(OverHeatingActivity.KEY_RAM, 0);

            try {
                // Drops the last two characters as the unit suffix, so "45.3°C" becomes 45.3. Null
                // or unparsable text throws and lands in the catch.
                previousTemp = Double.parseDouble(temperature.substring(0, temperature.length() - 2));
            } catch (Exception e) {
                // The fallback treats Temperature.DEFAULT as Celsius and converts it when the user
                // has chosen Fahrenheit.
                if (MySettings.isCelsius(this)) {
                    previousTemp = Temperature.DEFAULT;
                } else {
                    previousTemp = Temperature.convertCtoF(Temperature.DEFAULT);
                }
            }
            vCountDown.setVisibility(View.VISIBLE);
            // 21 s total with 1 s ticks. The text shows whole seconds left, because the remaining
            // milliseconds are divided by 1000 with integer division.
            countDownTimer = new CountDownTimer(21 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    isDropping = true;
                    tvCountDown.setText((millisUntilFinished / 1000) + getString(R.string.count_down_des));
                }

                @Override
                public void onFinish() {
                    isDropping = false;
                    vCountDown.setVisibility(View.GONE);
                    vDropped.setVisibility(View.VISIBLE);
                    // Shows 90 percent of the incoming value, truncated. For example, RAM 57 gives
                    // 57 / 10.0 × 9 = 51.3, which becomes 51.
                    pbRsRAM.setProgress((int) (percentRAM / 10.0 * 9));
                    pbRsCPU.setProgress((int) (percentCPU / 10.0 * 9));
                    if (MySettings.isCelsius(ResultActivity.this)) {
                        tvDropped.setText(getString(R.string.dropped) + " " + getStrTemperature(droppedTemp));
                        // Truncates to one decimal. For example, 45.0 − 3.25 = 41.75; ×10 = 417.5;
                        // truncated to 417; ÷10 = 41.7.
                        tvRsTemp.setText(getStrTemperature((int) ((previousTemp - droppedTemp) * 10) / 10.0));
                    } else {
                        // droppedTemp is in Celsius. distanceCtoF converts it as a difference
                        // (×1.8 with no +32), so a 5°C drop shows as 9.0°F.
                        tvDropped.setText(getString(R.string.dropped) + " " + distanceCtoF(droppedTemp) + "°F");
                        // previousTemp is already in Fahrenheit on this path, so only the drop is
                        // converted before subtracting.
                        tvRsTemp.setText((int) ((previousTemp - distanceCtoF(droppedTemp)) * 10) / 10.0 + "°F");
                    }
                }
            }.start();
        }

        tvAntivirus = (TextView) findViewById(R.id.tvAntivirus);
        tvAntivirus.setOnClickListener(this);
        tvRamOptimizer = (TextView) findViewById(R.id.tvRamOptimizer);
        tvRamOptimizer.setOnClickListener(this);
        tvBatterySaver = (TextView) findViewById(R.id.tvBatterySaver);
        tvBatterySaver.setOnClickListener(this);
        tvFeedback = (TextView) findViewById(R.id.tvFeedback);
        tvFeedback.setOnClickListener(this);
        tvRate = (TextView) findViewById(R.id.tvRate);
        tvRate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The three app rows pass fixed package names to AppManager.onClickApp. Rate opens the
        // store page for this app's own package.
        switch (v.getId()) {
            case R.id.tvRate:
                AppManager.callPlayStore(this, getPackageName());
                break;
            case R.id.tvAntivirus:
                AppManager.onClickApp(ResultActivity.this, "com.zalletor.antivirus.viruscleaner.phonesecurity.booster");
                break;
            case R.id.tvRamOptimizer:
                AppManager.onClickApp(ResultActivity.this, "com.zalletor.ramoptimizer.booster");
                break;
            case R.id.tvBatterySaver:
                AppManager.onClickApp(ResultActivity.this, "com.zalletor.batterysaver.batterydoctor.phonecooler");
                break;
            case R.id.tvFeedback:
                Intent i = new Intent(this, FeedbackActivity.class);
                startActivity(i);
                break;
        }
    }

    private String getStrTemperature(double temperature) {
        // Appends °C only. The Fahrenheit path builds its text inline instead.
        return temperature + "°C";
    }

    private double distanceCtoF(double temperature) {
        // Multiplies by 1.8 and truncates toward zero at one decimal, so 3.25 becomes 5.8.
        return (int) (temperature * 1.8 * 10) / 10.0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routes the toolbar home button through onBackPressed, so it gets the same warning
            // during the countdown.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (isDropping) {
            dialogWarningCooling();
        } else {
            finish();
        }
    }

    /**
     * Unlike the scan screen's dialog, OK only finishes this screen. The running timer is stopped
     * in onDestroy.
     */
    private void dialogWarningCooling() {
        new MaterialDialog.Builder(this)
                .title(R.string.app_name)
                .iconRes(R.mipmap.ic_launcher)
                .content(R.string.cooling_warning)
                .positiveText(R.string.ok)
                .negativeText(R.string.no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                })
                .show();
    }
}
