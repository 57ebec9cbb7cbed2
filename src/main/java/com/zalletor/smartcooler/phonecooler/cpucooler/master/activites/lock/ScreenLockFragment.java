/*
 * Lock-screen page that shows the time, the date and a shimmering unlock hint over one of three
 * backgrounds picked at random. initView wires the views and starts a Handler loop that calls
 * getTime right away and then every 5 seconds. onDestroy cancels the shimmer and removes the
 * pending Runnable, which stops the loop.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.activites.lock;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class ScreenLockFragment extends Fragment {
    private TextView tvTime;
    private TextView tvDate;
    private ShimmerTextView tvSlideToUnlock;
    private Shimmer shimmer;
    private RelativeLayout root;
    /**
     * "HH:mm" gives a 24-hour clock, so a quarter past two in the afternoon shows as "14:15".
     */
    private SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * "EE dd/MM" gives a short day name, then day and month. In an English locale, the seventh of
     * May on a Tuesday shows as "Tue 07/05".
     */
    private SimpleDateFormat formatDate = new SimpleDateFormat("EE dd/MM", Locale.getDefault());

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lock_screen, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        root = (RelativeLayout) view.findViewById(R.id.root);
        Random random = new Random();
        // nextInt(3) returns 0, 1 or 2, and each value has a case. The background is random on
        // each view creation, not tied to the time of day.
        int bg = random.nextInt(3);
        switch (bg) {
            case 0:
                root.setBackgroundResource(R.drawable.morning);
                break;
            case 1:
                root.setBackgroundResource(R.drawable.afternoon);
                break;
            case 2:
                root.setBackgroundResource(R.drawable.night);
                break;
        }
        tvTime = (TextView) view.findViewById(R.id.tvTimeLockScreen);
        tvDate = (TextView) view.findViewById(R.id.tvDateLockScreen);
        tvSlideToUnlock = (ShimmerTextView) view.findViewById(R.id.tvSlideToUnlockLockScreen);
        shimmer = new Shimmer();
        shimmer.start(tvSlideToUnlock);

        // Refresh the clock every 5 seconds
        handler = new Handler();
        // The Runnable posts itself again after each run, so the loop continues until
        // removeCallbacks in onDestroy.
        update = new Runnable() {
            @Override
            public void run() {
                getTime();
                handler.postDelayed(update, 5000);
            }
        };
        // A zero delay fills the clock on the first message-loop pass instead of leaving it blank
        // for 5 seconds.
        handler.postDelayed(update, 0);
    }

    /**
     * These two fields are shared by initView, which sets them, and onDestroy, which removes the
     * pending run; they are null if initView never ran.
     */
    private Handler handler;
    private Runnable update;

    private void getTime() {
        // One Date feeds both formats, so time and date come from the same instant.
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        String time = formatTime.format(date);
        tvTime.setText(time);
        String currentDate = formatDate.format(date);
        tvDate.setText(currentDate);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shimmer != null) {
            shimmer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacks(update);
        }
    }
}
