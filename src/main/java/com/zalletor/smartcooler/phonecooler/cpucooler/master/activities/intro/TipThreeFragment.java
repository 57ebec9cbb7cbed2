/*
 * Supplies the third tip page by inflating fragment_tip_three, with no further logic.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.intro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;

public class TipThreeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the host adds the returned view itself.
        return inflater.inflate(R.layout.fragment_tip_three,container,false);
    }
}
