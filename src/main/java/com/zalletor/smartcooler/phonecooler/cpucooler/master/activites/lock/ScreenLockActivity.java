/*
 * Shows a full-screen pager over the lock screen. It starts on page 1, and swiping to page 0
 * closes the activity. The window flags are added before the layout is set. Back presses are
 * ignored, so the swipe is the only way out from within this screen.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.activites.lock;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.adapter.ViewPagerScreenLockAdapter;

public class ScreenLockActivity extends AppCompatActivity {
    private ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aboveLockScreen();
        setContentView(R.layout.activity_screen_lock);
        initView();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPagerLockScreen);
        ViewPagerScreenLockAdapter viewPagerScreenLockAdapter = new ViewPagerScreenLockAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerScreenLockAdapter);
        // Starting at index 1 leaves page 0 to the left, so one swipe in that direction reaches
        // the page that ends the activity.
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    // Runs as soon as page 0 becomes the selected page; there is no confirm step.
                    ScreenLockActivity.this.finish();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * FLAG_SHOW_WHEN_LOCKED puts the window above the keyguard. FLAG_DISMISS_KEYGUARD drops a
     * non-secure keyguard. FLAG_SHOW_WALLPAPER draws the system wallpaper behind the window.
     */
    public void aboveLockScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    /**
     * The empty body swallows the back key, so the pager swipe is the only exit.
     */
    @Override
    public void onBackPressed() {
    }
}
