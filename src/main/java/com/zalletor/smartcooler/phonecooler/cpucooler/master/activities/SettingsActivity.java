/*
 * Edits three preferences stored through MySettings: the reminder switch, the temperature unit and
 * the language position. Each row is a click target. The reminder row toggles the switch, and the
 * switch's listener does the saving. The unit and language rows open MaterialDialog lists that
 * save the choice. A language change is only stored, and a toast asks the user to restart.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.MySettings;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.view.RTextView;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout rlReminder;
    private Switch swReminder;
    private RelativeLayout rlTemperature;
    private TextView tvTemp;
    private RelativeLayout rlLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "SETTINGS_ACTIVITY");
        mFirebaseAnalytics.logEvent("SETTINGS_ACTIVITY", bundle);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initView();
    }

    private void initView() {
        rlReminder = (RelativeLayout) findViewById(R.id.rlReminder);
        rlReminder.setOnClickListener(this);
        swReminder = (Switch) findViewById(R.id.swReminder);
        // The initial state is set before the listener is attached, so loading the screen does not
        // write the preference back.
        swReminder.setChecked(MySettings.isReminder(this));
        swReminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MySettings.putReminder(SettingsActivity.this, isChecked);
            }
        });

        rlTemperature = (RelativeLayout) findViewById(R.id.rlTemp);
        rlTemperature.setOnClickListener(this);
        tvTemp = (RTextView) findViewById(R.id.tvTemp);
        // The unit label reflects the stored unit when the screen opens. dialogTemp keeps it in
        // sync after that.
        if (MySettings.isCelsius(this)) {
            tvTemp.setText("°C");
        } else {
            tvTemp.setText("°F");
        }
        rlLanguage = (RelativeLayout) findViewById(R.id.rlLanguage);
        rlLanguage.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home finishes the screen directly. All changes were saved as they were made.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlReminder:
                // Toggling the switch fires its change listener, so a row click is saved exactly
                // as a direct touch on the switch.
                swReminder.setChecked(!swReminder.isChecked());
                break;
            case R.id.rlTemp:
                dialogTemp();
                break;
            case R.id.rlLanguage:
                dialogLanguage();
                break;
        }
    }

    private void dialogTemp() {
        new MaterialDialog.Builder(this)
                .title(R.string.temperature_unit)
                .items(R.array.temperature_item)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Position 0 stores Celsius and position 1 stores Fahrenheit, following
                        // the order of temperature_item. Any other position only dismisses the
                        // dialog.
                        if (position == 0) {
                            MySettings.putCelsius(SettingsActivity.this, true);
                            tvTemp.setText("°C");
                        }
                        if (position == 1) {
                            MySettings.putCelsius(SettingsActivity.this, false);
                            tvTemp.setText("°F");
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void dialogLanguage() {
        // The stored index preselects the current language in the single-choice list.
        int lastPos = MySettings.getPosLanguage(SettingsActivity.this);
        new MaterialDialog.Builder(this)
                .title(R.string.language)
                .items(R.array.language_name)
                .itemsCallbackSingleChoice(lastPos, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        setLanguage(which);
                        // Returning true lets the chosen item stand as the dialog's selection.
                        return true;
                    }
                })
                .positiveText(R.string.ok)
                .show();
    }

    /**
     * Stores only the list index. Nothing here applies a locale, which is why the toast asks for a
     * restart.
     */
    private void setLanguage(int pos) {
        MySettings.putPosLanguage(SettingsActivity.this, pos);
        Toast.makeText(SettingsActivity.this, getString(R.string.restart_to_change), Toast.LENGTH_SHORT).show();
    }
}
