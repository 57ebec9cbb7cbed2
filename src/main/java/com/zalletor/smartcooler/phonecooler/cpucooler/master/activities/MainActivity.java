/*
 * Shows the home dashboard: a live temperature chart and label, RAM and CPU usage arcs, a
 * navigation drawer, shortcuts to other screens and apps, and purchase prompts for two locked
 * features. onCreate wires the views, seeds the chart with ten points and starts billing. onResume
 * then starts a Handler loop that, every delay ms, launches two AsyncTasks: one advances the
 * static temperature and chart series, the other refreshes the static RAM and CPU percentages and
 * arcs. onPause stops that loop. A purchase runs from a feature dialog through bp.purchase and
 * onActivityResult to onProductPurchased, which stores the unlock flags that callBlock and
 * photoVault check.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.infor.InformationActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.intro.IntroActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.adapter.LVNavigationAdapter;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.MoreSettings;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.view.CallLockManageActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.photovault.view.PhotoVaultActivity;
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

/**
 * Serves as the single click listener for every dashboard view and as the billing callback handler
 * that initInAppBillingV3 passes to BillingProcessor.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, BillingProcessor.IBillingHandler {
    public static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
    /**
     * Product ids bought by buyCallBlock and buyPhotoVault; onProductPurchased compares the
     * returned productId against these exact strings to decide which unlock flag to store.
     */
    private static final String SKU_CALL_LOCK = "com.zalletor.smartcooler.phonecooler.cpucooler.master.pro.noads.callblock";
    private static final String SKU_PHOTO_VAULT = "com.zalletor.smartcooler.phonecooler.cpucooler.master.pro.noads.privatephoto";
    /**
     * Interval in milliseconds between scan ticks in startScan; each tick starts one chart task
     * and one usage task.
     */
    private int delay = 1500;
    /**
     * The views and readings below are static so the static nested AsyncTasks can reach them
     * without an activity reference; as statics they belong to the class, not to one activity
     * instance.
     */
    private static RTextView tvTemp;
    /**
     * Each new reading is derived from the previous one, so this value carries from the ten seeded
     * chart points into every later tick and survives activity re-creation within the same
     * process.
     */
    private static double temperature = Temperature.DEFAULT;
    private static ArcProgress pbRAM, pbCPU;
    /**
     * Shown by initUsage until the first AsyncScanInFo completes and overwrites them with measured
     * values.
     */
    private static int percentRAM = 42, percentCPU = 10;
    private DrawerLayout drawer;
    private ListView lvMenu;
    private TextView tvDeviceName, tvDate;
    private LinearLayout llMyDevice;
    private GraphView graph;
    /**
     * Running x coordinate of the chart; it only grows, so after initChart it is 10 and the first
     * scan tick plots at x = 11.
     */
    private static int numPoint = 0;
    private static LineGraphSeries<DataPoint> mSeries;
    private View btnOverheating, vCallBlock, vPhotoVault, vAntivirus, vBattery, vRamOptimizer, vMore;
    private LVNavigationAdapter adapter;
    private ArrayList<NaviItem> listNavItem;
    /**
     * Tick counters used only in the debug log lines of the two tasks.
     */
    private static int aChartCount = 0, aRamCount = 0;
    private FirebaseAnalytics mFirebaseAnalytics;
    private BillingProcessor bp;
    /**
     * Set by onBillingInitialized; the buy methods refuse to call bp.purchase and show a toast
     * until it is true.
     */
    private boolean isReadyPurchase = false;
    /**
     * Created afresh on each startScan call; stopScan removes only the runnable held here.
     */
    private Handler handler;
    private Runnable runnable;
    private ImageView ivHome, ivGame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "MAIN_ACTIVITY");
        // Logs one analytics event each time the activity is created, before any view setup.
        mFirebaseAnalytics.logEvent("MAIN_ACTIVITY", params);

        // Order matters for initUsage and initChart: initChart assigns temperature before any view
        // shows it, and initUsage must set up tvTemp, pbRAM and pbCPU before onResume starts tasks
        // that write to them.
        initDrawer();
        initNavigation();
        initDate();
        initChart();
        initUsage();
        initOverheating();
        initManyApp();
        // Billing starts last; isReadyPurchase stays false until the asynchronous
        // onBillingInitialized callback arrives.
        initInAppBillingV3();
    }

    private void initInAppBillingV3() {
        // This activity is both the context and the IBillingHandler, so purchase results come back
        // to onProductPurchased and onBillingError below.
        bp = BillingProcessor.newBillingProcessor(this, LICENSE_KEY, this);
        bp.initialize();
    }

    private void initDrawer() {
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // A null toolbar is passed, so the drawer is opened from ivHome in onClick, not from an
        // action bar icon.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, null,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        ivHome = (ImageView) findViewById(R.id.ivHome);
        ivHome.setOnClickListener(this);
        ivGame = (ImageView) findViewById(R.id.ivGame);
        ivGame.setOnClickListener(this);
    }

    private void initNavigation() {
        llMyDevice = (LinearLayout) findViewById(R.id.llMyDevice);
        llMyDevice.setOnClickListener(this);
        tvDeviceName = (TextView) findViewById(R.id.tvDeviceName);
        String deviceName = Build.MODEL;
        tvDeviceName.setText(deviceName);

        lvMenu = (ListView) findViewById(R.id.lvMenu);
        listNavItem = new ArrayList<>();
        listNavItem.add(new NaviItem(R.string.history, R.drawable.ic_nav_history));
        listNavItem.add(new NaviItem(R.string.discovery, R.drawable.ic_nav_discovery));
        listNavItem.add(new NaviItem(R.string.settings, R.drawable.ic_nav_setting));
        listNavItem.add(new NaviItem(R.string.information, R.drawable.ic_nav_infomation));
        listNavItem.add(new NaviItem(R.string.tips, R.drawable.ic_nav_tip));

        adapter = new LVNavigationAdapter(this, listNavItem);
        lvMenu.setAdapter(adapter);
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Bundle params = new Bundle();
                params.putInt("listPosition", position);
                String listItemName = "";
                switch (position) {
                    case 0:
                        listItemName = "history";
                        startActivity(new Intent(MainActivity.this, HistoryActivity.class));
                        break;
                    case 1:
                        listItemName = "discovery";
                        startActivity(new Intent(MainActivity.this, DiscoveryActivity.class));
                        break;
                    case 2:
                        listItemName = "settings";
                        startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                        break;
                    case 3:
                        listItemName = "information";
                        startActivity(new Intent(MainActivity.this, InformationActivity.class));
                        break;
                    // The fifth item is the tips entry, but it opens the intro screen and logs
                    // "introduction".
                    case 4:
                        listItemName = "introduction";
                        startActivity(new Intent(MainActivity.this, IntroActivity.class));
                        break;
                    default:
                        listItemName = "other";
                        break;
                }
                mFirebaseAnalytics.logEvent(listItemName, params);
                // The drawer is closed after every tap, including the default case.
                drawer.closeDrawer(Gravity.START);
            }
        });
    }

    private void initDate() {
        tvDate = (RTextView) findViewById(R.id.tvDate);
        String dateNow = DateUtils.getNowDate();
        tvDate.setText(dateNow);
    }

    private void initOverheating() {
        btnOverheating = findViewById(R.id.btnOverheating);
        btnOverheating.setOnClickListener(this);
    }

    private void initManyApp() {
        vCallBlock = findViewById(R.id.vCallBlock);
        vCallBlock.setOnClickListener(this);
        vPhotoVault = findViewById(R.id.vPhotoVault);
        vPhotoVault.setOnClickListener(this);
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
        graph = (GraphView) findViewById(R.id.graph);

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
        graph.getGridLabelRenderer().setGridColor(getResources().getColor(R.color.white));
        graph.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.BOTH);
        mSeries = new LineGraphSeries<>();
        mSeries.setDrawDataPoints(true);
        mSeries.setDrawBackground(true);
        mSeries.setColor(getResources().getColor(R.color.white));
        graph.addSeries(mSeries);
        // Seeds ten points at x = 1..10, each one stepping from the previous temperature; the
        // dropped setting picks the after-cooling formula, as in AsyncChart.
        for (int i = 0; i < 10; i++) {
            if (MySettings.isDropped(this)) {
                temperature = Temperature.getCurrentTemperatureAfterCooled(temperature);
            } else {
                temperature = Temperature.getCurrentTemperature(temperature);
            }
            numPoint++;
            // appendData with scrollToEnd true and a limit of 11 keeps at most the 11 newest
            // points; for example, after tick x = 12 the points x = 2..12 remain.
            mSeries.appendData(new DataPoint(numPoint, temperature), true, 11);
        }
    }

    private void initUsage() {
        tvTemp = (RTextView) findViewById(R.id.tvTemp);
        pbRAM = (ArcProgress) findViewById(R.id.pbRAM);
        pbCPU = (ArcProgress) findViewById(R.id.pbCPU);

        pbRAM.setProgress(percentRAM);
        pbCPU.setProgress(percentCPU);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startScan();
        // Giftbox starts only when a network is reported and neither feature has been bought.
        if (isInternet() && !MoreSettings.isCallBlock(this) && !MoreSettings.isPrivatePhotos(this)) {
            startService(new Intent(this, Giftbox.class));
        }
    }

    /**
     * Each tick runs one of these: doInBackground advances the shared static temperature off the
     * main thread, then onPostExecute, on the main thread, writes it to the label and appends it
     * to the chart.
     */
    private static class AsyncChart extends AsyncTask<Void, Void, Void> {
        private Context context;

        public AsyncChart(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.d("myLog", "Chart: " + (aChartCount++));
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
            // The label unit follows the Celsius setting, but the chart always plots the raw
            // temperature value; with Fahrenheit chosen, only the label is converted.
            if (MySettings.isCelsius(context)) {
                tvTemp.setText(temperature + "°C");
            } else {
                tvTemp.setText(Temperature.convertCtoF(temperature) + "°F");
            }
            // numPoint is bumped only here and in initChart, so x values stay strictly increasing,
            // as appendData needs.
            numPoint++;
            mSeries.appendData(new DataPoint(numPoint, temperature), true, 11);
        }
    }

    /**
     * Reads the RAM and CPU percentages in the background and, on the main thread, pushes them
     * into the two arcs and the static fields that scanOverHeating later sends.
     */
    private static class AsyncScanInFo extends AsyncTask<Void, Void, Void> {
        private Context context;

        public AsyncScanInFo(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.d("myLog", "RAM: " + (aRamCount++));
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

    /**
     * The first post has a 0 ms delay, so the first tick runs right after onResume; each run then
     * reposts itself, giving one tick every delay ms until stopScan.
     */
    private void startScan() {
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // Both tasks use the thread pool executor, so they can run in parallel with each
                // other and with tasks from earlier ticks, and they get the application context,
                // not the activity.
                new AsyncChart(getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                new AsyncScanInFo(getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                handler.postDelayed(this, delay);
            }
        };
        handler.postDelayed(runnable, 0);
    }

    private void stopScan() {
        // Removing the pending runnable ends the loop; tasks already started still finish and
        // update the static views.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopScan();
        stopService(new Intent(this, Giftbox.class));
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Otherwise unsubscribed users get the exit dialog, and
        // only subscribed users get the default back behaviour.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            if (!MySettings.isSubscription(this)) {
                showDialogExitNoAds();
            } else {
                super.onBackPressed();
            }
        }
    }

    private void showDialogExitNoAds() {
        final Dialog dialogExit = new Dialog(this);
        dialogExit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogExit.setContentView(R.layout.dialog_exit);
        // The dialog cannot be cancelled by back or an outside tap, so it closes only through
        // tvNo, which keeps the activity, or tvYes, which finishes it.
        dialogExit.setCancelable(false);
        dialogExit.setCanceledOnTouchOutside(false);

        TextView tvTitle = (TextView) dialogExit.findViewById(R.id.tvTitle);
        TextView tvNo = (TextView) dialogExit.findViewById(R.id.tvNo);
        TextView tvYes = (TextView) dialogExit.findViewById(R.id.tvYes);
        LinearLayout llAction = (LinearLayout) dialogExit.findViewById(R.id.llAction);

        tvTitle.setText(getString(R.string.exit_warning));
        llAction.setVisibility(View.VISIBLE);

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogExit.dismiss();
            }
        });

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogExit.dismiss();
                finish();
            }
        });

        dialogExit.show();
    }

    private boolean isInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports true whenever any active network exists, without checking that it is connected.
        return (connectivityManager.getActiveNetworkInfo() != null);
    }

    /**
     * Every click logs an analytics event named after the matched view, with the view id as a
     * parameter; unknown ids log "otherButton".
     */
    @Override
    public void onClick(View view) {
        Bundle params = new Bundle();
        params.putInt("btnId", view.getId());
        String btnName = "";
        switch (view.getId()) {
            case R.id.llMyDevice:
                btnName = "btnMyDevice";
                callDeviceInfo();
                break;
            case R.id.ivHome:
                btnName = "homeDrawerButton";
                if (!drawer.isDrawerOpen(Gravity.START)) {
                    drawer.openDrawer(Gravity.START);
                }
                break;
            case R.id.ivGame:
                btnName = "gameButton";
                startActivity(new Intent(this, GameActivity.class));
                break;
            case R.id.btnOverheating:
                btnName = "btnOverheating";
                scanOverHeating();
                break;
            case R.id.vCallBlock:
                btnName = "btnCallBlock";
                callBlock();
                break;
            case R.id.vPhotoVault:
                btnName = "btnPhotoVault";
                photoVault();
                break;
            case R.id.vAntivirus:
                btnName = "btnMainAntivirus";
                // These three open other apps by package name through AppManager.onClickApp.
                AppManager.onClickApp(this, "com.zalletor.antivirus.viruscleaner.phonesecurity.booster");
                break;
            case R.id.vBattery:
                btnName = "btnMainBattery";
                AppManager.onClickApp(this, "com.zalletor.batterysaver.batterydoctor.phonecooler");
                break;
            case R.id.vRamOptimizer:
                btnName = "btnMainRamOptimizer";
                AppManager.onClickApp(this, "com.zalletor.ramoptimizer.booster");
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
        // Sends the label text exactly as shown, unit suffix included, not the numeric
        // temperature; before the first chart tick it is whatever text the layout holds.
        intent.putExtra(DeviceInfoActivity.KEY_CPU_TEMP, tvTemp.getText().toString());
        startActivity(intent);
    }

    private void scanOverHeating() {
        Intent intent = new Intent(this, OverHeatingActivity.class);
        intent.putExtra(OverHeatingActivity.KEY_TEMPERATURE, tvTemp.getText().toString());
        // The CPU and RAM values are the latest static percentages, either the starting defaults
        // or the last scan results.
        intent.putExtra(OverHeatingActivity.KEY_CPU, percentCPU);
        intent.putExtra(OverHeatingActivity.KEY_RAM, percentRAM);
        startActivity(intent);
    }

    private void callBlock() {
        // The stored flag set by onProductPurchased decides between opening the feature and
        // offering the purchase dialog; photoVault follows the same pattern.
        if (MoreSettings.isCallBlock(this)) {
            startActivity(new Intent(this, CallLockManageActivity.class));
        } else {
            dialogCallBlock();
        }
    }

    private void photoVault() {
        if (MoreSettings.isPrivatePhotos(this)) {
            startActivity(new Intent(this, PhotoVaultActivity.class));
        } else {
            dialogPhotoVault();
        }
    }

    private void dialogCallBlock() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_call_and_photo);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvName = (TextView) dialog.findViewById(R.id.tvName);
        TextView tvDes = (TextView) dialog.findViewById(R.id.tvDes);
        TextView tvGreat = (TextView) dialog.findViewById(R.id.tvGreat);

        tvName.setText(getString(R.string.call_block));
        tvDes.setText(getString(R.string.call_block_des));

        // The only button wired here is tvGreat, which dismisses the dialog and starts the
        // purchase flow; with cancel disabled, this is the dialog's only exit.
        tvGreat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                buyCallBlock();
            }
        });

        dialog.show();
    }

    private void buyCallBlock() {
        // Purchasing waits for onBillingInitialized; before that, tapping only shows a toast and
        // no purchase starts.
        if (isReadyPurchase) {
            bp.purchase(MainActivity.this, SKU_CALL_LOCK);
        } else {
            Toast.makeText(this, getString(R.string.billing_not_initialized), Toast.LENGTH_SHORT).show();
        }
    }

    private void dialogPhotoVault() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_call_and_photo);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvName = (TextView) dialog.findViewById(R.id.tvName);
        TextView tvDes = (TextView) dialog.findViewById(R.id.tvDes);
        TextView tvGreat = (TextView) dialog.findViewById(R.id.tvGreat);

        // Reuses the call-block dialog layout, with only the title, description and product
        // changed.
        tvName.setText(getString(R.string.photo_vault_tittle));
        tvDes.setText(getString(R.string.photo_vault_des));

        tvGreat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                buyPhotoVault();
            }
        });

        dialog.show();
    }

    private void buyPhotoVault() {
        if (isReadyPurchase) {
            bp.purchase(MainActivity.this, SKU_PHOTO_VAULT);
        } else {
            Toast.makeText(this, getString(R.string.billing_not_initialized), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        Toast.makeText(this, getString(R.string.thank_you_purchased), Toast.LENGTH_SHORT).show();

        if (productId.equals(SKU_CALL_LOCK)) {
            // Persisting this flag unlocks the feature in callBlock and also stops onResume from
            // starting Giftbox.
            MoreSettings.putCallBlock(this, true);
        }

        if (productId.equals(SKU_PHOTO_VAULT)) {
            MoreSettings.putPrivatePhotos(this, true);
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        // Every billing error shows the same toast; the error code and throwable are not used.
        Toast.makeText(this, getString(R.string.billing_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBillingInitialized() {
        // The only place the purchase gate opens; it is never reset, so it stays true for the rest
        // of this activity instance.
        isReadyPurchase = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The purchase screen returns here, and bp must handle the result before purchase
        // callbacks such as onProductPurchased can fire; other results go to the default handler.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the billing connection before the activity is destroyed; the null check covers
        // the case where creation stopped before initInAppBillingV3 ran.
        if (bp != null) {
            bp.release();
        }
        super.onDestroy();
    }
}
