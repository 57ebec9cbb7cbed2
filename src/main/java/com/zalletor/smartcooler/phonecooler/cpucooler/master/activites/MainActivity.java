/*
 * Runs the main dashboard, which shows a temperature chart, RAM and CPU usage arcs, a navigation
 * drawer and shortcut buttons, and logs a Firebase Analytics event for each tap. onCreate wires
 * the views, and onResume starts a Handler loop that launches two AsyncTasks every `delay` ms. The
 * tasks compute new values in the background and push them to the views on the UI thread. The
 * latest temperature, percentages, chart series and usage views live in static fields, so the
 * static nested tasks can reach them without holding the activity. onPause removes the pending
 * loop callback.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.activites;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.HistoryActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.OverHeatingActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.SettingsActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.infor.InformationActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.intro.IntroActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.adapter.LVNavigationAdapter;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.model.NaviItem;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.AppManager;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.DateUtils;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.DeviceInfo;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.MySettings;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.Temperature;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.view.RTextView;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GridLabelRenderer;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * X coordinate of the next chart point, incremented once per appended point; being static, it
     * keeps growing across activity re-creation within the same process.
     */
    private static int numPoint = 0;
    /**
     * Running temperature: each new reading is computed from the previous one by Temperature,
     * starting from Temperature.DEFAULT.
     */
    private static double temperature = Temperature.DEFAULT;
    /**
     * Initial percentages shown on the arcs until the first scan finishes; the latest values are
     * also passed to the overheating screen.
     */
    private static int percentRAM = 42;
    private static int percentCPU = 10;
    /**
     * Counters used only in debug log lines.
     */
    private static int aChartCount = 0, aRamCount = 0;

    private GraphView graph;
    private DrawerLayout drawer;
    private ImageView ivHome, ivGame;
    private LinearLayout llMyDevice;
    private TextView tvDate, tvDeviceName;
    /**
     * Static so AsyncChart and AsyncScanInFo can update them; initUsage reassigns them on every
     * onCreate, so they point at the newest activity's views.
     */
    private static RTextView tvTemp;
    private static ArcProgress pbRAM, pbCPU;
    private View btnOverheating, vAntivirus, vBattery, vRamOptimizer, vMore;
    private ListView lvMenu;
    private ArrayList<NaviItem> listNavItem;
    private LVNavigationAdapter adapter;
    private static LineGraphSeries<DataPoint> mSeries;
    private Handler handler;
    private Runnable runnable;
    /**
     * Milliseconds between scan rounds in startScan.
     */
    private int delay = 1500;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //for logFireBase
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // initDrawer must run first, because the menu item listener and onClick both use `drawer`.
        initDrawer();
        initNavigation();
        initDate();
        initChart();
        initUsage();
        initOverheating();
        initManyApp();
    }

    private void initDrawer() {
        drawer = findViewById(R.id.drawer_layout);
        // No toolbar is passed, so the drawer is opened from ivHome in onClick rather than by a
        // toolbar icon.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, null,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        ivHome = findViewById(R.id.ivHome);
        ivHome.setOnClickListener(this);
        ivGame = findViewById(R.id.ivGame);
        ivGame.setOnClickListener(this);
    }

    private void initNavigation() {
        llMyDevice = findViewById(R.id.llMyDevice);
        llMyDevice.setOnClickListener(this);

        tvDeviceName = findViewById(R.id.tvDeviceName);
        String deviceName = Build.MODEL;
        tvDeviceName.setText(deviceName);

        lvMenu = findViewById(R.id.lvMenu);
        listNavItem = new ArrayList<>();
        listNavItem.add(new NaviItem(R.string.history, R.drawable.ic_nav_history));
        listNavItem.add(new NaviItem(R.string.discovery, R.drawable.ic_nav_discovery));
        listNavItem.add(new NaviItem(R.string.settings, R.drawable.ic_nav_setting));
        listNavItem.add(new NaviItem(R.string.information, R.drawable.ic_nav_infomation));
        listNavItem.add(new NaviItem(R.string.tips, R.drawable.ic_nav_tip));
        adapter = new LVNavigationAdapter(this, listNavItem);
        lvMenu.setAdapter(adapter);
        // The position `i` must match the order of the adds above. For example, tapping the third
        // item (i = 2) logs "settings" with listPosition 2 and opens SettingsActivity. Any tap
        // closes the drawer afterwards.
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle params = new Bundle();
                params.putInt("listPosition", i);
                String listItemName;

                switch (i) {
                    case 0://history
                        listItemName = "history";
                        startActivity(new Intent(MainActivity.this, HistoryActivity.class));
                        break;
                    case 1://discovery
                        listItemName = "discovery";
                        startActivity(new Intent(MainActivity.this, DiscoveryActivity.class));
                        break;
                    case 2://settings
                        listItemName = "settings";
                        startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                        break;
                    case 3://information
                        listItemName = "information";
                        startActivity(new Intent(MainActivity.this, InformationActivity.class));
                        break;
                    case 4://tips
                        // The tips item is logged under the name "introduction", not "tips".
                        listItemName = "introduction";
                        startActivity(new Intent(MainActivity.this, IntroActivity.class));
                        break;

                    default:
                        listItemName = "other";
                        break;
                }

                mFirebaseAnalytics.logEvent(listItemName, params);
                drawer.closeDrawer(Gravity.START);
            }
        });
    }

    private void initDate() {
        tvDate = findViewById(R.id.tvDate);
        tvDate.setText(DateUtils.getNowDate());
    }

    private void initOverheating() {
        btnOverheating = findViewById(R.id.btnOverheating);
        btnOverheating.setOnClickListener(this);
    }

    private void initManyApp() {
        vAntivirus = findViewById(R.id.vAntivirus);
        vAntivirus.setOnClickListener(this);

        vBattery = findViewById(R.id.vBattery);
        vBattery.setOnClickListener(this);

        vRamOptimizer = findViewById(R.id.vRamOptimizer);
        vRamOptimizer.setOnClickListener(this);

        vMore = findViewById(R.id.vMore);
        vMore.setOnClickListener(this);
    }

    private void initChart() {
        graph = findViewById(R.id.graph);
        // Manual bounds keep the viewport fixed at x 0 to 9 and y Temperature.MIN_COOLED to
        // Temperature.MAX instead of rescaling to the data.
        graph.getViewport().setXAxisBoundsManual(true);
        graph.getViewport().setYAxisBoundsManual(true);

        graph.getViewport().setMinX(0);
        graph.getViewport().setMaxX(9);
        graph.getViewport().setMinY(Temperature.MIN_COOLED);
        graph.getViewport().setMaxY(Temperature.MAX);

        graph.getGridLabelRenderer().setHighlightZeroLines(false);
        graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
        graph.getGridLabelRenderer().setVerticalLabelsVisible(false);
        graph.getGridLabelRenderer().setNumVerticalLabels(10);
        graph.getGridLabelRenderer().setNumHorizontalLabels(10);

        graph.getGridLabelRenderer().setGridColor(getResources().getColor(R.color.white));//line
        graph.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.BOTH);

        // Shared with AsyncChart through the static field; every later point is appended to this
        // series.
        mSeries = new LineGraphSeries<>();
        mSeries.setDrawDataPoints(true);
        mSeries.setDrawBackground(true);
        mSeries.setColor(getResources().getColor(R.color.white));//line
        graph.addSeries(mSeries);

        // fill the chart with initial points
        for (int i = 0; i < 10; i++) {
            if (MySettings.isDropped(this)) {
                temperature = Temperature.getCurrentTemperatureAfterCooled(temperature);
            } else {
                temperature = Temperature.getCurrentTemperature(temperature);
            }

            numPoint++;
            // Passing true scrolls the view to the newest point, and 11 caps the series, so the
            // oldest point is dropped once there are more than eleven.
            mSeries.appendData(new DataPoint(numPoint, temperature), true, 11);
        }
    }

    private void initUsage() {
        tvTemp = findViewById(R.id.tvTemp);
        pbRAM = findViewById(R.id.pbRAM);
        pbCPU = findViewById(R.id.pbCPU);

        pbRAM.setProgress(percentRAM);
        pbCPU.setProgress(percentCPU);
    }

    @Override
    protected void onResume() {
        super.onResume();

        startScan();
    }

    private void startScan() {
        // draw graph
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // Both tasks run on the thread pool executor, so the chart update and the usage
                // scan of one round can run concurrently and do not wait for each other.
                new AsyncChart(getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                new AsyncScanInFo(getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                handler.postDelayed(this, delay);
            }
        };
        handler.postDelayed(runnable, 0);
    }

    private void stopScan() {
        // Only the pending runnable is removed; tasks already started still finish and update the
        // views.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onPause() {
        super.onPause();

        stopScan();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the activity only when the drawer is closed.
        if (drawer.isDrawerOpen(Gravity.START))
            drawer.closeDrawer(Gravity.START);
        else
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Every click logs exactly one event: the name chosen in the switch, with the view id as
        // "btnId".
        Bundle params = new Bundle();
        params.putInt("btnId", v.getId());
        String btnName;
        switch (v.getId()) {
            case R.id.llMyDevice:
                btnName = "btnMyDevice";
                callDeviceInfo();
                break;
            case R.id.ivHome:
                btnName = "homeDrawerButton";
                if (!drawer.isDrawerOpen(Gravity.START))
                    drawer.openDrawer(Gravity.START);
                break;
            case R.id.ivGame:
                btnName = "gameButton";
                startActivity(new Intent(this, GameActivity.class));
                break;
            case R.id.btnOverheating:
                btnName = "btnOverheating";
                scanOverHeating();
                break;
            case R.id.vAntivirus:
                btnName = "btnMainAntivirus";
                // These three cases hand a fixed package name string to AppManager.onClickApp.
                AppManager.onClickApp(this, "example.appmaker.antivirus.viruscleaner.phonesecurity.booster");
                break;

            case R.id.vBattery:
                btnName = "btnMainBattery";
                AppManager.onClickApp(this, "example.appmaker.batterysaver.batterydoctor.phonecooler");
                break;

            case R.id.vRamOptimizer:
                btnName = "btnMainRamOptimizer";
                AppManager.onClickApp(this, "example.appmaker.ramoptimizer.booster");
                break;
            case R.id.vMore:
                btnName = "btnMainMoreGift";
                startActivity(new Intent(this, DiscoveryActivity.class));
                break;

            default:
                btnName = "otherButton";
                break;
        }
        mFirebaseAnalytics.logEvent(btnName, params);
    }

    private void callDeviceInfo() {
        drawer.closeDrawer(Gravity.START);
        Intent intent = new Intent(this, DeviceInfoActivity.class);
        // Sends the displayed text with its unit, for example "41.5°C" when the temperature is
        // 41.5 and Celsius is selected.
        intent.putExtra(DeviceInfoActivity.KEY_CPU_TEMP, tvTemp.getText().toString());
        startActivity(intent);
    }

    private void scanOverHeating() {
        Intent intent = new Intent(this, OverHeatingActivity.class);
        intent.putExtra(OverHeatingActivity.KEY_TEMPERATURE, tvTemp.getText().toString());
        // Sends the percentages from the most recent AsyncScanInFo round, or the initial 10 and 42
        // if no scan has finished yet.
        intent.putExtra(OverHeatingActivity.KEY_CPU, percentCPU);
        intent.putExtra(OverHeatingActivity.KEY_RAM, percentRAM);

        startActivity(intent);
    }

    /**
     * A static nested class with an application context, so a running task does not keep the
     * activity alive; it reaches the UI only through the static fields.
     */
    private static class AsyncChart extends AsyncTask<Void, Void, Void> {
        private Context context;

        public AsyncChart(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Post-increment logs the count before incrementing it, so the first round logs 0.
            Log.d("myLog", "Chart: " + aChartCount++);

            // Tinh toan nhiet do
            if (MySettings.isDropped(context)) {
                temperature = Temperature.getCurrentTemperatureAfterCooled(temperature);
            } else {
                temperature = Temperature.getCurrentTemperature(temperature);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // update info
            if (MySettings.isCelsius(context)) {
                tvTemp.setText(temperature + "\u00B0C");
            } else {
                tvTemp.setText(Temperature.convertCtoF(temperature) + "\u00B0F");
            }

            //temperature
            numPoint++;
            mSeries.appendData(new DataPoint(numPoint, temperature), true, 11);
        }
    }


    /**
     * A static nested task that refreshes the RAM and CPU percentages in the static fields; it
     * runs in the same scan round as AsyncChart.
     */
    private static class AsyncScanInFo extends AsyncTask<Void, Void, Void> {
        private Context context;

        public AsyncScanInFo(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            //percent
            Log.d("myLog", "RAM: " + aRamCount++);
            // Both readings are taken in the background, and the arcs are updated in onPostExecute
            // on the UI thread.
            percentRAM = DeviceInfo.percentUsedRAM(context);
            percentCPU = DeviceInfo.percentUsedCPU();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pbRAM.setProgress(percentRAM);
            pbCPU.setProgress(percentCPU);
        }
    }
}
