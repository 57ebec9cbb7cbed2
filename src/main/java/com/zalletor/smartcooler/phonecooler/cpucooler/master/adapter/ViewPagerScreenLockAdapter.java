package com.zalletor.smartcooler.phonecooler.cpucooler.master.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.activites.lock.ScreenLockFragment;

/**
 * Page 0 is empty: swiping onto it closes the lock screen. Page 1 is the lock screen itself.
 */
public class ViewPagerScreenLockAdapter extends FragmentPagerAdapter {

    public ViewPagerScreenLockAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new Fragment() : new ScreenLockFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
