/*
 * Feeds the tip pager one new fragment per page, positions 0 to 4. FragmentPagerAdapter keeps
 * created pages in the fragment manager, so getItem is asked for a page only when no fragment for
 * it exists yet.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.intro.TipFiveFragment;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.intro.TipFourFragment;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.intro.TipOneFragment;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.intro.TipThreeFragment;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.intro.TipTwoFragment;

/**
 * The five tip pages, in order.
 */
public class ViewPagerTipsAdapter extends FragmentPagerAdapter {

    public ViewPagerTipsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new TipOneFragment();
            case 1:
                return new TipTwoFragment();
            case 2:
                return new TipThreeFragment();
            case 3:
                return new TipFourFragment();
            default:
                // Covers position 4 and, being the default, any other value too, so an
                // out-of-range position still yields the last tip.
                return new TipFiveFragment();
        }
    }

    @Override
    public int getCount() {
        // Must match the cases above: raising it without adding a case would repeat the fifth tip.
        return 5;
    }
}
