/*
 * Shows the animated launch screen and routes the user onward. onCreate applies any stored
 * language before inflating the layout, starts PhoneCoolerService, logs an analytics event and
 * runs the entrance animations. On the first open it shows the vFirst panel and waits for the
 * start button; otherwise the handler posts nextActivity after 2500 ms. nextActivity is the single
 * exit: on the first open it clears the flag, requests a home screen shortcut and opens
 * IntroActivity, otherwise MainActivity, and in both cases finishes this screen. The policy link
 * opens PrivacyActivity without leaving the splash.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.activities;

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

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.infor.PrivacyActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.intro.IntroActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.receiver.PhoneCoolerService;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.MySettings;

import java.util.Locale;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivApp;
    private TextView tvAppName;
    private TextView tvAppDes;
    private View vFirst;
    private View vPolicy;
    private Button btnStart;
    /**
     * Created on the main thread, so its delayed runnable runs there and may start activities.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView so the layout's strings resolve in the chosen locale.
        setLanguage();

        setContentView(R.layout.activity_splash);
        // Started on every creation of this screen, not only on the first open.
        startService(new Intent(this, PhoneCoolerService.class));

        // Log 1 event vào firebase
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "SPLASH_ACTIVITY");
        mFirebaseAnalytics.logEvent("SPLASH_ACTIVITY", bundle);

        initView();

        if(MySettings.isFirstOpen(this)) {
            vFirst.setVisibility(View.VISIBLE);
        } else { // Wait 2.5s
            // The delayed call fires nextActivity, which also finishes this activity. onDestroy
            // drops it, so a screen that is gone opens nothing.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nextActivity();
                }
            }, 2500);
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending runnable and message of this handler, including the
        // delayed nextActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void setLanguage() {
        // -1 means no language was stored and the device locale stays; any other value indexes
        // R.array.language_code, so it must lie within that array.
        if(MySettings.getPosLanguage(this) != -1) {
            final String lang = getResources()
                    .getStringArray(R.array.language_code)[MySettings.getPosLanguage(this)];
            final Locale myLocale = new Locale(lang);
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            // Applied before the layout is inflated, so every string loaded afterwards uses the
            // chosen locale.
            res.updateConfiguration(conf, dm);
        }
    }

    private void initView() {
        // Each view gets a fade and a slide with a larger start offset (2000 to 4000 px below) and
        // a longer duration (500 to 2500 ms), so the elements settle in order from icon to start
        // button.
        ivApp = (ImageView) findViewById(R.id.ivApp);
        Animation ivAppAmimationFade = new AlphaAnimation(0.0f, 1.0f);
        ivAppAmimationFade.setDuration(500);
        ivApp.startAnimation(ivAppAmimationFade);
        Animation ivAppAmimationTranslate = new TranslateAnimation
                (0.0f, 0.0f, 2000.0f, 0.0f);
        ivAppAmimationTranslate.setDuration(500);
        ivApp.startAnimation(ivAppAmimationTranslate);

        tvAppName = (TextView) findViewById(R.id.tvAppName);
        Animation tvAppNameAmimationFade = new AlphaAnimation(0.0f, 1.0f);
        tvAppNameAmimationFade.setDuration(1000);
        tvAppName.startAnimation(tvAppNameAmimationFade);
        Animation tvAppNameAmimationTranslate = new TranslateAnimation
                (0.0f, 0.0f, 2500.0f, 0.0f);
        tvAppNameAmimationTranslate.setDuration(1000);
        tvAppName.startAnimation(tvAppNameAmimationTranslate);

        tvAppDes = (TextView) findViewById(R.id.tvAppDes);
        Animation tvAppDesAmimationFade = new AlphaAnimation(0.0f, 1.0f);
        tvAppDesAmimationFade.setDuration(1500);
        tvAppDes.startAnimation(tvAppDesAmimationFade);
        Animation tvAppDesAmimationTranslate = new TranslateAnimation
                (0.0f, 0.0f, 3000.0f, 0.0f);
        tvAppDesAmimationTranslate.setDuration(1500);
        tvAppDes.startAnimation(tvAppDesAmimationTranslate);

        vFirst = findViewById(R.id.vFirst);

        vPolicy = findViewById(R.id.vPolicy);
        Animation vPolicyAmimationFade = new AlphaAnimation(0.0f, 1.0f);
        vPolicyAmimationFade.setDuration(2000);
        vPolicy.startAnimation(vPolicyAmimationFade);
        Animation vPolicyAmimationTranslate = new TranslateAnimation
                (0.0f, 0.0f, 3500.0f, 0.0f);
        vPolicyAmimationTranslate.setDuration(2000);
        vPolicy.startAnimation(vPolicyAmimationTranslate);
        // vPolicy and btnStart are the only views wired to onClick.
        vPolicy.setOnClickListener(this);

        btnStart = (Button) findViewById(R.id.btnStart);
        Animation btnStartAmimationFade = new AlphaAnimation(0.0f, 1.0f);
        btnStartAmimationFade.setDuration(2500);
        btnStart.startAnimation(btnStartAmimationFade);
        Animation btnStartAmimationTranslate = new TranslateAnimation
                (0.0f, 0.0f, 4000.0f, 0.0f);
        btnStartAmimationTranslate.setDuration(2500);
        btnStart.startAnimation(btnStartAmimationTranslate);
        btnStart.setOnClickListener(this);
    }

    /**
     * Asks the launcher to create a home screen shortcut to ShortcutActivity.
     */
    private void addShortcut() {
        final Intent launchIntent = new Intent(Intent.ACTION_VIEW);
        // The shortcut opens ShortcutActivity by its class name, which shortcuts already installed
        // keep holding.
        launchIntent.setClassName(this, ShortcutActivity.class.getName());

        final Intent shortcutIntent = new Intent();
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.cool_down));
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource
                .fromContext(this, R.drawable.ic_shortcut));
        // Asks the launcher not to add another icon when a matching shortcut already exists.
        shortcutIntent.putExtra("duplicate", false);
        shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        // Sent as a broadcast to launchers that handle this action; no result comes back, so
        // success is never known here.
        shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        sendBroadcast(shortcutIntent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vPolicy: {
                Intent intentPrivacy = new Intent(this, PrivacyActivity.class);
                startActivity(intentPrivacy);
                break;
            }
            case R.id.btnStart: {
                // The same path the timed call takes on later opens; on the first open this button
                // is the only way forward.
                nextActivity();
                break;
            }
        }
    }

    private void nextActivity() {
        if(MySettings.isFirstOpen(this)) {
            // Cleared before anything is launched, so a later start never repeats the intro or the
            // shortcut request.
            MySettings.putFirstOpen(this, false);

            // Add shortcut
            addShortcut();

            Intent intentIntro = new Intent(this, IntroActivity.class).putExtra(IntroActivity.KEY_FIRST, true);
            startActivity(intentIntro);
        } else {
            Intent intentMain = new Intent(this, MainActivity.class);
            startActivity(intentMain);
        }
        // Removes the splash from the back stack, so Back from the next screen does not return
        // here.
        finish();
    }

    /**
     * Empty override swallows the Back key, so the splash cannot be dismissed before routing
     * happens.
     */
    @Override
    public void onBackPressed() {
    }
}
