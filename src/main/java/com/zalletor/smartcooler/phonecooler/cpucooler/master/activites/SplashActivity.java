/*
 * Runs the launch screen: it applies any saved language, starts PhoneCoolerService and slides in
 * the logo, name, description, policy link and Start button. On a first open it broadcasts a
 * launcher shortcut to ShortcutActivity and waits for Start, which clears the first-open flag and
 * opens IntroActivity. Otherwise it opens MainActivity after 2050 ms and finishes. Clicks on the
 * policy link and Start are routed by view id through onClick.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.activites;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.infor.PrivacyActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.intro.IntroActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.receiver.PhoneCoolerService;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.MySettings;

import java.util.Locale;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView ivApp;
    private TextView tvAppName,tvAppDes;
    private View vPolicy;
    private Button btnStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 means no saved choice; any other value indexes the language_code array. The locale is
        // set before setContentView so the layout inflates with that language's strings.
        if (MySettings.getPosLanguage(this) != -1) {
            String langCode = getResources().getStringArray(R.array.language_code)[MySettings.getPosLanguage(this)];
            Locale myLocale = new Locale(langCode);
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
        }
        setContentView(R.layout.activity_splash);

        // Started on every launch, whichever branch follows.
        startService(new Intent(this, PhoneCoolerService.class));

        initView();

        // The flag is cleared only when Start is tapped, so leaving before that repeats this
        // branch, including the shortcut broadcast, on the next launch.
        if (MySettings.isFirstOpen(this)) {
            addShortcut();
            vPolicy.setVisibility(View.VISIBLE);
            btnStart.setVisibility(View.VISIBLE);
        } else {
            /* New Handler to start the main activity
             * and close this Splash-Screen after some seconds.*/
            new Handler().postDelayed(new Runnable() {
                // Fires on the main thread 1000 * 2 + 50 = 2050 ms later; finish() drops the
                // splash so Back from MainActivity does not return to it.
                @Override
                public void run() {
                /* Create an Intent that will start the main activity. */
                    Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(mainIntent);
                    finish();
                }
            }, 1000 * 2 + 50);
        }
    }

    private void initView() {
        ivApp = (ImageView) findViewById(R.id.ivApp);
        // Each view slides up from a start offset that grows by 500 px per view (2000 to 4000)
        // over a duration that grows by 500 ms (500 to 2500), so items settle from top to bottom
        // in turn.
        Animation fadeApp = new AlphaAnimation(0.0f, 1.0f);
        fadeApp.setDuration(500);
        ivApp.startAnimation(fadeApp);
        Animation moveYApp = new TranslateAnimation(0, 0, 2000, 0);
        moveYApp.setDuration(500);
        ivApp.startAnimation(moveYApp);

        tvAppName = (TextView) findViewById(R.id.tvAppName);
        Animation fadeAppName = new AlphaAnimation(0.0f, 1.0f);
        fadeAppName.setDuration(1000);
        tvAppName.startAnimation(fadeAppName);
        Animation moveYAppName = new TranslateAnimation(0, 0, 2500, 0);
        moveYAppName.setDuration(1000);
        tvAppName.startAnimation(moveYAppName);

        tvAppDes = (TextView) findViewById(R.id.tvAppDes);
        Animation fadeAppDes = new AlphaAnimation(0.0f, 1.0f);
        fadeAppDes.setDuration(1500);
        tvAppDes.startAnimation(fadeAppDes);
        Animation moveYAppDes = new TranslateAnimation(0, 0, 3000, 0);
        moveYAppDes.setDuration(1500);
        tvAppDes.startAnimation(moveYAppDes);

        vPolicy = findViewById(R.id.vPolicy);
        Animation fadePolicy = new AlphaAnimation(0.0f, 1.0f);
        fadePolicy.setDuration(2000);
        vPolicy.startAnimation(fadePolicy);
        Animation moveYPolicy = new TranslateAnimation(0, 0, 3500, 0);
        moveYPolicy.setDuration(2000);
        vPolicy.startAnimation(moveYPolicy);
        vPolicy.setOnClickListener(this);

        btnStart = (Button) findViewById(R.id.btnStart);
        Animation fadeBtn = new AlphaAnimation(0.0f, 1.0f);
        fadeBtn.setDuration(2500);
        btnStart.startAnimation(fadeBtn);
        Animation moveYBtn = new TranslateAnimation(0, 0, 4000, 0);
        moveYBtn.setDuration(2500);
        btnStart.startAnimation(moveYBtn);
        btnStart.setOnClickListener(this);

    }


    /**
     * Builds the legacy INSTALL_SHORTCUT broadcast: launchers that honor it add an icon labeled
     * cool_down that opens ShortcutActivity with ACTION_VIEW, and "duplicate" false asks them not
     * to add a second copy.
     */
    private void addShortcut() {
        Intent shortcutIntent = new Intent(Intent.ACTION_VIEW);
        shortcutIntent.setClassName(this, ShortcutActivity.class.getName());
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.cool_down));
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_shortcut));
        intent.putExtra("duplicate", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.vPolicy:
                Intent intent = new Intent(SplashActivity.this, PrivacyActivity.class);
                startActivity(intent);
                break;

            case R.id.btnStart:
                // The flag is cleared before leaving so later launches take the timed path to
                // MainActivity; IntroActivity is opened with KEY_FIRST set to true.
                MySettings.putFirstOpen(SplashActivity.this, false);
                Intent intent1 = new Intent(SplashActivity.this, IntroActivity.class).putExtra(IntroActivity.KEY_FIRST,true);
                startActivity(intent1);
                finish();
                break;
        }

    }
}
